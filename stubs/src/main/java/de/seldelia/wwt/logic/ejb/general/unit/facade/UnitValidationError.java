/*
 * Stand-in for the RTS server's EJB layer (de.seldelia.wwt.logic.ejb, not part of this project):
 * the reasons a unit's properties are refused.
 */
package de.seldelia.wwt.logic.ejb.general.unit.facade;

/**
 * A property of a unit that another unit has already. The {@code ...Deleted} variants name a clash with a
 * deleted unit. The names are part of the message keys {@code adminUnit.exception.<name>}.
 */
public enum UnitValidationError {

	duplicateName,
	duplicateNameDeleted,
	duplicateInfomanSerialNumber,
	duplicateInfomanSerialNumberDeleted,
	duplicateSimNumber,
	duplicateSimNumberDeleted,
	duplicateTelephoneNumber,
	duplicateTelephoneNumberDeleted,
	duplicateIpAddress,
	duplicateIpAddressDeleted
}
