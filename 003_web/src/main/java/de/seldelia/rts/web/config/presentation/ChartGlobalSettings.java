package de.seldelia.rts.web.config.presentation;

import org.simpleframework.xml.Element;

/**
 * All four elements are required; parsing fails if any one is missing.
 */
public class ChartGlobalSettings {
	/**
	 * Show tooltips on pie slices and chart data elements
	 */
	@Element
	public boolean showTooltips;
	/**
	 * Do not exceed that number of tooltips in charts. The limitation is by
	 * entry count, not distance between data points.
	 */
	@Element
	public int chartToolTipsLimit;
	/**
	 * Whether to enable third dimension in charts.
	 */
	@Element
	public boolean enable3D;
	/**
	 * Maximum combined legend and chart width.
	 */
	@Element
	public int maximizeWidth;
}
