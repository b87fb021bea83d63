package de.seldelia.rts.web.managedBeans.unitDetail;

import de.seldelia.rts.web.config.common.enums.ChangedSelection;
import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.logicAccess.ejbAccess.EJBAccess;
import de.seldelia.rts.web.logicAccess.masterData.SclDataAccess;
import de.seldelia.rts.web.logicAccess.masterData.UnitDataAccess;
import de.seldelia.rts.web.logicAccess.masterData.UseUserDataAccess;
import de.seldelia.rts.web.logicAccess.masterData.dto.SclReportUnitDTO;
import de.seldelia.rts.web.managedBeans.UpdateableContent;
import de.seldelia.rts.web.managedBeans.common.dataSelection.ReportSelectionDTOFactory;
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
 * This bean is responsible for reading the SCL data for the SCL Report detail
 * view and for filtering this data.
 */
public class UnitDetailSclReportBean extends UpdateableContent {

    private static final long serialVersionUID = -5098561628482863099L;

    private static final Log log = LogFactory.getLog(UnitDetailSclReportBean.class);

    /**
     * {@link ListDataModel} used in jsf view.
     */
    private ListDataModel dataModel;

    /**
     * Filter select which concern level is selected
     */
    private String selectedFilterConcernId = "null";

    /**
     * Filter select which boolean is selected
     */
    private String selectedFilterBooleanId = "null";

    /**
     * Filter select for the number of concerns, a leading ">" means greater
     * than
     */
    private String selectedFilterConcernNumberId = "null";

    /**
     * Represents a "null" string to indicate that no filter value is set
     */
    private String nullString = "null";

    /**
     * {@link UnitContainerListBase} of all data to display
     */
    private UnitContainerListBase<SclReportUnitDTO> fullList;

    /**
     * Represents the row index of the table, if click on bean "details"
     */
    private int rowIndex = 0;

    @Override
    public void updateBean(ChangedSelection changedSelection) {
	// Read all history and current data from the logic
	fullList = buildDtoList(SclDataAccess.getHistoryInspectionData(ReportSelectionDTOFactory
		.buildUnitReportSelectionDTO(SessionController.getSessionDataBean(), true)),
		SclDataAccess.getOperationsInspectionData(ReportSelectionDTOFactory
			.buildUnitReportSelectionDTO(SessionController.getSessionDataBean(), false)));

	if (checkData(fullList)) {

	    // Filter data and set it to the data model
	    dataModel = new ListDataModel(filterData(fullList));
	}
	else {
	    // With no data the view gets a null model, not an empty one.
	    dataModel = null;
	}
    }

    @Override
    public void updateAction() {
	// A filter change reloads all data from the logic instead of refiltering fullList.
	updateBean(ChangedSelection.FILTER);
    }

    /**
     * Shows the details for the selected row.
     */
    public void showDetails() {
	// This needs a current row in the data model.
	SclReportUnitDTO dto = (SclReportUnitDTO) dataModel.getRowData();

	// The row index is kept so the view can return to the row whose details were opened.
	rowIndex = dataModel.getRowIndex();

	if (dto != null) {
	    UnitDetailSclReportDetailBean bean = (UnitDetailSclReportDetailBean) RtsUtil
		    .getManagedBean("unitDetailSclReportDetail");

	    bean.initialize(dto);
	}

	// The parent view is set even when no row data was found.
	SessionController.setParentView("unitDetailSclReport");
    }

    /**
     * Build list of dtos that is used in data model.
     * 
     * @param historyList
     *            history list to use for building list
     * @param cacheList
     *            cache list to use for building list
     * 
     * @return {@link UnitContainerListBase} for data model
     */
    private UnitContainerListBase<SclReportUnitDTO> buildDtoList(List<InspectionHistoryReader> historyList,
	    List<InspectionCacheReader> cacheList) {
	UnitContainerListBase<SclReportUnitDTO> resultList =
		DTOListFactory.buildUnitContainerListBase(ReportSelectionDTOFactory.buildUnitReportSelectionDTO(
			SessionController.getSessionDataBean(), true));

	InspectionHistoryReader historyReader;
	InspectionCacheReader cacheReader;
	SclReportUnitDTO dto;

	if (historyList != null) {
	    for (int i = 0; i != historyList.size(); i++) {
		historyReader = historyList.get(i);

		UnitDTO unitDto = UnitDataAccess.getUnit(historyReader.getUnitId());
		VehicleType sclVehicleType = SclDataAccess.getVehicleTypeForUnitId(historyReader.getUnitId());
		UseUser useUserValue = UseUserDataAccess.getUseUserById(historyReader.getUseUserId());

		// A history entry gets a history reader and a null cache reader, and a cache entry the
		// reverse. The detail bean reads whichever of the two is set.
		dto = new SclReportUnitDTO(unitDto, sclVehicleType, historyReader, null, useUserValue);
		resultList.add(dto);
	    }
	}

	if (cacheList != null) {
	    for (int i = 0; i != cacheList.size(); i++) {
		cacheReader = cacheList.get(i);

		// Check also for beginTime selection for the current data in
		// cache (because the normal time selection does not work here)
		if (cacheReader.getCreateTime() >= SessionController.getSelectedBeginTime()
			&& cacheReader.getCreateTime() < SessionController.getSelectedEndTime()) {

		    UnitDTO unitDto = UnitDataAccess.getUnit(cacheReader.getUnitId());
		    VehicleType sclVehicleType = SclDataAccess.getVehicleTypeForUnitId(cacheReader.getUnitId());
		    UseUser useUserValue = UseUserDataAccess.getUseUserById(cacheReader.getUseUserId());

		    dto = new SclReportUnitDTO(unitDto, sclVehicleType, null, cacheReader, useUserValue);
		    resultList.add(dto);
		}
	    }
	}

	// Permissions are checked once on the combined history and cache list.
	EJBAccess.getPermissionChecker().checkDTOList(resultList);

	return resultList;
    }

    /**
     * Filters the valid SclReportUnitDTOs from full list for all set filters.
     * 
     * @param list
     *            list to filter
     * 
     * @return filtered list
     */
    public List<SclReportUnitDTO> filterData(UnitContainerListBase<SclReportUnitDTO> list) {

	// The filters are applied one after another. The string "null" means a filter is unset, and
	// with none set the input list itself is returned.
	List<SclReportUnitDTO> filteredList = list;

	// Filter list with selectedFilterConcernId
	if (!selectedFilterConcernId.equals(nullString)) {
	    // The concern filter value must be an integer string, or parseInt throws
	    // NumberFormatException.
	    filteredList = DTOUtil.filterList(filteredList, "getConcernLevel",
		    Integer.parseInt(selectedFilterConcernId));
	}

	// Filter list with selectedFilterBooleanId
	if (!selectedFilterBooleanId.equals(nullString)) {
	    // Boolean.parseBoolean gives true only for "true" in any case; every other value filters
	    // for false.
	    filteredList = DTOUtil.filterList(filteredList, "isUsable", Boolean.parseBoolean(selectedFilterBooleanId));
	}

	// Filter list that concern number is bigger than or equal to the set
	// one.
	if (!selectedFilterConcernNumberId.equals(nullString)) {
	    boolean filterGreater = false;
	    int countValue;
	    // A value such as ">3" keeps entries with 4 or more concerns, and "3" keeps exactly 3.
	    // substring(1) assumes the ">" is the first character.
	    if (selectedFilterConcernNumberId.contains(">")) {
		// Greater than is set. Cut off ">" char and convert to number
		countValue = Integer.parseInt(selectedFilterConcernNumberId.substring(1));
		filterGreater = true;
	    } else {
		// Exact count is set. Just convert number.
		countValue = Integer.parseInt(selectedFilterConcernNumberId);
	    }

	    filteredList = filterDataForConcernNumber(filteredList, filterGreater, countValue);
	}

	log.debug("filteredList.size -> " + filteredList.size());
	return filteredList;
    }

    /**
     * Filters the dtos from a list for validity against the set concern number
     * filter.
     * 
     * @param list
     *            list which is filtered
     * @param filterGreater
     *            true if filter is set to "greater than"
     * @param countValue
     *            given count value which is filter against
     * 
     * @return filtered list
     */
    private List<SclReportUnitDTO> filterDataForConcernNumber(List<SclReportUnitDTO> list, boolean filterGreater,
	    int countValue) {
	List<SclReportUnitDTO> filteredList = new ArrayList<SclReportUnitDTO>();

	SclReportUnitDTO dto;
	for (int i = 0; i != list.size(); i++) {
	    dto = list.get(i);

	    // Check with concern number for validity
	    if ((filterGreater && countValue < dto.getConcernCount())
		    || (!filterGreater && countValue == dto.getConcernCount())) {
		filteredList.add(dto);
	    }
	}
	return filteredList;
    }

    @Override
    public ListDataModel getDataModel() {
	return dataModel;
    }

    @Override
    public void setDataModel(ListDataModel dataModel) {
	this.dataModel = dataModel;
    }

    /**
     * @return the selectedFilterConcernId
     */
    public String getSelectedFilterConcernId() {
	return selectedFilterConcernId;
    }

    /**
     * @param selectedFilterConcernId
     *            the selectedFilterConcernId to set
     */
    public void setSelectedFilterConcernId(String selectedFilterConcernId) {
	this.selectedFilterConcernId = selectedFilterConcernId;
    }

    /**
     * @return the selectedFilterBooleanId
     */
    public String getSelectedFilterBooleanId() {
	return selectedFilterBooleanId;
    }

    /**
     * @param selectedFilterBooleanId
     *            the selectedFilterBooleanId to set
     */
    public void setSelectedFilterBooleanId(String selectedFilterBooleanId) {
	this.selectedFilterBooleanId = selectedFilterBooleanId;
    }

    /**
     * @return the selectedFilterConcernNumberId
     */
    public String getSelectedFilterConcernNumberId() {
	return selectedFilterConcernNumberId;
    }

    /**
     * @param selectedFilterConcernNumberId
     *            the selectedFilterConcernNumberId to set
     */
    public void setSelectedFilterConcernNumberId(String selectedFilterConcernNumberId) {
	this.selectedFilterConcernNumberId = selectedFilterConcernNumberId;
    }

    /**
     * @return the rowIndex
     */
    public int getRowIndex() {
	return rowIndex;
    }
}
