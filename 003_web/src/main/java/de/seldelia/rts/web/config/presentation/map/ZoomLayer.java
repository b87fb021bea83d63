/*
 * Binds one zoom layer entry, whose required name must match a SVGConverter.ZoomLayerID constant
 * and whose directed, undirected and scale settings default when omitted.
 */
package de.seldelia.rts.web.config.presentation.map;

import de.seldelia.rts.web.svgConverter.SVGConverter;

import org.simpleframework.xml.Attribute;

public class ZoomLayer {
    @Attribute(required = true)
    public String name;

    @Attribute(required = false)
    public boolean renderDirected = true;

    @Attribute(required = false)
    public boolean renderUndirected = true;

    @Attribute(required = false)
    public double scale = 3;

    /**
     * Resolves by exact, case-sensitive constant name; an unknown name makes valueOf throw
     * IllegalArgumentException.
     */
    public SVGConverter.ZoomLayerID getZoomLayer() {
        return SVGConverter.ZoomLayerID.valueOf(name);
    }
}
