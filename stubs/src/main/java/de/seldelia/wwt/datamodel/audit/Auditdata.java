/*
 * Stand-in for the RTS server's entities (de.seldelia.wwt.datamodel, not part of this project): an entry of the
 * audit log.
 */
package de.seldelia.wwt.datamodel.audit;

import java.io.Serializable;

/**
 * An entry of the audit log of the RTS server (who changed what, logins and logouts).
 */
public class Auditdata implements Serializable {
	private static final long serialVersionUID = 1L;

	private final long time;
	private final String module;
	private final String action;
	private final String username;
	private final String browserName;
	private final String browserVersion;
	private final String operatingSystem;
	private final String languages;
	private final String ipAddress;
	private final String userAgent;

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
}
