/*
 * Stand-in for the RTS server's application layer (de.seldelia.wwt.logic.app, not part of this project):
 * hands out the converter for messages of the data provider topic.
 */
package de.seldelia.wwt.logic.app.observable;

/**
 * Access to the message helpers of the observable (JMS) layer.
 */
public final class MessageUtil {

	/** The converter is stateless, so one instance serves every listener. */
	private static final MessageConverter MESSAGE_CONVERTER = new MessageConverter();

	private MessageUtil() {
	}

	/**
	 * @return the converter for the texts of the data provider topic
	 */
	public static MessageConverter getMessageConverter() {
		return MESSAGE_CONVERTER;
	}
}
