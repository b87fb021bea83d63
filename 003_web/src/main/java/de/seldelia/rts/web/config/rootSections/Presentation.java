/*
 * Groups the presentation subsections for map, charts, data tables and effects, each a required
 * child element.
 */
package de.seldelia.rts.web.config.rootSections;

import de.seldelia.rts.web.config.presentation.Charts;
import de.seldelia.rts.web.config.presentation.DataTables;
import de.seldelia.rts.web.config.presentation.EffectsMap;
import de.seldelia.rts.web.config.presentation.map.Map;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * strict = false makes the parser skip unknown elements and attributes inside this element instead
 * of failing.
 */
@Root(strict = false)
public class Presentation {
    @Element
    public Map map;

    @Element
    public Charts charts;

    @Element
    public DataTables dataTables;

    @Element
    public EffectsMap effects;
}
