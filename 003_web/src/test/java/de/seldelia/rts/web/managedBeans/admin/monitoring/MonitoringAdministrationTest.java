package de.seldelia.rts.web.managedBeans.admin.monitoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.htmlunit.html.HtmlPage;
import org.htmlunit.html.HtmlSelect;
import org.junit.Test;

import de.seldelia.rts.web.WebTestBase;

/**
 * The definitions of the system monitoring: monitoring groups with their keys, sensors in sensor groups, the signals
 * a sensor shows, and the key whose values are recorded.
 * <p>
 * The seed data holds the monitoring groups 1 "Server load" (keys 1 "CPU load" ... with values), 5 "Server signals"
 * (keys 16 "Free disk space" and 17 "Message queue", with system signals, the latest "12 %" 45 minutes ago) and 6
 * "Unit signals" (keys 18 "Battery low" and 19 "GPS fix lost", with unit signals, the latest of Tug 2, error), and the
 * sensor groups 1 "RTS server" (sensors "Server load", "Server signals") and 2 "Units" (sensors "Unit signals",
 * "Transmission delay"). The tests create their own groups, keys, sensors and sensor groups and delete them at their
 * end, so that other tests see the seeded ones only.
 */
public class MonitoringAdministrationTest extends WebTestBase {

	/**
	 * @return the id prefix of the sensor's row in the sensor overview (sensors by sensor group), null if it is not
	 *         listed
	 */
	private static String sensorRow(HtmlPage page, String sensorGroup, String sensor) {
		// The overview nests one table per sensor group. The group's row index picks the inner
		// table, e.g. "sensors:groups:1:table:0" for the first sensor of the second group. A
		// missing group or sensor gives null.
		int group = row(page, "sensors:groups", "name", sensorGroup);
		int row = group < 0 ? -1 : row(page, "sensors:groups:" + group + ":table", "name", sensor);
		return row < 0 ? null : "sensors:groups:" + group + ":table:" + row;
	}

	private static void select(HtmlPage page, String id, String label) {
		HtmlSelect select = (HtmlSelect) page.getElementById(id);
		// Options are picked by their visible text, so the test needs no ids of the groups and
		// sensor groups it creates.
		select.setSelectedAttribute(select.getOptionByText(label), true);
	}

	@Test
	public void keyCreatedInANewGroupIsListedInTheGroup() throws Exception {
		HtmlPage page = openAdministration("adminMonitoringGroupOverview").getElementById("groups:new").click();
		set(page, "group:name", "Backups");
		select(page, "group:type", "Server signals");
		set(page, "group:description", "Backups of the RTS server");
		page = page.getElementById("group:newKey").click();
		// The key form already shows the group's name while the group is not yet saved.
		assertEquals("Backups", text(page, "key:group"));
		set(page, "key:name", "Backup age");
		set(page, "key:unit", "h");
		check(page, "key:showColors");
		set(page, "key:color", "70,130,180");
		page = page.getElementById("key:save").click();
		// Saving the key returns to the group form, headed with the group's name.
		assertEquals("Monitoring group: Backups", text(page, "heading"));
		assertEquals("Backup age", text(page, "group:keys:0:name"));
		assertEquals("h", text(page, "group:keys:0:unit"));
		assertEquals("70,130,180", text(page, "group:keys:0:color"));

		page = page.getElementById("group:save").click();
		int group = row(page, "groups:table", "name", "Backups");
		assertEquals("Server signals", text(page, "groups:table:" + group + ":type"));
		assertEquals("Backup age", text(page, "groups:table:" + group + ":keys:0:key"));

		// Cleanup: the key is removed and the group saved before the group is deleted, so that
		// other tests see the seeded groups only.
		page = page.getElementById("groups:table:" + group + ":edit").click();
		page = page.getElementById("group:keys:0:delete").click();
		assertEquals(null, page.getElementById("group:keys:0:name"));
		page = page.getElementById("group:save").click();
		page = page.getElementById("groups:table:" + group + ":delete").click();
		assertEquals(-1, row(page, "groups:table", "name", "Backups"));
	}

	@Test
	public void sensorCreatedInANewSensorGroupIsListedWithTheStateOfItsSignals() throws Exception {
		HtmlPage page = openAdministration("adminMonitoringSensorGroupOverview").getElementById("sensorGroups:new").click();
		set(page, "sensorGroup:name", "Network");
		page = page.getElementById("sensorGroup:save").click();
		assertTrue(row(page, "sensorGroups:table", "name", "Network") >= 0);

		// The sensor overview is a section of its own, reached again through the administration
		// menu.
		page = open("admin.jsf").getElementById("nav:menu_section--adminMonitoringSensorOverview").click();
		page = page.getElementById("sensors:new").click();
		set(page, "sensor:name", "Link signals");
		select(page, "sensor:sensorGroup", "Network");
		select(page, "sensor:group", "Unit signals");
		page = page.getElementById("sensor:save").click();
		String sensor = sensorRow(page, "Network", "Link signals");
		assertEquals("Unit signals", text(page, sensor + ":group"));
		assertEquals("Unit signals", text(page, sensor + ":groupType"));
		// the latest unit signal of key 19 "GPS fix lost" (Tug 2) is an error
		assertEquals("Error", text(page, sensor + ":value"));

		// The sensor is deleted before its sensor group. The sensor group's row is looked up again
		// on the freshly loaded overview.
		page = page.getElementById(sensor + ":delete").click();
		assertEquals(null, sensorRow(page, "Network", "Link signals"));
		page = open("admin.jsf").getElementById("nav:menu_section--adminMonitoringSensorGroupOverview").click();
		page = page.getElementById("sensorGroups:table:" + row(page, "sensorGroups:table", "name", "Network") + ":delete").click();
		assertEquals(-1, row(page, "sensorGroups:table", "name", "Network"));
	}

	@Test
	public void signalsOfTheGroupOfASensorAreShownTheLatestFirst() throws Exception {
		HtmlPage page = openAdministration("adminMonitoringSensorOverview");
		String sensor = sensorRow(page, "RTS server", "Server signals");
		// A sensor shows the state of the latest signal of its group: "12 %" free disk space is a
		// warning.
		assertEquals("Warning", text(page, sensor + ":value"));
		page = page.getElementById(sensor + ":details").click();
		assertEquals("Server signals", text(page, "groupName"));
		// Latest first: index 0 holds the newest signal, index 1 the one before it.
		assertEquals("12 %", text(page, "signals:table:0:value"));
		assertEquals("Warning", text(page, "signals:table:0:state"));
		assertEquals("300 msg", text(page, "signals:table:1:value"));
		assertEquals("OK", text(page, "signals:table:1:state"));
		page = page.getElementById("signals:table:0:description").click();
		assertEquals("Free space on the data disk fell below 15 %: 12 % left.", text(page, "description:table:0:description"));

		page = open("admin.jsf").getElementById("nav:menu_section--adminMonitoringSensorOverview").click();
		page = page.getElementById(sensorRow(page, "Units", "Unit signals") + ":details").click();
		// Unit signals carry the unit id; 21 is Tug 2, the source of the latest error.
		assertEquals("21", text(page, "signals:table:0:unit"));
		assertEquals("25 min", text(page, "signals:table:0:value"));
		assertEquals("Error", text(page, "signals:table:0:state"));
	}

	@Test
	public void transmissionDelaySensorShowsTheDelayClassesOfTheLastDay() throws Exception {
		HtmlPage page = openAdministration("adminMonitoringSensorOverview");
		page = page.getElementById(sensorRow(page, "Units", "Transmission delay") + ":details").click();
		// the 24 messages of units 11, 12 and 21: 9 within 5 s, 2 later than 300 s
		assertEquals("up to 5", text(page, "chart:values:0:name"));
		// The classes are up to 5, 10, 30, 60 and 300 seconds and over 300, so index 5 is the last
		// class.
		assertEquals("9.0 s", text(page, "chart:values:0:value"));
		assertEquals("over 300", text(page, "chart:values:5:name"));
		assertEquals("2.0 s", text(page, "chart:values:5:value"));
	}

	@Test
	public void keyWithRecordedValuesIsNotDeleted() throws Exception {
		HtmlPage page = openAdministration("adminMonitoringGroupOverview");
		page = page.getElementById("groups:table:" + row(page, "groups:table", "name", "Server load") + ":edit").click();
		int key = row(page, "group:keys", "name", "CPU load");
		page = page.getElementById("group:keys:" + key + ":delete").click();
		// "CPU load" has recorded values, so its deletion is refused with a message and the key
		// keeps its row.
		assertTrue(text(page, "group:messages").contains("cannot be deleted"));
		assertEquals("CPU load", text(page, "group:keys:" + key + ":name"));
	}
}
