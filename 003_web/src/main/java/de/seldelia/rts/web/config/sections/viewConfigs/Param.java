/*
 * Holds a named view parameter with a required, non-empty inline list of value elements, and
 * offers single-value access to it.
 */
package de.seldelia.rts.web.config.sections.viewConfigs;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;

public class Param {
    @ElementList(entry = "value", empty = false, inline = true, required = true)
    public List<String> values;

    @Attribute
    public String name;

    /**
     * Returns null unless there is exactly one value. Two values also give null.
     */
    public String getSingleValue() {
        if (!isSingleValue()) {
            return null;
        }

        return values.get(0);
    }

    /**
     * Is true only when the size is exactly 1.
     */
    public boolean isSingleValue() {
        return !values.isEmpty() && values.size() == 1;
    }
}
