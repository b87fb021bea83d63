/*
 * Builds the unit-type tree from the admin or the non-admin model of the session tree model,
 * chosen by useAdminModel. initializeTree fetches the tree, puts an empty node in its place when
 * it is missing, clones it and installs the clone unwrapped with no selection. The constructors
 * build at once, and the setter rebuilds only when the value changes.
 */
package de.seldelia.rts.web.managedBeans.common.tree;

import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.managedBeans.common.tree.base.AjaxTreeBean;
import de.seldelia.rts.web.managedBeans.common.tree.base.IAjaxTreeOnSelect;
import de.seldelia.rts.web.managedBeans.common.tree.base.TreeConstants;
import de.seldelia.rts.web.managedBeans.common.tree.node.AjaxTreeNode;

import org.richfaces.event.DropEvent;

public class UnitTypeTreeBean extends AjaxTreeBean {

	private boolean useAdminModel = true;
	
	public UnitTypeTreeBean() {
		initializeTree();
	}

	public UnitTypeTreeBean(IAjaxTreeOnSelect handler) {
		super(handler);
		initializeTree();
	}

	public UnitTypeTreeBean(boolean useAdminModel) {
		this();
		setUseAdminModel(useAdminModel);
	}

	public UnitTypeTreeBean(IAjaxTreeOnSelect handler, boolean useAdminModel) {
		this(handler);
		setUseAdminModel(useAdminModel);
	}

	@Override
	public void initializeTree() {
		AjaxTreeNode treeNode = SessionController.getTreeModelBean().getUnitTypeTree(useAdminModel);
		if (treeNode == null) {
			treeNode = new AjaxTreeNode();
		}
		treeNode = treeNode.clone();
		AjaxTreeNode root;
		// showRootGroup is forced to false, so the wrapping branch below never runs. Any earlier
		// setting of the inherited flag is overwritten on every rebuild.
		showRootGroup = false;
		if (showRootGroup != null && showRootGroup) {
			root = new AjaxTreeNode();
			treeNode.setIdentifier("root");
			root.addChild(treeNode);
		} else {
			root = treeNode;
		}
		setRootNode(root);
		setSelectedNode(null);
	}

	@Override
	public void dropListener(DropEvent drop) {
		
	}

	@Override
	public String getRoot() {
		return TreeConstants.UnitTypeTreeItem.ROOT.getValue();
	}

	@Override
	public String getGroup() {
		return TreeConstants.UnitTypeTreeItem.GROUP.getValue();
	}

	@Override
	public String getLeaf() {
		return TreeConstants.UnitTypeTreeItem.LEAF.getValue();
	}

	public boolean getUseAdminModel() {
		return useAdminModel;
	}

	public void setUseAdminModel(boolean useAdminModel) {
		// Passing the value already held returns early and skips the rebuild.
		if (this.useAdminModel == useAdminModel) {
			return;
		}
		this.useAdminModel = useAdminModel;
		initializeTree();
	}
}
