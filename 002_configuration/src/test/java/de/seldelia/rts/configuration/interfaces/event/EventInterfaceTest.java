/*
 * Deploys the services and fetches the MBean proxy named "EventInterface" once into a static field
 * that all tests share, so state one test leaves is seen by the next. The tests check that waiters
 * block while the interface is disabled, keep a set of disabled devices, switch the acceptance of
 * faulty events, and buffer one message per device until it is fetched.
 */
package de.seldelia.rts.configuration.interfaces.event;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;

import standin.jboss.JBossAS;

/**
 * Controlling a device event interface through its MBean proxy.
 */
public class EventInterfaceTest {

	private static EventInterfaceMBean events;

	@BeforeClass
	public static void deploy() throws Exception {
		JBossAS.deployServices();
		events = EventInterfaceUtil.getMBean("EventInterface");
	}

	@Test
	public void disabledInterfaceHoldsWaitersUntilEnabled() throws Exception {
		events.setEventInterfaceDisabled(true);
		// The wait runs on its own thread, and join(300) returns while it still blocks, so the
		// thread must be alive.
		Thread waiter = new Thread(events::waitUntilEventInterfaceBecomesEnabled);
		waiter.start();
		waiter.join(300);
		assertTrue(waiter.isAlive());
		events.setEventInterfaceDisabled(false);
		// After enabling, the waiter has to return within 5 seconds.
		waiter.join(5000);
		assertFalse(waiter.isAlive());
		assertFalse(events.isEventInterfaceDisabled());
	}

	@Test
	public void devicesAreDisabledOneByOne() {
		events.addEventInterfaceDisabled("gse-2");
		events.addEventInterfaceDisabled("gse-1");
		assertTrue(events.isEventInterfaceDisabled("gse-1"));
		assertFalse(events.isEventInterfaceDisabled("gse-3"));
		// The devices were added as gse-2 then gse-1 but are listed as gse-1, gse-2, sorted rather
		// than in insertion order.
		assertEquals(Arrays.asList("gse-1", "gse-2"), events.getEventInterfaceDisabledIdentifications());
		events.removeEventInterfaceDisabled("gse-1");
		events.removeEventInterfaceDisabled("gse-2");
		assertFalse(events.isEventInterfaceDisabled("gse-1"));
		assertEquals(Collections.emptyList(), events.getEventInterfaceDisabledIdentifications());
	}

	@Test
	public void acceptingFaultyEventsFallsBackToThePersistentDefault() {
		events.setAcceptFaultyEventsPersistent(true);
		events.setAcceptFaultyEvents(false);
		assertFalse(events.isAcceptFaultyEvents());
		events.setAcceptFaultyEvents(true);
		// Turning the persistent setting off makes isAcceptFaultyEvents false even though it was
		// just set to true.
		events.setAcceptFaultyEventsPersistent(false);
		assertFalse(events.isAcceptFaultyEvents());

		events.addAcceptFaultyEventsExceptions("gse-9");
		assertTrue(events.isAcceptFaultyEventsException("gse-9"));
		events.removeAcceptFaultyEventsExceptions("gse-9");
		assertFalse(events.isAcceptFaultyEventsException("gse-9"));
	}

	@Test
	public void messagesWaitForTheirDeviceUntilFetched() {
		events.addTextMessage("gse-5", "AB", true);
		// Text "AB" with the flag set gets CR LF appended: 41 42 0d 0a, each byte followed by a
		// space.
		assertEquals("41 42 0d 0a ", events.getMessageAsHex("gse-5"));
		// The hex text "0x48 69 ff" becomes three bytes, and they replace the earlier text message
		// rather than adding to it.
		events.addBinaryMessage("gse-5", "0x48 69 ff");
		assertArrayEquals(new byte[] { 0x48, 0x69, (byte) 0xff }, events.getAndClearMessage("gse-5"));
		// Fetching clears the device's message, so both a second fetch and the string view give
		// null.
		assertNull(events.getAndClearMessage("gse-5"));
		assertNull(events.getMessageAsString("gse-5"));
	}
}
