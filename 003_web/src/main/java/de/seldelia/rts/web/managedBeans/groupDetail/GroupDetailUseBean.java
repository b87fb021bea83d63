/*
 * Loads use-history rows for the current session's unit report selection and shows them,
 * optionally narrowed by a text filter, as a JSF ListDataModel. onPageLoad loads data only while
 * nothing is loaded yet. update and every non-filter selection change reload through
 * selectionChanged, which clears the filter and rebuilds dataList through updateFilterListener.
 * listDTO keeps the full query result and dataList holds what the table shows, so filtering works
 * on data already in memory.
 */
package de.seldelia.rts.web.managedBeans.groupDetail;

import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.config.common.enums.ChangedSelection;
import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.logicAccess.masterData.AuditDataAccess;
import de.seldelia.rts.web.logicAccess.payloadData.HistoryDataAccess;
import de.seldelia.rts.web.managedBeans.Filterable;
import de.seldelia.rts.web.managedBeans.UpdateableContent;
import de.seldelia.rts.web.managedBeans.common.dataSelection.ReportSelectionDTOFactory;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.wwt.logic.web.common.dto.ReportDTOListBase;
import de.seldelia.wwt.logic.web.historyData.dto.UseDTO;

import java.util.ArrayList;

import javax.faces.model.ListDataModel;

/**
 * Bean to provide access to data for the detail table of use information
 */
public class GroupDetailUseBean extends UpdateableContent implements ILifeCycleAware, Filterable {

	private static final long serialVersionUID = 6766622086170965280L;
	// Liste der Daten fï¿½r die Anzeige
	private transient ListDataModel dataList;
	/**
	 * Full unfiltered result of the last query; it stays null until the first successful load, and
	 * onPageLoad uses that as its "not loaded yet" test.
	 */
	private ReportDTOListBase<UseDTO> listDTO;
	private String filterString;

	/**
	 * Initializer
	 */
	public GroupDetailUseBean() {
		filterString = "";
	}

	@Override
	public void onPageLoad() {
		if (listDTO == null) {
			update();
		}
	}

	/**
	 * Action that is called on page load if the page was not loaded before. Sets the list data model.
	 */
	public void update() {
		selectionChanged();
	}

	@Override
	public void updateBean(ChangedSelection selection) {
		executionTimeStart();
		// A FILTER change only re-filters the list already held, so the query is skipped; every
		// change, FILTER included, is still audited.
		if (selection != ChangedSelection.FILTER) {
			selectionChanged();
		}
		AuditDataAccess.createDetailReportAudit(this.timeStamp, this.listDataSize, selection);
	}

	@Override
	public String getFilterString() {
		return filterString;
	}

	@Override
	public void setFilterString(String filterString) {
		this.filterString = filterString;
	}

	@Override
	public void updateFilterListener() {
		if (dataAvailable) {
			if (filterString == null || filterString.equals("")) {
				dataList = new ListDataModel(listDTO);
			}
			else {
				ArrayList<UseDTO> filteredList = new ArrayList<UseDTO>();
				// The filter is trimmed and lower-cased once. A row is added at most once, and
				// only if the user name, unit name or user key contains it in any case. User name
				// and key are searched only when the privacy settings allow showing them. Example:
				// filter " Ab " matches unit name "Labor".
				String filterString = this.filterString.trim().toLowerCase();
				for (int i = 0; i < listDTO.size(); i++) {
					UseDTO ud = listDTO.get(i);
					String dummy = ud.getUseUserName();
					if (RtsConfig.configuration.security.privacy.showUseUserName && dummy != null &&
							dummy.toLowerCase().contains(filterString)) {
						filteredList.add(ud);
					}
					else {
						dummy = ud.getUnitName();
						if (dummy != null &&
								dummy.toLowerCase().contains(filterString)) {
							filteredList.add(ud);
						}
						else {
							dummy = ud.getUseUserKey();
							if (RtsConfig.configuration.security.privacy.showUseUserKey && dummy != null &&
									dummy.toLowerCase().contains(filterString)) {
								filteredList.add(ud);
							}
						}
					}
				}
				dataList = new ListDataModel(filteredList);
			}
		}
		else {
			dataList = new ListDataModel();
		}
	}

	/**
	 * Gets the selection results from database and updates the specific data list
	 * 
	 * @return null to stay on the "old" page
	 */
	public String selectionChanged() {
		try {
			this.listDTO = HistoryDataAccess.getUseHistoryData(ReportSelectionDTOFactory.buildUnitReportSelectionDTO(
					SessionController.getSessionDataBean(), true));
			checkData(listDTO);
			// The filter is cleared before rebuilding, so freshly loaded data always appears
			// unfiltered.
			setFilterString("");
			updateFilterListener();
		}
		catch (Exception e) {
			// If the query itself fails, listDTO and dataList keep their earlier contents.
			errorOccured(e);
		}
		return null;
	}

	public ListDataModel getDataList() {
		return dataList;
	}

	public void setDataList(ListDataModel dataList) {
		this.dataList = dataList;
	}
}
