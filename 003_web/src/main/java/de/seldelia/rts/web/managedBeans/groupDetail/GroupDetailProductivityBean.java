/*
 * Holds the productivity rows for the selected flight rotations and a text-filtered view of them
 * for a JSF table. Setting the rotations, the first page load, or any non-filter selection change
 * fetches productivity data for the session's selected time range into listDTO, clears the filter
 * and rebuilds dataList. A fetch only happens when rotations have been set. Filtering works only
 * on the rows already in listDTO, so changing the filter string needs no new fetch. Each call of
 * updateBean ends with an audit record of its timing and list size.
 */
package de.seldelia.rts.web.managedBeans.groupDetail;

import de.seldelia.rts.web.config.common.enums.ChangedSelection;
import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.logicAccess.masterData.AuditDataAccess;
import de.seldelia.rts.web.logicAccess.payloadData.HistoryDataAccess;
import de.seldelia.rts.web.managedBeans.Filterable;
import de.seldelia.rts.web.managedBeans.UpdateableContent;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.wwt.logic.web.common.dto.DTOListBase;
import de.seldelia.wwt.logic.web.common.dto.UnitContainerListBase;
import de.seldelia.wwt.logic.web.historyData.dto.FlightRotationDTO;
import de.seldelia.wwt.logic.web.historyData.dto.GseProductivityDTO;

import java.util.ArrayList;

import javax.faces.model.ListDataModel;

public class GroupDetailProductivityBean extends UpdateableContent implements ILifeCycleAware, Filterable {

    private static final long serialVersionUID = 1328467187875673270L;

    private DTOListBase<FlightRotationDTO> selectedRotations = null;

    private ListDataModel dataList;
    private UnitContainerListBase<GseProductivityDTO> listDTO;
    private String filterString = "";

    @Override
    public void onPageLoad() {
        // Fetches only while nothing has been loaded yet, so returning to the page keeps the
        // current rows and filter.
        if (listDTO == null)
            update();
    }

    public void update() {
        selectionChanged();
    }

    @Override
    public void updateBean(ChangedSelection selection) {
        executionTimeStart();

        // A FILTER change only works on rows already loaded, so the data is not fetched again.
        if (selection != ChangedSelection.FILTER)
            selectionChanged();

        AuditDataAccess.createDetailReportAudit(timeStamp, listDataSize, selection);
    }

    public String selectionChanged() {
        // Without selected rotations nothing is fetched and the previous rows stay.
        if (selectedRotations != null) {
            try {
                listDTO = HistoryDataAccess.getProductivityDataForFlightRotations(SessionController.getSelectedBeginTime(), SessionController.getSelectedEndTime(),
                                                                                  selectedRotations, true);

                checkData(listDTO);

                // The filter is cleared before rebuilding, so fresh data is shown in full rather
                // than filtered by an earlier term.
                setFilterString("");
                updateFilterListener();

            } catch (Exception e) {
                errorOccured(e);
            }
        }
        // Null as a JSF action outcome keeps the current view.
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
            // A null or empty filter shows all loaded rows.
            if (this.filterString == null || this.filterString.equals("")) {
                dataList = new ListDataModel(listDTO);

            } else {
                ArrayList<GseProductivityDTO> filteredList = new ArrayList<GseProductivityDTO>();
                String filterString = this.filterString.trim().toLowerCase();
                String dummy;

                // Rows are matched case-insensitively by substring, in the order arrival flight
                // number, departure flight number, unit name. The else chain adds each row at most
                // once. For example, the filter " LH " becomes "lh" and keeps a row with arrival
                // "LH400" without checking its other fields.
                for (int i = 0; i < listDTO.size(); i++) {
                    GseProductivityDTO ud = listDTO.get(i);
                    dummy = ud.getArrivalFlno();

                    if (dummy != null && dummy.toLowerCase().contains(filterString)) {
                        filteredList.add(ud);

                    } else {
                        dummy = ud.getDepartureFlno();

                        if (dummy != null && dummy.toLowerCase().contains(filterString)) {
                            filteredList.add(ud);

                        } else {
                            dummy = ud.getUnit().getUnitName();

                            if (dummy != null && dummy.toLowerCase().contains(filterString)) {
                                filteredList.add(ud);
                            }
                        }
                    }
                }
                dataList = new ListDataModel(filteredList);
            }
        } else
            dataList = new ListDataModel();
    }
    
    public DTOListBase<FlightRotationDTO> getSelectedRotations() {
        return selectedRotations;
    }

    public void setSelectedRotations(DTOListBase<FlightRotationDTO> selectedRotations) {
        this.selectedRotations = selectedRotations;
        // Setting the rotations reloads at once and clears any filter.
        update();
    }
    
}
