package de.seldelia.rts.web.managedBeans.admin.stateModel;

import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.logicAccess.masterData.ResourceDataAccess;
import de.seldelia.rts.web.logicAccess.masterData.StateModelDataAccess;
import de.seldelia.rts.web.managedBeans.DataBean;
import de.seldelia.rts.web.managedBeans.Updateable;
import de.seldelia.rts.web.manager.ResourceManager;
import de.seldelia.rts.web.manager.StateManager;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.datamodel.module.ModuleType;
import de.seldelia.wwt.datamodel.resourceString.ResourceString;
import de.seldelia.wwt.datamodel.stateModel.State;
import de.seldelia.wwt.datamodel.stateModel.StateModel;

import java.util.ArrayList;
import java.util.List;

import javax.faces.model.ListDataModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <b>AdminStateModelOverview</b>
 * <p>
 * This is the bean AdminStateModelOverview.java for the page adminStateModelOverview.
 * The Overview-Page is used to show all available state models
 * and to delete a state model with all it's states from the database.
 * <p>
 *
 */
public class AdminStateModelOverview extends DataBean implements ILifeCycleAware, Updateable {

	/** The logger for this class.*/
	private static final Log log = LogFactory.getLog(AdminStateModelOverview.class);

	private ListDataModel dataModel;


	@Override
	public void onPageLoad(){
		// The list is loaded only once. After a delete it is refreshed by calling initialize
		// explicitly.
		if(dataModel == null){
			initialize();
		}
	}

	@Override
	public void initialize() {
		// The rows are held in a list of their own, so refreshing StateManager does not change the
		// table until initialize runs again.
		List<StateModel> list = new ArrayList<StateModel>();
		list.addAll(StateManager.getStateModels());
		// If checkData rejects the list, dataModel keeps its previous value.
		if(checkData(list)){
			dataModel = new ListDataModel(list);
		}
	}

	/**
	 * Called when clicking the new state model button.
	 * Opens the AdminStateModel-page for creating a new state model.
	 * @return the id of the state model page.
	 */
	public String newStateModel(){
		SessionController.setParentView("adminStateModelOverview");
		return "adminStateModel";
	}

	/**
	 * Is called when the edit stateModel button was pressed.
	 * @return the id of the stateModel page.
	 */
	public String editStateModel(){
		StateModel stateModel = (StateModel)dataModel.getRowData();
		AdminStateModel bean = (AdminStateModel) RtsUtil.getManagedBean("adminStateModel");
		// setEditValue puts the target bean into edit mode before the page opens.
		bean.setEditValue(stateModel);
		// The parent view is set so that saving on the state model page navigates back here.
		SessionController.setParentView("adminStateModelOverview");
		return "adminStateModel";
	}

	/**
	 * Is called when the delete state model button was pressed.
	 * Deletes the corresponding row from the database,
	 * if there are no states in the state model or data bound to
	 * the states of the model.
	 * All bound resource strings in the database are removed
	 * and the state model is updated.
	 * @return null (navigates inside the page).
	 */
	public String deleteStateModel(){
		StateModel stateModel = (StateModel)dataModel.getRowData();

		// A model is deleted only when no data is bound to it. Afterwards its own resource strings
		// and those of each of its states are removed, then its section roles. Bundles, cache and
		// table are refreshed last.
		if(!StateModelDataAccess.isStateModelDataAvailable(stateModel.getId())){
			if(!StateModelDataAccess.deleteStateModel(stateModel.getId())){
				RtsUtil.addMessageFromBundle("adminStateModelOverview.deleteFailed", "");
				return null;
			}
			List<ResourceString> resourceList = ResourceDataAccess.getResourceStrings(ModuleType.STATE_MODEL.getValue(), "stateModel." + stateModel.getId());
			for(ResourceString resource : resourceList){
				ResourceDataAccess.removeResourceString(resource);
			}
			// The states come from the row object loaded before the delete, so their ids are still
			// available here.
			for(State state : stateModel.getStates()){
				resourceList = ResourceDataAccess.getResourceStrings(ModuleType.STATE_MODEL.getValue(), "state." + state.getId());
				for(ResourceString resource : resourceList){
					ResourceDataAccess.removeResourceString(resource);
				}
			}
			StateManager.removeStateModelSectionRoles(stateModel.getId());
			ResourceManager.updateBundles();
			StateManager.update();
			initialize();
		} else {
			RtsUtil.addMessageFromBundle("adminStateModelOverview.dataForStateModelAvailable", "");
		}
		return null;
	}

	/**
	 * Run manually from the user: Ensure that each stateModel has all required sectionRoles.
	 */
	public void synchronizeSectionRoles(){
		StateManager.synchronizeStateModelSectionRoles();
	}

	// ********** Getter- and Setter-Methods **********

	public ListDataModel getDataModel() { return dataModel; }
	public void setDataModel(ListDataModel dataModel) { this.dataModel = dataModel; }
}
