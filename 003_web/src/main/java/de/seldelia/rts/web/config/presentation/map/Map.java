/*
 * Binds the map settings: a required, non-wrapped run of baseLayer elements, an optional trace
 * mark thickness and the unit symbol settings.
 */
package de.seldelia.rts.web.config.presentation.map;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

public class Map {
    @ElementList(required = true, inline = true, entry = "baseLayer")
    public List<BaseLayer> baseLayers;

    /**
     * Keeps 4 when the attribute is omitted.
     */
    @Attribute(required = false)
    public int tracemarkThickness = 4;

    @Element
    public UnitSymbols unitSymbols;
}
