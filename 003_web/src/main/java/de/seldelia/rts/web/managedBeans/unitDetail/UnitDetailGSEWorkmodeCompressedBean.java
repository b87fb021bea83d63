/*
 * Loads GSE usage state records for the session's unit selection, restricted to the workmode
 * states from configuration, and keeps them for a JSF page as a table model plus two dropdown
 * lists. A non-filter update fetches the records again, builds the area list from both begin and
 * end area names and the user list from use user names, resets selections that no longer occur to
 * the "all" entry, then filters. A filter update only re-filters the records already held in
 * listDTO. Both paths end by writing an audit entry from the inherited timeStamp and listDataSize
 * fields.
 */
package de.seldelia.rts.web.managedBeans.unitDetail;

import de.seldelia.rts.web.config.RtsConfig;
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

public class UnitDetailGSEWorkmodeCompressedBean extends UpdateableContent
    implements ILifeCycleAware {

    /**
     * The UID of the Class.
     */
    private static final long serialVersionUID = 699753989100424659L;
    
    /**
     * Dynamic list of the currently displayed data (transformed into the ListDataModel)
     */
	private transient ListDataModel dataList;

    /**
     * List of available use cases within the filtered list
     */
    private Collection<SelectItem> areaList = new ArrayList<SelectItem>();
    
    /**
     * List of available use users within the filtered list
     */
    private Collection<SelectItem> userList = new ArrayList<SelectItem>();
    
    /**
     * Resource string to display for "all" entries
     * 
     * @see LanguageUtil.getBundleString
     */
    private String allEntries = LanguageUtil
            .getBundleString("dataTable.unitDetailGSEUsage.all");
    
    /**
     * Holds the current selected use case for filter out the source data set
     */
    private String selectedArea = allEntries;
    
    /**
     * Holds the current selected use users for filter out the source data set
     */
    private String selectedUser = allEntries;

    /**
     * Current retrieved data
     */
    private StateDTOList listDTO;

    /**
     * FILTER means only a dropdown changed, so the stored records are reused; any other value
     * triggers a fresh query. The audit call runs on both paths, even when loading failed.
     */
    @Override
    public void updateBean(ChangedSelection changedSelection) {
        executionTimeStart();
        if (changedSelection != ChangedSelection.FILTER) {
            selectionChanged();
        } else {
            filterDataList();
        }
        AuditDataAccess.createDetailReportAudit(timeStamp, listDataSize,
                changedSelection);
    }

    public String selectionChanged() {

        try {
            // The report selection is built from the session data bean; the number and the state
            // array are passed to the query as given.
            listDTO =
                HistoryDataAccess.getGseUsageDataCompressed(ReportSelectionDTOFactory
                                                            .buildUnitReportSelectionDTO(SessionController
                                                                                                                .getSessionDataBean(),
                                                                                         true),
                                                            2050,
                                                            RtsConfig.configuration.logic.workmode.getStateArray(),
                                                            null);

            // When checkData rejects the result, dataList, both dropdown lists and both selections
            // keep their previous values and the method returns null.
            if (this.checkData(listDTO)) {

                dataList = new ListDataModel(listDTO);

                // Create the dropdown select item data
                areaList =
                    DTOUtil.createSelectItems(listDTO, "getBeginAreaName", allEntries);
                userList =
                    DTOUtil.createSelectItems(listDTO, "getUseUserName", allEntries);

                // areaMap holds the begin area values so end areas can be appended without
                // duplicates; begin areas {A, B} and end areas {B, C} yield the list {A, B, C}.
                // The contains check uses toString while the add casts to String, so item values
                // are expected to be strings.
                List<String> areaMap = new ArrayList<String>();
                for (SelectItem item : areaList) {
                    areaMap.add((String) item.getValue());
                }
                Collection<SelectItem> areaListEnd =
                    DTOUtil.createSelectItems(listDTO, "getEndAreaName",
                                                  allEntries);
                for (SelectItem item : areaListEnd) {
                    if (!areaMap.contains(item.getValue().toString())) {
                        areaMap.add((String) item.getValue());
                        areaList.add(item);
                    }
                }

                // Check if a filtered value exists in the new data set, if not
                // set it to "all values"
                boolean userFound = false;
                // Selections from an earlier load are checked against the new lists; one that no
                // longer appears falls back to allEntries, so the filter does not target a value
                // absent from the new records.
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
                // Replaces the unfiltered model assigned above with one matching the current
                // selections.
                filterDataList();
                return null;
            }
        } catch (Exception e) {
            // Any exception while loading or building the lists goes to errorOccured; fields
            // assigned before the failure stay changed and null is returned.
            errorOccured(e);
        }
        return null;
    }

    /**
     * Filters the current data set on the chosen use case and use user
     * 
     * @return Next page (currently null)
     */
    public String filterDataList() {
        // filteredList stays null while both selections equal allEntries, in which case the whole
        // listDTO is shown.
        StateDTOList filteredList =  null;
        if (!selectedArea.equals(allEntries)) {
            // A record matches the area when either its begin or its end area equals the
            // selection; ids of begin matches are collected so a record that begins and ends in
            // area A is added only once.
            filteredList =
                DTOUtil.filter(listDTO, "getBeginAreaName", selectedArea);
            List<Long> filteredListMap = new ArrayList<Long>();
            for (StateDTO dto : filteredList) {
                filteredListMap.add(Long.valueOf(dto.getId()));
            }
            StateDTOList filteredList1 =
                DTOUtil.filter(listDTO, "getEndAreaName", selectedArea);
            for (StateDTO dto : filteredList1) {
                if (!filteredListMap.contains(dto.getId())) {
                    filteredList.add(dto);
                }
            }
        }

        // The user filter runs on the area result, or on all of listDTO when no area is chosen, so
        // both selections combine as AND: area A with user U keeps only records touching A and
        // used by U.
        if (!selectedUser.equals(allEntries)) {
            if (filteredList == null) {
                filteredList = listDTO;
            }
            filteredList =
                DTOUtil.filter(filteredList, "getUseUserName", selectedUser);
        }
        
        if (filteredList == null) {
            filteredList = listDTO;
        }
        dataList = new ListDataModel(filteredList);
        return null;
    }

    // *********LISTENER*************//
    public void areaChanged(ValueChangeEvent event) {
        // The new value is cast to String, then only the held records are re-filtered; no new
        // query is made.
        selectedArea = (String) event.getNewValue();
        updateBean(ChangedSelection.FILTER);
    }

    public void userChanged(ValueChangeEvent event) {
        selectedUser = (String) event.getNewValue();
        updateBean(ChangedSelection.FILTER);
    }

    // ********ACCESSORS************//

    public ListDataModel getDataList() {
        return dataList;
    }

    public void setDataList(ListDataModel dataList) {
        this.dataList = dataList;
    }

    public String getSelectedArea() {
        return selectedArea;
    }

    public void setSelectedArea(String na) {
        selectedArea = na;
    }

    public Collection<SelectItem> getAreaList() {
        return areaList;
    }

    public void setAreaList(Collection<SelectItem> areaList) {
        this.areaList = areaList;
    }

    public String getSelectedUser() {
        return selectedUser;
    }

    public void setSelectedUser(String na) {
        selectedUser = na;
    }

    public Collection<SelectItem> getUserList() {
        return userList;
    }

    public void setUserList(Collection<SelectItem> userList) {
        this.userList = userList;
    }

    /**
     * No work on page load; data is loaded and filtered only through updateBean.
     */
    @Override
    public void onPageLoad() {
        // nothing to do
    }
}
