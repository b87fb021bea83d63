/*
 * Loads the current positions for the session's units and narrows them to rows whose area name
 * matches filterPosition. It then exposes them as the table model and writes an audit entry.
 * updateAction always refreshes with ALL, so a filter change applies on the next action.
 */
package de.seldelia.rts.web.managedBeans.operation;

import de.seldelia.rts.web.config.common.enums.ChangedSelection;
import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.logicAccess.masterData.AuditDataAccess;
import de.seldelia.rts.web.logicAccess.payloadData.CurrentDataAccess;
import de.seldelia.rts.web.managedBeans.UpdateableContent;
import de.seldelia.rts.web.managedBeans.common.dataSelection.ReportSelectionDTOFactory;
import de.seldelia.rts.web.util.DTOUtil;
import de.seldelia.wwt.logic.web.common.dto.ReportDTOListBase;
import de.seldelia.wwt.logic.web.historyData.dto.PositionDTO;

import javax.faces.model.ListDataModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class OperationPositionBean extends UpdateableContent {
	
	@Override
    public void updateBean(ChangedSelection changedSelection) {
        log.debug("update called");
        executionTimeStart();

        ReportDTOListBase<PositionDTO> list = CurrentDataAccess.getCurrentPostionData(ReportSelectionDTOFactory.buildUnitReportSelectionDTO(SessionController.getSessionDataBean(), false));
        log.debug("filter : " + filterPosition);
		
		if (checkData(list)) {
			// The getter name and the current filter are passed to DTOUtil.filter, and the filter
			// is applied only when the check passes.
			list = DTOUtil.filter(list, "getAreaName", filterPosition);
		}

		// The model is always replaced, even when the list failed the check.
		dataModel = new ListDataModel(list);
		
		AuditDataAccess.createOperationReportAudit(timeStamp, listDataSize, changedSelection);
    }

    @Override
    public void updateAction() {
        updateBean(ChangedSelection.ALL);
    }

	public String getFilterPosition() {
		return filterPosition;
	}
	
	public void setFilterPosition(String position) {
		// The view sends the literal string "null" for "no filter", which is stored here as a real
		// null. The argument itself must not be null, because equals is called on it.
		if (position.equals("null")) {
			position = null;
		}
		
		this.filterPosition = position;
	}

	private String filterPosition = null;
	 
    private static final long serialVersionUID = -7571242077301807283L;
    private static final Log log = LogFactory.getLog(OperationPositionBean.class);
}
