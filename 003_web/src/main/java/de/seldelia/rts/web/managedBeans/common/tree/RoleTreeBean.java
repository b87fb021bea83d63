/*
 * Builds the role tree from the session tree model. initializeTree fetches the role tree, can nest
 * it under a new wrapper root and installs it with no selection. It expands the first node only
 * when it has wrapped the tree. Type strings come from TreeConstants.RoleTreeItem, and drops are
 * ignored.
 */
package de.seldelia.rts.web.managedBeans.common.tree;

import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.managedBeans.common.tree.base.AjaxTreeBean;
import de.seldelia.rts.web.managedBeans.common.tree.base.IAjaxTreeOnSelect;
import de.seldelia.rts.web.managedBeans.common.tree.base.TreeConstants;
import de.seldelia.rts.web.managedBeans.common.tree.node.AjaxTreeNode;

import org.richfaces.event.DropEvent;

public class RoleTreeBean extends AjaxTreeBean {

	private static final long serialVersionUID = 9092662083513584112L;

	public RoleTreeBean() {
	}

	public RoleTreeBean(IAjaxTreeOnSelect handler) {
		super(handler);
	}

	@Override
	public void initializeTree() {
		AjaxTreeNode treeNode = SessionController.getTreeModelBean().getRoleTree();
		// An absent role tree becomes an empty node, so the wrapping below always has a node to
		// work on.
		if (treeNode == null) {
			treeNode = new AjaxTreeNode();

		}
		AjaxTreeNode root;
		if (showRootGroup != null && showRootGroup) {
			root = new AjaxTreeNode();
			treeNode.setIdentifier("root");
			root.addChild(treeNode);
		} else {
			root = treeNode;
		}

		setRootNode(root);
		setSelectedNode(null);
		// Expansion runs after setRootNode, so it acts on the newly installed tree. Unlike the
		// operator tree, nothing is expanded when showRootGroup is null or false.
		if (showRootGroup != null && showRootGroup) {
			expandFirstNode();
		}
	}

	@Override
	public void dropListener(DropEvent dropEvent) {
	}

	@Override
	public String getGroup() {
		return TreeConstants.RoleTreeItem.GROUP.getValue();
	}

	@Override
	public String getLeaf() {
		return TreeConstants.RoleTreeItem.LEAF.getValue();
	}

	@Override
	public String getRoot() {
		return TreeConstants.RoleTreeItem.ROOT.getValue();
	}
}
