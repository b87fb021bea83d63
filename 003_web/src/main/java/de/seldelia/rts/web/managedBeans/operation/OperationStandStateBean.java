/*
 * Loads the current stand state data for the session's unit selection into the table model, writes
 * an audit entry on each update, and passes the table row the user clicked to the stand state
 * details bean before navigating to the details view.
 */
package de.seldelia.rts.web.managedBeans.operation;

import de.seldelia.rts.web.config.common.enums.ChangedSelection;
import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.logicAccess.masterData.AuditDataAccess;
import de.seldelia.rts.web.logicAccess.payloadData.CurrentDataAccess;
import de.seldelia.rts.web.managedBeans.UpdateableContent;
import de.seldelia.rts.web.managedBeans.common.dataSelection.ReportSelectionDTOFactory;
import de.seldelia.rts.web.managedBeans.detail.StandStateDetailsBean;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.logic.web.common.dto.DTOListBase;
import de.seldelia.wwt.logic.web.currentData.dto.StandStateCacheDTO;

import javax.faces.model.ListDataModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class OperationStandStateBean extends UpdateableContent {

	/** The logger */
	protected static final Log log = LogFactory.getLog(OperationStandStateBean.class);

	/** The list of units shown in the facelet. */
	protected DTOListBase<StandStateCacheDTO> dataList;

	/**
	 * Runs on each selection change. The table model is replaced only when checkData accepts the
	 * fetched list.
	 */
	@Override
	public void updateBean(ChangedSelection selection) {
		log.debug("update called");

		this.executionTimeStart();
		this.dataList = CurrentDataAccess.getCurrentStandStateData(ReportSelectionDTOFactory
				.buildUnitReportSelectionDTO(SessionController.getSessionDataBean(), false));

		if (checkData(dataList)) {
			dataModel = new ListDataModel(dataList);
		}

		// The audit entry is written on every update, whether or not data was found, using the
		// inherited timeStamp and listDataSize fields.
		AuditDataAccess.createOperationReportAudit(timeStamp, listDataSize, selection);
	}

	/**
	 * Handle details action.
	 * 
	 * @return navigation name to detail view
	 */
	public String detailAction() {

		StandStateDetailsBean bean = (StandStateDetailsBean) RtsUtil
				.getManagedBean("standStateDetails");
		// The details bean receives null when no row is current; see getSelectedRow.
		bean.setDto(getSelectedRow());

		return "standStateDetails";
	}

	/**
	 * Return selected dto or null.
	 * 
	 * @return selected dto or null
	 */
	private StandStateCacheDTO getSelectedRow() {
		// Guards against an update that never built a model and against a model with no current
		// row. It returns null instead of calling getRowData, which would throw in that state.
		return dataModel != null && dataModel.isRowAvailable()
				? (StandStateCacheDTO) dataModel.getRowData() : null;
	}

}
