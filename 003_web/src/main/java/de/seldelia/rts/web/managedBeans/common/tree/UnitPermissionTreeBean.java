/*
 * Turns the checked nodes of a unit-permission tree into a list of UnitPermission values, and
 * copies one node's checkbox state to every node matching its identifier. getPermissions walks the
 * root's checked children and converts each through newUnitPermissionValue; setPermissions handles
 * the cross-node sync. Tree initialisation and drop handling do nothing here.
 */
package de.seldelia.rts.web.managedBeans.common.tree;

import de.seldelia.rts.web.managedBeans.common.tree.base.AjaxTreeBean;
import de.seldelia.rts.web.managedBeans.common.tree.base.TreeConstants;
import de.seldelia.rts.web.managedBeans.common.tree.node.AjaxTreeNode;
import de.seldelia.rts.web.managedBeans.common.tree.node.UnitIdPermissionMatcher;
import de.seldelia.wwt.datamodel.unit.permission.UnitPermission;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.richfaces.event.DropEvent;

public class UnitPermissionTreeBean extends AjaxTreeBean {

	private static final long serialVersionUID = -258335006975282569L;

	public UnitPermissionTreeBean() {
	}

	/**
	 * The identifier must parse as a long; a non-numeric identifier or non-UnitPermission data
	 * makes the catch return null, so that node is skipped. Leaf nodes store the id as unit id,
	 * all other types as group id.
	 */
	private static UnitPermission newUnitPermissionValue(AjaxTreeNode node) {
		final String identifier = node.getIdentifier();
		long unitId = 0;
		long permissionId = 0;
		try {
			unitId = Long.parseLong(identifier);
			permissionId = (node.getData() == null) ? 0 : ((UnitPermission) node
					.getData()).getUnitpermissionId();
		} catch (Exception e) {
			return null;
		}
		UnitPermission value = new UnitPermission();
		// A data permission id of 0 or less leaves the id unset.
		if (permissionId > 0) {
			value.setUnitpermissionId(permissionId);
		}
		if (node.getType().equals(
				TreeConstants.UnitPermissionTreeItem.LEAF.getValue())) {
			value.setUnitId(unitId);
		} else {
			value.setGroupId(unitId);
		}
		return value;
	}

	public ArrayList<UnitPermission> getPermissions() {
		final List<AjaxTreeNode> selectedNodes;
		// Without a root node the result is simply empty.
		selectedNodes = (this.getRootNode() == null) ? (new ArrayList<AjaxTreeNode>())
				: (this.getRootNode().getCheckedChildren(true));
		// The set drops values that UnitPermission's equality treats as equal; the returned order
		// is not defined.
		final Set<UnitPermission> permissions = new HashSet<UnitPermission>();
		for (int i = 0; i != selectedNodes.size(); i++) {
			UnitPermission upm = newUnitPermissionValue(selectedNodes.get(i));
			if (upm != null) {
				permissions.add(upm);
			}
		}
		return new ArrayList<UnitPermission>(permissions);
	}

	/*
	 * FOR CHECKED STATE FROM GROUP TO unit or vice versa
	 */
	public static void setPermissions(AjaxTreeNode node) {
		final AjaxTreeNode root = node.getRootNode();
		final List<AjaxTreeNode> nodes = root.getAllChildren();
		final UnitIdPermissionMatcher matcher = new UnitIdPermissionMatcher(
				node.getIdentifier());
		// Every node the matcher accepts takes this node's checked state.
		final boolean checked = node.isCheckboxChecked();
		for (AjaxTreeNode currentNode : nodes) {
			if (matcher.match(currentNode)) {
				currentNode.setCheckboxChecked(checked);
			}
		}
	}

	public String selectedAction() {
		// A null outcome keeps JSF on the current view.
		return null;
	}

	@Override
	public void dropListener(DropEvent drop) {
		
	}

	@Override
	public String getGroup() {
		return TreeConstants.UnitPermissionTreeItem.GROUP.getValue();
	}

	@Override
	public String getLeaf() {
		return TreeConstants.UnitPermissionTreeItem.LEAF.getValue();
	}

	@Override
	public String getRoot() {
		return TreeConstants.UnitPermissionTreeItem.ROOT.getValue();
	}

	@Override
	protected void initializeTree() {
	}
}
