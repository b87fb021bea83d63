package de.seldelia.rts.web.logicAccess.masterData;

import de.seldelia.rts.web.logicAccess.ejbAccess.EJBAccess;
import de.seldelia.wwt.datamodel.use.license.License;
import de.seldelia.wwt.datamodel.use.license.LicenseType;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class provides methods for getting the actual data.
 */
public class LicenseDataAccess {

	/**
	 * This is a log instance of node.
	 */
	private static final Log log = LogFactory
			.getLog(LicenseDataAccess.class);
	
	/**
	 * Get all available licenses in database
	 * 
	 * @return list of all available licenses
	 */
	public static List<License> getAllLicensesWithUseUser()  {
		// Not wrapped in a try block, so a facade failure reaches the caller as an exception,
		// unlike the write methods below.
		return EJBAccess.getLicenseFacadeLocal()
				.getAllLicensesWithUseUser();
	}

	// Insert new row license into database
	public static boolean createLicense(License license)  {
		// Any exception is logged and turned into false. Nothing is thrown, so callers must check
		// the result.
		try {
			EJBAccess.getLicenseFacadeLocal().createLicense(license);
			return true;
		} catch (Exception e) {
			log.error("Error occured", e);
			return false;
		}
	}

	// Update an existing license in database
	public static boolean updateLicense(License license) {
		try {
			EJBAccess.getLicenseFacadeLocal().updateLicense(license);
			return true;
		} catch (Exception e) {
			log.error("Error occured", e);
			return false;
		}
	}

	// Delete existing license in database
	public static boolean deleteLicense(License license) {
		try {
			EJBAccess.getLicenseFacadeLocal().deleteLicense(license);
			return true;
		} catch (Exception e) {
			log.error("Error occured", e);
			return false;
		}
	}
	
	/**
	 * Get all license types respectively available license types in database
	 * @param includeDeleted - should deleted license types be included
	 * @return list of all license types
	 */
	public static List<LicenseType> getAllLicenseTypes(
			boolean includeDeleted) {
		// true returns every type, including those flagged deleted; false asks the facade only for
		// the available ones.
		if (includeDeleted) {
			return EJBAccess.getLicenseFacadeLocal()
					.getAllLicenseTypes();	
		} else {
			return EJBAccess.getLicenseFacadeLocal()
					.getAllAvailableLicenseTypes();	
		}
	}

	// Insert new row license type into database
	public static boolean createLicenseType(LicenseType licenseType)  {
		try {
			EJBAccess.getLicenseFacadeLocal().createLicenseType(licenseType);	
			return true;
		} catch (Exception e) {
			log.error("Error occured", e);
			return false;
		}
	}

	// Update an existing license type in database
	public static boolean updateLicenseType(LicenseType licenseType)  {
		try {
			EJBAccess.getLicenseFacadeLocal().updateLicenseType(licenseType);
			return true;
		} catch (Exception e) {
			log.error("Error occured", e);
			return false;
		}
	}

	// Delete existing license type in database
	public static boolean deleteLicenseType(LicenseType licenseType) {
		try {
			EJBAccess.getLicenseFacadeLocal().deleteLicenseType(licenseType);
			return true;
		} catch (Exception e) {
			log.error("Error occured", e);
			return false;
		}
	}
	
	// Mark an existing license type as deleted and update it in database
	public static boolean removeLicenseType(LicenseType licenseType) {
		try {
			// The flag is set on the caller's object before the update, so it stays true even when
			// the update fails and false is returned. deleteLicenseType calls the facade's delete
			// instead of flagging.
			licenseType.setDeleted(true);
			EJBAccess.getLicenseFacadeLocal().updateLicenseType(licenseType);
			return true;
		} catch (Exception e) {
			log.error("Error occured", e);
			return false;
		}
	}
	
	// Get a license type by Id 
	public static LicenseType getTypeById(int typeId) {
		return EJBAccess.getLicenseFacadeLocal().getTypeById(typeId);
	}
}
