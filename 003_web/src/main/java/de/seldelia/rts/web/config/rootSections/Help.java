/*
 * Holds three required help switches as XML attributes, which can also be read through bean-style
 * is-getters.
 */
package de.seldelia.rts.web.config.rootSections;

import org.simpleframework.xml.Attribute;

public class Help {

    @Attribute
    public boolean showTooltips;

    @Attribute
    public boolean displayOnPageHelp;

    @Attribute
    public boolean defaultEnabled;

    /**
     * Returns the parsed field unchanged; the other two getters work the same way.
     */
    public boolean isShowTooltips() {
        return showTooltips;
    }

    public boolean isDisplayOnPageHelp() {
        return displayOnPageHelp;
    }

    public boolean isDefaultEnabled() {
        return defaultEnabled;
    }
}
