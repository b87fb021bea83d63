package de.seldelia.rts.web.managedBeans.common.dataTable;

/**
 * Backing bean for DataTable about performance indicators.
 *
 */
public class PerformanceIndicatorsDataTableBean extends UnitDataTableBean {
}
