/*
 * Stand-in for the RTS server's entities (de.seldelia.wwt.datamodel, not part of this project): the permission to
 * see a unit or a unit group.
 */
package de.seldelia.wwt.datamodel.unit.permission;

import java.io.Serializable;

/**
 * The permission of an account, a role, a user group or an operator to see one unit (<code>unitId</code>) or one
 * unit group (<code>groupId</code>). Two permissions are equal when they grant the same unit or group.
 */
public class UnitPermission implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long unitpermissionId;
	private Long unitId;
	private Long groupId;

	public Long getUnitpermissionId() {
		return unitpermissionId;
	}

	public void setUnitpermissionId(long unitpermissionId) {
		this.unitpermissionId = unitpermissionId;
	}

	public Long getUnitId() {
		return unitId;
	}

	public void setUnitId(long unitId) {
		this.unitId = unitId;
	}

	public Long getGroupId() {
		return groupId;
	}

	public void setGroupId(long groupId) {
		this.groupId = groupId;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof UnitPermission)) {
			return false;
		}
		UnitPermission other = (UnitPermission) obj;
		return same(unitId, other.unitId) && same(groupId, other.groupId);
	}

	@Override
	public int hashCode() {
		return 31 * (unitId == null ? 0 : unitId.hashCode()) + (groupId == null ? 0 : groupId.hashCode());
	}

	private static boolean same(Long a, Long b) {
		return a == null ? b == null : a.equals(b);
	}
}
