/*
 * Binds the zoom layer list with its defaults and turns two string attributes into typed values.
 * getDefaultFormats maps defaultFormat to image rendering options. getStateModelId and getStateId
 * both split the same renderDirectedOnlyForStateID string, so they read its first and second
 * parts.
 */
package de.seldelia.rts.web.config.presentation.map;

import de.seldelia.rts.web.svgConverter.SVGUnitSymbol;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;

public class ZoomLayers {
    @Attribute(required = false)
    public String defaultZoomLayer = "L2";

    @Attribute(required = false)
    public boolean defaultDirected = false;

    /**
     * Expected as two integers joined by ';'. For example "12;3" gives getStateModelId 12 and
     * getStateId 3. The empty default makes both getters return null.
     */
    @Attribute(required = false)
    public String renderDirectedOnlyForStateID = "";

    @ElementList(required = true, inline = true, entry = "zoomLayer")
    public List<ZoomLayer> zoomLayers;

    @Attribute(required = false)
    public String defaultFormat = "PNG";

    /**
     * Builds a new array on each call. "ALL" yields PNG then SVG; any other value is looked up by
     * exact constant name, so "SVG" yields [SVG].
     */
    public SVGUnitSymbol.ImageRenderingOption[] getDefaultFormats() {
        if (defaultFormat.equals("ALL")) {
            return new SVGUnitSymbol.ImageRenderingOption[] {SVGUnitSymbol.ImageRenderingOption.PNG, SVGUnitSymbol.ImageRenderingOption.SVG};
        }
        return new SVGUnitSymbol.ImageRenderingOption[] {SVGUnitSymbol.ImageRenderingOption.valueOf(defaultFormat)};
    }

    /**
     * Parses the part after the first ';'. Without a ';' the index 1 lookup throws
     * ArrayIndexOutOfBoundsException, and a non-numeric part throws NumberFormatException.
     */
    public Integer getStateId() {
        if (renderDirectedOnlyForStateID.isEmpty()) {
            return null;
        } else {
            String[] temp = renderDirectedOnlyForStateID.split(";");
            return Integer.parseInt(temp[1]);
        }
    }

    /**
     * Parses the part before the first ';', so "12;3" gives 12.
     */
    public Integer getStateModelId() {
        if (renderDirectedOnlyForStateID.isEmpty()) {
            return null;
        } else {
            String[] temp = renderDirectedOnlyForStateID.split(";");
            return Integer.parseInt(temp[0]);
        }
    }
}
