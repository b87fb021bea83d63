package de.seldelia.rts.web.logicAccess.masterData.dto;

/**
 * Generic name value pair.
 *
 */
public class NameValueDTO {

    /**
     * Fields are set only in the constructor and there are no setters. Values are untyped, so
     * callers must cast them to the expected type.
     */
    private Object name;
    private Object value;
    private Object value2;

    /**
     * 
     * Constructor
     * 
     * @param name
     *            The name
     * @param value
     *            The value
     * @param value2
     *            The 2nd value
     */
    public NameValueDTO(Object name, Object value, Object value2) {
        this.name = name;
        this.value = value;
        this.value2 = value2;
    }

    /**
     * 
     * Returns this pair's value
     * 
     * @return The value
     */
    public Object getValue() {
        return value;
    }

    /**
     * Gets the 2nd value of the name value pair.
     * 
     * @return The 2nd value if two values are included, or null.
     */
    public Object getValue2() {
        return value2;
    }

    /**
     * 
     * Returns this pair's name
     * 
     * @return The name
     */
    public Object getName() {
        return name;
    }

}
