package de.seldelia.rts.web.managedBeans.unitDetail;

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
 * JSF managed bean for the use history of an unit detail page
 */
public class UnitDetailUseBean extends UpdateableContent implements ILifeCycleAware, Filterable {

	/**
	 * Generated Id
	 */
	private static final long serialVersionUID = 2417155714136983089L;

	/**
	 * The data list object containing all selected data rows
	 */
	private ListDataModel dataList;

	/**
	 * List of use DTOs (containing use data object properties)
	 */
	private ReportDTOListBase<UseDTO> listDTO;

	/**
	 * The filter string from the web page or the default text for the filter input
	 */
	private String filterString = "";

	/**
	 * Constructor
	 */
	public UnitDetailUseBean() {
		super();
	}

	@Override
	public void onPageLoad() {
		// Data is loaded only on the first page load. Later loads keep the list until the
		// selection changes.
		if(this.listDTO == null) {
			update();
		}
	}

	/**
	 * Update this bean
	 */
	public void update() {
		selectionChanged();
	}

	/**
	 * Reacts on changed inputs
	 * @return nothing yet
	 */
	public String selectionChanged() {
		try {
			listDTO = HistoryDataAccess.getUseHistoryData(
				ReportSelectionDTOFactory.buildUnitReportSelectionDTO(SessionController.getSessionDataBean(), true));

			checkData(listDTO);
			// A new load clears the filter so the full new list is shown. The previous filter text
			// would not match the new data.
			this.setFilterString("");
			updateFilterListener();
		} catch (Exception e) {
			// On failure listDTO keeps its previous content and the filter is not reset.
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Update the view (refresh the data)
	 */
	@Override
	public void updateBean(ChangedSelection changedSelection) {
		executionTimeStart();

		// A filter change does not reload data, but it is still audited.
		if(changedSelection != ChangedSelection.FILTER) {
			selectionChanged();
		}

		AuditDataAccess.createDetailReportAudit(timeStamp, listDataSize, changedSelection);
	}

	/**
	 * Get the data list
	 * @return the dataList
	 */
	public ListDataModel getDataList() {
		return dataList;
	}

	/**
	 * Set the data list
	 * @param dataList the dataList to set
	 */
	public void setDataList(ListDataModel dataList) {
		this.dataList = dataList;
	}

	/**
	 * Get the filter string for the user key/user name filter input box
	 * @return String
	 *        The filter string for the user key/user name filter input box
	 */
	@Override
	public String getFilterString() {
		return filterString;
	}

	/**
	 * Sets the filter string for the user key/user name filter input box
	 * @param filterString
	 *        The filter string for the user key/user name filter input box
	 */
	@Override
	public void setFilterString(String filterString) {
		this.filterString = filterString;
	}

	/**
	 * Update the filter for the list view
	 */
	@Override
	public void updateFilterListener() {
		if(dataAvailable) {
			// A null or empty filter shows the whole list without copying it.
			if(this.filterString == null || this.filterString.equals("")) {
				dataList = new ListDataModel(listDTO);
				return;
			}
			ArrayList<UseDTO> filteredList = new ArrayList<UseDTO>();
			UseDTO ud;
			// Matching is a case-insensitive substring test. A filter of only spaces trims to ""
			// and matches every row whose shown field is non-null.
			String filterString = this.filterString.trim().toLowerCase();
			String dummy;

			// Filter over the user name and the user key, as far as their display is allowed
			for(int i = 0; i < listDTO.size(); i++) {
				ud = listDTO.get(i);
				dummy = ud.getUseUserName();
				// A field is searched only while its display is allowed by the privacy settings.
				// The user key is tested only when the name did not match, so a row is added at
				// most once.
				if(RtsConfig.configuration.security.privacy.showUseUserName && dummy != null && dummy.toLowerCase().contains(filterString)) {
					filteredList.add(ud);
				} else {
					dummy = ud.getUseUserKey();
					if(RtsConfig.configuration.security.privacy.showUseUserKey && dummy != null && dummy.toLowerCase().contains(filterString)) {
						filteredList.add(ud);
					}
				}
			}
			dataList = new ListDataModel(filteredList);
		} else {
			// Without data the table gets an empty model rather than null.
			dataList = new ListDataModel();
		}
	}
}
