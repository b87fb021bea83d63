/*
 * Binds one notification type, taken from the name attribute, to a Long message id read from the
 * element text.
 */
package de.seldelia.rts.web.config.logic;

import de.seldelia.rts.web.config.RtsConfig;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Text;

public class MessageId {
	@Attribute
	public RtsConfig.NotificationTypes name;
	@Text
	public Long messageId;
}
