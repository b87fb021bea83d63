package de.seldelia.rts.web.config.presentation;

import org.simpleframework.xml.Element;

/**
 * All six sections are required; each chart section maps chart types to their properties.
 */
public class Charts {
	@Element
	public ChartGlobalSettings global;
	/**
	 * Settings for the state chart
	 */
	@Element
	public ChartSectionBase state;
	/**
	 * Settings for the notification chart
	 */
	@Element
	public ChartSectionBase notification;
	/**
	 * Settings for the productivity chart
	 */
	@Element
	public ChartSectionBase productivity;
	/**
	 * Settings for the performance indicators chart
	 */
	@Element
	public ChartSectionBase performanceIndicators;
	/**
	 * Settings for the event statistics chart
	 */
	@Element
	public ChartSectionBase eventStatistics;
}
