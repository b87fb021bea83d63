/*
 * Builds the user-group tree from the session tree model and can prune groups of other tenants.
 * initializeTree fetches the tree, can wrap it under a new root, installs it and expands the first
 * node when it has wrapped the tree. It also keeps that root in a private field for removeGroups,
 * so initializeTree must run before removeGroups.
 */
package de.seldelia.rts.web.managedBeans.common.tree;

import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.managedBeans.common.tree.base.AjaxTreeBean;
import de.seldelia.rts.web.managedBeans.common.tree.base.IAjaxTreeOnSelect;
import de.seldelia.rts.web.managedBeans.common.tree.base.TreeConstants;
import de.seldelia.rts.web.managedBeans.common.tree.node.AjaxTreeNode;
import de.seldelia.wwt.datamodel.groupIdent.GroupIdent;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.richfaces.event.DropEvent;

public class UserGroupTreeBean extends AjaxTreeBean {
	private static final Log log = LogFactory.getLog(UserGroupTreeBean.class);

	private static final long serialVersionUID = 8871588214558596415L;
	/**
	 * Holds the same node that was passed to setRootNode, and stays null until initializeTree
	 * runs.
	 */
	private AjaxTreeNode root;

	public UserGroupTreeBean() {
	}

	public UserGroupTreeBean(IAjaxTreeOnSelect handler) {
		super(handler);
	}

	@Override
	public void initializeTree() {
		AjaxTreeNode treeNode = SessionController.getTreeModelBean().getUserGroupTree();
		// An absent user-group tree becomes an empty node, so the wrapping below always has a
		// node.
		if (treeNode == null) {
			treeNode = new AjaxTreeNode();
		}

		if (showRootGroup != null && showRootGroup) {
			root = new AjaxTreeNode();
			treeNode.setIdentifier("root");
			root.addChild(treeNode);
		} else {
			root = treeNode;
		}

		setRootNode(root);
		setSelectedNode(null);
		if (showRootGroup != null && showRootGroup) {
			expandFirstNode();
		}
	}

	public void removeGroups(int tenantID) {
		List<AjaxTreeNode> nodes = root.getAllChildren();
		for (AjaxTreeNode node : nodes) {
			Object n = node.getData();
			// Only nodes whose data is a GroupIdent with a different tenant id are removed through
			// root.removeChild. Other data and matching tenants are kept. Example: with tenantID
			// 3, a group of tenant 4 is removed and a group of tenant 3 stays.
			if ((n instanceof GroupIdent) && (((GroupIdent) n).getTenantId().intValue() != tenantID)) {
				root.removeChild(node);
			}
		}
	}

	@Override
	public void dropListener(DropEvent drop) {
		
	}

	@Override
	public String getGroup() {
		return TreeConstants.UserGroupTreeItem.GROUP.getValue();
	}

	@Override
	public String getLeaf() {
		return TreeConstants.UserGroupTreeItem.LEAF.getValue();
	}

	@Override
	public String getRoot() {
		return TreeConstants.UserGroupTreeItem.ROOT.getValue();
	}
}
