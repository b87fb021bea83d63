/*
 * Stand-in for the RTS server's entities (de.seldelia.wwt.datamodel, not part of this project): a licence of an
 * operator.
 */
package de.seldelia.wwt.datamodel.use.license;

import de.seldelia.util.date.DateUtil;
import de.seldelia.wwt.datamodel.use.user.UseUser;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser.LicenseStatus;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

/**
 * A licence of an operator: its type, the day it was issued and whether it has been revoked. It expires when the
 * duration of its type has passed since it was issued.
 */
public class License implements Serializable {
	private static final long serialVersionUID = 1L;

	private LicenseType licenseType;
	private UseUser useUser;
	private Date issueDate = new Date();
	private boolean revoked;

	public License() {
	}

	/**
	 * Copies a licence.
	 * 
	 * @param other the licence to copy
	 */
	public License(License other) {
		this.licenseType = other.licenseType;
		this.useUser = other.useUser;
		this.issueDate = other.issueDate;
		this.revoked = other.revoked;
	}

	public LicenseType getLicenseType() {
		return licenseType;
	}

	public void setLicenseType(LicenseType licenseType) {
		this.licenseType = licenseType;
	}

	public void setUseUser(UseUser useUser) {
		this.useUser = useUser;
	}

	public void setRevoked(boolean revoked) {
		this.revoked = revoked;
	}

	/**
	 * Tells whether the licence has expired: the duration of its type has passed since it was issued.
	 * 
	 * @return true if it has expired
	 */
	public boolean isExpired() {
		if (licenseType == null || issueDate == null) {
			return false;
		}
		Calendar end = Calendar.getInstance();
		end.setTime(issueDate);
		end.add(calendarField(licenseType.getDurationType()), licenseType.getDuration());
		return !end.getTime().after(new Date());
	}

	/**
	 * Returns the state of the licence.
	 * 
	 * @return REVOKED if it was revoked, EXPIRED if it has expired, else ACTIVE
	 */
	public LicenseStatus getStatus() {
		if (revoked) {
			return LicenseStatus.REVOKED;
		}
		return isExpired() ? LicenseStatus.EXPIRED : LicenseStatus.ACTIVE;
	}

	private static int calendarField(DateUtil.DurationType type) {
		if (type == null) {
			return Calendar.DAY_OF_MONTH;
		}
		switch (type) {
			case HOUR:
				return Calendar.HOUR_OF_DAY;
			case WEEK:
				return Calendar.WEEK_OF_YEAR;
			case MONTH:
				return Calendar.MONTH;
			case YEAR:
				return Calendar.YEAR;
			default:
				return Calendar.DAY_OF_MONTH;
		}
	}
}
