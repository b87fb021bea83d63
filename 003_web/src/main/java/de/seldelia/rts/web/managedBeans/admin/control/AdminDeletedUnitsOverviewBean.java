/*
 * Shows the deleted units and filters them by free text. `update` loads the full list into
 * `units`, and `updateFilterListener` rebuilds `dataModel` from it. The filter is a
 * case-insensitive substring match on name, unit id or serial number. `editAction` passes the
 * clicked unit to the `adminUnit` bean and opens the unit edit page.
 */
package de.seldelia.rts.web.managedBeans.admin.control;

import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.logicAccess.masterData.UnitDataAccess;
import de.seldelia.rts.web.managedBeans.DataBean;
import de.seldelia.rts.web.managedBeans.Filterable;
import de.seldelia.rts.web.managedBeans.Updateable;
import de.seldelia.rts.web.managedBeans.admin.unit.AdminUnitBean;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

import java.util.ArrayList;
import java.util.List;

import javax.faces.model.ListDataModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Managed Bean for deleted units (not unit groups) overview page
 * 
 */
public class AdminDeletedUnitsOverviewBean extends DataBean implements Filterable, ILifeCycleAware, Updateable {
	private static final long serialVersionUID = -7419989482336895387L;
	private static final Log log = LogFactory.getLog(AdminDeletedUnitsOverviewBean.class);
	/**
	 * Transient, so it is lost on serialization; `onPageLoad` reloads everything whenever it is
	 * null.
	 */
	private transient ListDataModel dataModel;
	private List<UnitDTO> units;
	// filter string 
	protected String filterString;

	@Override
	public void onPageLoad() {
		if (dataModel==null) initialize();
	}

	@Override
	public void initialize(){
		update();
	}

	public void update() {
		units = UnitDataAccess.getAllDeletedUnits();
		// `updateFilterListener` below decides through the inherited `dataAvailable` flag whether
		// this list is shown.
		checkData(units);
		dataModel = new ListDataModel(units);
		updateFilterListener();
	}

	@Override
	public void updateFilterListener() {
		List<UnitDTO> unitList = null;
		if (dataAvailable) {
			// Without filter text, the complete unit list is shown as it is.
			if (filterString == null || filterString.equals("")) {
				dataModel = new ListDataModel(units);
				return;
			} else {
				// Trimmed and lower-cased once. For example, "  X7 " becomes "x7", which matches a
				// unit named "Box7x".
				String filterString = this.filterString.trim().toLowerCase();
				List<UnitDTO> filteredUnits = new ArrayList<UnitDTO>();
				for (int i = 0; i < units.size(); i++) {
					UnitDTO currentUnit = units.get(i);
					String dummy = currentUnit.getUnitName();
					if (dummy != null && dummy.toLowerCase().contains(filterString)){
						filteredUnits.add(currentUnit);
					} else if (currentUnit.getUnitId().toString().contains(filterString)) {
						filteredUnits.add(currentUnit);
					} else {
						dummy = currentUnit.getUnitModel().getSerialNumber();
						if (dummy != null && dummy.toLowerCase().contains(filterString))
							filteredUnits.add(currentUnit);
					}
				}
				unitList = filteredUnits;
			}
		} else {
			// Without data, the table gets an empty model regardless of the filter.
			unitList = new ArrayList<UnitDTO>(0);
		}
		dataModel = new ListDataModel(unitList);
	}



	public String editAction() {
		// The row comes from the current `dataModel`, so it is taken from the filtered list the
		// user clicked in.
		UnitDTO unitDto = (UnitDTO)dataModel.getRowData();
		// pass unit to next page
		AdminUnitBean bean = (AdminUnitBean) RtsUtil.getManagedBean("adminUnit");
		bean.setUpdateUnitDTO(unitDto);
		bean.setCopiedUnitDTO(false);
		// Lets the edit page navigate back to this overview.
		SessionController.setParentView("adminDeletedUnitsOverview");
		return "adminUnitEdit";
	}

	@Override
	public String getFilterString() {
		return filterString;
	}

	@Override
	public void setFilterString(String filterString) {
		this.filterString = filterString;
	}

	public ListDataModel getDataModel() {
		return dataModel;
	}

	public void setDataModel(ListDataModel dataModel) {
		this.dataModel = dataModel;
	}

}
