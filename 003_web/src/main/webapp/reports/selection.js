/*
 * Script included by the report designs whose data sets are scripted in the design (position, fuel): the
 * selection of the units and the period a report covers.
 */

/**
 * Returns the unit report selection of the running report: the units and the interval of the scheduled report
 * (the task parameter "report", set by ReportProcessor), else the unit and the period (milliseconds) the servlet
 * WebReport passes (the parameters unitIdRptParam, beginTimeRptParam, endTimeRptParam).
 */
function reportSelection(reportContext) {
	var report = reportContext.getParameterValue("report");
	var unitIds = new java.util.ArrayList();
	var beginTime, endTime;
	if (report != null) {
		unitIds.addAll(report.getUnitIds());
		var interval = Packages.de.seldelia.rts.web.birt.report.common.util.BirtUtil.calculateReportInterval(report);
		beginTime = interval.getStartMillis();
		endTime = interval.getEndMillis();
	} else {
		unitIds.add(new java.lang.Long(reportContext.getParameterValue("unitIdRptParam")));
		beginTime = reportContext.getParameterValue("beginTimeRptParam");
		endTime = reportContext.getParameterValue("endTimeRptParam");
	}
	return Packages.de.seldelia.rts.web.managedBeans.common.dataSelection.ReportSelectionDTOFactory
			.buildUnitReportSelectionDTO(unitIds, new java.lang.Long(beginTime), new java.lang.Long(endTime), true);
}
