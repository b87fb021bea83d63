package de.seldelia.rts.web.managedBeans.maintenance;

import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.ejbAccess.EJBAccess;
import de.seldelia.rts.web.logicAccess.payloadData.MaintenanceDataAccess;
import de.seldelia.rts.web.managedBeans.SelectionBean;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.datamodel.maintenance.Maintenance;
import de.seldelia.wwt.datamodel.maintenance.MaintenanceType;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;
import de.seldelia.wwt.logic.web.maintenance.MaintenanceDueDate;
import de.seldelia.wwt.logic.web.maintenance.dto.MaintenanceDTO;
import de.seldelia.wwt.logic.web.maintenance.dto.MaintenanceForecastDTO;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.model.ListDataModel;
import javax.faces.validator.ValidatorException;

/**
 * Handles all logic for maintenanceExecution.xhtml
 *
 */
public class MaintenanceExecutionBean extends SelectionBean {

	/**
	 * Engine state constants for the unit
	 */
	private static final int engineStateModel = 2010;
	/**
	 * Runtime is the sum of both of these states under engineStateModel.
	 */
	private static final int engineStateRunsNecessarily = 2012;
	private static final int engineStateRunsUnnecessarily = 2013;

	/**
	 * The applied concrete MaintenanceForecastDTO
	 */
	private MaintenanceForecastDTO maintenanceForecastDTO;

	/**
	 * The name of the stored unit
	 */
	private String unitName;

	/**
	 * Contains all applied Maintenances
	 */
	protected ListDataModel dataModel;

	/**
	 * Transforms the MaintenanceForecastDTO into row-objects of the dataGrid
	 * 
	 * @param maintenanceForecastDTO
	 */
	public void updateDataGrid(MaintenanceForecastDTO maintenanceForecastDTO) {
		ArrayList<MaintenanceDTO> data = new ArrayList<MaintenanceDTO>();
		unitName = maintenanceForecastDTO.getUnitName();
		for (MaintenanceDueDate dueDate : maintenanceForecastDTO.getDueDateList()) {
			// One row per due date. A missing due date becomes 0L.
			MaintenanceDTO maint = new MaintenanceDTO(null,
					maintenanceForecastDTO.getUnit(),
					dueDate.getMaintenanceType(), dueDate
							.getDateForMaintenance() != null ? dueDate.getDateForMaintenance().longValue() : 0L,
					maintenanceForecastDTO.getTotalRuntime(),
					null, null, dueDate.getTriggerReason());
			// The constructor takes no overdue flag, so it is copied here.
			maint.setOverdue(dueDate.isOverdue());
			data.add(maint);
		}
		// An empty result still yields an empty model rather than null, so saveAction and
		// getSelectedMaintenanceExecutions can iterate it.
		if (checkData(data)) {
			dataModel = new ListDataModel(data);
		} else {
			dataModel = new ListDataModel();
		}
	}

	/**
	 * Transforms the UnitDTO into row-objects of the dataGrid (new maintenance)
	 * 
	 * @param unitDTO
	 */
	public void updateDataGrid(UnitDTO unitDTO) {
		ArrayList<MaintenanceDTO> data = new ArrayList<MaintenanceDTO>();
		unitName = unitDTO.getUnitName();

		// One row per maintenance type of the unit model and its parents, with date 0L and the
		// current engine runtime as hours.
		List<MaintenanceType> maintenanceTypes = MaintenanceDataAccess
				.getMaintenanceTypesForUnitAndParents(unitDTO.getUnitModel());
		for (MaintenanceType mt : maintenanceTypes) {
			MaintenanceDTO maint = new MaintenanceDTO(null, unitDTO, mt, 0L,
					getTotalEngineRuntimeHours(unitDTO.getUnitModel()),
					null, null, null);
			data.add(maint);
		}
		if (checkData(data)) {
			dataModel = new ListDataModel(data);
		} else {
			dataModel = new ListDataModel();
		}
	}

	/**
	 * The engineState summary interval starts at the beginning of time.
	 * Additional uncounted runtime hours are summed up.
	 * 
	 * @param unitModel
	 * @return the total runtime of the engine in hours
	 */
	private int getTotalEngineRuntimeHours(UnitModel unitModel) {
		int periodType = 0;
		// Sums both engine-running states from epoch 0 up to now, plus the unit's operative time
		// offset, all in milliseconds.
		long totalRuntime = EJBAccess.getStateSummaryFacade()
				.getStateSummaryDuration(unitModel.getUnitId(), periodType,
						engineStateModel, engineStateRunsUnnecessarily, 0L,
						System.currentTimeMillis())
				+ EJBAccess.getStateSummaryFacade()
						.getStateSummaryDuration(unitModel.getUnitId(),
								periodType, engineStateModel,
								engineStateRunsNecessarily, 0L,
								System.currentTimeMillis())
				+ unitModel.getOperativeTimeOffset();
		// Milliseconds to whole hours, rounded: 5,400,000 ms is 1.5 h, which becomes 2.
		return Math.round(totalRuntime / 3600000f);
	}

	/**
	 * Saves all executed maintenances and refreshes the maintenance forecast
	 * 
	 * @return null
	 */
	public String saveAction() {
		// saveAction requires a grid to have been built first. Only rows marked executed are
		// saved, each one separately.
		Iterator it = dataModel.iterator();
		while (it.hasNext()) {
			MaintenanceDTO dto = (MaintenanceDTO) it.next();
			if (dto.isExecuted()) {
				Maintenance maint = new Maintenance();
				maint.setMaintenanceType(dto.getMaintenanceType());
				maint.setExecutedDate(dto.getExecutedTimestamp());
				maint.setUnitModel(dto.getUnitModel());
				maint.setHours(dto.getHours());
				maint.setDescription(dto.getDescription());
				maint.setTriggerReason(dto.getTriggerReason());
				MaintenanceDataAccess.saveMaintenance(maint);
			}
		}

		// The forecast is refreshed so it includes the new maintenances. The null outcome keeps
		// the current page.
		MaintenanceForecastBean bean = (MaintenanceForecastBean) RtsUtil
				.getManagedBean("maintenanceForecast");
		bean.updateAction();
		return null;

	}

	/**
	 * Supports the online presentation of the MaintenanceType names, that are
	 * going to be executed.
	 * 
	 * @return selected MaintenanceTypes as String list
	 */
	public String getSelectedMaintenanceExecutions() {
		StringBuilder builder = new StringBuilder();
		// Returns an empty string while no grid has been built.
		if (dataModel == null) {
			return "";
		}
		Iterator it = dataModel.iterator();
		boolean isFirst = true;
		while (it.hasNext()) {
			MaintenanceDTO dto = (MaintenanceDTO) it.next();
			if (dto.isExecuted()) {
				if (!isFirst) {
					builder.append(", ");
				}
				builder.append(dto.getMaintenanceType().getName());
				isFirst = false;
			}
		}
		return builder.toString();
	}

	/**
	 * Checks, if a date is in the future
	 * 
	 * @param context
	 * @param component
	 * @param value
	 * @throws ValidatorException
	 */
	public void validateDate(FacesContext context, UIComponent component,
			Object value) throws ValidatorException {
		// Values that are not Dates pass. Only dates later than the moment of validation are
		// rejected.
		if (value instanceof Date) {
			Date date = (Date) value;
			if (date.after(new Date())) {
				throw new ValidatorException(
						new FacesMessage(
								LanguageUtil
										.getBundleString("validation.time.dayMustNotBeInFuture")));
			}
		}
	}

	public MaintenanceForecastDTO getMaintenanceForecastDTO() {
		return maintenanceForecastDTO;
	}

	/**
	 * Setting the forecast immediately rebuilds the grid from it.
	 */
	public void setMaintenanceForecastDTO(
			MaintenanceForecastDTO maintenanceForecastDTO) {
		this.maintenanceForecastDTO = maintenanceForecastDTO;
		updateDataGrid(this.maintenanceForecastDTO);
	}

	public ListDataModel getDataModel() {
		return dataModel;
	}

	public void setDataModel(ListDataModel dataModel) {
		this.dataModel = dataModel;
	}

	@Override
	public String getUnitName() {
		return unitName;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}

}
