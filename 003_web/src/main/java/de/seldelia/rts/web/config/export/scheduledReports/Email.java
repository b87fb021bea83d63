package de.seldelia.rts.web.config.export.scheduledReports;

import org.simpleframework.xml.Element;

/**
 * smtpServer, fromAddress, bodyText, disclaimer, sendEmptyReport, sendZipReports and adminEmail
 * are required. Username, password, port and subject stay null when absent, and smtpAuth stays
 * false.
 */
public class Email {
	/**
	 * Address and port of the SMTP server
	 */
	@Element
	public String smtpServer;
	
	/**
	 * Username for authenticating at the SMTP server (optional)
	 */
	@Element(required = false)
	public String username;

	/**
	 * Password for authenticating at the SMTP server (optional)
	 */
	@Element(required = false)
	public String password;

	/**
	 * Port for the SMTP server (optional)
	 */
	@Element(required = false)
	public String port;

	/**
	 * Indicates if the SMTP server requires authentication. If yes, username and
	 * password have to be set.
	 */
	@Element(required = false)
	public boolean smtpAuth;

	/**
	 * Sender of the scheduled e-mails
	 */
	@Element
	public String fromAddress;

	/**
	 * Subject of the scheduled mails containing the e-mail address placeholder (optional)
	 */
	@Element(required = false)
	public String subject;

	/**
	 * Body text of the scheduled mails containing the e-mail address and the report name placeholder
	 */
	@Element
	public String bodyText;

	/**
	 * Disclaimer text appended to the body text
	 */
	@Element
	public String disclaimer;

	/**
	 * Indicates whether empty reports shall be sent
	 */
	@Element
	public boolean sendEmptyReport;

	/**
	 * Indicates whether the reports shall be sent in a single .zip attachment or separately
	 */
	@Element
	public boolean sendZipReports;

	/**
	 * E-mail address for the admin reports
	 */
	@Element
	public String adminEmail;
}
