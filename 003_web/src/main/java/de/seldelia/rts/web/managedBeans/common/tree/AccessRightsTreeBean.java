/*
 * Supplies the access-rights tree with its root, group and leaf type strings from
 * TreeConstants.AccessRightsTreeItem. The tree setup and drop handling are empty, so this class
 * builds no nodes and a drop changes nothing.
 */
package de.seldelia.rts.web.managedBeans.common.tree;

import de.seldelia.rts.web.managedBeans.common.tree.base.AjaxTreeBean;
import de.seldelia.rts.web.managedBeans.common.tree.base.TreeConstants;

import org.richfaces.event.DropEvent;

public class AccessRightsTreeBean extends AjaxTreeBean {

	private static final long serialVersionUID = 4892411047365436179L;

	public AccessRightsTreeBean() {
	}

	@Override
	public void initializeTree() {
	}

	@Override
	public void dropListener(DropEvent drop) {
		
	}

	@Override
	public String getGroup() {
		return TreeConstants.AccessRightsTreeItem.GROUP.getValue();
	}

	@Override
	public String getLeaf() {
		return TreeConstants.AccessRightsTreeItem.LEAF.getValue();
	}

	@Override
	public String getRoot() {
		return TreeConstants.AccessRightsTreeItem.ROOT.getValue();
	}
}
