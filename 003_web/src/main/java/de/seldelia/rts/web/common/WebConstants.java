package de.seldelia.rts.web.common;

/**
 * The sentinels -9999 and -999 lie outside the 0 to -7 range that DataType.getNegativeId yields.
 */
public class WebConstants
{
    /**
     * label shown for ALL selection possibility
     */
    public static final String SELECT_ALL_STRING = "---";

    /**
     * state model constant
     */
    public static final Integer           SELECT_ALL_STATES_VALUE           = -9999;
    /**
     *  constant for placeholder state used for chart
     */
    public static final Integer	CHARTING_PLACEHOLDER_STATE_ID		  = -999;

    /** Constant to indicate missing language resource (avoid difficult to recognize "null" values) */
    public final static String MISSING_RESSOURCE_TEXT = "???MISSING_RESOURCE: ";

}
