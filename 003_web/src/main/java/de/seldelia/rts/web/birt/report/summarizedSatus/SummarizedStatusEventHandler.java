package de.seldelia.rts.web.birt.report.summarizedSatus;

import de.seldelia.rts.web.birt.dataset.MyReportEventHandler;
import de.seldelia.rts.web.birt.report.common.util.BirtUtil;
import de.seldelia.rts.web.logicAccess.payloadData.SummarizedDataAccess;
import de.seldelia.rts.web.managedBeans.common.dataSelection.ReportSelectionDTOFactory;
import de.seldelia.wwt.logic.ejb.general.scheduledReports.dto.ScheduledReportDTO;
import de.seldelia.wwt.logic.ejb.general.scheduledReports.dto.StatusReportDTO;
import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dto.DTOListBase;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.birt.report.engine.api.script.IReportContext;
import org.eclipse.birt.report.engine.api.script.ScriptException;
import org.eclipse.birt.report.model.api.ElementFactory;
import org.joda.time.Interval;

/**
 * Event handler for the summarized status report
 */
public class SummarizedStatusEventHandler extends MyReportEventHandler {
	
	private static final Log log = LogFactory.getLog(SummarizedStatusEventHandler.class);
	
	ElementFactory designFactory = null;
	
	
	/* (non-Javadoc)
	 * @see de.seldelia.rts.web.birt.dataset.MyReportEventHandler#onPrepare(org.eclipse.birt.report.engine.api.script.IReportContext)
	 */
	@Override
	public void onPrepare(IReportContext reportContext) throws ScriptException {
		super.onPrepare(reportContext);
		// The "dataList" global is set during onPrepare so that the datasets can read it in their
		// open. Both the unit and the group dataset take index 1.
		try {
			// The "report" parameter must be a StatusReportDTO, or the casts throw.
			ScheduledReportDTO report = (ScheduledReportDTO) reportContext.getParameterValue("report");
			Integer stateModelId = ((StatusReportDTO) report).getStatusModelId();
			// create interval for report time from input values
			Interval interval = BirtUtil.calculateReportInterval(report);
			// create a selection object
			ReportSelectionDTO dto = ReportSelectionDTOFactory.buildUnitReportSelectionDTO(((StatusReportDTO) report).getUnitIds(), interval.getStartMillis(), interval.getEndMillis(), true); 
			// get the status data for the selected units
			DTOListBase<?>[] dataLists = SummarizedDataAccess.getGroupStatusData(dto, ((StatusReportDTO) report).getStatusModelId(), false);
			// set the dto in a global variable for datasets to access
			reportContext.setGlobalVariable("dataList", dataLists);
			// build the units and group data tables
			BirtUtil.buildDynamicStateDataTable(reportContext, report, "summarizedUnitsDataTable", stateModelId, 3);
			// Both tables are built from the same state model and differ only in the last
			// argument.
			BirtUtil.buildDynamicStateDataTable(reportContext, report, "summarizedGroupDataTable", stateModelId, 0);
		} catch (Exception e) {
			// Any failure is only logged and the report keeps running. If it happens before
			// setGlobalVariable, "dataList" stays unset and the datasets end with errorCode 2 and
			// no rows.
			log.error("runs into: ", e);
		}
	}
}
