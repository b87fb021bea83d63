/*
 * Inherits all table handling from DataTableBean without adding any members.
 */
package de.seldelia.rts.web.managedBeans.common.dataTable;

public class UnitSclReportDataTableBean extends DataTableBean {
}
