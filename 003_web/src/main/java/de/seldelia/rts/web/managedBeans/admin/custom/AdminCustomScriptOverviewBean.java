package de.seldelia.rts.web.managedBeans.admin.custom;

import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.logicAccess.ejbAccess.EJBAccess;
import de.seldelia.rts.web.logicAccess.masterData.CustomScriptDataAccess;
import de.seldelia.rts.web.logicAccess.masterData.UnitDataAccess;
import de.seldelia.rts.web.managedBeans.SelectionBean;
import de.seldelia.rts.web.managedBeans.Updateable;
import de.seldelia.rts.web.managedBeans.admin.scheduledJob.AdminScheduledJobBean;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.DownloadUtil;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.datamodel.custom.CustomScript;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.faces.model.ListDataModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * admin custom script overview managed bean
 * 
 */
public class AdminCustomScriptOverviewBean extends SelectionBean implements ILifeCycleAware, Updateable {

	private static final Log   log              = LogFactory.getLog(AdminCustomScriptOverviewBean.class);

	private static final long   serialVersionUID = -8383077934441074764L;

	/** data model for custom script list */
	private ListDataModel      dataModel;

	/** custom script list */
	private List<CustomScript> list;
	
	/** filtered custom script list */
	private List<CustomScript> filteredList;

	public AdminCustomScriptOverviewBean() {
		super();
		// A new overview starts with all units selected, so the first load lists every script.
		setAllSelected();
	}

	/**
	 * Set by the clear-cache actions and reset by every updateAction.
	 */
	private boolean cacheCleared = false;

	public ListDataModel getDataModel() {
		return dataModel;
	}

	public void setDataModel(ListDataModel dataModel) {
		this.dataModel = dataModel;
	}

	public boolean isCacheCleared() {
		return cacheCleared;
	}

	public void setCacheCleared(boolean cacheCleared) {
		this.cacheCleared = cacheCleared;
	}

	/**
	 * invoked on page loading
	 */
	@Override
	public void onPageLoad() {
		log.debug("onPageLoad");
		// Loads only once per bean; later page loads reuse the list until initialize runs again
		// after a save or delete.
		if (list == null) {
			initialize();
		}
	}

	/**
	 * call the facade to get the data
	 */
	@Override
	public void initialize() {
		log.debug("initialize");
		list = CustomScriptDataAccess.getAllScripts();
		updateAction();
	}
	
	
	/**
	 * @see de.seldelia.rts.web.managedBeans.Updateable#updateAction()
	 */
	@Override
	public void updateAction() {
		log.debug("update");
		super.updateAction();
		
		// The full result stays in list; filtering only changes what the table shows.
		filteredList = filter(list);
		
		if (checkData(filteredList)) {
			dataModel = new ListDataModel(filteredList);
		} else {
			// Row actions such as deleteAction read dataModel directly, so they assume a table
			// with at least one row.
			dataModel = null;
		}
		cacheCleared = false;
	}

	/**
	 * keeps the scripts without units and those sharing a unit with the selection
	 */
	private List<CustomScript> filter(List<CustomScript> list) {
		List<CustomScript> filteredlist = new ArrayList<CustomScript>();
		// Nothing is listed while no unit is selected or the list is not loaded.
		if (isUnitSelected() && list != null) {
			if(isAllSelected()) {
				filteredlist.addAll(list);
			}else {
				// For a partial selection the scripts come from a second query that includes their
				// units, not from list.
				List<CustomScript> tempList = CustomScriptDataAccess.getAllScriptsWithUnits();
				// Selected units are resolved once per filter run and reused for every script.
				List<UnitDTO> allSelectedDTOs = UnitDataAccess.getBasicUnits(getSelectedUnitIds());
				for(CustomScript s: tempList) {
					// Scripts without units are kept for any selection.
					if(s.getUnits().size() == 0) {
						filteredlist.add(s);
						continue;
					}
					List<Long> scriptUnitIds = new ArrayList<Long>();
					for (UnitModel m : s.getUnits()) {
						scriptUnitIds.add(Long.valueOf(m.getUnitId()));
					}
					List<UnitDTO> allScriptDTOs = UnitDataAccess.getBasicUnits(scriptUnitIds);
					List<Long> selectedUnitIds = new ArrayList<Long>();
					for(UnitDTO dto: allSelectedDTOs) {
						selectedUnitIds.add(dto.getUnitId());
					}
					for(UnitDTO dto: allScriptDTOs) {
						scriptUnitIds.add(dto.getUnitId());
					}
					// A script is kept when it shares at least one unit id with the selection.
					// Example: selection {3, 7} and script units {7, 9} share 7, so the script is
					// listed.
					if(!Collections.disjoint(selectedUnitIds, scriptUnitIds)) {
						filteredlist.add(s);
					}
				}
			}
		}
		return filteredlist;
	}

	/**
	 * perform the logic corresponding to delete action
	 * 
	 * @return null as there is no change to the page
	 */
	public String deleteAction() {
		// Acts on the row of the clicked command; after removal the whole list is reloaded.
		if (dataModel.isRowAvailable()) {
			int id = ((CustomScript) dataModel.getRowData()).getScriptId();
			CustomScriptDataAccess.removeCustomScript(id);
			initialize();
		}
		return null;
	}

	/**
	 * perform the logic corresponding to create action
	 * 
	 * @return "adminCustomScript"
	 */
	public String createAction() {
		CustomScript entity = new CustomScript();
		// A fresh entity has no script id, so the edit bean treats it as new.
		RtsUtil.setValueToManagedBean("adminCustomScript", "updateEntity", entity);
		// Saving or going back returns here, to the slim or full view as given by getSessionName.
		SessionController.setParentView(getSessionName());
		return "adminCustomScript";
	}

	/**
	 * perform the logic corresponding to details action
	 * 
	 * @return "adminCustomScriptDetails"
	 */
	public String showUnitList() {
		if (dataModel.isRowAvailable()) {
			CustomScript entity = (CustomScript) dataModel.getRowData();
			// The script is reloaded by id, so the details page gets its stored units rather than
			// the table row.
			RtsUtil.setValueToManagedBean("adminCustomScriptDetails", "updateEntity",
					CustomScriptDataAccess.getCustomScriptById(entity.getScriptId()));
			SessionController.setParentView(getSessionName());
			return "adminCustomScriptDetails";
		}
		return null;
	}

	/**
	 * perform the logic corresponding to edit action
	 * 
	 * @return "adminCustomScript"
	 */
	public String editAction() {
		if (dataModel.isRowAvailable()) {
			CustomScript entity = (CustomScript) dataModel.getRowData();
			AdminCustomScriptBean bean = (AdminCustomScriptBean) RtsUtil.getManagedBean("adminCustomScript");

			// Reloaded for editing as well; setUpdateEntity derives new or update from the script
			// id.
			bean.setUpdateEntity(CustomScriptDataAccess.getCustomScriptById(entity.getScriptId()));
			SessionController.setParentView(getSessionName());
			return "adminCustomScript";
		}
		return null;
	}

	public String downloadAction() {
		if (dataModel.isRowAvailable()) {
			CustomScript entity = (CustomScript) dataModel.getRowData(); 
			try {
				byte[] data = entity.getSource();
				// The source is offered as plain text under the script name; a failure is only
				// logged, and the page stays.
				String contentType = "text/plain";
				DownloadUtil.fileDownload(entity.getName(), contentType, data);
			}catch (Exception e) {
				log.error("Runs into", e);
			}
	    }
		return null;
	}

	/**
	 * clear the cache
	 */
	public String clearCacheAction() {
		EJBAccess.getCustomScriptFacade().clearCache();
		cacheCleared = true;
		return null;
	}

	/**
	 * clear the Groovy class loader cache
	 */
	public String clearGroovyCLCacheAction() {
		EJBAccess.getCustomScriptFacade().clearGroovyCLCache();
		cacheCleared = true;
		return null;
	}

	/**
	 * clear the lookup cache
	 */
	public String clearLookupCacheAction() {
		EJBAccess.getCustomScriptFacade().invalidateScriptCache();
		cacheCleared = true;
		return null;
	}

	public String createScheduledJob(){
		CustomScript customScript = (CustomScript) dataModel.getRowData();
		AdminScheduledJobBean bean = (AdminScheduledJobBean) RtsUtil.getManagedBean("adminScheduledJob");

		// Pre-fills a new scheduled job from the selected script, enabled by default.
		bean.setEntryPoint(customScript.getEntryPoint());
		bean.setName(customScript.getName());
		bean.setEnabled(true);
		// return to the scheduled job overview afterwards
		SessionController.setParentView("adminScheduledJobOverview");
		return "adminScheduledJob";
	}

	/**
	 * just a junction to go to the other page
	 * 
	 * @return "adminCustomScriptUpdateDelete"
	 */
	public String saveOrUpdateScripts() {
		SessionController.setParentView(getSessionName());
		return "adminCustomScriptUpdateDelete";
	}

	/**
	 * just a junction to go to the other view
	 * 
	 * @return "adminCustomScriptSlimOverview"
	 */
	public String changeSlimFull() {
		return "adminCustomScriptSlimOverview";
	}

	/**
	 * returns the session view name
	 * 
	 * @return "adminCustomScriptOverview"
	 */
	public String getSessionName() {
		// Subclasses override this so that parent-view navigation returns to the variant the user
		// came from.
		return "adminCustomScriptOverview";
	}

}
