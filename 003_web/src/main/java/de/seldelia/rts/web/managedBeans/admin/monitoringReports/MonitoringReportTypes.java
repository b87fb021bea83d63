/*
 * Report kinds whose names the selection bean matches against submitted values.
 */
package de.seldelia.rts.web.managedBeans.admin.monitoringReports;

public enum MonitoringReportTypes
{
	transmission_delay_distribution, 
	transmission_delay_limit_fulfill, 
	traffic_summerized
}
