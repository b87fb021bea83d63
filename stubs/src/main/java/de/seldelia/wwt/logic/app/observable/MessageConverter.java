/*
 * Stand-in for the RTS server's application layer (de.seldelia.wwt.logic.app, not part of this project):
 * turns the text of a JMS message on the data provider topic back into the event wrapper it carries.
 */
package de.seldelia.wwt.logic.app.observable;

import de.seldelia.util.observable.wrapper.SerializableEventWrapper;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.Base64;

import javax.jms.JMSException;

/**
 * Converts the text of a message published on the data provider topic into a {@link SerializableEventWrapper}.
 * <p>
 * The text is the Base64 form (MIME line breaks allowed) of the Java serialisation of the wrapper, as the
 * publisher writes it into a {@code TextMessage}.
 */
public class MessageConverter {

	/**
	 * Decodes a message text into the event wrapper it carries.
	 *
	 * @param text the text of the JMS message
	 * @return the event wrapper
	 * @throws JMSException if the text is empty, no Base64, or does not hold a {@link SerializableEventWrapper}
	 */
	public SerializableEventWrapper convertStringToWrapper(String text) throws JMSException {
		if (text == null || text.trim().isEmpty()) {
			throw new JMSException("empty message text, no event wrapper to convert");
		}
		byte[] bytes;
		try {
			bytes = Base64.getMimeDecoder().decode(text.trim());
		} catch (IllegalArgumentException e) {
			throw linked("message text is not Base64", e);
		}
		Object object;
		try (ObjectInputStream in = new WrapperInputStream(new ByteArrayInputStream(bytes))) {
			object = in.readObject();
		} catch (IOException | ClassNotFoundException e) {
			throw linked("message text holds no readable object", e);
		}
		if (!(object instanceof SerializableEventWrapper)) {
			throw new JMSException("message text holds a " + (object == null ? "null" : object.getClass().getName())
					+ ", not a " + SerializableEventWrapper.class.getName());
		}
		return (SerializableEventWrapper) object;
	}

	/**
	 * Builds a JMSException carrying its cause.
	 */
	private static JMSException linked(String reason, Exception cause) {
		JMSException e = new JMSException(reason + ": " + cause);
		e.setLinkedException(cause);
		e.initCause(cause);
		return e;
	}

	/**
	 * Object stream that resolves classes with the loader of the wrapper classes first, then with the thread's
	 * context class loader (the web application's), so that it works inside a servlet container.
	 */
	private static final class WrapperInputStream extends ObjectInputStream {

		WrapperInputStream(InputStream in) throws IOException {
			super(in);
		}

		@Override
		protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
			try {
				return Class.forName(desc.getName(), false, SerializableEventWrapper.class.getClassLoader());
			} catch (ClassNotFoundException e) {
				ClassLoader context = Thread.currentThread().getContextClassLoader();
				if (context != null) {
					try {
						return Class.forName(desc.getName(), false, context);
					} catch (ClassNotFoundException ignored) {
						// fall through to the default resolution
					}
				}
				return super.resolveClass(desc);
			}
		}
	}
}
