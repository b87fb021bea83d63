package de.seldelia.rts.web.config.application;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

/**
 * All four values are required, so parsing fails if any attribute or element is missing.
 */
public class ErrorHandling {
	/**
	 * Indicates whether to send an error report if any error occurs.
	 */
	@Attribute
	public boolean enabled;
	
	/**
	 * Indicates whether to automatically send error reports (without user interaction).
	 */
	@Attribute
	public boolean autoSend;
	
	/**
	 * Recipient of the error reports (valid e-mail address).
	 */
	@Element
	public String to_email;

	/**
	 * Sender address of the error reports (valid e-mail address).
	 */
	@Element
	public String from_email;
}
