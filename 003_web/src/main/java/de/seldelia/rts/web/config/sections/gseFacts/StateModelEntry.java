/*
 * Holds one state model: its integer id comes from an attribute and its states text comes from the
 * element body.
 */
package de.seldelia.rts.web.config.sections.gseFacts;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Text;

public class StateModelEntry {
    @Attribute
    public Integer id;

    @Text
    public String states;
}
