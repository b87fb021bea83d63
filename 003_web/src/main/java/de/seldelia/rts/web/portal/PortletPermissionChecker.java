package de.seldelia.rts.web.portal;

import de.seldelia.rts.web.logicAccess.masterData.RoleDataAccess;

public class PortletPermissionChecker {
	
	private String[] availableRoles;
	private String username;
	
	/**
	 * A null username throws here. For "superadmin" no roles are loaded and availableRoles stays
	 * null. checkRoles returns before reading it.
	 */
	public PortletPermissionChecker(String username) {
		this.username = username;
		if(!this.username.equals("superadmin")){
			availableRoles = RoleDataAccess.getSectionRolesForUser(username);
		}
	}

	/**
	 * Checks if one of the specified roles is contained in the user roles
	 * 
	 * @param roles
	 * @return true or false
	 */
	public boolean checkRoles(String[] roles) {
		// Role names are matched case-insensitively. A "user" entry in roles grants access only
		// when the user has at least one section role, because the outer loop never runs for an
		// empty array.
		if(username.equals("superadmin")) {
			return true;
		}
		for (int i = 0; i < availableRoles.length; i++) {
			String availableRole = availableRoles[i];
			for (int j = 0; j < roles.length; j++) {
				String portletRole = roles[j];
				if (availableRole.equalsIgnoreCase(portletRole)
						|| portletRole.equalsIgnoreCase("user")) {
					// role found
					return true;
				}
			}
		}
		return false;
	}

}
