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
import de.seldelia.wwt.logic.web.common.dto.DTOListBase;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTO;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTOList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.faces.event.ValueChangeEvent;
import javax.faces.model.ListDataModel;
import javax.faces.model.SelectItem;

/**
 * This class defines a iStarRTS backing bean for handling of GSE usage data relatively to GSE type levels (used on Detail and Group level).
 *
 */
public class GroupDetailGSEUsageBean extends UpdateableContent implements ILifeCycleAware {

  private static final long serialVersionUID = -6415322852664492272L;

  private ListDataModel dataList;

  private Collection<SelectItem> areaList = new ArrayList<SelectItem>();
  private Collection<SelectItem> userList = new ArrayList<SelectItem>();
  private String allEntries = LanguageUtil.getBundleString("dataTable.unitDetailGSEUsage.all");
  /**
   * Both filters start at the localized "all" text, which filterDataList also treats as "no
   * filter".
   */
  private String selectedArea = allEntries;
  private String selectedUser = allEntries;

  private StateDTOList listDTO;

  /*
   * (non-Javadoc)
   * @see
   * de.seldelia.rts.web.managedBeans.UpdateableContent#updateBean(de.seldelia.rts
   * .web.config.common.enums.ChangedSelection)
   */
  @Override
  public void updateBean(ChangedSelection selection) {

    // Calculate processing duration
    executionTimeStart();

    // A filter change refilters the loaded list without querying again.
    if (selection != ChangedSelection.FILTER)
      selectionChanged();
    else
      filterDataList();

    // Calculate and log processing duration
    AuditDataAccess.createDetailReportAudit(timeStamp, listDataSize, selection);
  }

  /*
   * (non-Javadoc)
   * @see de.seldelia.rts.web.phaseListener.ILifeCycleAware#onPageLoad()
   */
  @Override
  public void onPageLoad() {

  }

  /**
   * Method to enable a selection change of GSE usage data, relatively to the selected area
   *
   * @return - null, to logically remain on the same page
   */
  public String selectionChanged() {
    try {
      // The fixed value 2010 is passed as is, and the last two arguments are null.
      listDTO = HistoryDataAccess.getGseUsageDataCompressed(ReportSelectionDTOFactory.buildUnitReportSelectionDTO(SessionController.getSessionDataBean(), true),
          2010, null, null);

      if (checkData(listDTO)) {
        // When checkData rejects the result, the lists, selections and dataList stay unchanged.
        dataList = new ListDataModel(listDTO);

        areaList = DTOUtil.createSelectItems((DTOListBase<StateDTO>) listDTO, "getBeginAreaName", allEntries);
        userList = DTOUtil.createSelectItems((DTOListBase<StateDTO>) listDTO, "getUseUserName", allEntries);
        // ... and add the end areas not yet contained
        List<String> areaMap = new ArrayList<>();
        for (SelectItem item : areaList) {
          areaMap.add((String) item.getValue());
        }
        Collection<SelectItem> areaListEnd = DTOUtil.createSelectItems((DTOListBase<StateDTO>) listDTO, "getEndAreaName", allEntries);
        for (SelectItem item : areaListEnd) {
          if (!areaMap.contains(item.getValue().toString())) {
            areaMap.add((String) item.getValue());
            areaList.add(item);
          }
        }

        /**
         * Now check if selected items are appearing in the new lists. If not, reset to zero and select "all" item
         */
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
        if (!areaFound)
          selectedArea = allEntries;
        if (!userFound)
          selectedUser = allEntries;

        // Applies the kept or reset selections to the fresh data.
        filterDataList();
        return null;
      }
    } catch (Exception e) {
      errorOccured(e);
    }
    return null;
  }

  /**
   * The area filter keeps rows whose begin or end area matches, each id once. The user filter then
   * narrows that result, and "all" on both shows the whole list. selectedArea and selectedUser
   * must not be null.
   */
  public String filterDataList() {
    StateDTOList filteredList = null;
    if (!selectedArea.equals(allEntries)) {

      filteredList = (StateDTOList) DTOUtil.filter((DTOListBase<StateDTO>) listDTO, "getBeginAreaName", selectedArea);
      // Now get entries where end area name equals selected area but are not in already in the filtered list
      List<Long> filteredListMap = new ArrayList<>();
      for (StateDTO dto : filteredList) {
        filteredListMap.add(dto.getId());
      }

      // Rows whose begin and end area both match are already present and are skipped by id.
      StateDTOList filteredList1 = (StateDTOList) DTOUtil.filter((DTOListBase<StateDTO>) listDTO, "getEndAreaName", selectedArea);
      for (StateDTO dto : filteredList1) {
        if (!filteredListMap.contains(dto.getId())) {
          filteredList.add(dto);
        }
      }

    }
    if (!selectedUser.equals(allEntries)) {

      // Without an area filter, the user filter starts from the full list.
      if (filteredList == null)
        filteredList = (StateDTOList) listDTO;
      filteredList = (StateDTOList) DTOUtil.filter((DTOListBase<StateDTO>) filteredList, "getUseUserName", selectedUser);
    }
    if (filteredList == null)
      filteredList = (StateDTOList) listDTO;
    dataList = new ListDataModel(filteredList);

    return null;
  }

  /**
   * Value change listener for area change
   *
   * @param event - the event itself
   */
  public void areaChanged(ValueChangeEvent event) {
    // The new value is stored before updateBean so the refilter uses it.
    selectedArea = (String) event.getNewValue();
    updateBean(ChangedSelection.FILTER);
  }

  /**
   * Value change listener for user change
   *
   * @param event - the event itself
   */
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
   * @param dataList the dataList to set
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
   * @param selectedArea the selectedArea to set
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
   * @param areaList the areaList to set
   */
  public void setAreaList(Collection<SelectItem> areaList) {
    this.areaList = areaList;
  }

  public String getSelectedUser() {
    return selectedUser;
  }

  public void setSelectedUser(String selectedUser) {
    this.selectedUser = selectedUser;
  }

  public Collection<SelectItem> getUserList() {
    return userList;
  }

  public void setUserList(Collection<SelectItem> userList) {
    this.userList = userList;
  }

}
