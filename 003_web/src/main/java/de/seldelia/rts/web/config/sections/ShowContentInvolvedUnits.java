/*
 * Holds the switch and the managed bean names for showing involved units.
 */
package de.seldelia.rts.web.config.sections;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;

public class ShowContentInvolvedUnits {
    @Attribute
    public boolean enabled;

    /**
     * Inline, so managedBean elements sit directly inside this element.
     */
    @ElementList(inline = true, entry = "managedBean")
    public List<String> managedBeans;
}
