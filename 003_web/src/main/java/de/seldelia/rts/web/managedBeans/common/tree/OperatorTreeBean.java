/*
 * Builds the operator tree from the session's shared tree model. initializeTree fetches the
 * operator tree, can wrap it under a new parent node, expands the top node and installs it with no
 * selection. The type strings come from TreeConstants.OperatorTreeItem, and drops are ignored.
 */
package de.seldelia.rts.web.managedBeans.common.tree;

import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.managedBeans.common.tree.base.AjaxTreeBean;
import de.seldelia.rts.web.managedBeans.common.tree.base.IAjaxTreeOnSelect;
import de.seldelia.rts.web.managedBeans.common.tree.base.TreeConstants;
import de.seldelia.rts.web.managedBeans.common.tree.node.AjaxTreeNode;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.richfaces.event.DropEvent;

public class OperatorTreeBean extends AjaxTreeBean {
	private static final Log log = LogFactory.getLog(OperatorTreeBean.class);

	public OperatorTreeBean() {
	}

	public OperatorTreeBean(IAjaxTreeOnSelect handler) {
		super(handler);
	}

	@Override
	public void initializeTree() {
		AjaxTreeNode treeNode = SessionController.getTreeModelBean().getOperatorTree();
		// A missing operator tree is replaced by an empty node, so the later steps never
		// dereference null.
		if (treeNode == null) {
			treeNode = new AjaxTreeNode();

		}
		AjaxTreeNode root;
		// showRootGroup is an inherited Boolean and null counts as false. When it is true, the
		// fetched tree is renamed "root" and becomes the only child of a fresh wrapper.
		if (showRootGroup != null && showRootGroup) {
			root = new AjaxTreeNode();
			treeNode.setIdentifier("root");
			root.addChild(treeNode);
			root.setExpanded(true);
		} else {
			root = treeNode;
			root.setExpanded(true);
		}
		setRootNode(root);
		setSelectedNode(null);
	}

	@Override
	public void dropListener(DropEvent drop) {
		
	}

	@Override
	public String getRoot() {
		return TreeConstants.OperatorTreeItem.ROOT.getValue();
	}

	@Override
	public String getGroup() {
		return TreeConstants.OperatorTreeItem.GROUP.getValue();
	}

	@Override
	public String getLeaf() {
		return TreeConstants.OperatorTreeItem.LEAF.getValue();
	}
}
