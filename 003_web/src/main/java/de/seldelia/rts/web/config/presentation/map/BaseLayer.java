/*
 * Binds one map base layer from XML attributes: name and enabled must be present, while url and
 * title may be omitted.
 */
package de.seldelia.rts.web.config.presentation.map;

import de.seldelia.rts.web.config.security.Permittable;

import org.simpleframework.xml.Attribute;

public class BaseLayer extends Permittable {
    public enum LayerType {
        OSM,
        Custom
    }

    @Attribute
    public String name;

    @Attribute
    public boolean enabled;

    /**
     * Stays null when the url attribute is absent.
     */
    @Attribute(required = false)
    public String url;

    @Attribute(required = false)
    public String title;
}
