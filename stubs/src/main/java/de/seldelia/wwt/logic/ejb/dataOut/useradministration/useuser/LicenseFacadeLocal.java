/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser, not part of this project): the local interface of the licence facade.
 */
package de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser;

import de.seldelia.wwt.datamodel.use.license.License;
import de.seldelia.wwt.datamodel.use.license.LicenseType;

import java.util.List;

import javax.ejb.Local;

/**
 * Local business interface of the licence facade: the driving licences of the operators (use users) and the
 * licence types.
 */
@Local
public interface LicenseFacadeLocal {

	/**
	 * Stores a new licence.
	 */
	void createLicense(License license);

	/**
	 * Stores a new licence type.
	 */
	void createLicenseType(LicenseType licenseType);

	/**
	 * Removes the licence.
	 */
	void deleteLicense(License license);

	/**
	 * Removes the licence type.
	 */
	void deleteLicenseType(LicenseType licenseType);

	/**
	 * Returns the licence types that are not marked as deleted.
	 */
	List<LicenseType> getAllAvailableLicenseTypes();

	/**
	 * Returns all licence types.
	 */
	List<LicenseType> getAllLicenseTypes();

	/**
	 * Returns all licences together with their operators.
	 */
	List<License> getAllLicensesWithUseUser();

	/**
	 * Returns the licence type with the given id.
	 */
	LicenseType getTypeById(int typeId);

	/**
	 * Stores the changed licence.
	 */
	void updateLicense(License license);

	/**
	 * Stores the changed licence type.
	 */
	void updateLicenseType(LicenseType licenseType);

}
