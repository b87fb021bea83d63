/*
 * Stand-in for the RTS server's EJB layer (de.seldelia.wwt.logic.ejb, not part of this project):
 * the states of a driver licence of a GSE operator.
 */
package de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser;

/**
 * State of a licence: valid, run out, or withdrawn.
 */
public enum LicenseStatus {

	ACTIVE("active"),
	EXPIRED("expired"),
	REVOKED("revoked");

	private final String name;

	LicenseStatus(String name) {
		this.name = name;
	}

	/**
	 * @return the name used in the message keys {@code entity.license.status.<name>}
	 */
	public String getName() {
		return name;
	}
}
