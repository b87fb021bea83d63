package de.seldelia.rts.web.managedBeans.common.stateSelection;

import de.seldelia.rts.web.managedBeans.common.dataSelection.AbstractSelectionBean;
import de.seldelia.rts.web.managedBeans.common.tree.StateTreeBean;
import de.seldelia.rts.web.managedBeans.common.tree.base.AjaxTreeBean;
import de.seldelia.rts.web.managedBeans.common.tree.base.IAjaxTreeOnSelect;
import de.seldelia.rts.web.managedBeans.common.tree.model.StateTreeModel;
import de.seldelia.rts.web.managedBeans.common.tree.node.AjaxTreeNode;
import de.seldelia.rts.web.managedBeans.common.tree.node.NodeUtil;
import de.seldelia.rts.web.util.RtsUtil;

import java.util.ArrayList;
import java.util.List;

import javax.faces.event.AjaxBehaviorEvent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * JSF managed bean, which provides methods to select states and state models
 * (List may also be one item) with a state selection tree.
 * 
 */
public class StateSelectionBean extends AbstractSelectionBean implements IAjaxTreeOnSelect {

	private static final Log log = LogFactory.getLog(StateSelectionBean.class);

	// Selection tree
	private StateTreeBean stateTree;

	// Callback, implement interface in your backing bean
	private IStateSelection stateSelection;

	/**
	 * Initializes Bean for collapsed tree
	 */
	public StateSelectionBean() {
		// The tree reports single-select clicks back to this bean through IAjaxTreeOnSelect.
		this.stateTree = new StateTreeBean(this);
		stateTree.expandFirstNode();
	}

	/**
	 * Callback Handler for Single-Select Trees. Not necessary for MultiSelect.
	 */
	@Override
	public void ajaxTreeOnSelect(AjaxTreeBean tree, AjaxTreeNode affectedNode) {

		// Single-select path only. It does nothing without a callback or in multi-select mode.
		log.debug("ajaxSelect " + renderType);

		// Do only whith correct Callbackhandler set
		if (stateSelection == null || multiSelect)
			return;

		// LEAF accepts only leaf nodes and GROUP only non-leaf nodes. Any other display type
		// accepts both.
		switch (displayType) {
		case LEAF:
			// only allow leafs
			if (affectedNode.getType() != tree.getLeaf())
				return;
			break;
		case GROUP:
			if (affectedNode.getType() == tree.getLeaf()) // Only
															// group
															// selectable
				return;
			break;
		default:
			break;
		}
		// Set Selected node as List-Selection
		Object data = affectedNode.getData();

		stateDataSelection(data);
	}

	/**
	 * Set the selected data in the state (combination) selection
	 * 
	 * @param data Selected data
	 */
	public void stateDataSelection(Object data) {
		log.debug("Selecting " + data);
		// Null data or data that is not a StateTreeModel leaves the selection unchanged. Otherwise
		// exactly one ID is passed on, and the other list is cleared so states and state models
		// never both hold a value.
		if (data != null && data instanceof StateTreeModel) {
			StateTreeModel stateModel = (StateTreeModel) data;
			List<Integer> selectedValues = new ArrayList<Integer>();
			selectedValues.add(stateModel.getId());
			if (stateModel.isStateModel()) {
				// state model selected, remove state selections
				stateSelection.setSelectedStateModelIds(selectedValues);
				stateSelection.setSelectedStateIds(new ArrayList<Integer>());
			} else {
				// state selected, remove state model selections
				stateSelection.setSelectedStateModelIds(new ArrayList<Integer>());
				stateSelection.setSelectedStateIds(selectedValues);
			}
		}
	}

	/**
	 * resets the tree
	 */
	@Override
	public void treeReset() {
		NodeUtil.resetCheckboxAndChildrens(stateTree.getRootNode());
	}

	/**
	 * Sets the selection in the backing bean, when tab "Next" in the state tree is clicked
	 * 
	  */
	public void stateTreeTabNext() {
		// take the current selection to the underlying state selection bean
		NodeUtil.toggleCheckboxCheckedByLeaves(stateTree.getRootNode());
		// Order matters: checkbox states are first derived from the leaves, and only then are the
		// checked nodes read.
		multiSelectAction();
	}

	/**
	 * MultiSelect Callback: Client-side actionListener
	 */
	@Override
	public void multiSelectAction() {
		log.debug("Multi Selected");
		// Get the checked items without parents, so they don't interfere
		List<Integer> stateIds = new ArrayList<Integer>();
		List<Integer> stateModelIds = new ArrayList<Integer>();

		// Checked nodes are split by isStateModel, and nodes with other data are skipped. Both
		// lists are always passed to the callback, even when empty. This requires the callback to
		// be set.
		for (AjaxTreeNode n : NodeUtil.getCheckedNodesWithoutChildren(showRootGroup.booleanValue(),
				stateTree.getRootNode())) {
			Object obj = n.getData();
			if (obj instanceof StateTreeModel) {
				StateTreeModel model = (StateTreeModel) obj;
				Integer id = model.getId();
				if (model.isStateModel()) { // state model
					stateModelIds.add(id);
				} else {
					stateIds.add(id);
				}
			}
		}
		// Set Callback
		stateSelection.setSelectedStateModelIds(stateModelIds);
		stateSelection.setSelectedStateIds(stateIds);
	}

	// Getter + Setter

	public void setStateTree(StateTreeBean stateTree) {
		this.stateTree = stateTree;
	}

	public StateTreeBean getStateTree() {
		return stateTree;
	}
	
	/**
	 * Sets the selection callback
	 * 
	 * @param stateSelection
	 *            Callback Object
	 */
	public void setStateSelection(IStateSelection stateSelection) {
		// Once the bean is initialized, a callback that is already set is kept. Each accepted
		// callback also fixes multiSelect from isMultiStateSelected, so the argument must not be
		// null.
		if (initialized && this.stateSelection != null)
			return;
		this.stateSelection = stateSelection;
		this.multiSelect = stateSelection.isMultiStateSelected();
	}

	public IStateSelection getStateSelection() {
		return stateSelection;
	}

	/**
	 * Sets the Display Type of the Treepopup
	 */
	@Override
	public void setDisplayType(String type) {
		// Unknown type strings, for which getDisplayType gives null, keep the current display
		// type.
		DisplayType newType = DisplayType.getDisplayType(type);
		if (newType != null)
			this.displayType = newType;
	}

	/**
	 * Enables / Disables "Group All"-Behaviour
	 */
	@Override
	public void setShowRootGroup(Boolean showRootGroup) {
		// Once initialized, non-null values are ignored. The accepted call applies the flag to the
		// tree, re-expands the first node and marks the bean initialized, which also locks
		// setStateSelection.
		if (initialized && showRootGroup != null)
			return;
		this.showRootGroup = showRootGroup;
		this.stateTree.setShowRootGroup(showRootGroup);
		stateTree.expandFirstNode();
		initialized = true;
	}

	/**
	 * This method is used to explicitly set the tree to its un-initialized
	 * state.
	 * 
	 * @param initialized Initialised Behavior
	 */
	public void setInitialized(boolean initialized) {
		// Passing false re-opens setShowRootGroup and setStateSelection for new values.
		this.initialized = initialized;
	}

	public boolean isInitialized() {
		return initialized;
	}

	/**
	 * Method for the client-side select action (ajax call)
	 */
	@Override
	public void selectAction(AjaxBehaviorEvent event) {
		// Nothing for now
	};

	/**
	 * state (combo box) Server-side SelectAction.
	 * Doesn't allow for ajaxSelect
	 *
	 * @return Navigation String to the JSF Page
	 */
	@Override
	public String serverAction() {
		log.debug("Server-side selection -> navigating...");
		// Get NavigationString for current JSF-Page
		String oldNav = RtsUtil.getNavigationOutcomeForCurrentView();
		String navString = oldNav;

		// The outcome is compared with the one read just above, and when it is unchanged null is
		// returned, which keeps JSF on the current view.
		if (RtsUtil.getNavigationOutcomeForCurrentView().equals(oldNav))
			navString = null;

		return navString;
	}
}
