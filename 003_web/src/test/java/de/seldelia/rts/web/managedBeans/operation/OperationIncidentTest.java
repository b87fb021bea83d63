package de.seldelia.rts.web.managedBeans.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.htmlunit.html.HtmlCheckBoxInput;
import org.htmlunit.html.HtmlElement;
import org.htmlunit.html.HtmlPage;
import org.htmlunit.html.HtmlSelect;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

import de.seldelia.rts.web.WebTestBase;
import standin.rts.Store;

/**
 * The incidents and checks of the operation section: the current notifications, the non-authorised usages, the
 * accident reconstruction and the safety checklist inspections, each opened from the operation start page for all
 * units.
 * <p>
 * The seed data holds (times before the start of the server) an impact of unit 12 "Belt loader 1" 31 minutes ago
 * ("Loading door of the aircraft", operator Ben Cole, in work mode since 60 minutes, received 4 s later) with the
 * positions of its reconstruction from 40 s before to 30 s after it in the area "Cargo south" (14, 12, 10, 8 and 6 km/h,
 * then stopped), a non-authorised usage of unit 21 "Tug 2" 20 minutes ago (no operator, in "V apron", received 2 s
 * later), and the current inspections of units 11 "Tug 1" (one yellow concern), 12 (two yellow concerns) and 21 (the
 * brakes fail: red, not usable; answered by Carla Diaz). The reports of the operation section cover today.
 */
public class OperationIncidentTest extends WebTestBase {

	/**
	 * The incidents the tests look for happened today: not so while the day is younger than the last of them.
	 */
	@Before
	public void seededIncidentsHappenedToday() {
		// This midnight uses the default time zone of the JVM.
		Calendar midnight = Calendar.getInstance();
		midnight.set(Calendar.HOUR_OF_DAY, 0);
		midnight.set(Calendar.MINUTE, 0);
		midnight.set(Calendar.SECOND, 0);
		midnight.set(Calendar.MILLISECOND, 0);
		// 1860 s (31 min) is the impact, the oldest seeded incident; the non-authorised usage
		// followed 20 min ago. Until the impact lies after this midnight, every test in the class
		// is skipped.
		Assume.assumeTrue(Store.secondsAgo(1860) >= midnight.getTimeInMillis());
	}

	/**
	 * Logs in as admin, selects all units on the operation start page and opens the report with the label.
	 */
	private HtmlPage openReport(String label) throws Exception {
		login("admin", "admin");
		HtmlPage page = open("operation.jsf");
		((HtmlCheckBoxInput) page.getElementById("unitSelection:tree:root:checked")).setChecked(true);
		page = page.getElementById("unitSelection:apply").click();
		return page.getAnchorByText(label).click();
	}

	@Test
	public void notificationsShowTheCurrentNotificationsOfTheChosenType() throws Exception {
		HtmlPage page = openReport("Current notifications");
		assertNotNull(page.getElementById("chart"));
		int impact = row(page, "result:table", "remarkText", "Loading door of the aircraft");
		assertEquals("Belt loader 1", text(page, "result:table:" + impact + ":unitName"));
		assertEquals("Impact", text(page, "result:table:" + impact + ":name"));
		// The impact was received 4 s after it happened.
		assertEquals("00:00:04", text(page, "result:table:" + impact + ":delayValue"));
		assertEquals("Cargo south", text(page, "result:table:" + impact + ":areaName"));
		assertEquals("Ben Cole", text(page, "result:table:" + impact + ":operatorName"));
		assertTrue(((HtmlElement) page.getElementById("result:table")).asNormalizedText().contains("Non-authorised usage"));

		((HtmlSelect) page.getElementById("filter:notification")).setSelectedAttribute("1", true);
		page = page.getElementById("filter:apply").click();
		assertTrue(row(page, "result:table", "remarkText", "Loading door of the aircraft") >= 0);
		assertEquals(-1, row(page, "result:table", "name", "Non-authorised usage"));
	}

	@Test
	public void nonAuthorisedUsageShowsTheSeededCase() throws Exception {
		HtmlPage page = openReport("Current non-authorised usage");
		int usage = row(page, "result:table", "unitName", "Tug 2");
		assertEquals("No operator logged on", text(page, "result:table:" + usage + ":remarkText"));
		assertEquals("V apron", text(page, "result:table:" + usage + ":areaName"));
		assertEquals("00:00:02", text(page, "result:table:" + usage + ":delayValue"));
		// The usage has no operator, so the operator cell is empty.
		assertEquals("", text(page, "result:table:" + usage + ":operatorName"));
		// The impact is not a non-authorised usage and must not appear here.
		assertEquals(-1, row(page, "result:table", "remarkText", "Loading door of the aircraft"));
	}

	@Test
	public void accidentReconstructionShowsTheImpactAndTheTrackAroundIt() throws Exception {
		HtmlPage page = openReport("Current accident reconstruction");
		int impact = row(page, "result:table", "remarkText", "Loading door of the aircraft");
		assertEquals("Belt loader 1", text(page, "result:table:" + impact + ":unitName"));
		assertEquals("Ben Cole", text(page, "result:table:" + impact + ":operatorName"));
		assertEquals("Work mode", text(page, "result:table:" + impact + ":stateName"));
		// The unit was in work mode from 60 min ago until the impact 31 min ago, which is 29 min.
		assertEquals("00:29:00", text(page, "result:table:" + impact + ":totalRuntime"));
		assertEquals("Cargo south", text(page, "result:table:" + impact + ":areaName"));
		assertEquals("50°01'22.0\"N 8°33'15.1\"E", text(page, "result:table:" + impact + ":positionString"));
		// 6 km/h is the speed at the impact, and 14 km/h is the highest speed on the track around
		// it.
		assertEquals("6", text(page, "result:table:" + impact + ":speedValue"));
		assertEquals("14", text(page, "result:table:" + impact + ":maxSpeedValue"));

		// The order of the reconstructions is not asserted, so the loop searches for the one of
		// Belt loader 1 at the impact time.
		int track = 0;
		while (!text(page, "reconstructions:" + track + ":title").startsWith("Belt loader 1")
				|| !text(page, "reconstructions:" + track + ":time").equals(minutesAgo(31, SHORT_DATE_TIME))) {
			track++;
		}
		String rows = "reconstructions:" + track + ":track:";
		// The track covers the seeded positions from 40 s before to 30 s after the impact. The
		// speeds fall from 14 to 6 km/h, and from 4 s after the impact the unit stands still.
		assertEquals(7, page.getElementById(rows + "tbody_element").getChildElementCount());
		assertEquals("-40", text(page, rows + "0:seconds"));
		assertEquals("14", text(page, rows + "0:speed"));
		assertEquals("-3", text(page, rows + "4:seconds"));
		assertEquals("6", text(page, rows + "4:speed"));
		assertEquals("4", text(page, rows + "5:seconds"));
		assertEquals("0", text(page, rows + "5:speed"));
		assertEquals("Cargo south", text(page, rows + "4:areaName"));
	}

	@Test
	public void safetyChecklistReportShowsTheInspectionsAndTheDetailClearsAConcern() throws Exception {
		HtmlPage page = openReport("Current safety checklists");
		int tug1 = row(page, "result:table", "unitName", "Tug 1");
		assertEquals("Tractor", text(page, "result:table:" + tug1 + ":vehicleTypeName"));
		assertEquals("Yellow", text(page, "result:table:" + tug1 + ":level"));
		assertEquals("1", text(page, "result:table:" + tug1 + ":count"));
		assertEquals("Drive", text(page, "result:table:" + tug1 + ":stateName"));
		int beltLoader = row(page, "result:table", "unitName", "Belt loader 1");
		assertEquals("Conveyor", text(page, "result:table:" + beltLoader + ":vehicleTypeName"));
		assertEquals("2", text(page, "result:table:" + beltLoader + ":count"));
		int tug2 = row(page, "result:table", "unitName", "Tug 2");
		assertEquals("Red", text(page, "result:table:" + tug2 + ":level"));
		assertEquals("no", text(page, "result:table:" + tug2 + ":usableValue"));

		((HtmlSelect) page.getElementById("filter:usable")).setSelectedAttribute("false", true);
		page = page.getElementById("filter:apply").click();
		// Only Tug 2 is not usable, so the filter leaves a single row.
		assertEquals(1, page.getElementById("result:table:tb").getChildElementCount());
		assertEquals("Tug 2", text(page, "result:table:0:unitName"));

		HtmlPage detail = page.getElementById("result:table:0:details").click();
		assertEquals("Tug 2", text(detail, "detail:inspection:0:unitName"));
		assertEquals("Do the brakes work?", text(detail, "detail:concerns:0:question"));
		assertEquals("No", text(detail, "detail:concerns:0:response"));
		assertEquals("Red", text(detail, "detail:concerns:0:severity"));
		assertEquals("Carla Diaz", text(detail, "detail:concerns:0:operatorName"));
		assertEquals(1, detail.getElementById("detail:concerns:tbody_element").getChildElementCount());

		// Clearing Tug 2's only concern makes it green and usable again, with no open concerns.
		detail = detail.getElementById("detail:concerns:0:clear").click();
		assertEquals("No open concerns.", text(detail, "detail:noConcerns"));
		page = detail.getElementById("detail:back").click();
		((HtmlSelect) page.getElementById("filter:usable")).setSelectedAttribute("null", true);
		page = page.getElementById("filter:apply").click();
		tug2 = row(page, "result:table", "unitName", "Tug 2");
		assertEquals("Green", text(page, "result:table:" + tug2 + ":level"));
		assertEquals("0", text(page, "result:table:" + tug2 + ":count"));
		assertEquals("yes", text(page, "result:table:" + tug2 + ":usableValue"));
	}

	@Test
	public void operatorRoleOffersNoIncidentReports() throws Exception {
		// The user role sees the operation start page without the incident and checklist reports.
		login("user", "user");
		String reports = open("operation.jsf").asNormalizedText();
		assertTrue(reports.contains("Fleet overview"));
		assertFalse(reports.contains("Current notifications"));
		assertFalse(reports.contains("Current safety checklists"));
	}
}
