/*
 * Builds the state tree from the session tree model. initializeTree fetches the tree, puts an
 * empty node in its place when it is missing, can wrap it under a new root, installs the result
 * and clears the selection. No node is expanded here, type strings come from
 * TreeConstants.StateTreeItem, and drops are ignored.
 */
package de.seldelia.rts.web.managedBeans.common.tree;

import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.managedBeans.common.tree.base.AjaxTreeBean;
import de.seldelia.rts.web.managedBeans.common.tree.base.IAjaxTreeOnSelect;
import de.seldelia.rts.web.managedBeans.common.tree.base.TreeConstants;
import de.seldelia.rts.web.managedBeans.common.tree.node.AjaxTreeNode;

import org.richfaces.event.DropEvent;

public class StateTreeBean extends AjaxTreeBean {

	public StateTreeBean() {
	}

	public StateTreeBean(IAjaxTreeOnSelect handler) {
		super(handler);
	}

	@Override
	public void initializeTree() {
		AjaxTreeNode treeNode = SessionController.getTreeModelBean().getStateTree();
		if (treeNode == null) {
			treeNode = new AjaxTreeNode();
		}
		AjaxTreeNode root;
		// A null showRootGroup is treated as false. When it is true, the fetched node is
		// relabelled "root" under a new parent.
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
		return TreeConstants.StateTreeItem.ROOT.getValue();
	}

	@Override
	public String getGroup() {
		return TreeConstants.StateTreeItem.GROUP.getValue();
	}

	@Override
	public String getLeaf() {
		return TreeConstants.StateTreeItem.LEAF.getValue();
	}
}
