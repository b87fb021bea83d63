package de.seldelia.rts.web.managedBeans;

import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.masterData.RoleDataAccess;
import de.seldelia.rts.web.logicAccess.masterData.UnitPermissionAccess;
import de.seldelia.rts.web.logicAccess.masterData.UserDataAccess;
import de.seldelia.rts.web.managedBeans.common.tree.UnitPermissionTreeBean;
import de.seldelia.rts.web.managedBeans.common.tree.base.AjaxTreeBean;
import de.seldelia.rts.web.managedBeans.common.tree.base.TreeConstants;
import de.seldelia.rts.web.managedBeans.common.tree.model.TreeBuilder;
import de.seldelia.rts.web.managedBeans.common.tree.node.AjaxTreeNode;
import de.seldelia.wwt.datamodel.unit.permission.UnitPermission;
import de.seldelia.wwt.logic.web.admin.dto.permission.UnitPermissionDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.faces.model.ListDataModel;

/**
 * Base class for ManagedBeans that work with an Ajax-Tree of users, user groups or roles
 * 
 * A node can be selected in the Ajax-Tree. Then the permissions of the selected user, group or role can be viewed and/or edited
 * in the Permission Tree.
 * 
 */
public class PermissionBean
{
	/**
	 * Set from the selection tree node type: GROUP gives USERGROUP, LEAF gives USER, ROOT gives
	 * ROLE, anything else UNKNOWN.
	 */
	protected enum SelectedNodyType
	{
		USERGROUP, USER, ROLE, UNKNOWN
	}

	/** The currently selected permission owner type (i.e. role, user or user group) */
	protected SelectedNodyType selectedNodeType = SelectedNodyType.UNKNOWN;
	/** label of the node selected in the selection tree */
	protected String selectionLabel;
	/** username selected in selection tree */
	protected String selectedUsername;
	/** group id selected in selection tree */
	protected Long selectedGroupId;
	/** role id selected in selection tree */
	protected Integer selectedRoleId;

	/** The currently selected node in the selection tree */
	protected AjaxTreeNode selectedNode;

	/** Table model for the current unit permission list */
	protected transient ListDataModel dataModelUnits;

	/**
	 * Gets the label containing the current owner of permission that is currently selected (<rolename> for roles, <username> for accounts or <group name> for
	 * user groups)
	 * 
	 * @return A label describing the current owner of permission that is currently selected (<rolename> for roles, <username> for accounts or <group name>
	 *         for user groups)
	 */
	public String getPermissionOwnerLabel()
	{
		StringBuilder label = null;

		if (selectionLabel != null)
		{
			label = new StringBuilder(": ");
			// For UNKNOWN no case matches, so the result is just ": " whenever a label is set.
			// With no label the result is an empty string.
			switch (selectedNodeType)
			{
				case USER:
					label.append(LanguageUtil.getBundleString("entity.account")).append(" ").append(selectionLabel);
					break;
				case USERGROUP:
					label.append(LanguageUtil.getBundleString("entity.groupIdent")).append(" ").append(selectionLabel);
					break;
				case ROLE:
					label.append(LanguageUtil.getBundleString("entity.role")).append(" ").append(selectionLabel);
					break;
			}
		}
		return label == null ? "" : label.toString();
	}

	/**
	 * Calls the appropriate data access method to store the user permissions for the selected account, group or role
	 * 
	 * @param permissionTree
	 *            contains list permissions that shall be stored
	 */
	protected void savePermissions(UnitPermissionTreeBean permissionTree)
	{
		ArrayList<UnitPermission> permissionList = permissionTree.getPermissions();
		// With UNKNOWN nothing is stored and no error is raised.
		switch (selectedNodeType)
		{
			case USER:
				UserDataAccess.setPermissionsByUsername(selectedUsername, permissionList);
				break;
			case USERGROUP:
				UserDataAccess.setPermissionsByGroupId(selectedGroupId, permissionList);
				break;
			case ROLE:
				// selectedRoleId is unboxed here. setTreeSelection sets it together with ROLE.
				RoleDataAccess.setPermissionsByRoleId(selectedRoleId.intValue(), permissionList);
				break;
		}
	}

	/**
	 * Sets instance variables describing the currently selected node (like {@link #selectedNodeType}, {@link #selectedUsername}, {@link #selectedGroupId},
	 * {@link #selectedRoleId} and {@link #selectionLabel})
	 * 
	 * @param selectionTree
	 *            The selection tree to get the currently selected node from
	 * @return true if one node in the tree is selected and an update of the permission tree may take place (i.e. a tree model may be built, otherwise false)
	 */
	protected boolean setTreeSelection(AjaxTreeBean selectionTree)
	{
		AjaxTreeNode selectedTreeNode = selectionTree.getSelectedNode();
		if (selectedTreeNode != null)
		{
			// The label is taken before the type check, so it changes even for an unknown node
			// that returns false. The ids belonging to the other node types are not cleared and
			// keep their previous values.
			selectionLabel = selectedTreeNode.getLabel();
			if (selectedTreeNode.getType().equals(TreeConstants.RoleTreeItem.GROUP.getValue()))
			{
				selectedNodeType = SelectedNodyType.USERGROUP;
				// Throws NumberFormatException if a group identifier is not numeric.
				selectedGroupId = Long.parseLong(selectedTreeNode.getIdentifier());
			}
			else if (selectedTreeNode.getType().equals(TreeConstants.RoleTreeItem.LEAF.getValue()))
			{
				selectedNodeType = SelectedNodyType.USER;
				selectedUsername = selectedTreeNode.getIdentifier();
			}
			else if (selectedTreeNode.getType().equals(TreeConstants.RoleTreeItem.ROOT.getValue()))
			{
				selectedNodeType = SelectedNodyType.ROLE;
				selectedRoleId = Integer.parseInt(selectedTreeNode.getIdentifier());
			}
			else
			{
				selectedNodeType = SelectedNodyType.UNKNOWN;
				// unknown node: do nothing
				return false;
			}
			return true;
		}
		return false;
	}

	/**
	 * Updates the {@link UnitPermissionTreeBean unit permission tree} with the permissions of the currently selected user, group or role
	 * 
	 * @param selectionTree
	 *            The selection tree for getting the currently selected USER, USERGROUP or ROLE
	 * @param permissionTree
	 *            The permission tree to update with the permissions of the selected user, group or role
	 */
	protected void updatePermissions(AjaxTreeBean selectionTree, UnitPermissionTreeBean permissionTree)
	{
		List<UnitPermission> permissions = null;
		if (setTreeSelection(selectionTree))
		{
			switch (selectedNodeType)
			{
				case USER:
					permissions = UnitPermissionAccess.getUnitPermissionsByUsername(selectedUsername);
					break;
				case USERGROUP:
					permissions = UnitPermissionAccess.getUnitPermissionsByGroupId(selectedGroupId);
					break;
				case ROLE:
					permissions = UnitPermissionAccess.getUnitPermissionsByRoleId(selectedRoleId.intValue());
					break;
			}
		}
		// When no node is selected or the node is unknown, permissions stays null and the tree is
		// left unchanged.
		if (permissions != null)
		{
			HashMap<Long, UnitPermission> unitPermissionMap = new HashMap<Long, UnitPermission>();
			for (UnitPermission u : permissions)
			{
				// Keyed by group id when present, otherwise by unit id. A later permission with
				// the same key replaces the earlier one, so permissions for unit 5 and group 5 end
				// up in one entry.
				long unitId = u.getGroupId() != null ? u.getGroupId() : u.getUnitId();
				unitPermissionMap.put(unitId, u);
			}
			// The expansion state is read before the new root is set and written back afterwards,
			// so the nodes expanded before the rebuild stay expanded.
			String expansionState = permissionTree.getTreeExpansionState();
			permissionTree.setRootNode(TreeBuilder.getUnitPermissionTreeModel(unitPermissionMap));
			permissionTree.setTreeExpansionState(expansionState);
		}
	}

	/**
	 * Loads the unit permissions of the selected user, group or role and stores them in a new {@link ListDataModel}
	 * 
	 * @return The loaded unit permissions
	 */
	protected List<UnitPermissionDTO> updatePermissionList()
	{
		List<UnitPermissionDTO> unitPermissionDTOs;

		switch (selectedNodeType)
		{
			case USER:
				unitPermissionDTOs = UnitPermissionAccess.getAllUnitPermissionDTOsForUsername(selectedUsername);
				break;
			case USERGROUP:
				unitPermissionDTOs = UnitPermissionAccess.getAllUnitPermissionDTOsForGroupId(selectedGroupId);
				break;
			case ROLE:
				unitPermissionDTOs = UnitPermissionAccess.getAllUnitPermissionDTOsForRoleId(selectedRoleId.intValue());
				break;
			default:
				// An unknown selection yields an empty list, so dataModelUnits is never null after
				// this call.
				unitPermissionDTOs = new ArrayList<UnitPermissionDTO>();
		}

		dataModelUnits = new ListDataModel(unitPermissionDTOs);
		return unitPermissionDTOs;
	}

	/**
	 * @return <code>true</code>, if the currently selected node is an account, <code>false</code> otherwise.
	 */
	public boolean isAccountSelected()
	{
		return selectedNodeType == SelectedNodyType.USER;
	}

	/**
	 * @return <code>true</code>, if the currently selected node is a group, <code>false</code> otherwise.
	 */
	public boolean isGroupSelected()
	{
		return selectedNodeType == SelectedNodyType.USERGROUP;
	}

	/**
	 * @return <code>true</code>, if the currently selected node is a role, <code>false</code> otherwise.
	 */
	public boolean isRoleSelected()
	{
		return selectedNodeType == SelectedNodyType.ROLE;
	}

	public ListDataModel getDataModelUnits()
	{
		return dataModelUnits;
	}

	public void setDataModelUnits(ListDataModel dataModelUnits)
	{
		this.dataModelUnits = dataModelUnits;
	}

}
