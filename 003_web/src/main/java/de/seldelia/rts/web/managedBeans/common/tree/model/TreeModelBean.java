package de.seldelia.rts.web.managedBeans.common.tree.model;

import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.data.dispatcher.ChangeDispatcher;
import de.seldelia.rts.web.data.dispatcher.IUnitChangeListener;
import de.seldelia.rts.web.managedBeans.common.tree.node.AjaxTreeNode;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * container class for all tree models within a session<br />
 * provides get methods for every tree used within a session
 */
public class TreeModelBean implements IUnitChangeListener {

	/**
	 * logger
	 */
	private static final Log log = LogFactory.getLog(TreeModelBean.class);

	/**
	 * object to synchronize access to model tree updates
	 */
	private Object unitTreeModelSync = new Object();

	/**
	 * indicates whether the unit tree model has to be regenerated
	 */
	private boolean unitsInvalid = true;

	/**
	 * {@link AjaxTreeNode} representing the complete unit tree
	 */
	private AjaxTreeNode unitTree;

	/**
	 * {@link AjaxTreeNode} representing the admin unit tree
	 */
	private AjaxTreeNode adminUnitTree;

	/**
	 * {@link AjaxTreeNode} representing the userGroup tree
	 */
	private AjaxTreeNode userGroupTree;

	/**
	 * {@link AjaxTreeNode} representing the role tree
	 */
	private AjaxTreeNode roleTree;

	/**
	 * {@link AjaxTreeNode} representing the operator tree
	 */
	private AjaxTreeNode operatorTree;

	/**
	 * {@link AjaxTreeNode} representing the state tree
	 */
	private AjaxTreeNode stateTree;

	/**
	 * {@link AjaxTreeNode} representing the unitType tree
	 */
	private AjaxTreeNode unitTypeTree;

	/**
	 * {@link AjaxTreeNode} representing the adminUnitType tree
	 */
	private AjaxTreeNode adminUnitTypeTree;

	/**
	 * marks the unit tree of the bean invalid<br />
	 * on next get-access the tree will be updated (delayed updating)
	 */
	public void makeUnitsInvalid() {
		// Only sets the flag. The unit and unit type trees are rebuilt together on the next
		// getUnitTree or getUnitTypeTree call.
		unitsInvalid=true;
	}

	/**
	 * creates the userGroup, role and state trees of the bean<br />
	 * 
	 */
	public TreeModelBean() {
		// The unit, unit type and operator trees are not built here. unitsInvalid starts true and
		// operatorTree starts null, so they are built on first access.
		log.debug("Initializing tree models");
		ChangeDispatcher.registerUnitChangeListener(this);
		updateUserGroupTree();
		updateRoleTree();
		updateStateTree();
	}
	
	@Override
	public void unitChanged(Long unitId) {
		// Any unitId only marks the trees invalid. Because the lock is held, a change that arrives
		// during updateUnitTreeModels waits and then sets the flag again, so the next get
		// rebuilds.
		synchronized (unitTreeModelSync) {
			log.debug("TreeModelBean.unitChanged() fired");
			unitsInvalid = true;
		}
	}

	/**
	 * (re)-generates the operator tree of the bean
	 */
	public void updateOperatorTree() {
		// save old expansion state of the tree (if any exists)
		String expansionState = null;
		// On the first build there is no old tree, so null is passed and the new tree keeps the
		// expansion set by TreeBuilder. On a rebuild, nodes are matched by their identifier path,
		// so a node whose identifier changed comes back collapsed. If the old root was collapsed,
		// the whole new tree ends up collapsed.
		if (operatorTree != null) {
			expansionState = operatorTree.getExpansionState();
		}

		// generate a new tree
		operatorTree = TreeBuilder.getOperatorTreeModel();

		// restore expansion state
		operatorTree.setExpansionState(expansionState);
	}

	/**
	 * (re)-generates the state tree of the bean
	 */
	public void updateStateTree() {
		// save old expansion state of the tree (if any exists)
		String expansionState = null;
		if (stateTree != null) {
			expansionState = stateTree.getExpansionState();
		}

		// generate a new tree
		stateTree = TreeBuilder.getStateTreeModel();

		// restore expansion state
		stateTree.setExpansionState(expansionState);
	}

	/**
	 * (re)-generates the unit type trees of the bean
	 */
	public void updateUnitTypeTrees() {
		// save old expansion state of the tree (if any exists)
		String expansionState = null;
		if (unitTypeTree != null) {
			expansionState = unitTypeTree.getExpansionState();
		}

		// generate a new tree
		unitTypeTree = TreeBuilder.getUnitTypeTreeModel(false);

		// restore expansion state
		unitTypeTree.setExpansionState(expansionState);

		// save old expansion state of the tree (if any exists)
		expansionState = null;
		// The admin tree keeps its own expansion state, separate from the non-admin tree.
		if (adminUnitTypeTree != null) {
			expansionState = adminUnitTypeTree.getExpansionState();
		}

		// generate a new tree
		adminUnitTypeTree = TreeBuilder.getUnitTypeTreeModel(true);

		// restore expansion state
		adminUnitTypeTree.setExpansionState(expansionState);
	}

	/**
	 * (re)-generates the {@link UserGroup} tree of the bean
	 */
	public void updateUserGroupTree() {
		// save old expansion state of the tree (if any exists)
		String expansionState = null;
		if (userGroupTree != null) {
			expansionState = userGroupTree.getExpansionState();
		}

		// generate a new tree
		userGroupTree = TreeBuilder.getUserGroupTreeModel();

		// restore expansion state
		userGroupTree.setExpansionState(expansionState);
	}

	/**
	 * (re)-generates the role tree of the bean
	 */
	public void updateRoleTree() {
		// save old expansion state of the tree (if any exists)
		String expansionState = null;
		if (roleTree != null) {
			expansionState = roleTree.getExpansionState();
		}

		// generate a new tree
		roleTree = TreeBuilder.getRoleTreeModel();

		// restore expansion state
		roleTree.setExpansionState(expansionState);
	}

	/**
	 * (re)-generates the unit trees of the bean
	 */
	public void updateUnitTrees() {
		// save old expansion state of the tree (if any exists)
		String expansionState = null;
		if (unitTree != null) {
			expansionState = unitTree.getExpansionState();
		}

		// generate a new tree
		unitTree = TreeBuilder.getUnitTreeModel(SessionController.getUnitTree());

		// restore expansion state
		unitTree.setExpansionState(expansionState);

		// save old expansion state of the tree (if any exists)
		expansionState = null;
		// The admin unit tree keeps its own expansion state, separate from the non-admin tree.
		if (adminUnitTree != null) {
			expansionState = adminUnitTree.getExpansionState();
		}

		// generate a new tree
		adminUnitTree = TreeBuilder.getUnitTreeModel(SessionController.getAdminUnitTree());

		// restore expansion state
		adminUnitTree.setExpansionState(expansionState);
	}

	/**
	 * updates all units and unitTypes in the bean
	 */
	public void updateUnitTreeModels() {
		synchronized (unitTreeModelSync) {
			// The session's unit trees are refreshed first, because updateUnitTrees builds both
			// models from them.
			SessionController.updateUnitTrees();
			updateUnitTrees();
			// Unit type trees are rebuilt on every unit change as well.
			updateUnitTypeTrees();
			// Cleared inside the lock and only after both rebuilds have succeeded. If a rebuild
			// throws, the flag stays true and the next get tries again.
			unitsInvalid = false;
		}
	}

	/**
	 * get the unit tree model<br />
	 * checks if updating is needed
	 * @param admin indicates whether to return the admin unit tree model (<code>true</code>) or not
	 * @return
	 */
	public AjaxTreeNode getUnitTree(boolean admin) {
		// Both the admin and non-admin trees are rebuilt together, whichever one is requested.
		if (unitsInvalid) {
			updateUnitTreeModels();
		}
		if (admin) {
			return adminUnitTree;
		}
		else {
			return unitTree;
		}
	}

	/**
	 * get the {@link UserGroup} tree model
	 * @return
	 */
	public AjaxTreeNode getUserGroupTree() {
		return userGroupTree;
	}

	/**
	 * get the role tree model
	 * @return
	 */
	public AjaxTreeNode getRoleTree() {
		return roleTree;
	}

	/**
	 * get the operator tree model
	 * @return
	 */
	public AjaxTreeNode getOperatorTree() {
		// Built once on first access. After that it changes only through an explicit
		// updateOperatorTree call.
		if (operatorTree == null) {
			updateOperatorTree();
		}
		return operatorTree;
	}

	/**
	 * get the state tree model
	 * @return
	 */
	public AjaxTreeNode getStateTree() {
		// Built in the constructor; changes only through updateStateTree.
		return stateTree;
	}

	/**
	 * get the unit type tree model<br />
	 * checks if updating is needed
	 * @param admin
	 * @return
	 */
	public AjaxTreeNode getUnitTypeTree(boolean admin) {
		if(unitsInvalid) {
			updateUnitTreeModels();
		}
		if (admin) {
			return adminUnitTypeTree;
		}
		else {
			return unitTypeTree;
		}
	}
}
