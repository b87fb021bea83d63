package de.seldelia.rts.web.managedBeans.admin.monitoringCharts;

/**
 * AdminMonitoringChartBean variant for users; all functionality to create the
 * chart is inherited from the super class.
 */

public class AdminMonitoringChartUserBean extends AdminMonitoringChartBean {
}
