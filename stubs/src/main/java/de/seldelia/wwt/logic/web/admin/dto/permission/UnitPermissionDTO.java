/*
 * Stand-in for the RTS server's web DTOs (de.seldelia.wwt.logic.web, not part of this project): a unit permission of a user, group or role.
 */
package de.seldelia.wwt.logic.web.admin.dto.permission;

import java.io.Serializable;

/**
 * A permission on a unit held by an account, user group, role, operator or operator group: the permitted unit or unit
 * group, and where the permission comes from (the owner it is stored at, which is the selected owner itself or one of
 * its user groups, roles or operator groups).
 */
public class UnitPermissionDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/** The kinds of owners a unit permission is stored at. */
	public enum SourceType {
		/** a user account */
		ACCOUNT,
		/** a user group */
		USER_GROUP,
		/** a role */
		ROLE,
		/** an operator (use user) */
		OPERATOR,
		/** an operator group (use group) */
		OPERATOR_GROUP
	}

	private final Long unitPermissionId;
	private final long unitId;
	private final String unitName;
	private final boolean unitGroup;
	private final boolean unitDeleted;
	private final int unitCount;
	private final SourceType sourceType;
	private final String sourceName;
	private final boolean inherited;

	/**
	 * @param unitPermissionId
	 *            the id of the stored permission
	 * @param unitId
	 *            the permitted unit or unit group
	 * @param unitName
	 *            its name
	 * @param unitGroup
	 *            whether it is a unit group (the permission covers the units below it)
	 * @param unitDeleted
	 *            whether the unit or unit group is marked as deleted
	 * @param unitCount
	 *            the number of basic units the permission covers
	 * @param sourceType
	 *            the kind of owner the permission is stored at
	 * @param sourceName
	 *            the name of that owner
	 * @param inherited
	 *            whether that owner is not the one asked for but one of its groups or roles
	 */
	public UnitPermissionDTO(Long unitPermissionId, long unitId, String unitName, boolean unitGroup, boolean unitDeleted,
			int unitCount, SourceType sourceType, String sourceName, boolean inherited) {
		this.unitPermissionId = unitPermissionId;
		this.unitId = unitId;
		this.unitName = unitName;
		this.unitGroup = unitGroup;
		this.unitDeleted = unitDeleted;
		this.unitCount = unitCount;
		this.sourceType = sourceType;
		this.sourceName = sourceName;
		this.inherited = inherited;
	}

	public Long getUnitPermissionId() {
		return unitPermissionId;
	}

	public long getUnitId() {
		return unitId;
	}

	public String getUnitName() {
		return unitName;
	}

	public boolean isUnitGroup() {
		return unitGroup;
	}

	public boolean isUnitDeleted() {
		return unitDeleted;
	}

	public int getUnitCount() {
		return unitCount;
	}

	public SourceType getSourceType() {
		return sourceType;
	}

	public String getSourceName() {
		return sourceName;
	}

	public boolean isInherited() {
		return inherited;
	}
}
