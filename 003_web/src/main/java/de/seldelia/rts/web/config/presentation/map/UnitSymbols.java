/*
 * Holds three unit symbol switches and the zoom layer settings.
 */
package de.seldelia.rts.web.config.presentation.map;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

public class UnitSymbols {
    /**
     * These attributes are required, so a successful parse always overwrites the false
     * initializers.
     */
    @Attribute
    public boolean renderSymbolsOnServerStartup = false;

    @Attribute
    public boolean showUnitTypeIcons = false;

    @Attribute
    public boolean showUnitStatusPoints = false;

    @Element
    public ZoomLayers zoomLayers;
}
