/*
 * Stand-in for the RTS server's web DTOs (de.seldelia.wwt.logic.web, not part of this project): the counts of master data shown on the administration start page.
 */
package de.seldelia.wwt.logic.web.admin.dto;

import java.io.Serializable;

/**
 * The counts of master data (units, users, operators, ...) shown on the administration start page.
 */
public class MasterDataCountDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private int units;
	private int unitGroups;
	private int users;
	private int userGroups;
	private int roles;
	private int operators;

	/**
	 * @param units the number of units (not deleted)
	 * @param unitGroups the number of unit groups (not deleted)
	 * @param users the number of user accounts (not deleted)
	 * @param userGroups the number of user groups
	 * @param roles the number of roles that are no section roles
	 * @param operators the number of operators (not deleted)
	 */
	public MasterDataCountDTO(int units, int unitGroups, int users, int userGroups, int roles, int operators) {
		this.units = units;
		this.unitGroups = unitGroups;
		this.users = users;
		this.userGroups = userGroups;
		this.roles = roles;
		this.operators = operators;
	}

	public int getUnits() {
		return units;
	}

	public int getUnitGroups() {
		return unitGroups;
	}

	public int getUsers() {
		return users;
	}

	public int getUserGroups() {
		return userGroups;
	}

	public int getRoles() {
		return roles;
	}

	public int getOperators() {
		return operators;
	}
}
