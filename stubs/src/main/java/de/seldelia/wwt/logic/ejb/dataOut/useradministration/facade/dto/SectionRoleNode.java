/*
 * Stand-in for the RTS server's EJB layer (de.seldelia.wwt.logic.ejb, not part of this project):
 * node of the section-role tree shown when access rights are assigned.
 */
package de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade.dto;

import de.seldelia.wwt.datamodel.role.Role;
import de.seldelia.wwt.logic.ejb.general.tree.TreeNode;

/**
 * A section role in the tree of section roles, with its assignment state for the user, group or role being
 * edited.
 * <ul>
 * <li>{@code selected}: the role is assigned, directly or through a group or role;</li>
 * <li>{@code readOnly}: the role is assigned through a group or role and cannot be changed here;</li>
 * <li>{@code selectedByUser}: the role is assigned directly (changed by the editor in the web front end).</li>
 * </ul>
 */
public class SectionRoleNode extends TreeNode<SectionRoleNode> {

	private static final long serialVersionUID = 1L;

	private Role role;

	private String displayName;

	private boolean selected;

	private boolean readOnly;

	private boolean selectedByUser;

	/**
	 * Creates a node; the display name starts as the role name, and the role counts as selected by the user when
	 * it is selected and not inherited.
	 *
	 * @param role the section role
	 * @param selected whether the role is assigned
	 * @param readOnly whether the assignment is inherited and cannot be changed
	 */
	public SectionRoleNode(Role role, boolean selected, boolean readOnly) {
		this.role = role;
		this.displayName = role != null ? role.getRoleName() : null;
		this.selected = selected;
		this.readOnly = readOnly;
		this.selectedByUser = selected && !readOnly;
	}

	public Role getRole() {
		return role;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public boolean isSelected() {
		return selected;
	}

	public boolean isReadOnly() {
		return readOnly;
	}

	public boolean isSelectedByUser() {
		return selectedByUser;
	}

	public void setSelectedByUser(boolean selectedByUser) {
		this.selectedByUser = selectedByUser;
	}
}
