package de.seldelia.rts.web.logicAccess.masterData.dto;

/**
 * Entry of a map legend: a color and the text describing it, e.g. a state or a notification.
 *
 */
public class ColorTextDTO {

    private String color;
    private String text;

    /**
     * 
     * Constructor
     * 
     * @param color
     *            The color
     * @param text
     *            The text shown for the color
     */
    public ColorTextDTO(String color, String text) {
        this.color = color;
        this.text = text;
    }

    /**
     * @return The color
     */
    public String getColor() {
        return color;
    }

    /**
     * @return The text shown for the color
     */
    public String getText() {
        return text;
    }

}
