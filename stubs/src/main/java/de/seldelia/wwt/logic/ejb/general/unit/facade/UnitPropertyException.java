/*
 * Stand-in for the RTS server's EJB layer (de.seldelia.wwt.logic.ejb, not part of this project):
 * thrown when a unit property is invalid.
 */
package de.seldelia.wwt.logic.ejb.general.unit.facade;

import java.util.HashSet;

/**
 * A unit cannot be stored because some of its properties clash with other units.
 */
public class UnitPropertyException extends Exception {

	private static final long serialVersionUID = 1L;

	private final HashSet<UnitValidationError> errorList;

	/**
	 * @param errorList the properties found invalid
	 */
	public UnitPropertyException(HashSet<UnitValidationError> errorList) {
		super("invalid unit properties: " + errorList);
		this.errorList = errorList != null ? errorList : new HashSet<UnitValidationError>();
	}

	/**
	 * @return the properties found invalid
	 */
	public HashSet<UnitValidationError> getErrorList() {
		return errorList;
	}
}
