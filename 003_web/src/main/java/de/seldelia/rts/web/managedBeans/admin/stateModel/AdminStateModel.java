package de.seldelia.rts.web.managedBeans.admin.stateModel;

import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.masterData.LocaleDataAccess;
import de.seldelia.rts.web.logicAccess.masterData.ResourceDataAccess;
import de.seldelia.rts.web.logicAccess.masterData.StateModelDataAccess;
import de.seldelia.rts.web.managedBeans.DataBean;
import de.seldelia.rts.web.manager.ResourceManager;
import de.seldelia.rts.web.manager.StateManager;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.util.state.StatePriority;
import de.seldelia.wwt.datamodel.locale.Locale;
import de.seldelia.wwt.datamodel.module.ModuleType;
import de.seldelia.wwt.datamodel.resourceString.ResourceString;
import de.seldelia.wwt.datamodel.stateModel.State;
import de.seldelia.wwt.datamodel.stateModel.StateModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.component.UIInput;
import javax.faces.context.FacesContext;
import javax.faces.model.ListDataModel;
import javax.faces.model.SelectItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <b>AdminStateModel</b>
 * <p>
 * This is the bean AdminStateModel.java for the page adminStateModel
 * This page is used for the creation and editing of a state model
 * <p>
 *
 */
public class AdminStateModel extends DataBean implements Serializable, ILifeCycleAware {

	/** The logger for this class.*/
	private static final Log log = LogFactory.getLog(AdminStateModel.class);

	private int id;
	private String name;
	private int sortOrder;
	private boolean active;
	private boolean filterable;
	private boolean peakVisible;
	private String remark;
	private int selectedPriorityId = 0;
	private Integer failedFallbackStateId;
	private ListDataModel dataModel;
	private StateModel stateModel = new StateModel();

	private String resourceKey = "stateModel.";
	private int moduleId = ModuleType.STATE_MODEL.getValue();
	private String peakStateIds;

	private boolean update = false;
	private List<Locale> localeList = new ArrayList <Locale>();
	private List<ResourceString> resourceList;
	private HashMap<Integer, String> resourceMap = new HashMap<Integer, String>();


	@Override
	public void onPageLoad(){
		initialize();
	}

	/**
	 * Called on click on save-button in page.
	 * @return the parent-view (where the state model was initially called).
	 */
	public String saveAction(){
		// Any exception is logged and null is returned, so the page stays open.
		try {
			return saveStateModel();
		}
		catch(Exception e){
			log.error("runs into", e);
			return null;
		}
	}

	/**
	 * Saves the state model into the database:
	 * In edit mode, updates data,
	 * in create mode, creates new state model.
	 * @return parent view if state model was successfully saved, or null if creation of state model failed.
	 */
	private String saveStateModel(){
		String navString = null;
		// The id is checked only when creating. In edit mode it comes from the stored model. Id 0
		// is rejected, and a duplicate is found through the cached models of StateManager.
		if(!update){
			if(id == 0){
				RtsUtil.addMessageFromBundle("adminStateModel.idIs0", "");
				return navString;
			}
			if(checkDuplicateId()){
				RtsUtil.addMessageFromBundle("adminStateModel.idAlreadyExists", "");
				return navString;
			}
		}
		// Resource strings are written before the state model itself, so they are already stored
		// when the create or update below reports failure.
		if (saveResources()) {
			boolean success;
			String errorString;
			if(update){
				setStateModelValues();
				success = StateModelDataAccess.updateStateModel(stateModel);
				errorString = LanguageUtil.getBundleString("adminStateModel.editFailed");
				// Section roles are removed as soon as the model is saved inactive, before the
				// outcome of the update is known.
				if(!stateModel.isActive()){
					StateManager.removeStateModelSectionRoles(stateModel.getId());
				}
			}
			else {
				// A fresh object is used so that nothing from an earlier edit carries over into
				// the new row.
				stateModel = new StateModel();
				setStateModelValues();
				success = StateModelDataAccess.createStateModel(stateModel);
				errorString = LanguageUtil.getBundleString("adminStateModel.createFailed");
			}
			if(success) {
				// This runs after both create and update, so an active model always gets its
				// section roles ensured.
				if(stateModel.isActive()){
					StateManager.createStateModelSectionRoles(stateModel.getId());
				}
				StateManager.updateStateModelSectionResources(stateModel.getId());
				navString = SessionController.getParentView();
				// The cache is refreshed after all writes so that later lookups by id see the
				// saved model.
				StateManager.update();
			} else {
				RtsUtil.addMessage(errorString, "");
			}
		}
		return navString;
	}

	/**
	 * Saves (or removes) the resources in the corresponding languages.
	 * If in the resource-map for a locale there is an entry the entry is saved in the resource-string table.
	 * If there is no value for a locale, an entry for that locale in the resource-table is deleted
	 * @return TRUE, if all resources are successfully saved in the database.
	 */
	private boolean saveResources() {
		boolean success = false;
		// The default locale must have a non-empty name; otherwise nothing is written and false is
		// returned.
		if(resourceMap.get(LocaleDataAccess.getDefaultLocale().getId()) == null || resourceMap.get(LocaleDataAccess.getDefaultLocale().getId()).equals("")) {
			RtsUtil.addMessageFromBundle("adminStateModel.defaultLocaleMissing", "");
			return success;
		}
		if(update) {
			// existing resources:
			for(ResourceString resourceString : resourceList){
				String value = resourceMap.get(resourceString.getLocaleId());
				if(value == null || value.equals("")){
					ResourceDataAccess.removeResourceString(resourceString);
				}
				else {
					if(!value.equals(resourceString.getResourceValue())){
						resourceString.setResourceValue(value);
						ResourceDataAccess.updateResourceString(resourceString);
					}
				}
				// Each locale that already has a stored string is taken out of the map, so the
				// loop below creates rows only for locales that had none. This changes the map the
				// page is bound to.
				resourceMap.remove(resourceString.getLocaleId());
			}
		}
		else {
			// In create mode the key is built by appending the id to whatever resourceKey holds,
			// e.g. "stateModel." and id 7 give "stateModel.7"; it relies on the field still
			// holding only the prefix.
			resourceKey = resourceKey + id;
		}
		// new resources
		for(Map.Entry<Integer, String> resource : resourceMap.entrySet()){
			if(resource.getValue() != null && !resource.getValue().equals("")) {
				ResourceString newResource = new ResourceString(resourceKey, resource.getKey(), moduleId, resource.getValue());
				ResourceDataAccess.createResourceString(newResource);
			}
		}
		success = true;
		ResourceManager.updateBundles();

		return success;
	}

	/**
	 *	Returns the heading of the page depending on the current mode (edit or create)
	 */
	public String getHeading(){
		String heading = "";
		if(update){
			StringBuilder sb = new StringBuilder(LanguageUtil.getBundleString("adminStateModel.head.edit"));
			sb.append(": "); sb.append(name);
			heading = sb.toString();
		}
		else {
			heading = LanguageUtil.getBundleString("adminStateModel.head.create");
		}
		return heading;
	}


	/**
	 * Sets the edit values (set in overview-page) in this bean.
	 * @param stateModel
	 */
	public void setEditValue(StateModel stateModel){
		this.stateModel = stateModel;
		this.id = stateModel.getId();
		this.active = stateModel.isActive();
		this.filterable = stateModel.isFilterable();
		this.peakVisible = stateModel.isPeakVisible();
		this.sortOrder = stateModel.getOrder();
		// The name shown comes from the language bundle by id, not from the model.
		this.name = LanguageUtil.getStateModelName(stateModel.getId());
		this.selectedPriorityId = stateModel.getPriority().getValue();
		this.remark = stateModel.getRemark();
		this.peakStateIds = stateModel.getPeakStateIds();

		if (stateModel.getFailedFallbackState() != null) {
			this.setFailedFallbackStateId(stateModel.getFailedFallbackState().getId());
		} else {
			this.setFailedFallbackStateId(null);
		}

		if(checkData(stateModel.getStates())){
			this.dataModel = new ListDataModel(stateModel.getStates());
		}
		else {
			this.dataModel = null;
		}

		// This flag switches the bean into edit mode for saveStateModel, saveResources, initialize
		// and getHeading.
		update = true;
	}

	/**
	 * Called on initialization of page AdminStateModel.
	 * Sets the resources corresponding to this state model in resourceMap.
	 * If the values for resourceString are previously set (in edit mode), they will be set too.
	 */
	public void initialize(){
		this.localeList = LocaleDataAccess.getLocales();
		// In edit mode only locales with a stored string get a map entry. In create mode every
		// locale gets a null entry, so the page has one input per locale. Neither branch clears
		// entries already in the map.
		if(update){
			// The key is rebuilt from the plain prefix here, so repeated calls do not stack ids
			// onto it.
			resourceKey = "stateModel." + id;
			resourceList = ResourceDataAccess.getResourceStrings(moduleId, resourceKey);
			for(ResourceString resString : resourceList){
				resourceMap.put(resString.getLocaleId(), resString.getResourceValue());
			}
		}
		else {
			for(Locale locale : localeList){
				resourceMap.put(locale.getId(), null);
			}
		}
	}

	/**
	 * Sets the values of this page in stateModel to save
	 * this stateModel in the database.
	 */
	private void setStateModelValues(){
		stateModel.setId(id);
		stateModel.setActive(active);
		stateModel.setFilterable(filterable);
		stateModel.setOrder(sortOrder);
		// The priority is mapped from its numeric id; the field starts at 0.
		stateModel.setPriority(StatePriority.getEnum(selectedPriorityId));
		stateModel.setRemark(remark);
		stateModel.setPeakVisible(peakVisible);
		stateModel.setPeakStateIds(peakStateIds);

		// The fallback state is resolved from its id by the data access layer; a null id is passed
		// on as is.
		StateModelDataAccess.setFailedFallbackState(stateModel, failedFallbackStateId);
	}

	/**
	 * In create mode checks in cashed data if there is already a
	 * stateModel with the entered stateModelId;
	 * returns true if yes, no otherwise
	 * @return TRUE if a state model with the currently entered id already exists.
	 */
	private boolean checkDuplicateId(){
		if(StateManager.getStateModelById(id) != null){
			return true;
		}
		else {
			return false;
		}
	}

	// ********** Action-Methods **********

	/**
	 * Called on clicking the create new state button.
	 * Opens the state page to create new state.
	 * @return the id of the state page.
	 */
	public String newState(){
		String navString = "";
		// The model is saved first, and the state page opens only when that save returned a
		// navigation target. Otherwise "" is returned and the messages from the save are shown.
		String stateModelNavString = saveStateModel();
		if(stateModelNavString != null && !(stateModelNavString.isEmpty())){
			AdminState bean = (AdminState) RtsUtil.getManagedBean("adminState");
			bean.setStateModelId(stateModel.getId());
			navString = "adminState";
		}
		return navString;
	}

	/**
	 * Called on clicking edit state button.
	 * Opens the state page in edit mode.
	 * @return the id of the state page.
	 */
	public String editState(){
		State state = (State)dataModel.getRowData();
		AdminState bean = (AdminState) RtsUtil.getManagedBean("adminState");
		bean.setEditValue(state);
		bean.setStateModelId(stateModel.getId());
		return "adminState";
	}

	/**
	 * Is called when the delete state button was pressed.
	 * Removes the state from the current state model if there
	 * is no data available that is bound directly to the current state.
	 * @return null (navigates inside the page).
	 */
	public String deleteState(){
		State state = (State)dataModel.getRowData();
		// A state is removed only when no data is bound to it. Its resource strings, keyed
		// "state." followed by its id, are removed afterwards.
		if(!StateModelDataAccess.isStateDataAvailable(state.getId())){
			if(!StateModelDataAccess.deleteState(state.getId(), state.getStateModelId())){
				RtsUtil.addMessageFromBundle("adminStateModel.deleteStateFailed", "");
				return null;
			}
			List<ResourceString> resList = ResourceDataAccess.getResourceStrings(ModuleType.STATE_MODEL.getValue(), "state." + state.getId());
			for(ResourceString resource : resList){
				ResourceDataAccess.removeResourceString(resource);
			}
			ResourceManager.updateBundles();
			StateManager.update();
			// The cache is refreshed first, so the model reloaded here no longer lists the deleted
			// state. initialize then reloads its resource strings.
			setEditValue(StateManager.getStateModelById(id));
			initialize();
		} else {
			RtsUtil.addMessageFromBundle("adminStateModel.dataForStateAvailable", "");
		}
		return null;
	}

	/**
	 * Validate peakStateIds.
	 *
	 * @param context the context
	 * @param toValidate the components which needs to be validated
	 * @param value the entered value of the field
	 */
	public void validatePeakStateIds(FacesContext context, UIComponent toValidate, Object value) {
		// The value holds groups separated by ";", each a list of state ids separated by ",", e.g.
		// "1,2;3". Every id must belong to a state of this model. An empty value splits into one
		// empty part and fails to parse. Text such as "1, 2" fails on " 2". Only the last bad part
		// is named in the message.
		String peakSMI = (String) value;
		// This set holds the ids of the states of this model, despite its name.
		Set<Integer> stateModels = new TreeSet<Integer>();
		for (State sm : stateModel.getStates()) {
			stateModels.add(sm.getId());
		}
		boolean valid = true;
		String invalidStateModel = "";
		//	we need to split to check each chart and each stateModelId
		String[] chartParts = peakSMI.split(";");
		for (String chart : chartParts) {
			String[] stateModelParts = chart.split(",");
			for (String stateModelString : stateModelParts) {
				try {
					Integer stateModelId = Integer.parseInt(stateModelString);
					//	check whether this stateModel exists
					if (!stateModels.contains(stateModelId)) {
						valid = false;
						invalidStateModel = stateModelString;
					}
				} catch (NumberFormatException e) {
					valid = false;
					invalidStateModel = stateModelString;
				}
			}
		}
		if (!valid) {
			((UIInput) toValidate).setValid(false);
			FacesMessage message = new FacesMessage(LanguageUtil.getBundleString("adminStateModel.validatePeakStateIds") + " " + invalidStateModel, LanguageUtil.getBundleString("javax.faces.component.UIInput.REQUIRED_detail"));
			context.addMessage(toValidate.getClientId(context), message);
		}
	}

	/**
	 * Create all missing fallbacks for failed states. So every failed state points to another failed state.
	 */
	public void initFailedFallbackState() {
		StateModelDataAccess.initFailedFallbackState(this.id);
	}

	/**
	 * Reset all fallbacks for failed states.
	 */
	public void resetFailedFallbackState() {
		StateModelDataAccess.resetFailedFallbackState(this.id);
	}

	// ********** Getter- and Setter-Methods **********

	public int getId() { return id; }
	public void setId(int id) { this.id = id; }

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }

	public int getSortOrder() { return sortOrder; }
	
	/**
	 * One item per state, with the state id as value and a label of the id, " - " and the state
	 * name, e.g. "12 - " followed by the name.
	 */
	public SelectItem[] getStateIds() {
		List<State> states = stateModel.getStates();
		SelectItem[] items = new SelectItem[states.size()];
		for (int i = 0; i < states.size(); i++) {
			items[i] = new SelectItem(states.get(i).getId(),
					states.get(i).getId() + " - "
							+ LanguageUtil.getStateName(states.get(i).getId()));
		}
		return items;
	}
	public void setSortOrder(int sortOrder) { this.sortOrder = sortOrder; }

	public String getRemark() { return remark; }
	public void setRemark(String remark) { this.remark = remark; }

	public int getSelectedPriorityId() { return selectedPriorityId; }
	public void setSelectedPriorityId(int selectedPriorityId) { this.selectedPriorityId = selectedPriorityId; }

	public ListDataModel getDataModel() { return dataModel; }
	public void setDataModel(ListDataModel dataModel) { this.dataModel = dataModel; }

	public boolean isUpdate() { return update; }
	public void setUpdate(boolean update) { this.update = update; }

	public List<Locale> getLocaleList() { return this.localeList; }

	public HashMap<Integer, String> getResourceMap() { return resourceMap; }
	public void setResourceMap(HashMap<Integer, String> resourceMap) { this.resourceMap = resourceMap; }

	public void setActive(boolean active) { this.active = active; }
	public boolean isActive() { return active; }

	public void setFilterable(boolean filterable) { this.filterable = filterable; }
	public boolean isFilterable() { return filterable; }

	public boolean isPeakVisible() { return peakVisible; }
	public void setPeakVisible(boolean peakVisible) { this.peakVisible = peakVisible; }

	public void setFailedFallbackStateId(Integer failedFallbackStateId) { this.failedFallbackStateId = failedFallbackStateId; }
	public Integer getFailedFallbackStateId() { return failedFallbackStateId; }

	public String getPeakStateIds() { return peakStateIds; }
	public void setPeakStateIds(String peakStateIds) { this.peakStateIds = peakStateIds; }

}
