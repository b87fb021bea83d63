/*
 * Loads the current data of all units in the session selection as the overview table. It also
 * rebuilds the list of state codes the page shows for the current user. showDashboard hands the
 * clicked table row to the unit dashboard bean and returns that view's outcome.
 */
package de.seldelia.rts.web.managedBeans.operation;

import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.config.common.enums.ChangedSelection;
import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.logicAccess.masterData.AuditDataAccess;
import de.seldelia.rts.web.logicAccess.payloadData.CurrentDataAccess;
import de.seldelia.rts.web.managedBeans.UpdateableContent;
import de.seldelia.rts.web.managedBeans.common.dataSelection.ReportSelectionDTOFactory;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.logic.web.common.dto.UnitContainerListBase;
import de.seldelia.wwt.logic.web.currentData.dto.CurrentAllDTO;

import java.util.ArrayList;
import java.util.List;

import javax.faces.model.ListDataModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class OperationOverviewBean extends UpdateableContent {
	
	/** state model list */
	private List<Integer> stateModelList = new ArrayList<Integer>();
	
	@Override
	public void updateBean(ChangedSelection changedSelection) {

		log.debug("update called");
		executionTimeStart();

		// load data
		UnitContainerListBase<CurrentAllDTO> list = CurrentDataAccess.getCurrentAllData(ReportSelectionDTOFactory.buildUnitReportSelectionDTO(SessionController.getSessionDataBean(), false));
		
		// Rebuilt on every update, so changes to roles or configuration take effect on the next
		// refresh.
		stateModelList = new ArrayList<Integer>();
		
		// A configured state is kept only if the user holds the matching section role, and state
		// "3000" also requires the safety checklist to be enabled. Example: with states ["1000",
		// "3000"], both roles granted and the checklist disabled, the result is [1000].
		for (String state : RtsConfig.configuration.sections.viewConfigs.viewConfigMap.get("operationOverview").paramMap.get("states").values) {
			if (RtsUtil.isUserInSectionRole("section.operation.operationOverview." + state) && !(state.equals("3000") && !RtsConfig.configuration.sections.global.safetyChecklist.enabled)) {
				// The state values must be numeric; Integer.valueOf throws NumberFormatException
				// for anything else.
				stateModelList.add(Integer.valueOf(state));
			}
		}
		
		// check list content and fill data model
		if (checkData(list)) {
			dataModel = new ListDataModel(list);
		} else {
			dataModel = new ListDataModel();
		}
		
		AuditDataAccess.createOperationReportAudit(timeStamp, listDataSize, changedSelection);
	}
	
	public String showDashboard() {
		// getRowData returns the row the user acted on in the table, which only works while a row
		// is selected during the action.
		CurrentAllDTO dto = (CurrentAllDTO) dataModel.getRowData();
		
		if (dto != null) {
			OperationUnitDashboardBean bean = (OperationUnitDashboardBean)RtsUtil.getManagedBean("operationUnitDashboard");
			bean.setCurrentAllDTO(dto);
		}
		
		// The same outcome is returned even when no row was available, in which case the dashboard
		// bean keeps its previous DTO.
		return "operationUnitDashboard";
	}
	
	public boolean isOperationUnitDashboardEnabled() {
		return RtsConfig.configuration.sections.operation.enableOperationUnitDashboard;
	}
	
	public List<Integer> getStateModelList() {
		return stateModelList;
	}
	
	private static final long serialVersionUID = -5249332415810358699L;
	private static final Log log = LogFactory.getLog(OperationOverviewBean.class);
}
