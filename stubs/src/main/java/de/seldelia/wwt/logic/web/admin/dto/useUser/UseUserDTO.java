/*
 * Stand-in for the RTS server's web DTOs (de.seldelia.wwt.logic.web, not part of this project): an operator in the administration lists.
 */
package de.seldelia.wwt.logic.web.admin.dto.useUser;

import de.seldelia.wwt.datamodel.use.user.UseUser;

import java.io.Serializable;

/**
 * An operator (use user) as listed in the administration, with a description (e.g. its groups).
 */
public class UseUserDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private UseUser useUser;

	private String description;

	/**
	 * @param useUser the operator
	 * @param description the description shown with it
	 */
	public UseUserDTO(UseUser useUser, String description) {
		this.useUser = useUser;
		this.description = description;
	}

	public UseUser getUseUser() {
		return useUser;
	}

	/**
	 * @return the id of the operator
	 */
	public long getId() {
		return useUser.getId();
	}

	public String getName() {
		return useUser.getName();
	}

	/**
	 * @return the key (e.g. card number) the operator logs in with
	 */
	public String getKeyId() {
		return useUser.getKeyId();
	}

	public String getPersonalNumber() {
		return useUser.getPersonalNumber();
	}

	public int getTenantId() {
		return useUser.getTenantId();
	}

	public String getDescription() {
		return description;
	}
}
