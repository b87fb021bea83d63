package de.seldelia.rts.web.managedBeans.admin.unit;

import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.data.dispatcher.ChangeDispatcher;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.ejbAccess.EJBAccess;
import de.seldelia.rts.web.logicAccess.masterData.UnitDataAccess;
import de.seldelia.rts.web.managedBeans.DataBean;
import de.seldelia.rts.web.managedBeans.Filterable;
import de.seldelia.rts.web.managedBeans.Updateable;
import de.seldelia.rts.web.managedBeans.common.data.RtsDataBean;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

import java.util.ArrayList;
import java.util.List;

import javax.faces.model.ListDataModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Displays all units as a table. Allows navigation to edit or delete actions.
 * 
 * 
 */
public class AdminUnitOverviewBean extends DataBean implements Updateable, Filterable, ILifeCycleAware {

	private static final long serialVersionUID = -77073036007114505L;

	/** Logger */
	private static final Log log = LogFactory.getLog(AdminUnitOverviewBean.class);
	
	/** Holds all the on screen data for this UI. */
	private List<UnitDTO> units;

	/** Holds the JSF Model of the data. */
	private transient ListDataModel dataModel;

	/** Sort Column. */
	private String sortColumn;

	/** Current filter string. */
	protected String filterString;
	
	/**
	 * flag to display a message, if the cache was cleared.
	 */
	private boolean serialNumberCacheCleared;

	public AdminUnitOverviewBean() {
	}

	@Override
	public void onPageLoad() {
		// Unlike the group beans, this overview reloads all units on every page load.
		log.debug("onPageLoad");
		initialize();
	}
	
	@Override
	public void initialize() {
		units = UnitDataAccess.getUnitModels(true, false);
		checkData(units);
		updateFilterListener();
	}

	@Override
	public void updateFilterListener() {
		// Without data an empty model is shown, whatever the filter.
		if (dataAvailable) {

			// no filter set, display all units

			if (filterString == null || filterString.equals("")) {
				// A null or empty filter shows everything. A filter of only spaces trims to "",
				// which every name contains, so it also shows every unit.
				dataModel = new ListDataModel(units);
				return;
			}

			// we filter by name, id and serial number here

			String filterString = this.filterString.trim().toLowerCase();
			List<UnitDTO> filteredUnits = new ArrayList<UnitDTO>();

			// A unit matches on name, then id, then serial number. The continue statements add
			// each unit at most once.
			for (int i = 0; i < units.size(); i++) {
				UnitDTO currentUnit = units.get(i);

				// check name first

				String dummy = currentUnit.getUnitName();
				// With localized names, the resource bundle text is matched, not the stored name.
				if (new RtsDataBean().isUseLocalizedUnitNames() && null != dummy && !dummy.isEmpty()) {
					dummy = LanguageUtil.getBundleString(EJBAccess.getUnitFacade().getUnitNameResourcePrefix() + dummy);
				}
				
				// Matching ignores case and looks for a substring anywhere. Ids are matched as
				// plain digits, so "12" matches 12, 112 and 1203.
				if (null != dummy && dummy.toLowerCase().contains(filterString)) {
					filteredUnits.add(currentUnit);
					continue;
				}

				// if the name does not match, check id

				if (currentUnit.getUnitId().toString().contains(filterString)) {
					filteredUnits.add(currentUnit);
					continue;
				}

				// last, take the serial number

				dummy = currentUnit.getUnitModel().getSerialNumber();
				// A unit with no serial number can match only by name or id.
				if (null != dummy && dummy.toLowerCase().contains(filterString)) {
					filteredUnits.add(currentUnit);
					continue;
				}
			}

			dataModel = new ListDataModel(filteredUnits);

		} else {
			dataModel = new ListDataModel(new ArrayList<UnitDTO>());
		}
	}

	/**
	 * Delete object action
	 * 
	 * @return Navigation String
	 */
	public String deleteAction() {
		// The row's DTO still carries its id after deletion, and fireUnitChangedEvent uses that id
		// below.
		UnitDTO unitDTO = (UnitDTO)dataModel.getRowData();
		UnitDataAccess.deleteUnit(unitDTO);

		units.remove(unitDTO);
		initialize();
		
		ChangeDispatcher.fireUnitChangedEvent(unitDTO.getUnitId());
		return null;
	}

	/**
	 * Navigate to new screen for adding an object
	 * 
	 * @return Navigation String
	 */
	public String newAction() {
		SessionController.setParentView("adminUnitOverview");
		return "adminUnitNew";
	}

	/**
	 * Navigate to edit screen for editing an object
	 * 
	 * @return Navigation String
	 */
	public String editAction() {
		Long unitId = ((UnitDTO) dataModel.getRowData()).getUnitId();
		// Edit loads a fresh copy by id rather than passing the row object to the editor.
		UnitDTO unitDTO = UnitDataAccess.getUnit(unitId);
		AdminUnitBean bean = (AdminUnitBean) RtsUtil.getManagedBean("adminUnit");
		bean.setUpdateUnitDTO(unitDTO);
		bean.setCopiedUnitDTO(false);
		SessionController.setParentView("adminUnitOverview");
		return "adminUnitEdit";
	}

	/**
	 * Navigate to edit screen with pre-filled data for copying an object
	 * 
	 * @return Navigation String
	 */
	public String copyAction() {
		UnitDTO unitDTO = (UnitDTO) dataModel.getRowData();
		AdminUnitBean bean = (AdminUnitBean) RtsUtil.getManagedBean("adminUnit");
		// The copy opens with the telephone number cleared; all other fields come from the row.
		unitDTO.getUnitModel().setTelephoneNumber(null);

		bean.setUpdateUnitDTO(unitDTO);
		bean.setCopiedUnitDTO(true);
		SessionController.setParentView("adminUnitOverview");
		return "adminUnitCopy";
	}

	@Override
	public String getFilterString() {
		return filterString;
	}

	@Override
	public void setFilterString(String filterString) {
		this.filterString = filterString;
	}

	public boolean isShowUnitRegistrationNumber() {
		return RtsConfig.configuration.sections.administration.input.unit.showRegistrationNumber;
	}

	public boolean isShowUnitBodyNumber() {
		return RtsConfig.configuration.sections.administration.input.unit.showBodyNumber;
	}

	public boolean isShowUnitBrand() {
		return RtsConfig.configuration.sections.administration.input.unit.showBrand;
	}

	public boolean isShowUnitModelType() {
		return RtsConfig.configuration.sections.administration.input.unit.showModelType;
	}

	public String getSortColumn() {
		return sortColumn;
	}

	public void setSortColumn(String sortColumn) {
		this.sortColumn = sortColumn;
	}

	public ListDataModel getDataModel() {
		return dataModel;
	}

	public void setDataModel(ListDataModel dataModel) {
		this.dataModel = dataModel;
	}

	/**
	 * clears the cache of serial numbers
	 * 
	 * @return Navigation String
	 */
	public String clearSerialNumberCacheAction(){
		EJBAccess.getUnitSerialNumberCache().invalidateAll();
		// The flag stays true until it is reset through its setter, so the message keeps showing
		// until then.
		serialNumberCacheCleared = true;
		return null;
	}
	
	public boolean isSerialNumberCacheCleared() {
		return serialNumberCacheCleared;
	}
	
	public void setSerialNumberCacheCleared(boolean serialNumberCacheCleared) {
		this.serialNumberCacheCleared = serialNumberCacheCleared;
	}
}
