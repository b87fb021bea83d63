/*
 * Backs a group detail table of usage rows for changes of the using user, with area and user
 * dropdown filters. selectionChanged loads the rows for the session's report selection and builds
 * the options from begin and end areas and user names. filterDataList then narrows the held rows
 * in memory. The page drives everything through updateBean, the two value-change listeners and the
 * property accessors, and all of them share listDTO and the two selected values.
 */
package de.seldelia.rts.web.managedBeans.groupDetail;

import de.seldelia.rts.web.config.common.enums.ChangedSelection;
import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.masterData.AuditDataAccess;
import de.seldelia.rts.web.logicAccess.payloadData.HistoryDataAccess;
import de.seldelia.rts.web.managedBeans.UpdateableContent;
import de.seldelia.rts.web.managedBeans.common.dataSelection.ReportSelectionDTOFactory;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.DTOUtil;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTO;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTOList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.faces.event.ValueChangeEvent;
import javax.faces.model.ListDataModel;
import javax.faces.model.SelectItem;

public class GroupDetailGSEUsageUseUserChangeBean extends UpdateableContent implements ILifeCycleAware {

	private static final long serialVersionUID = 4811829564148227154L;
	private ListDataModel dataList;
	private Collection<SelectItem> areaList = new ArrayList<SelectItem>();
	private Collection<SelectItem> userList = new ArrayList<SelectItem>();
	/**
	 * Bundle label used both as the "all" option and as the marker for no filtering, so the
	 * initial choices leave the list unfiltered.
	 */
	private String allEntries = LanguageUtil.getBundleString("dataTable.unitDetailGSEUsage.all");

	private String selectedArea = allEntries;
	private String selectedUser = allEntries;
	/**
	 * Full result of the last load; each filter pass starts again from it, so it must be loaded
	 * before any FILTER update.
	 */
	private StateDTOList listDTO;

	@Override
	public void updateBean(ChangedSelection selection) {
		executionTimeStart();

		// A FILTER change never hits the back end, while every other kind of change reloads.
		if (selection != ChangedSelection.FILTER) {
			selectionChanged();
		} else {
			filterDataList();
		}

		// Audit follows both branches, with the inherited timeStamp and listDataSize.
		AuditDataAccess.createDetailReportAudit(timeStamp, listDataSize, selection);
	}

	public String selectionChanged() {

		try {

			// Only the session-derived report selection and the constant 2010 are passed to this
			// query.
			listDTO = HistoryDataAccess.getGseUsageDataUseUserChange(ReportSelectionDTOFactory
					.buildUnitReportSelectionDTO(SessionController.getSessionDataBean(), true), 2010);

			// When checkData returns false, nothing below runs and the table and options stay as
			// they were.
			if (checkData(listDTO)) {
				dataList = new ListDataModel(listDTO);

				areaList = DTOUtil.createSelectItems(listDTO, "getBeginAreaName", allEntries);
				userList = DTOUtil.createSelectItems(listDTO, "getUseUserName", allEntries);

				// Tracks option values so end areas are appended only when no begin area has the
				// same value; begin A and end A, D add only D.
				List<String> areaMap = new ArrayList<String>();
				for (SelectItem item : areaList) {
					areaMap.add((String) item.getValue());
				}

				Collection<SelectItem> areaListEnd = DTOUtil.createSelectItems(listDTO, "getEndAreaName", allEntries);

				for (SelectItem item : areaListEnd) {
					if (!areaMap.contains(item.getValue().toString())) {
						areaMap.add((String) item.getValue());
						areaList.add(item);
					}
				}

				// Choices missing from the fresh options are reset to allEntries, so a reload
				// never leaves a filter that matches no row.
				boolean userFound = false;
				for (SelectItem item : userList) {
					if (item.getValue().equals(selectedUser)) {
						userFound = true;
						break;
					}
				}

				boolean areaFound = false;

				for (SelectItem item : areaList) {
					if (item.getValue().equals(selectedArea)) {
						areaFound = true;
						break;
					}
				}

				if (!areaFound) {
					selectedArea = allEntries;
				}

				if (!userFound) {
					selectedUser = allEntries;
				}

				filterDataList();
			}
		} catch (Exception e) {
			// Exceptions are only printed to standard error; the bean keeps whatever state it had
			// reached.
			e.printStackTrace();
		}

		// A null outcome keeps JSF on the same view.
		return null;
	}

	/**
	 * Area matching uses begin or end area, and the user filter is then applied to that result, so
	 * both conditions must hold; allEntries in both shows all of listDTO.
	 */
	public String filterDataList() {
		StateDTOList filteredList = null;

		if (!selectedArea.equals(allEntries)) {
			filteredList = DTOUtil.filter(listDTO, "getBeginAreaName", selectedArea);

			// Begin-match IDs prevent duplicates: for area B, row 4 (B to B) matches both filters
			// but is added once, and row 5 (A to B) is appended after the begin matches.
			List<Long> filteredListMap = new ArrayList<Long>();
			for (StateDTO dto : filteredList) {
				filteredListMap.add(dto.getId());
			}

			StateDTOList filteredList1 = DTOUtil.filter(listDTO, "getEndAreaName", selectedArea);
			for (StateDTO dto : filteredList1) {
				if (!filteredListMap.contains(dto.getId())) {
					filteredList.add(dto);
				}
			}
		}

		if (!selectedUser.equals(allEntries)) {
			// User-only filtering starts from the unfiltered rows.
			if (filteredList == null) {
				filteredList = listDTO;
			}

			filteredList = DTOUtil.filter(filteredList, "getUseUserName", selectedUser);
		}

		if (filteredList == null) {
			filteredList = listDTO;
		}

		dataList = new ListDataModel(filteredList);

		return null;
	}

	/**
	 * Saves the picked area and refilters via updateBean, which also writes an audit entry.
	 */
	public void areaChanged(ValueChangeEvent event) {
		selectedArea = (String) event.getNewValue();

		updateBean(ChangedSelection.FILTER);
	}

	public void userChanged(ValueChangeEvent event) {
		selectedUser = (String) event.getNewValue();

		updateBean(ChangedSelection.FILTER);
	}

	/**
	 * @return the dataList
	 */
	public ListDataModel getDataList() {
		return dataList;
	}

	/**
	 * @param dataList
	 *            the dataList to set
	 */
	public void setDataList(ListDataModel dataList) {
		this.dataList = dataList;
	}

	/**
	 * @return the selectedArea
	 */
	public String getSelectedArea() {
		return selectedArea;
	}

	/**
	 * @param selectedArea
	 *            the selectedArea to set
	 */
	public void setSelectedArea(String selectedArea) {
		this.selectedArea = selectedArea;
	}

	/**
	 * @return the areaList
	 */
	public Collection<SelectItem> getAreaList() {
		return areaList;
	}

	/**
	 * @param areaList
	 *            the areaList to set
	 */
	public void setAreaList(Collection<SelectItem> areaList) {
		this.areaList = areaList;
	}

	/**
	 * @return the selectedUser
	 */
	public String getSelectedUser() {
		return selectedUser;
	}

	/**
	 * @param selectedUser
	 *            the selectedUser to set
	 */
	public void setSelectedUser(String selectedUser) {
		this.selectedUser = selectedUser;
	}

	/**
	 * @return the userList
	 */
	public Collection<SelectItem> getUserList() {
		return userList;
	}

	/**
	 * @param userList
	 *            the userList to set
	 */
	public void setUserList(Collection<SelectItem> userList) {
		this.userList = userList;
	}

	/**
	 * @see de.seldelia.rts.web.phaseListener.ILifeCycleAware#onPageLoad()
	 */
	@Override
	public void onPageLoad() {
		// Nothing to do
	}

}
