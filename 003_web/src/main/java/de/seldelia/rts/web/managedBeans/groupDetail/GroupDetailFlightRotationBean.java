/*
 * Lists flight rotations for the time range selected in the session, filters them by flight
 * number, and passes chosen rotations to the productivity pages. selectionChanged loads listDTO
 * and resets the filter. updateFilterListener builds dataList from listDTO and filterString. The
 * action methods pass rotations, or the current row, to other managed beans and return their
 * navigation outcomes.
 */
package de.seldelia.rts.web.managedBeans.groupDetail;

import de.seldelia.rts.web.config.common.enums.ChangedSelection;
import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.logicAccess.masterData.AuditDataAccess;
import de.seldelia.rts.web.logicAccess.payloadData.HistoryDataAccess;
import de.seldelia.rts.web.managedBeans.Filterable;
import de.seldelia.rts.web.managedBeans.UpdateableContent;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.logic.web.common.dto.DTOListBase;
import de.seldelia.wwt.logic.web.common.dto.DTOListFactory;
import de.seldelia.wwt.logic.web.historyData.dto.FlightRotationDTO;

import java.util.ArrayList;

import javax.faces.model.ListDataModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GroupDetailFlightRotationBean extends UpdateableContent implements ILifeCycleAware, Filterable {

  private static final long serialVersionUID = -7404663352463243478L;

  private static final Log log = LogFactory.getLog(GroupDetailFlightRotationBean.class);

  /**
   * The model shown on the page, rebuilt from listDTO by updateFilterListener. listDTO keeps the
   * full unfiltered result, which the save actions read.
   */
  private ListDataModel dataList;

  private DTOListBase<FlightRotationDTO> listDTO;

  private String filterString = "";

  @Override
  public void onPageLoad() {
    // Data is loaded only on the first page visit; later visits keep the current list and filter.
    if (listDTO == null)
      update();
  }

  public void update() {
    selectionChanged();
  }

  @Override
  public void updateBean(ChangedSelection selection) {
    // Calculate processing duration
    executionTimeStart();
    // A filter change skips the reload, so only a selection change runs the history query.
    if (selection != ChangedSelection.FILTER)
      selectionChanged();

    // Calculate and log processing duration
    AuditDataAccess.createDetailReportAudit(timeStamp, listDataSize, selection);
  }

  public String selectionChanged() {
    try {
      listDTO = HistoryDataAccess.getFlightRotationData(SessionController.getSelectedBeginTime(), SessionController.getSelectedEndTime(), true);

      checkData(listDTO);

      // A reload clears any previous filter, so the new list is shown in full.
      setFilterString("");
      updateFilterListener();
    } catch (Exception e) {
      // A failing query leaves the previous list and model in place, and returning null keeps the
      // user on the page.
      log.error("runs into", e);
    }

    return null;
  }

  public ListDataModel getDataList() {
    return dataList;
  }

  public void setDataList(ListDataModel dataList) {
    this.dataList = dataList;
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
      if (this.filterString == null || this.filterString.equals("")) {
        dataList = new ListDataModel(listDTO);
      } else {
        ArrayList<FlightRotationDTO> filteredList = new ArrayList<FlightRotationDTO>();

        // The match ignores case and looks for a substring of the trimmed input. For example, the
        // filter " lh1 " becomes lh1 and keeps a rotation whose arrival number is LH123 or whose
        // departure number is XLH1.
        String filterString = this.filterString.trim().toLowerCase();

        for (int i = 0; i < listDTO.size(); i++) {
          FlightRotationDTO ud = listDTO.get(i);
          String dummy = ud.getArrivalFlno();
          // The departure number is checked only when the arrival number does not match, so each
          // rotation is added at most once.
          if (dummy != null && dummy.toLowerCase().contains(filterString)) {
            filteredList.add(ud);
          } else {
            dummy = ud.getDepartureFlno();
            if (dummy != null && dummy.toLowerCase().contains(filterString))
              filteredList.add(ud);
          }
        }
        dataList = new ListDataModel(filteredList);
      }
    } else {
      dataList = new ListDataModel();
    }
  }

  public String saveSelectedAction() {

    // Only rotations flagged as selected are copied, and the productivity bean receives them
    // before navigation to its page.
    DTOListBase<FlightRotationDTO> selectedRotations = DTOListFactory.buildDTOListBase(null);
    for (FlightRotationDTO flightDTO : listDTO) {
      if (flightDTO.isSelected()) {
        selectedRotations.add(flightDTO);
      }
    }
    // Set selected flight rotations to the Bean the GroupFlightRotation
    // Extension Page will read for calculation
    GroupDetailProductivityBean bean = (GroupDetailProductivityBean) RtsUtil.getManagedBean("groupDetailProductivity");
    bean.setSelectedRotations(selectedRotations);
    return "groupDetailProductivity";

  }

  public String saveAllAction() {
    DTOListBase<FlightRotationDTO> selectedRotations = DTOListFactory.buildDTOListBase(null);
    selectedRotations.addAll(listDTO);
    GroupDetailProductivityBean bean = (GroupDetailProductivityBean) RtsUtil.getManagedBean("groupDetailProductivity");
    bean.setSelectedRotations(selectedRotations);

    return "groupDetailProductivity";
  }

  public String showProductivityReport() {
    // Uses the row that is current in dataList, which JSF sets when the action comes from a table
    // row. Called with no current row, getRowData throws.
    FlightRotationDTO dto = (FlightRotationDTO) dataList.getRowData();

    GroupDetailProductivityReportBean bean = (GroupDetailProductivityReportBean) RtsUtil.getManagedBean("groupDetailProductivityReport");
    bean.setFlightDto(dto);
    return "groupDetailProductivityReport";
  }

}
