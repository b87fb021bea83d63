/*
 * Loads flight status rows for the session's unit selection and state model, then narrows them to
 * the state filter chosen in the session before showing them. updateBean fetches into dataList and
 * calls filter, which runs updateAction. updateAction can also run on its own to re-filter the
 * list already loaded, without a new fetch.
 */
package de.seldelia.rts.web.managedBeans.detail;

import de.seldelia.rts.web.config.common.enums.ChangedSelection;
import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.logicAccess.masterData.AuditDataAccess;
import de.seldelia.rts.web.logicAccess.payloadData.HistoryDataAccess;
import de.seldelia.rts.web.managedBeans.UpdateableContent;
import de.seldelia.rts.web.managedBeans.common.data.RtsDataBean;
import de.seldelia.rts.web.managedBeans.common.dataSelection.ReportSelectionDTOFactory;
import de.seldelia.rts.web.util.DTOUtil;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.logic.web.common.dto.DTOListBase;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTOList;

import javax.faces.model.ListDataModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DetailFlightStatusReportBean extends UpdateableContent {

	protected final static Log log = LogFactory
			.getLog(DetailFlightStatusReportBean.class);

	/**
	 * This value is read once, when the bean is created, from the rtsData bean; later changes
	 * there are not picked up.
	 */
	protected boolean onlyFlights = ((RtsDataBean) RtsUtil
			.getManagedBean("rtsData")).getDetailFlightStatusReportOnlyFlights();

	protected StateDTOList dataList;

	protected StateDTOList filteredDataList;

	public DetailFlightStatusReportBean() {
		// Constructing this bean overwrites the session-wide selected state model id, and
		// updateBean later passes that id to the fetch.
		SessionController.setSelectedStateModelId(2050);
	}

	@Override
	public void updateBean(ChangedSelection selection) {
		log.debug("update called");
		executionTimeStart();
		dataList = HistoryDataAccess
				.getStatusFlightData(ReportSelectionDTOFactory
						.buildUnitReportSelectionDTO(
								SessionController.getSessionDataBean(), true),
						SessionController.getSelectedStateModelId());
		filter();
		AuditDataAccess.createDetailReportAudit(timeStamp, listDataSize,
				selection);
	}

	public void update() {
		// Passes null as the change kind, so the audit entry is written without a selection value.
		updateBean(null);
	}

	@Override
	public void updateAction() {
		// Keeps only the rows whose getStateId matches the session's state filter; an empty result
		// still gives the table an empty model, not null.
		filteredDataList = (StateDTOList) DTOUtil
				.filter((DTOListBase) dataList, "getStateId",
						SessionController.getSelectedStateModelIdFilter());
		if (checkData(filteredDataList))
			dataModel = new ListDataModel(filteredDataList);
		else
			dataModel = new ListDataModel();

	}

	public void filter() {
		updateAction();
	}
}
