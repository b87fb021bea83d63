package de.seldelia.rts.web.util.time;

/**
 * Short and long text describing a selected time interval.
 */
public class TimeSelectionString
{
    private final String shortSelection;
    private final String longSelection;

    public TimeSelectionString(String shortSelection, String longSelection)
    {
        this.shortSelection = shortSelection;
        this.longSelection = longSelection;
    }

    /**
     * @return the short text of the selection, e.g. for headings
     */
    public String getShortSelection()
    {
        return shortSelection;
    }

    /**
     * @return the long text of the selection, may contain line breaks (&lt;br/&gt;)
     */
    public String getLongSelection()
    {
        return longSelection;
    }
}
