package de.seldelia.rts.web.managedBeans.unitDetail;

import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.config.common.enums.ChangedSelection;
import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.logicAccess.masterData.AuditDataAccess;
import de.seldelia.rts.web.logicAccess.payloadData.HistoryDataAccess;
import de.seldelia.rts.web.managedBeans.UpdateableContent;
import de.seldelia.rts.web.managedBeans.common.dataSelection.ReportSelectionDTOFactory;
import de.seldelia.wwt.logic.web.common.dto.ReportDTOListBase;
import de.seldelia.wwt.logic.web.historyData.dto.AccidentReconstructionDTO;

import java.util.Date;

import javax.faces.model.ListDataModel;

/**
 * Bean managing an accident reconstruction report.
 */
public class UnitDetailAccidentReconstructionBean extends UpdateableContent {

	private static final long serialVersionUID = -7201342884621202930L;

	/** Whether all entries are shown */
	private boolean showall = false;

	/** Whether to use kph or mph */
	private boolean geoSpeedMph = HistoryDataAccess
			.isGeoSpeedMph();

	/** JSF data model for the list data */
	private transient ListDataModel dataList;

	/** The most important list containing all of the rows required by the report. */
	private ReportDTOListBase<AccidentReconstructionDTO> dtoList;


	/**
	 * {@inheritDoc}
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void updateBean(ChangedSelection changedSelection) {
		// Starts the timing before the fetch so that the measured time covers the report query.
		this.executionTimeStart();

		// This lookup runs outside the try block, so a missing IMPACT entry throws from updateBean
		// instead of going to errorOccured.
		long messageId = RtsConfig.configuration.logic.notifications.messageIds
				.get(RtsConfig.NotificationTypes.IMPACT).longValue();

		int assignedModelId = 2050; // FIXME How to get this ID for reports in
									// general?
		boolean totalRuntimes = true;
		Date intitialDate = RtsConfig.configuration.application.initialDate;
		// Total runtimes are counted from the configured initial date, given in epoch
		// milliseconds.
		long beginTimeTotalRuntimes = intitialDate.getTime();

		try {
			dtoList = (ReportDTOListBase<AccidentReconstructionDTO>) HistoryDataAccess
					.getAccidentReconstructions(ReportSelectionDTOFactory
							.buildUnitReportSelectionDTO(
									SessionController.getSessionDataBean(),
									true), messageId, assignedModelId,
							totalRuntimes, beginTimeTotalRuntimes);
			// The model is only replaced when checkData accepts the list; otherwise the previous
			// rows stay on screen.
			if (checkData(dtoList)) {
				this.dataList = new ListDataModel(dtoList);
			}
		} catch (Exception e) {
			errorOccured(e);
		}
		// Runs after the try block, so an audit entry is written even when the fetch failed.
		AuditDataAccess.createDetailReportAudit(timeStamp, listDataSize,
				changedSelection);

	}

	//////////////////////////////////////////////////////////////////
	// ---------- GETTER/SETTER ------------
	//////////////////////////////////////////////////////////////////

	/**
	 * Access the list data
	 * 
	 * @see #dataList
	 * 
	 * @return dataList
	 */
	public ListDataModel getDataList() {
		return dataList;
	}

	/**
	 * Set the list data
	 * 
	 * @see #dataList
	 * 
	 * @param dataList
	 */
	public void setDataList(ListDataModel dataList) {
		this.dataList = dataList;
	}

	/**
	 * Access geoSpeedMph
	 * 
	 * @see #geoSpeedMph
	 * 
	 * @return geoSpeedMph
	 */
	public boolean isGeoSpeedMph() {
		return this.geoSpeedMph;
	}

	/**
	 * Access showall
	 * 
	 * @see #showall
	 * 
	 * @return showall
	 */
	public boolean isShowall() {
		return this.showall;
	}

}
