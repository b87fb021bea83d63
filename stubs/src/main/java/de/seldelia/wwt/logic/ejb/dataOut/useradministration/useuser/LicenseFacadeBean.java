/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser, not part of this project): the licence facade on the stand-in's store.
 */
package de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser;

import de.seldelia.wwt.datamodel.use.license.License;
import de.seldelia.wwt.datamodel.use.license.LicenseType;
import de.seldelia.wwt.datamodel.use.user.UseUser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.ejb.EJBException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import standin.rts.Store;

/**
 * The implementation of {@link LicenseFacadeLocal} in the RTS server stand-in. The licences are stored with their
 * operators ({@link UseUser#getLicenses()}), the licence types on their own; both are handed out as copies
 * ({@link Store#detach}).
 */
public class LicenseFacadeBean implements LicenseFacadeLocal {

	private static final Log log = LogFactory.getLog(LicenseFacadeBean.class);

	@Override
	public void createLicense(License license) {
		throw new UnsupportedOperationException("LicenseFacadeLocal.createLicense");
	}

	/**
	 * Stores a new licence type under the next free id: name, duration and its unit.
	 */
	@Override
	public void createLicenseType(LicenseType licenseType) {
		synchronized (Store.class) {
			int id = 1;
			for (LicenseType other : Store.all(LicenseType.class)) {
				id = Math.max(id, other.getId() + 1);
			}
			LicenseType stored = new LicenseType();
			stored.setId(id);
			copy(licenseType, stored);
			Store.add(stored);
			log.info("inserted licence type " + id + " " + stored.getName());
		}
	}

	/**
	 * Removes the licence with the id of the given one from its operator.
	 */
	@Override
	public void deleteLicense(License license) {
		synchronized (Store.class) {
			for (UseUser useUser : Store.all(UseUser.class)) {
				for (Iterator<License> licenses = useUser.getLicenses().iterator(); licenses.hasNext();) {
					if (licenses.next().getId() == license.getId()) {
						licenses.remove();
						log.info("removed licence " + license.getId() + " of operator " + useUser.getId());
					}
				}
			}
		}
	}

	@Override
	public void deleteLicenseType(LicenseType licenseType) {
		throw new UnsupportedOperationException("LicenseFacadeLocal.deleteLicenseType");
	}

	@Override
	public List<LicenseType> getAllAvailableLicenseTypes() {
		List<LicenseType> available = new ArrayList<LicenseType>();
		for (LicenseType licenseType : Store.all(LicenseType.class)) {
			if (!licenseType.isDeleted()) {
				available.add(licenseType);
			}
		}
		return Store.detachAll(available);
	}

	@Override
	public List<LicenseType> getAllLicenseTypes() {
		throw new UnsupportedOperationException("LicenseFacadeLocal.getAllLicenseTypes");
	}

	/**
	 * Returns the licences of all operators, each with its operator, by operator.
	 */
	@Override
	public List<License> getAllLicensesWithUseUser() {
		synchronized (Store.class) {
			List<License> licenses = new ArrayList<License>();
			for (UseUser useUser : Store.all(UseUser.class)) {
				for (License license : useUser.getLicenses()) {
					license.setUseUser(useUser);
					licenses.add(license);
				}
			}
			return Store.detachAll(licenses);
		}
	}

	@Override
	public LicenseType getTypeById(int typeId) {
		return Store.detach(storedType(typeId));
	}

	/**
	 * Stores the changed licence: its type, issue date and whether it is revoked.
	 * 
	 * @throws EJBException
	 *             if no operator holds a licence with the id
	 */
	@Override
	public void updateLicense(License license) {
		synchronized (Store.class) {
			License stored = storedLicense(license.getId());
			if (stored == null) {
				throw new EJBException("no licence " + license.getId());
			}
			if (license.getLicenseType() != null && storedType(license.getLicenseType().getId()) != null) {
				stored.setLicenseType(storedType(license.getLicenseType().getId()));
			}
			stored.setIssueDate(license.getIssueDate());
			stored.setRevoked(license.getStatus() == LicenseStatus.REVOKED);
			Store.audit("UPDATE", stored);
		}
	}

	/**
	 * Stores the changed licence type: name, duration, its unit and whether it is marked as deleted.
	 * 
	 * @throws EJBException
	 *             if there is no licence type with the id
	 */
	@Override
	public void updateLicenseType(LicenseType licenseType) {
		synchronized (Store.class) {
			LicenseType stored = storedType(licenseType.getId());
			if (stored == null) {
				throw new EJBException("no licence type " + licenseType.getId());
			}
			copy(licenseType, stored);
			Store.audit("UPDATE", stored);
		}
	}

	/**
	 * @return the stored licence type with the id, null if there is none
	 */
	static LicenseType storedType(int typeId) {
		for (LicenseType licenseType : Store.all(LicenseType.class)) {
			if (licenseType.getId() == typeId) {
				return licenseType;
			}
		}
		return null;
	}

	/**
	 * @return the next free licence id: one more than the highest id of the licences of all operators
	 */
	static long nextLicenseId() {
		long id = 1;
		for (UseUser useUser : Store.all(UseUser.class)) {
			for (License license : useUser.getLicenses()) {
				id = Math.max(id, license.getId() + 1);
			}
		}
		return id;
	}

	/**
	 * @return the stored licence with the id, null if no operator holds one
	 */
	private static License storedLicense(long licenseId) {
		for (UseUser useUser : Store.all(UseUser.class)) {
			for (License license : useUser.getLicenses()) {
				if (license.getId() == licenseId) {
					return license;
				}
			}
		}
		return null;
	}

	private static void copy(LicenseType licenseType, LicenseType stored) {
		stored.setName(licenseType.getName());
		stored.setDuration(licenseType.getDuration());
		stored.setDurationType(licenseType.getDurationType());
		stored.setDeleted(licenseType.isDeleted());
	}
}
