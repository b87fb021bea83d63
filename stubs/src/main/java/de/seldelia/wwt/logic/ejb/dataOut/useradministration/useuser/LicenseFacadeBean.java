/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser, not part of this project): the licence facade on the stand-in's store.
 */
package de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser;

import de.seldelia.wwt.datamodel.use.license.License;
import de.seldelia.wwt.datamodel.use.license.LicenseType;

import java.util.List;

/**
 * The implementation of {@link LicenseFacadeLocal} in the RTS server stand-in.
 */
public class LicenseFacadeBean implements LicenseFacadeLocal {

	@Override
	public void createLicense(License license) {
		throw new UnsupportedOperationException("LicenseFacadeLocal.createLicense");
	}

	@Override
	public void createLicenseType(LicenseType licenseType) {
		throw new UnsupportedOperationException("LicenseFacadeLocal.createLicenseType");
	}

	@Override
	public void deleteLicense(License license) {
		throw new UnsupportedOperationException("LicenseFacadeLocal.deleteLicense");
	}

	@Override
	public void deleteLicenseType(LicenseType licenseType) {
		throw new UnsupportedOperationException("LicenseFacadeLocal.deleteLicenseType");
	}

	@Override
	public List<LicenseType> getAllAvailableLicenseTypes() {
		throw new UnsupportedOperationException("LicenseFacadeLocal.getAllAvailableLicenseTypes");
	}

	@Override
	public List<LicenseType> getAllLicenseTypes() {
		throw new UnsupportedOperationException("LicenseFacadeLocal.getAllLicenseTypes");
	}

	@Override
	public List<License> getAllLicensesWithUseUser() {
		throw new UnsupportedOperationException("LicenseFacadeLocal.getAllLicensesWithUseUser");
	}

	@Override
	public LicenseType getTypeById(int typeId) {
		throw new UnsupportedOperationException("LicenseFacadeLocal.getTypeById");
	}

	@Override
	public void updateLicense(License license) {
		throw new UnsupportedOperationException("LicenseFacadeLocal.updateLicense");
	}

	@Override
	public void updateLicenseType(LicenseType licenseType) {
		throw new UnsupportedOperationException("LicenseFacadeLocal.updateLicenseType");
	}
}
