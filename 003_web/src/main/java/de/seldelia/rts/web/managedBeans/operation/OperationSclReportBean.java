package de.seldelia.rts.web.managedBeans.operation;

import de.seldelia.rts.web.config.common.enums.ChangedSelection;
import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.logicAccess.ejbAccess.EJBAccess;
import de.seldelia.rts.web.logicAccess.masterData.AuditDataAccess;
import de.seldelia.rts.web.logicAccess.masterData.SclDataAccess;
import de.seldelia.rts.web.logicAccess.masterData.UnitDataAccess;
import de.seldelia.rts.web.logicAccess.masterData.dto.SclOperationsUnitDTO;
import de.seldelia.rts.web.logicAccess.payloadData.CurrentDataAccess;
import de.seldelia.rts.web.managedBeans.UpdateableContent;
import de.seldelia.rts.web.managedBeans.common.dataSelection.ReportSelectionDTOFactory;
import de.seldelia.rts.web.util.DTOUtil;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.scl.datamodel.VehicleType;
import de.seldelia.scl.datamodel.interfaces.readers.InspectionCacheReader;
import de.seldelia.wwt.logic.web.common.dto.DTOListFactory;
import de.seldelia.wwt.logic.web.common.dto.UnitContainerListBase;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTO;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTOList;

import java.util.ArrayList;
import java.util.List;

import javax.faces.model.ListDataModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Managed bean for scl operations report.
 */
public class OperationSclReportBean extends UpdateableContent {

	private static final long serialVersionUID = -1277219091249846907L;

	/** Logger instance */
	private static final Log log = LogFactory.getLog(OperationSclReportBean.class);

	/** list data model */
	private ListDataModel dataModel;

	/**
	 * The literal text "null" means "no filter" for each of the three filters. filterData calls
	 * equals on these fields, so they must never be set to a Java null.
	 */
	private String selectedFilterConcernId = "null";
	private String selectedFilterBooleanId = "null";
	private String selectedFilterConcernNumberId = "null";

	private String nullString = "null";

	private UnitContainerListBase<SclOperationsUnitDTO> fullList;

	/*
	 * Methods
	 */

	/**
	 * Update data bean
	 */
	@Override
	public void updateBean(ChangedSelection selection) {
		List<InspectionCacheReader> list = new ArrayList<>();

		list = SclDataAccess.getOperationsInspectionData(ReportSelectionDTOFactory
				.buildUnitReportSelectionDTO(SessionController.getSessionDataBean(), false));

		if (checkData(list)) {
			// fullList keeps every permitted unit, while the table model shows only the filtered
			// subset.
			fullList = getDtoList(list);
			dataModel = new ListDataModel(this.filterData(fullList));
		} else {
			// Without data the model is cleared, so no rows from an earlier selection remain.
			dataModel = null;
		}

		// audit...
		AuditDataAccess.createOperationReportAudit(timeStamp, listDataSize, selection);
	}

	/**
	 * Navigation action to show the details of an chassis.<br>
	 * Called by report dataTable.<br>
	 * Store selected dto and pass it to detail bean and navigate to detail view.
	 * 
	 * @return navigation name to detail view
	 */
	public String showDetails() {
		// Inside a dataTable action the model is positioned on the clicked row, so this is that
		// row's DTO.
		SclOperationsUnitDTO dto = (SclOperationsUnitDTO) dataModel.getRowData();

		OperationSclReportDetailBean bean = (OperationSclReportDetailBean) RtsUtil
				.getManagedBean("operationSclReportDetail");
		// The DTO must be set before initialize, which builds the concern rows from it.
		bean.setDto(dto);
		bean.initialize();

		return "operationSclReportDetail";
	}

	/**
	 * Builds DTO list.<br>
	 * Builds functional data as well.<br>
	 * Checks user permissions.<br>
	 * 
	 * @param readerList
	 * @return DTO list
	 */
	private UnitContainerListBase<SclOperationsUnitDTO> getDtoList(List<InspectionCacheReader> readerList) {
		UnitContainerListBase<SclOperationsUnitDTO> dtoList = DTOListFactory
				.buildUnitContainerListBase(ReportSelectionDTOFactory.buildUnitReportSelectionDTO(
						SessionController.getSessionDataBean(), false));

		for (int i = 0; i != readerList.size(); i++) {
			InspectionCacheReader reader = readerList.get(i);
			long unitId = reader.getUnitId();

			// Readers without a positive unit id are skipped.
			if (unitId > 0) {
				UnitDTO unitDto = UnitDataAccess.getUnit(unitId);
				VehicleType vehicleType = SclDataAccess.getVehicleTypeForUnitId(unitId);
				StateDTOList stateDtoList = CurrentDataAccess.getCurrentState(
						ReportSelectionDTOFactory.buildUnitReportSelectionDTO(Long.valueOf(unitId), null,
								null, true), 2050, null);

				// Units with no current state are left out of the report, and only the first
				// returned state is used.
				if (checkData(stateDtoList)) {
					StateDTO stateDto = stateDtoList.get(0);
					SclOperationsUnitDTO dto = new SclOperationsUnitDTO(unitDto, vehicleType, reader,
							stateDto);
					dtoList.add(dto);
				}
			}
		}

		// check user permissions on filtered data
		EJBAccess.getPermissionChecker().checkDTOList(dtoList);

		return dtoList;
	}

	/**
	 * Filters the all unit list.
	 * 
	 * @param list
	 *            The complete list of units.
	 * @return The updated lists of units.
	 */
	public List<SclOperationsUnitDTO> filterData(UnitContainerListBase<SclOperationsUnitDTO> list) {
		// This starts as the same list object, so if no filter applies the unfiltered list itself
		// is returned. The filters apply one after another, so a unit must match every selected
		// filter.
		List<SclOperationsUnitDTO> filteredList = list;

		// filter by concern Id
		if (!this.selectedFilterConcernId.equals(nullString) && filteredList.size() > 0) {
			// A non-numeric concern filter value throws NumberFormatException.
			filteredList = DTOUtil.filterList(filteredList, "getConcernLevel",
					Integer.parseInt(this.selectedFilterConcernId));
		}
		// filter by boolean
		if (!this.selectedFilterBooleanId.equals(nullString) && filteredList.size() > 0) {
			// Any value other than "true", ignoring case, filters for false.
			filteredList = DTOUtil.filterList(filteredList, "isUsable",
					Boolean.parseBoolean(this.selectedFilterBooleanId));
		}
		// filter by concern number
		if (!this.selectedFilterConcernNumberId.equals(nullString) && filteredList.size() > 0) {
			boolean filterGreater = false;
			int countValue;

			// A value like ">3" means more than three concerns. The first character is dropped,
			// giving 3, and counts of 4 and up are kept. A plain "3" keeps exactly three. The ">"
			// must be the first character.
			if (this.selectedFilterConcernNumberId.contains(">")) {
				countValue = Integer.parseInt(this.selectedFilterConcernNumberId.substring(1));
				filterGreater = true;
			} else {
				countValue = Integer.parseInt(this.selectedFilterConcernNumberId);
			}
			filteredList = this.filterDataForConcernNumber(filteredList, filterGreater, countValue);
		}

		log.debug("filteredList.size -> " + filteredList.size());

		return filteredList;
	}

	/**
	 * Filters the all unit list.
	 * 
	 * @param list          The complete list of units.
	 * @param filterGreater Defines which concern number is checked.
	 * @param countValue    The concern number which is filtered.
	 * @return The updated lists of units.
	 */
	private List<SclOperationsUnitDTO> filterDataForConcernNumber(List<SclOperationsUnitDTO> list,
			boolean filterGreater, int countValue) {
		// Builds a new list and leaves the input unchanged.
		List<SclOperationsUnitDTO> filteredList = new ArrayList<>();

		for (int i = 0; i != list.size(); i++) {
			SclOperationsUnitDTO dto = list.get(i);
			// The comparison is strict, so with ">3" a unit with exactly three concerns is
			// excluded.
			if ((filterGreater && countValue < dto.getConcernCount())
					|| (!filterGreater && countValue == dto.getConcernCount())) {
				filteredList.add(dto);
			}
		}
		return filteredList;
	}

	/**
	 * @return the dataModel
	 */
	@Override
	public ListDataModel getDataModel() {
		return this.dataModel;
	}

	/**
	 * @param dataModel the dataModel to set
	 */
	@Override
	public void setDataModel(ListDataModel dataModel) {
		this.dataModel = dataModel;
	}

	/**
	 * @return the selectedFilterConcernId
	 */
	public String getSelectedFilterConcernId() {
		return this.selectedFilterConcernId;
	}

	/**
	 * @param selectedFilterConcernId the selectedFilterConcernId to set
	 */
	public void setSelectedFilterConcernId(String selectedFilterConcernId) {
		this.selectedFilterConcernId = selectedFilterConcernId;
	}

	/**
	 * @return the selectedFilterBooleanId
	 */
	public String getSelectedFilterBooleanId() {
		return this.selectedFilterBooleanId;
	}

	/**
	 * @param selectedFilterBooleanId the selectedFilterBooleanId to set
	 */
	public void setSelectedFilterBooleanId(String selectedFilterBooleanId) {
		this.selectedFilterBooleanId = selectedFilterBooleanId;
	}

	/**
	 * @return the selectedFilterConcernNumberId
	 */
	public String getSelectedFilterConcernNumberId() {
		return this.selectedFilterConcernNumberId;
	}

	/**
	 * @param selectedFilterConcernNumberId the selectedFilterConcernNumberId to set
	 */
	public void setSelectedFilterConcernNumberId(String selectedFilterConcernNumberId) {
		this.selectedFilterConcernNumberId = selectedFilterConcernNumberId;
	}
}
