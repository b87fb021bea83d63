/*
 * Holds the settings for one chart type. After XML parsing the object itself doubles as a map from
 * orientation to the dimensions configured for that orientation.
 */
package de.seldelia.rts.web.config.presentation;

import de.seldelia.rts.web.config.RtsConfig;

import java.util.HashMap;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.core.Commit;

/**
 * Extending HashMap lets callers look up dimensions by orientation directly. The XML-bound fields
 * live alongside the map entries on the same object.
 */
public class ChartProperties extends HashMap<RtsConfig.OrientationsTypes, ChartDimensions> {
	private static final long serialVersionUID = 3112018330142817831L;
	/**
	 * Type of chart for which the attributes apply.
	 */
	@Attribute
	public RtsConfig.ChartTypes type;
	/**
	 * Keeps 1000000 when the attribute is omitted.
	 */
	@Attribute(required = false)
	public int maxDataCount = 1000000;
	/**
	 * Whether to display alternating background colors
	 */
	@Attribute(required = false)
	public boolean showAlternatingBackground = true;
	@ElementList(inline = true, entry = "dimensions")
	private List<ChartDimensions> dimensions;

	/**
	 * Chart time tick units (optional).
	 */
	@ElementList(inline = true, entry = "tickUnit", required = false)
	public List<TickUnit> tickUnit;

	/**
	 * Runs after deserialization and rebuilds the map from the dimensions list. An entry without
	 * an orientation attribute is stored under NONE, its field default, and a repeated orientation
	 * keeps the last entry in document order.
	 */
	@Commit
	private void xmlCommit() {
		clear();
		for (int i = 0; i != dimensions.size(); i++) {
			ChartDimensions currentDimensions = dimensions.get(i);
			put(currentDimensions.orientation, currentDimensions);
		}
	}
}
