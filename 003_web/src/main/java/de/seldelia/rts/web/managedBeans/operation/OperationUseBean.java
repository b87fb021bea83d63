/*
 * Shows the current uses for the units selected in the session, with a free-text filter over the
 * results. updateBean times the run, reloads the data through selectionChanged and writes an audit
 * entry using timeStamp and listDataSize from UpdateableContent. selectionChanged fetches the list
 * and, if checkData accepts it, wraps it and applies the filter again, so the filter text survives
 * reloads. listDTO holds the full result, while dataList holds either that list or a filtered copy
 * of it.
 */
package de.seldelia.rts.web.managedBeans.operation;

import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.config.common.enums.ChangedSelection;
import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.logicAccess.masterData.AuditDataAccess;
import de.seldelia.rts.web.logicAccess.payloadData.CurrentDataAccess;
import de.seldelia.rts.web.managedBeans.Filterable;
import de.seldelia.rts.web.managedBeans.UpdateableContent;
import de.seldelia.rts.web.managedBeans.common.dataSelection.ReportSelectionDTOFactory;
import de.seldelia.wwt.logic.web.common.dto.DTOListFactory;
import de.seldelia.wwt.logic.web.common.dto.ReportDTOListBase;
import de.seldelia.wwt.logic.web.historyData.dto.UseDTO;

import javax.faces.model.ListDataModel;

public class OperationUseBean extends UpdateableContent implements Filterable {
    private static final long serialVersionUID = -2300019268332947381L;
    /**
     * This field is transient and is rebuilt from listDTO on the next load or filter.
     */
    private transient ListDataModel dataList;
    /**
     * Holds the unfiltered result that every filter pass starts from.
     */
    private ReportDTOListBase<UseDTO> listDTO;
    private String filterString;

    /* (non-Javadoc)
     * @see de.seldelia.rts.web.managedBeans.Filterable#getFilterString()
     */
    @Override
    public String getFilterString() {
        return filterString;
    }

    /* (non-Javadoc)
     * @see de.seldelia.rts.web.managedBeans.Filterable#setFilterString(java.lang.String)
     */
    @Override
    public void setFilterString(String filterString) {
        this.filterString = filterString;
    }

    /* (non-Javadoc)
     * @see de.seldelia.rts.web.managedBeans.Filterable#updateFilterListener()
     */
    @Override
    public void updateFilterListener() {
        // dataAvailable comes from UpdateableContent. When it is false, the list is wrapped as it
        // is and no filtering is done.
        if (dataAvailable) { // if no data loaded => nothing to do
            // A null or empty filter shows the full list.
            if (filterString == null || filterString.equals("")) {
                dataList = new ListDataModel(listDTO);
            } else {
                // Matching is a case-insensitive substring test. For example, "  AB " becomes
                // "ab", which matches a unit named "Lab-3". A filter of only spaces becomes "",
                // which matches any non-null field.
                String filterString = this.filterString.trim().toLowerCase();
                ReportDTOListBase<UseDTO> filteredUnits = DTOListFactory.buildReportDTOListBase(null);

                // Each DTO is added at most once. The checks run in order on user name, then unit
                // name, then user key, and stop at the first match. User name and user key are
                // searched only when the privacy settings allow them to be shown.
                for (int i = 0; i < listDTO.size(); i++) {
                    UseDTO currentDTO = listDTO.get(i);
                    String dummy = currentDTO.getUseUserName();
                    if (RtsConfig.configuration.security.privacy.showUseUserName && dummy != null && dummy.toLowerCase().contains(filterString)) {
                        // lets the use show if the filterString is a part of the user name
                        filteredUnits.add(currentDTO);
                    } else {
                        dummy = currentDTO.getUnitName();
                        if (dummy != null && dummy.toLowerCase().contains(filterString)) {
                            // lets the use show if the filterString is a part of the unit name
                            filteredUnits.add(currentDTO);
                        } else {
                            dummy = currentDTO.getUseUserKey();
                            if (RtsConfig.configuration.security.privacy.showUseUserKey && dummy != null && dummy.toLowerCase().contains(filterString)) {
                                // lets the use show if the filterString is a part of the user key
                                filteredUnits.add(currentDTO);
                            }
                        }
                    }
                }
                dataList = new ListDataModel(filteredUnits);
            }
        } else { // if no data loaded => nothing to show
            dataList = new ListDataModel(listDTO);
        }
    }

    @Override
    public void updateBean(ChangedSelection selection) {
        executionTimeStart();
        selectionChanged();
        // The audit runs after the reload, so it records the size of the data that was just
        // loaded.
        AuditDataAccess.createOperationReportAudit(timeStamp, this.listDataSize, selection);
    }

    public String selectionChanged() {
        listDTO = CurrentDataAccess.getCurrentUse(
                ReportSelectionDTOFactory.buildUnitReportSelectionDTO(SessionController.getSessionDataBean(), false));
        // When checkData rejects the result, dataList keeps its previous model.
        if (checkData(listDTO)) {
            dataList = new ListDataModel(listDTO);
            updateFilterListener();
        }
        // Returning null keeps JSF on the current view.
        return null;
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

}
