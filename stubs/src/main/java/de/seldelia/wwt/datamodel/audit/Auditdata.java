/*
 * Stand-in for the RTS server's entities (de.seldelia.wwt.datamodel, not part of this project): an entry of the
 * audit log.
 */
package de.seldelia.wwt.datamodel.audit;

import java.io.Serializable;

/**
 * An entry of the audit log of the RTS server: either a system access (a login or logout of a user, with the client
 * he used) or a change of data (who inserted, updated or deleted which object of which entity). A system access has
 * no modified entity. The no-argument constructor and the setters serve the seed file.
 */
public class Auditdata implements Serializable {
	private static final long serialVersionUID = 1L;

	private long time;
	private String module;
	private String action;
	private String username;
	private String browserName;
	private String browserVersion;
	private String operatingSystem;
	private String languages;
	private String ipAddress;
	private String userAgent;
	private String modifiedEntity;
	private String entityId;
	private String changes;

	/**
	 * Creates an empty entry (for the seed file).
	 */
	public Auditdata() {
	}

	/**
	 * Creates an entry of the system access log.
	 */
	public Auditdata(long time, String module, String action, String username, String browserName, String browserVersion,
			String operatingSystem, String languages, String ipAddress, String userAgent) {
		this.time = time;
		this.module = module;
		this.action = action;
		this.username = username;
		this.browserName = browserName;
		this.browserVersion = browserVersion;
		this.operatingSystem = operatingSystem;
		this.languages = languages;
		this.ipAddress = ipAddress;
		this.userAgent = userAgent;
	}

	/**
	 * @return when the access or change happened, in milliseconds
	 */
	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	/**
	 * @return the module (e.g. WEB) the user accessed or changed the data with
	 */
	public String getModule() {
		return module;
	}

	public void setModule(String module) {
		this.module = module;
	}

	/**
	 * @return the action: Login or Logout for a system access, INSERT, UPDATE or DELETE for a change
	 */
	public String getActionType() {
		return action;
	}

	public void setActionType(String action) {
		this.action = action;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getBrowserName() {
		return browserName;
	}

	public String getBrowserVersion() {
		return browserVersion;
	}

	public String getOperatingSystem() {
		return operatingSystem;
	}

	/**
	 * @return the languages the browser accepts, e.g. "en-US, en"
	 */
	public String getLanguages() {
		return languages;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public String getUserAgent() {
		return userAgent;
	}

	/**
	 * @return the entity (its bean name, e.g. "account") of a change, null for a system access
	 */
	public String getModifiedEntity() {
		return modifiedEntity;
	}

	public void setModifiedEntity(String modifiedEntity) {
		this.modifiedEntity = modifiedEntity;
	}

	/**
	 * @return the id of the changed object, null for a system access
	 */
	public String getEntityId() {
		return entityId;
	}

	public void setEntityId(String entityId) {
		this.entityId = entityId;
	}

	/**
	 * @return the changed fields of a change with their old and new values, null for a system access
	 */
	public String getChanges() {
		return changes;
	}

	public void setChanges(String changes) {
		this.changes = changes;
	}
}
