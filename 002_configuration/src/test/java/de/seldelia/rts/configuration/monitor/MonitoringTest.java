/*
 * Deploys the services, then checks the Monitoring MBean's transaction counter and its rates per
 * measurement interval and per second. It also checks how the UDP event interface counts its
 * workers by status and that it rejects a negative thread pool size at init. Timing is handled by
 * polling with a deadline instead of a single fixed sleep.
 */
package de.seldelia.rts.configuration.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Properties;

import org.junit.BeforeClass;
import org.junit.Test;

import de.seldelia.rts.configuration.infoman.InfomanEventInterfaceMBean;
import de.seldelia.rts.configuration.infoman.InfomanEventInterfaceUtil;
import de.seldelia.util.udp.servlet.EventWorkerStatus;
import de.seldelia.util.udp.servlet.UDPWorkerThreadInt;
import standin.jboss.JBossAS;

/**
 * Counting transactions and their rate, and the states of the UDP workers.
 */
public class MonitoringTest {

	@BeforeClass
	public static void deploy() throws Exception {
		JBossAS.deployServices();
	}

	@Test
	public void countsTransactionsPerInterval() throws Exception {
		MonitoringMBean monitoring = MonitoringUtil.getMBean("Monitoring");
		// The count is checked relative to its starting value, so counts from earlier use do not
		// matter.
		int start = monitoring.getValue();
		// With a 500 ms interval, 50 transactions per interval give 100 per second, the rate
		// checked below.
		monitoring.startMeasurement(500);
		Thread.sleep(100);
		monitoring.increment();
		monitoring.increment(49);
		assertEquals(start + 50, monitoring.getValue());
		long until = System.currentTimeMillis() + 3000;
		// Polls for up to 3 seconds until a finished interval reports the 50 counts.
		while (monitoring.getTransactionRatePerInterval() != 50 && System.currentTimeMillis() < until) {
			Thread.sleep(10);
		}
		assertEquals(50, monitoring.getTransactionRatePerInterval());
		assertEquals(100F, monitoring.getTransactionRatePerSecond(), 0.001F);

		monitoring.stopMeasurement();
		assertEquals(0, monitoring.getMeasurementInterval());
		// Stopping sets the interval and the rate back to 0.
		assertEquals(0, monitoring.getTransactionRatePerInterval());
	}

	@Test
	public void countsBusyAndWaitingUdpWorkers() throws Exception {
		InfomanEventInterfaceMBean udp = InfomanEventInterfaceUtil.getMBean();
		// Each worker is a lambda returning a lambda that returns a fixed status. Two busy workers
		// and one waiting worker give the counts 2 and 1.
		UDPWorkerThreadInt busy = () -> () -> EventWorkerStatus.HANDLE_EVENT;
		UDPWorkerThreadInt waiting = () -> () -> EventWorkerStatus.WAITING_FOR_PACKETS;
		udp.setWorkers(Arrays.asList(busy, waiting, busy));
		assertEquals(2, udp.getUDPWorkingThreads());
		assertEquals(1, udp.getUDPWaitingThreads());
	}

	@Test
	public void udpPoolSizeMustNotBeNegative() throws Exception {
		InfomanEventInterfaceMBean udp = InfomanEventInterfaceUtil.getMBean();
		Properties properties = new Properties();
		properties.setProperty("infoman.interface.udp.threadCount", "-1");
		properties.setProperty("infoman.interface.udp.port", "5000");
		try {
			udp.configurationInit(properties);
			// Reaching this line means init accepted the pool size of -1, and the test fails.
			assertTrue("negative pool size accepted", false);
		} catch (RuntimeException expected) {
			// The IllegalArgumentException may arrive wrapped, so causes searches the whole cause
			// chain.
			assertTrue(String.valueOf(expected), causes(expected, IllegalArgumentException.class));
		}
	}

	private static boolean causes(Throwable thrown, Class<?> type) {
		// The walk starts with the thrown exception itself and ends where getCause returns null.
		for (Throwable cause = thrown; cause != null; cause = cause.getCause()) {
			if (type.isInstance(cause)) {
				return true;
			}
		}
		return false;
	}
}
