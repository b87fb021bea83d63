/*
 * Builds the flight detail report from the session's unit selection, keeps track of which columns
 * the configuration shows, and on navigation hands the chosen row and that column map to the
 * flight report details bean. updateBean first rebuilds the column map from the
 * "detailFlightReport" view config. It then fetches the flight list, wraps it for the table only
 * when checkData accepts it, and writes an audit entry. detailAction relies on the table having
 * positioned dataModel on the clicked row.
 */
package de.seldelia.rts.web.managedBeans.detail;

import de.seldelia.rts.web.config.Configuration;
import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.config.common.enums.ChangedSelection;
import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.logicAccess.masterData.AuditDataAccess;
import de.seldelia.rts.web.logicAccess.payloadData.HistoryDataAccess;
import de.seldelia.rts.web.managedBeans.UpdateableContent;
import de.seldelia.rts.web.managedBeans.common.dataSelection.ReportSelectionDTOFactory;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.logic.web.common.dto.DTOListBase;
import de.seldelia.wwt.logic.web.historyData.dto.FISFlightDTO;

import java.util.HashMap;
import java.util.List;

import javax.faces.model.ListDataModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DetailFlightReportBean extends UpdateableContent {

	protected final static Log log = LogFactory
			.getLog(DetailFlightReportBean.class);

	protected DTOListBase dataList;

	/**
	 * Maps each configured column name to true; a column that is not listed has no entry, so a
	 * lookup for it gives null rather than false.
	 */
	private HashMap<String, Boolean> columnVisible = new HashMap<String, Boolean>();

	private Configuration config = RtsConfig.configuration;

	@Override
	public void updateBean(ChangedSelection selection) {
		log.debug("update!");
		initColumnVisibleMap();
		dataList = HistoryDataAccess
				.getFISFlightData(ReportSelectionDTOFactory
						.buildUnitReportSelectionDTO(
								SessionController.getSessionDataBean(), true));
		if (checkData(dataList))
			dataModel = new ListDataModel(dataList);
		else
			dataModel = null;
		AuditDataAccess.createDetailReportAudit(timeStamp, listDataSize,
				selection);
	}

	private void initColumnVisibleMap() {
		// When the view config or its showColumn parameter is absent, the error is only logged and
		// the map from the previous update is kept.
		if (config.sections.viewConfigs.viewConfigMap.get("detailFlightReport") != null) {
			if (config.sections.viewConfigs.viewConfigMap.get(
					"detailFlightReport").paramMap.get("showColumn") != null) {
				// A fresh map replaces the old one, so columns removed from the configuration do
				// not stay visible.
				columnVisible = new HashMap<String, Boolean>();
				List<String> columnList = config.sections.viewConfigs.viewConfigMap
						.get("detailFlightReport").paramMap.get("showColumn").values;
				for (String col : columnList) {
					columnVisible.put(col, true);
				}
			} else {
				log
						.error("parameter 'showColumn' for view config 'detailFlightReport' missing in rts-web.properties");
			}
		} else {
			log
					.error("view config for detailFlightReport missing in rts-web.properties");
		}
	}

	public void update() {
		// Refreshes with FILTER as the change kind, which is what the audit entry records.
		updateBean(ChangedSelection.FILTER);
	}

	public DTOListBase getDataList() {
		return dataList;
	}

	public void setDataList(DTOListBase dataList) {
		this.dataList = dataList;
	}

	public String detailAction() {
		FlightReportDetailsBean bean = (FlightReportDetailsBean) RtsUtil
				.getManagedBean("flightReportDetails");
		// getSelectedRow yields null when no row is current, so the details bean can receive a
		// null DTO.
		bean.setDto(getSelectedRow());
		// The same map instance is handed over, so later changes on either bean are seen by both.
		bean.setColumnVisible(columnVisible);
		return "flightReportDetails";
	}

	public HashMap<String, Boolean> getColumnVisible() {
		return columnVisible;
	}

	public void setColumnVisible(HashMap<String, Boolean> columnVisible) {
		this.columnVisible = columnVisible;
	}

	private FISFlightDTO getSelectedRow() {
		return (dataModel != null && dataModel.isRowAvailable()) ? (FISFlightDTO) dataModel
				.getRowData()
				: null;
	}
}
