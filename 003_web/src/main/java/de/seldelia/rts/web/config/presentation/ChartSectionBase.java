/*
 * Groups the per-chart-type settings of one chart section. After XML parsing it exposes them as a
 * map from chart type to its properties.
 */
package de.seldelia.rts.web.config.presentation;

import de.seldelia.rts.web.config.RtsConfig;

import java.util.HashMap;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.core.Commit;

public class ChartSectionBase extends HashMap<RtsConfig.ChartTypes, ChartProperties> {
	private static final long serialVersionUID = 9010590321627694077L;
	
	@ElementList(inline = true)
	private List<ChartProperties> chartProperties;

	/**
	 * Rebuilds the map from the parsed list on commit. A repeated chart type replaces the earlier
	 * entry, so only the last one in the XML is used.
	 */
	@Commit
	private void xmlCommit() {
		clear();
		for (int i = 0; i != chartProperties.size(); i++) {
			ChartProperties currentProperties = chartProperties.get(i);
			put(currentProperties.type, currentProperties);
		}
	}
}
