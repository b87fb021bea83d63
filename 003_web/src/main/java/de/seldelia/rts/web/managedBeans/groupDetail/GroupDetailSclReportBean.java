package de.seldelia.rts.web.managedBeans.groupDetail;

import de.seldelia.rts.web.config.common.enums.ChangedSelection;
import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.logicAccess.ejbAccess.EJBAccess;
import de.seldelia.rts.web.logicAccess.masterData.SclDataAccess;
import de.seldelia.rts.web.logicAccess.masterData.UnitDataAccess;
import de.seldelia.rts.web.logicAccess.masterData.UseUserDataAccess;
import de.seldelia.rts.web.logicAccess.masterData.dto.SclReportUnitDTO;
import de.seldelia.rts.web.managedBeans.UpdateableContent;
import de.seldelia.rts.web.managedBeans.common.dataSelection.ReportSelectionDTOFactory;
import de.seldelia.rts.web.managedBeans.unitDetail.UnitDetailSclReportDetailBean;
import de.seldelia.rts.web.util.DTOUtil;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.scl.datamodel.VehicleType;
import de.seldelia.scl.datamodel.interfaces.readers.InspectionCacheReader;
import de.seldelia.scl.datamodel.interfaces.readers.InspectionHistoryReader;
import de.seldelia.wwt.datamodel.use.user.UseUser;
import de.seldelia.wwt.logic.web.common.dto.DTOListFactory;
import de.seldelia.wwt.logic.web.common.dto.UnitContainerListBase;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

import java.util.ArrayList;
import java.util.List;

import javax.faces.model.ListDataModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * SCL inspection report over units. It merges history and cache data and offers three list
 * filters.
 */
public class GroupDetailSclReportBean extends UpdateableContent {

    private static final long serialVersionUID = 3679914271540531284L;

    private static final Log log = LogFactory.getLog(GroupDetailSclReportBean.class);

    private ListDataModel dataModel;

    /**
     * The literal "null" marks a filter as unset. Any other value is parsed, so a non-numeric
     * concern or count value throws NumberFormatException.
     */
    private String selectedFilterConcernId = "null";
    private String selectedFilterBooleanId = "null";
    private String selectedFilterConcernNumberId = "null";
    private String nullString = "null";
    
    private UnitContainerListBase<SclReportUnitDTO> fullList; // a complete set of all data 

    @Override
    public void updateBean(ChangedSelection selection) {

        // History data is selected with true and operations data with false. The full list is
        // rebuilt on every call, filter changes included.
        fullList = buildDtoList(SclDataAccess.getHistoryInspectionData(ReportSelectionDTOFactory.buildUnitReportSelectionDTO(SessionController.getSessionDataBean(), true)),
                SclDataAccess.getOperationsInspectionData(ReportSelectionDTOFactory.buildUnitReportSelectionDTO(SessionController.getSessionDataBean(), false)));
        // Without data the model is set to null.
        if (checkData(fullList)) {
            dataModel = new ListDataModel(filterData(fullList));
        } else {
            dataModel = null;
        }
    }

    @Override
    public void updateAction() {
        log.debug("update called!");
        // Handled as a filter change, but updateBean still reloads both sources.
        updateBean(ChangedSelection.FILTER);
    }

    /**
     * Changes view to the unitDetailSclReportDetail view.
     * @return the outcome of the detail view, used for jsf action.
     */
    public String showDetails() {
        // Uses the row on which the JSF table action was triggered.
        SclReportUnitDTO dto = (SclReportUnitDTO) dataModel.getRowData();

        ((UnitDetailSclReportDetailBean) RtsUtil.getManagedBean("unitDetailSclReportDetail")).initialize(dto);
        // The parent view lets the detail page navigate back here.
        SessionController.setParentView("groupDetailSclReport");
        return "unitDetailSclReportDetail";
    }

    /**
     * Method which transforms all retrieved SCL history and cache data to UnitContainerListBase of type SclReportUnitDTO.
     * @param historyList retrieved history data
     * @param cacheList retrieved cache data
     * @return merged data in UnitContainerListBase
     */
    private UnitContainerListBase<SclReportUnitDTO> buildDtoList(List<InspectionHistoryReader> historyList, List<InspectionCacheReader> cacheList) {
        // prepare result list
        UnitContainerListBase<SclReportUnitDTO> resultList = (UnitContainerListBase<SclReportUnitDTO>) DTOListFactory.buildUnitContainerListBase(ReportSelectionDTOFactory
                .buildUnitReportSelectionDTO(SessionController.getSessionDataBean(), true));

        // Either source list may be null; a null list is skipped.
        if (historyList != null) {
            // convert all retrieved history data to SclReportUnitDTO and add them to result list
            for (int i = 0; i != historyList.size(); i++) {
                InspectionHistoryReader historyReader = historyList.get(i);
    
                // Each row needs three lookups: unit, vehicle type and user.
                UnitDTO unitDto = UnitDataAccess.getUnit(historyReader.getUnitId());
                VehicleType sclVehicleType = SclDataAccess.getVehicleTypeForUnitId(historyReader.getUnitId());
                UseUser useUserValue = UseUserDataAccess.getUseUserById(historyReader.getUseUserId());
                // History rows carry no cache reader, and cache rows carry no history reader.
                SclReportUnitDTO dto = new SclReportUnitDTO(unitDto, sclVehicleType, historyReader, null, useUserValue);
    
                resultList.add(dto);
            }
        }
        if (cacheList != null) {
            // convert all retrieved cache data to SclReportUnitDTO and add them to result list
            for (int i = 0; i != cacheList.size(); i++) {
                InspectionCacheReader cacheReader = cacheList.get(i);
    
                // only cache data that are in selected time is transferred to result
                if (cacheReader.getCreateTime() >= SessionController.getSelectedBeginTime() && cacheReader.getCreateTime() < SessionController.getSelectedEndTime()) {
                    UnitDTO unitDto = UnitDataAccess.getUnit(cacheReader.getUnitId());
                    VehicleType sclVehicleType = SclDataAccess.getVehicleTypeForUnitId(cacheReader.getUnitId());
                    UseUser useUserValue = UseUserDataAccess.getUseUserById(cacheReader.getUseUserId());
                    SclReportUnitDTO dto = new SclReportUnitDTO(unitDto, sclVehicleType, null, cacheReader, useUserValue);
    
                    resultList.add(dto);
                }
            }
        }
        // checks permission for data
        EJBAccess.getPermissionChecker().checkDTOList(resultList);

        return resultList;
    }

    // Filtering
    /**
     * Filters data from whole set. Three filter parameters are supported concern ID, bool ID and concern number ID.
     * @param list complete data set
     * @return list of SclReportUnitDTO with elements according to configured filters
     */
    @SuppressWarnings("unchecked")
    public List<SclReportUnitDTO> filterData(UnitContainerListBase<SclReportUnitDTO> list) {
        // Filters run in the order concern level, usability, concern count. Each one narrows the
        // previous result, and all are skipped once the list is empty. With no filter set, the
        // input list itself is returned.
        List<SclReportUnitDTO> filteredList = list;

        if (!selectedFilterConcernId.equals(nullString) && filteredList.size() > 0)
            filteredList = (List<SclReportUnitDTO>) DTOUtil.filterList(filteredList, "getConcernLevel", Integer.parseInt(selectedFilterConcernId));
        // Boolean.parseBoolean gives false for anything other than "true" in any case.
        if (!selectedFilterBooleanId.equals(nullString) && filteredList.size() > 0)
            filteredList = (List<SclReportUnitDTO>) DTOUtil.filterList(filteredList, "isUsable", Boolean.parseBoolean(selectedFilterBooleanId));
        if (!selectedFilterConcernNumberId.equals(nullString) && filteredList.size() > 0) {
            boolean filterGreater = false;
            int countValue;
            
            // a leading ">" selects all entries with a greater concern count
            if (selectedFilterConcernNumberId.contains(">")) {
                countValue = Integer.parseInt(selectedFilterConcernNumberId.substring(1));
                filterGreater = true;
            } else
                countValue = Integer.parseInt(selectedFilterConcernNumberId);
            
            filteredList = filterDataForConcernNumber(filteredList, filterGreater, countValue);
        }

        return filteredList;
    }
    
    /**
     * Filter utility used for checking the concern count value against the configured filter.
     * @param list SclReportUnitDTO list
     * @param filterGreater
     * @param countValue
     * @return filtered list
     */
    private List<SclReportUnitDTO> filterDataForConcernNumber(List<SclReportUnitDTO> list, boolean filterGreater, int countValue) {
        List<SclReportUnitDTO> filteredList = new ArrayList<SclReportUnitDTO>();

        for (int i = 0; i != list.size(); i++) {
            SclReportUnitDTO dto = list.get(i);

            // The comparison is strictly greater, so in greater mode a count equal to countValue
            // is excluded.
            if ((filterGreater && countValue < dto.getConcernCount()) || (!filterGreater && countValue == dto.getConcernCount()))
                filteredList.add(dto);
        }
        return filteredList;
    }

    // Getters & Setters
    @Override
    public ListDataModel getDataModel() {
        return dataModel;
    }

    @Override
    public void setDataModel(ListDataModel dataModel) {
        this.dataModel = dataModel;
    }

    public String getSelectedFilterConcernId() {
        return selectedFilterConcernId;
    }

    public void setSelectedFilterConcernId(String selectedFilterConcernId) {
        this.selectedFilterConcernId = selectedFilterConcernId;
    }

    public String getSelectedFilterBooleanId() {
        return selectedFilterBooleanId;
    }

    public void setSelectedFilterBooleanId(String selectedFilterBooleanId) {
        this.selectedFilterBooleanId = selectedFilterBooleanId;
    }

    public String getSelectedFilterConcernNumberId() {
        return selectedFilterConcernNumberId;
    }

    public void setSelectedFilterConcernNumberId(String selectedFilterConcernNumberId) {
        this.selectedFilterConcernNumberId = selectedFilterConcernNumberId;
    }
}
