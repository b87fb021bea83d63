/*
 * Holds the runtime switches of the event interface in one JMX MBean and doubles as a small keyed
 * store for pending event messages. The global disable flag is also a gate: threads park in
 * waitUntilEventInterfaceBecomesEnabled and are released when the flag is cleared. The per-device
 * disable set and the faulty-event exception set each pair a lock-guarded HashSet with a volatile
 * flag that lets lookups skip the lock while the set is empty. The faulty-events switch layers a
 * nullable temporary override over a persistent default. Messages arrive as text or hex strings,
 * are stored as ByteBuffers by identification, and are read back as raw bytes, text or hex.
 */
package de.seldelia.rts.configuration.interfaces.event;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import javax.management.NotCompliantMBeanException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.annotation.ejb.Management;
import org.jboss.annotation.ejb.Service;

/**
 * This is the java-bean implementation of the {@link EventInterfaceMBean} interface, it handles configuration and
 * functionality of the event interface: enabling, disabling and storage of event messages.
 * 
 * NOTE: the descriptions for the JMX implementation are provided by the {@link EventInterfaceMBeanJavadoc}, compare
 * the javadoc of {@link EventInterfaceMBean}.
 */
@Service(objectName = "de.seldelia.rts.configuration.interfaces.event:service=EventInterface")
@Management(EventInterfaceMBean.class)
public class EventInterface extends EventInterfaceMBeanJavadoc implements EventInterfaceMBean {
	private static final Log log = LogFactory.getLog(EventInterface.class);

	/**
	 * The constructor throws NotCompliantMBeanException.
	 * 
	 * @throws NotCompliantMBeanException
	 */
	public EventInterface() throws NotCompliantMBeanException {
		super(EventInterfaceMBean.class);
	}

	/**
	 * Read without a lock by the getter; when it is cleared, the write happens under this object's
	 * monitor together with the notifyAll.
	 */
	private volatile boolean eventInterfaceDisabled;

	/**
	 * The name of the getter corresponds to the name of the attribute as seen by JMX clients:
	 * <code>EventInterfaceDisabled</code>.
	 */
	@Override
	public boolean isEventInterfaceDisabled() {
		return eventInterfaceDisabled;
	}

	/**
	 * Enabling takes the monitor because notifyAll requires it, and because a waiter checks the
	 * flag under the same monitor it cannot miss the wake-up between its check and wait().
	 * Disabling wakes nobody, so a plain volatile write is enough.
	 */
	@Override
	public void setEventInterfaceDisabled(boolean disabled) {
		if (!disabled) {
			synchronized (this) {
				eventInterfaceDisabled = disabled;
				notifyAll();
			}
		} else {
			eventInterfaceDisabled = disabled;
		}
	}

	/**
	 * Returns at once when enabled, otherwise waits until setEventInterfaceDisabled(false) calls
	 * notifyAll. An interrupt is logged and also ends the wait, so the method can return while the
	 * flag is still set.
	 */
	@Override
	public synchronized void waitUntilEventInterfaceBecomesEnabled() {
		if (eventInterfaceDisabled) {
			try {
				wait();
			} catch (InterruptedException ex) {
				log.error("waitUntilEventInterfaceBecomesEnabled() runs into", ex);
			}
		}
	}

	/**
	 * Guarded by its own monitor; devicesDisabledMapEnabled tracks whether it is non-empty, so
	 * readers can skip locking while no device is disabled.
	 */
	private final Set<String> devicesDisabled = new HashSet<String>();
	private volatile boolean devicesDisabledMapEnabled;

	@Override
	public void addEventInterfaceDisabled(String deviceIdentification) {
		synchronized (devicesDisabled) {
			devicesDisabled.add(deviceIdentification);
			devicesDisabledMapEnabled = true;
		}
	}

	@Override
	public boolean isEventInterfaceDisabled(String deviceIdentification) {
		// Fast path: while no device is in the set, the answer is false without taking the lock.
		if (devicesDisabledMapEnabled) {
			synchronized (devicesDisabled) {
				return devicesDisabled.contains(deviceIdentification);
			}
		}
		return false;
	}

	@Override
	public void removeEventInterfaceDisabled(String deviceIdentification) {
		synchronized (devicesDisabled) {
			devicesDisabled.remove(deviceIdentification);
			// The flag is cleared under the same lock as the removal so it stays in step with the
			// set; removing an absent identification changes nothing.
			if (devicesDisabled.isEmpty()) {
				devicesDisabledMapEnabled = false;
			}
		}
	}

	@Override
	public List<String> getEventInterfaceDisabledIdentifications() {
		List<String> list;
		// Only the copy is made under the lock and sorting happens afterwards, so callers get an
		// independent ordered list, e.g. a set of "b" and "a" yields [a, b].
		synchronized (devicesDisabled) {
			list = new ArrayList<String>(devicesDisabled);
		}
		Collections.sort(list);
		return list;
	}

	/**
	 * Temporary override of acceptFaultyEventsPersistent; null means no override is active, hence
	 * a Boolean rather than a boolean.
	 */
	private volatile Boolean acceptFaultyEvents;
	private volatile boolean acceptFaultyEventsPersistent;

	@Override
	public void setAcceptFaultyEventsPersistent(boolean acceptFaultyEventsPersistent) {
		this.acceptFaultyEventsPersistent = acceptFaultyEventsPersistent;
	}

	@Override
	public boolean isAcceptFaultyEvents() {
		// Example: persistent true with no override gives true; after setAcceptFaultyEvents(false)
		// the stored FALSE is returned instead.
		if (acceptFaultyEvents == null) {
			return acceptFaultyEventsPersistent;
		}
		return acceptFaultyEvents;
	}

	@Override
	public void setAcceptFaultyEvents(boolean acceptFaultyEvents) {
		// A value equal to the persistent one drops the override instead of storing it: with
		// persistent false, set(true) stores TRUE and a later set(false) resets it to null.
		// Changing the persistent value later leaves an existing override in place.
		if (acceptFaultyEvents == acceptFaultyEventsPersistent) {
			this.acceptFaultyEvents = null;
		} else {
			this.acceptFaultyEvents = acceptFaultyEvents;
		}
	}

	/**
	 * Same pattern as devicesDisabled: a lock-guarded set plus a volatile non-empty flag, so
	 * lookups return false without locking while it is empty.
	 */
	private final Set<String> acceptFaultyEventsExceptions = new HashSet<String>();
	private volatile boolean acceptFaultyEventsExceptionsEnabled;

	@Override
	public void addAcceptFaultyEventsExceptions(String deviceIdentification) {
		synchronized (acceptFaultyEventsExceptions) {
			acceptFaultyEventsExceptions.add(deviceIdentification);
			acceptFaultyEventsExceptionsEnabled = true;
		}
	}

	@Override
	public void removeAcceptFaultyEventsExceptions(String deviceIdentification) {
		synchronized (acceptFaultyEventsExceptions) {
			acceptFaultyEventsExceptions.remove(deviceIdentification);
			if (acceptFaultyEventsExceptions.isEmpty()) {
				acceptFaultyEventsExceptionsEnabled = false;
			}
		}
	}

	@Override
	public List<String> getAcceptFaultyEventsExceptions() {
		List<String> list;
		synchronized (acceptFaultyEventsExceptions) {
			list = new ArrayList<String>(acceptFaultyEventsExceptions);
		}
		Collections.sort(list);
		return list;
	}

	@Override
	public boolean isAcceptFaultyEventsException(String deviceIdentification) {
		if (acceptFaultyEventsExceptionsEnabled) {
			synchronized (acceptFaultyEventsExceptions) {
				return acceptFaultyEventsExceptions.contains(deviceIdentification);
			}
		}
		return false;
	}

	@Override
	public byte[] getAndClearMessage(String identification) {
		return getMessage(identification, true);
	}

	/**
	 * Internal worker for {@link #getAndClearMessage(String)}, {@link #getMessageAsString(String)} and
	 * {@link #getMessageAsHex(String)}.
	 * 
	 * @param identification
	 *            the identification of the requested message.
	 * @param clear
	 *            if <code>true</code> the message will be removed from the map.
	 * @return the requested message.
	 */
	protected byte[] getMessage(String identification, boolean clear) {
		byte[] message = null;
		// Every access to pendingMessages goes through this monitor because HashMap itself is not
		// thread-safe.
		synchronized (pendingMessages) {
			ByteBuffer buffer;
			// With clear true the entry is removed, so a message is taken only once; with clear
			// false it stays for later reads.
			if (clear) {
				buffer = pendingMessages.remove(identification);
			} else {
				buffer = pendingMessages.get(identification);
			}
			if (buffer != null) {
				// array() returns the buffer's backing array itself, so callers get the very bytes
				// that were stored; buffers made by ByteBuffer.wrap always have one.
				message = buffer.array();
			}
		}
		return message;
	}

	@Override
	public String getMessageAsString(String identification) {
		byte[] msg = getMessage(identification, false);
		if (msg != null) {
			// Decodes with the platform default charset, the same one addTextMessage uses to
			// encode.
			return new String(msg);
		}
		return null;
	}

	@Override
	public String getMessageAsHex(String identification) {
		byte[] message = getMessage(identification, false);
		if (message == null) {
			return null;
		}
		StringBuilder buffer = new StringBuilder();
		for (int index = 0; index < message.length; index++) {
			// Java bytes are signed, so negatives are shifted into 0..255 and single digits get a
			// leading zero; e.g. bytes {10, -1} give "0a ff " with a trailing space.
			int value = message[index];
			if (value < 0) {
				value += 256;
			}
			String valueHexStr = Integer.toHexString(value);
			if (valueHexStr.length() <= 1) {
				buffer.append("0");
			}
			buffer.append(valueHexStr);
			buffer.append(" ");
		}
		return buffer.toString();
	}

	/**
	 * Holds at most one message per identification, since a later put replaces the earlier entry.
	 */
	private final Map<String, ByteBuffer> pendingMessages = new HashMap<String, ByteBuffer>();

	@Override
	public void addTextMessage(String identification, String message, boolean addLineBreak) {
		if (addLineBreak) {
			// The CRLF is appended before encoding, so it becomes part of the stored bytes.
			message += "\r\n";
		}
		addBinaryMessage(identification, ByteBuffer.wrap(message.getBytes()));
	}

	/**
	 * Worker for {@link #addTextMessage(String, String, boolean)} and {@link #addBinaryMessage(String, String)}.
	 * 
	 * @param identification
	 *            the identification of the message.
	 * @param hexMessage
	 *            the message.
	 */
	protected void addBinaryMessage(String identification, ByteBuffer hexMessage) {
		synchronized (pendingMessages) {
			// Stores the given buffer itself and replaces any earlier message under the same
			// identification.
			pendingMessages.put(identification, hexMessage);
		}
	}

	@Override
	public void addBinaryMessage(String identification, String hexMessage) {
		// Tokens are split on whitespace and each is read as base 16 after an optional lowercase
		// 0x prefix, e.g. "0x41 42" gives the bytes 0x41 and 0x42.
		StringTokenizer tokenizer = new StringTokenizer(hexMessage);
		ByteArrayOutputStream bArrOut = new ByteArrayOutputStream();
		while (tokenizer.hasMoreTokens()) {
			String token = tokenizer.nextToken();
			if (token.startsWith("0x")) {
				token = token.substring(2);
			}
			// A non-hex token makes parseInt throw NumberFormatException before anything is
			// stored; write keeps only the low eight bits of the parsed value.
			bArrOut.write(Integer.parseInt(token, 16));
		}
		addBinaryMessage(identification, ByteBuffer.wrap(bArrOut.toByteArray()));
	}

	/**
	 * Forwarding settings are only stored and returned here; each field is volatile so a change
	 * made through JMX is seen by other threads.
	 */
	private volatile String forwardingHost;
	private volatile int forwardingPort;
	private volatile boolean forwardingStrict;
	private volatile boolean forwardingEnabled;

	@Override
	public boolean isForwardingEnabled() {
		return forwardingEnabled;
	}

	@Override
	public void setForwardingEnabled(boolean forwardingEnabled) {
		this.forwardingEnabled = forwardingEnabled;
	}

	@Override
	public String getForwardingHost() {
		return forwardingHost;
	}

	@Override
	public void setForwardingHost(String forwardingHost) {
		this.forwardingHost = forwardingHost;
	}

	@Override
	public int getForwardingPort() {
		return forwardingPort;
	}

	@Override
	public void setForwardingPort(int forwardingPort) {
		this.forwardingPort = forwardingPort;
	}

	@Override
	public boolean isForwardingStrict() {
		return forwardingStrict;
	}

	@Override
	public void setForwardingStrict(boolean forwardingStrict) {
		this.forwardingStrict = forwardingStrict;
	}

	/**
	 * Nullable so the setting can stay unset, as distinct from an explicit true or false.
	 */
	private volatile Boolean preventDoubleConnections;

	@Override
	public Boolean getPreventDoubleConnections() {
		return preventDoubleConnections;
	}

	@Override
	public void setPreventDoubleConnections(Boolean preventDoubleConnections) {
		this.preventDoubleConnections = preventDoubleConnections;
	}

	private volatile boolean reportFailuresToMonitoring;

	@Override
	public void setReportFailuresToMonitoring(boolean enabled) {
		this.reportFailuresToMonitoring = enabled;
	}

	@Override
	public boolean isReportFailuresToMonitoring() {
		return this.reportFailuresToMonitoring;
	}

}
