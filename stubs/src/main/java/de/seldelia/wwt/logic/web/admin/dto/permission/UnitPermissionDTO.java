/*
 * Stand-in for the RTS server's web DTOs (de.seldelia.wwt.logic.web, not part of this project): a unit permission of a user, group or role.
 */
package de.seldelia.wwt.logic.web.admin.dto.permission;

import java.io.Serializable;

/**
 * A permission on a unit held by an account, user group, role, operator or operator group.
 */
public class UnitPermissionDTO implements Serializable {

	private static final long serialVersionUID = 1L;
}
