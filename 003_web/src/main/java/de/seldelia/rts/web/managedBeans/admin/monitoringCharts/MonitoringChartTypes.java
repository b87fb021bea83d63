package de.seldelia.rts.web.managedBeans.admin.monitoringCharts;

/**
 * 
 * Types of monitoring charts, possible values are<br>
 * - pie<br>
 * - cylinder<br>
 * - timeSeries<br>
 * - summarized
 */

public enum MonitoringChartTypes {

	/**
	 * Order sets the option order; the first constant sets the initial showTime.
	 */
	pie,

	cylinder,

	timeSeries,
	
	summarized

}
