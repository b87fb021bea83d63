/*
 * Deploys the configuration services into the MBeanServer with JBossAS.deployServices and checks,
 * through each service's getMBean proxy, that configuration parameters drive its flags and
 * settings. Most tests go through assertSwitch, which feeds one RTSConfiguration the calls
 * configurationInit, configuraitonUpdate and configurationRemove in a fixed order. After each call
 * it reads the flag through a BooleanSupplier, usually a method reference on the same proxy. The
 * remaining tests check unit blocking, one-time error acceptance, an IP lookup invoked by
 * operation name, the UDP pool size and a configurable key prefix.
 */
package de.seldelia.rts.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import javax.management.MBeanServer;
import javax.management.ObjectName;

import org.jboss.mx.util.MBeanServerLocator;
import org.junit.BeforeClass;
import org.junit.Test;

import de.seldelia.rts.configuration.infoman.InfomanConfigurationServiceUtil;
import de.seldelia.rts.configuration.infoman.InfomanEventInterfaceMBean;
import de.seldelia.rts.configuration.infoman.InfomanEventInterfaceUtil;
import de.seldelia.rts.configuration.infoman.InfomanEventServiceMBean;
import de.seldelia.rts.configuration.infoman.InfomanEventServiceUtil;
import de.seldelia.rts.configuration.interfaces.aci.ACIConfigurationServiceUtil;
import de.seldelia.rts.configuration.interfaces.ai.AIConfigurationServiceUtil;
import de.seldelia.rts.configuration.interfaces.mi.MIConfigurationServiceMBean;
import de.seldelia.rts.configuration.interfaces.mi.MIConfigurationServiceUtil;
import de.seldelia.rts.configuration.interfaces.telemetryData.TelemetryDataConfigurationServiceMBean;
import de.seldelia.rts.configuration.interfaces.telemetryData.TelemetryDataConfigurationServiceUtil;
import de.seldelia.rts.configuration.map.AirportMapGeneratorUtil;
import de.seldelia.rts.configuration.map.AirportMapUtil;
import de.seldelia.rts.configuration.web.WebUIMBean;
import de.seldelia.rts.configuration.web.WebUIUtil;
import standin.jboss.JBossAS;

/**
 * The configuration services deployed in the MBeanServer as the JBoss AS stand-in does it, reached through their
 * own proxies, set from configuration parameters.
 */
public class ConfigurationServicesTest {

	/**
	 * Runs once before any test, so the services are registered before any getMBean lookup.
	 */
	@BeforeClass
	public static void deploy() throws Exception {
		JBossAS.deployServices();
	}

	/**
	 * Takes key, value pairs, so properties("a", "1", "b", "2") gives a=1 and b=2. An odd count
	 * ends in ArrayIndexOutOfBoundsException when the last key is read.
	 */
	private static Properties properties(String... keyValues) {
		Properties properties = new Properties();
		for (int i = 0; i < keyValues.length; i += 2) {
			properties.setProperty(keyValues[i], keyValues[i + 1]);
		}
		return properties;
	}

	/**
	 * Init sets the flag, an update of another key leaves it, an update of the key sets it, remove resets it.
	 */
	private static void assertSwitch(RTSConfiguration service, Properties others, String key, BooleanSupplier flag) {
		Properties properties = properties(key, "true");
		// The others carry parameters the service needs at init, such as the UDP port and thread
		// count, and are added after the switch key.
		properties.putAll(others);
		service.configurationInit(properties);
		assertTrue(flag.getAsBoolean());
		// An update of a key the service does not use must leave the flag as it is.
		service.configuraitonUpdate("some.other.key", "false");
		assertTrue(flag.getAsBoolean());
		service.configuraitonUpdate(key, "false");
		assertFalse(flag.getAsBoolean());
		// The flag is set again first, so the remove, not the previous update, is what must clear
		// it.
		service.configuraitonUpdate(key, "true");
		service.configurationRemove(key);
		assertFalse(flag.getAsBoolean());
	}

	@Test
	public void webUI() throws Exception {
		WebUIMBean webUI = WebUIUtil.getMBean();
		// The same service is checked for two keys, and each assertSwitch starts with a fresh init
		// holding only its own key.
		assertSwitch(webUI, properties(), "webui.clients.disabled", webUI::isClientsDisabled);
		assertSwitch(webUI, properties(), "webui.clients.login.disabled", webUI::isDisableLogin);
	}

	@Test
	public void infomanEventService() throws Exception {
		InfomanEventServiceMBean service = InfomanEventServiceUtil.getMBean();
		assertSwitch(service, properties(), "infoman.events.disabled", service::isEventsDisabled);
		assertSwitch(service, properties(), "infoman.events.aclUpdate.disabled", service::isAclUpdateDisabled);
		assertSwitch(service, properties(), "infoman.events.callback.disabled", service::isCallbackDisabled);
		assertSwitch(service, properties(), "infoman.events.requestConfig.disabled", service::isRequestConfigurationDisabled);
		assertSwitch(service, properties(), "infoman.events.update.disabled", service::isUpdateDisabled);
	}

	@Test
	public void infomanEventServiceBlocksUnitsAndAcceptsOneError() throws Exception {
		InfomanEventServiceMBean service = InfomanEventServiceUtil.getMBean();
		service.addBlockingUnitId(7);
		// The array holds the blocked unit 7, so the check is true. Once 7 is removed, neither 3
		// nor 7 blocks.
		assertTrue(service.isUnitIdBlocking(new long[] { 3, 7 }));
		service.removeBlockingUnitId(7);
		assertFalse(service.isUnitIdBlocking(new long[] { 3, 7 }));

		service.addAcceptErrorUnitId(8);
		// The accept-error mark of unit 8 is used up by the first query, so the second query,
		// through the long[] overload, finds it reset.
		assertTrue(service.isAcceptErrorAndReset(Arrays.asList(8L)));
		assertFalse(service.isAcceptErrorAndReset(new long[] { 8 }));
	}

	@Test
	public void infomanEventServiceAnswersTheUnitIpAsTheWebApplicationAsksForIt() throws Exception {
		InfomanEventServiceUtil.getMBean().putIpAddress(42, "10.1.2.3");
		MBeanServer server = MBeanServerLocator.locateJBoss();
		ObjectName name = new ObjectName("de.seldelia.rts.configuration:service=InfomanEventService");
		// The operation is invoked by name with signature "long", as a caller without the proxy
		// interface would. The Long argument is unboxed for it, and the unknown unit 43 gets the
		// text "IP Not available".
		assertEquals("10.1.2.3", server.invoke(name, "getCurrentIp", new Long[] { 42L }, new String[] { "long" }));
		assertEquals("IP Not available", server.invoke(name, "getCurrentIp", new Long[] { 43L }, new String[] { "long" }));
	}

	@Test
	public void infomanEventInterface() throws Exception {
		InfomanEventInterfaceMBean service = InfomanEventInterfaceUtil.getMBean();
		// threadCount 4 and port 5000 go into every init of this service, so the pool size reads 4
		// after the switches.
		Properties udp = properties("infoman.interface.udp.threadCount", "4", "infoman.interface.udp.port", "5000");
		assertSwitch(service, udp, "infoman.interface.http.uncompressed.disabled", service::isHttpUncompressedEvetsDisabled);
		assertSwitch(service, udp, "infoman.interface.udp.disabled", service::isUDPEventsDisabled);
		assertEquals(4, service.getUDPThreadPoolSize());
		// A plain update changes the pool size from 4 to 6 without a new init.
		service.configuraitonUpdate("infoman.interface.udp.threadCount", "6");
		assertEquals(6, service.getUDPThreadPoolSize());
	}

	@Test
	public void infomanConfigurationService() throws Exception {
		RTSConfiguration service = InfomanConfigurationServiceUtil.getMBean();
		assertSwitch(service, properties(), "infoman.configuration.clients.disabled",
				InfomanConfigurationServiceUtil.getMBean()::isClientsDisabled);
	}

	@Test
	public void maintenanceInterfaceUsesTheConfiguredPrefix() throws Exception {
		MIConfigurationServiceMBean service = MIConfigurationServiceUtil.getMBean();
		// With maintenancePrefix "site.mi.", the switch key is "site.mi.active".
		assertSwitch(service, properties("maintenancePrefix", "site.mi."), "site.mi.active", service::isMaintenanceActive);
		service.configuraitonUpdate("de.seldelia.mi.active", "true");
		// A key under another prefix is not taken as the switch.
		assertFalse(service.isMaintenanceActive());
	}

	@Test
	public void telemetryDataInterface() throws Exception {
		TelemetryDataConfigurationServiceMBean service = TelemetryDataConfigurationServiceUtil.getMBean();
		assertSwitch(service, properties(), "de.seldelia.telemetry.active", service::isTelemetryDataActive);
	}

	@Test
	public void accessControlInterface() throws Exception {
		// The service is fetched twice, once as the RTSConfiguration to configure and once for the
		// flag reader.
		assertSwitch(ACIConfigurationServiceUtil.getMBean(), properties(), "de.seldelia.aci.active",
				ACIConfigurationServiceUtil.getMBean()::isAccessControlActive);
	}

	@Test
	public void assignmentInterface() throws Exception {
		assertSwitch(AIConfigurationServiceUtil.getMBean(), properties(), "de.seldelia.ai.active",
				AIConfigurationServiceUtil.getMBean()::isAssignmentActive);
	}

	@Test
	public void airportMap() throws Exception {
		assertSwitch(AirportMapUtil.getMBean(), properties(), "airportmap.clients.disabled",
				AirportMapUtil.getMBean()::isClientsDisabled);
		assertSwitch(AirportMapGeneratorUtil.getMBean(), properties(), "airportmap.generator.clients.disabled",
				AirportMapGeneratorUtil.getMBean()::isClientsDisabled);
	}
}
