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

	/** the id the server gave the stored licence, 0 for a new one */
	private long id;
	private LicenseType licenseType;
	private UseUser useUser;
	private Date issueDate = new Date();
	private boolean revoked;

	public License() {
	}

	/**
	 * Copies a licence as a new one (without id): type, operator, issue date and revocation.
	 * 
	 * @param other the licence to copy
	 */
	public License(License other) {
		this.licenseType = other.licenseType;
		this.useUser = other.useUser;
		this.issueDate = other.issueDate;
		this.revoked = other.revoked;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public LicenseType getLicenseType() {
		return licenseType;
	}

	public void setLicenseType(LicenseType licenseType) {
		this.licenseType = licenseType;
	}

	public UseUser getUseUser() {
		return useUser;
	}

	public void setUseUser(UseUser useUser) {
		this.useUser = useUser;
	}

	public Date getIssueDate() {
		return issueDate;
	}

	public void setIssueDate(Date issueDate) {
		this.issueDate = issueDate;
	}

	public void setRevoked(boolean revoked) {
		this.revoked = revoked;
	}

	/**
	 * Returns when the licence expires: its issue date plus the duration of its type.
	 * 
	 * @return the end of the licence, null without type or issue date
	 */
	public Date getExpiryDate() {
		if (licenseType == null || issueDate == null) {
			return null;
		}
		Calendar end = Calendar.getInstance();
		end.setTime(issueDate);
		end.add(calendarField(licenseType.getDurationType()), licenseType.getDuration());
		return end.getTime();
	}

	/**
	 * Tells whether the licence has expired: the duration of its type has passed since it was issued.
	 * 
	 * @return true if it has expired
	 */
	public boolean isExpired() {
		Date end = getExpiryDate();
		return end != null && !end.after(new Date());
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
