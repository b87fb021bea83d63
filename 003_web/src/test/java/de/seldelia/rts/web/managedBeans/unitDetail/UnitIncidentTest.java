package de.seldelia.rts.web.managedBeans.unitDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.htmlunit.html.DomElement;
import org.htmlunit.html.HtmlCheckBoxInput;
import org.htmlunit.html.HtmlPage;
import org.htmlunit.html.HtmlSelect;
import org.junit.Test;

import de.seldelia.rts.web.WebTestBase;

/**
 * The incidents and checks of the unit facts: the notification history, the non-authorised usages, the accident
 * reconstruction, the raw event log ("all data") with the details of an event, the safety checklist history with the
 * answers of an inspection and the flight status, for units 11 "Tug 1" and 21 "Tug 2" and the period from 3780 to 3180
 * minutes (63 to 53 hours) before the seed data was loaded.
 * <p>
 * The seed data holds in that period: an impact of Tug 1 3500 minutes before ("Baggage cart", received 3 s later,
 * operator Anna Berger, in work mode, in "Cargo south") with its positions from 50 s before to 40 s after it (20, 18,
 * 12 and 9 km/h, then stopped); non-authorised usages of Tug 1 (3330 minutes before, "No operator logged on", 5 s) and
 * Tug 2 (3400 minutes before, "Moved without log-on", 2 s), both in "V apron" without operator; besides for Tug 1 12
 * states (state models 1 and 2050), 8 positions, 3 keep-alives, an on-board message, 2 uses and a fuel level of 71.5 %;
 * the past inspections of Tug 1 (Anna Berger, 3725 minutes before: brakes "Yes", lights "Some are broken", yellow,
 * cleared 3400 minutes before by admin with "Bulbs replaced") and Tug 2 (Carla Diaz, 3305 minutes before, green);
 * the states of both in state model 2050 "GSE operation" (8 in the period, 3 of them drive), Tug 1 serving the
 * departure LH 601 and Tug 2 the arrival LH 600 at stand A10 in a drive.
 */
public class UnitIncidentTest extends WebTestBase {

	/**
	 * Pattern for the period fields. The cells of the tables are compared in SHORT_DATE_TIME.
	 */
	private static final String DATE_TIME = "dd.MM.yyyy HH:mm";

	/**
	 * Logs in as admin, selects the units (ids of the unit tree) and the period (minutes before the seed data was
	 * loaded) on the start page of the unit facts and opens the report with the label from its report list.
	 */
	private HtmlPage openReport(String label, int beginMinutesAgo, int endMinutesAgo, String... units) throws Exception {
		// Logs in again on every call, so each report starts from a fresh selection.
		login("admin", "admin");
		HtmlPage page = open("unitDetail.jsf");
		for (String unit : units) {
			check(page, "unitSelection:tree:" + unit + ":checked");
		}
		page = page.getElementById("unitSelection:apply").click();
		set(page, "customPeriod:begin", minutesAgo(beginMinutesAgo, DATE_TIME));
		set(page, "customPeriod:end", minutesAgo(endMinutesAgo, DATE_TIME));
		page = page.getElementById("customPeriod:apply").click();
		// Opens the report by the text of its link in the report list.
		return page.getAnchorByText(label).click();
	}

	private HtmlPage openReport(String label) throws Exception {
		// 3780 to 3180 minutes is 63 to 53 hours before, a ten-hour period, for both tugs.
		return openReport(label, 3780, 3180, "root.10.11", "root.20.21");
	}

	@Test
	public void notificationsAndNonAuthorisedUsagesOfThePeriod() throws Exception {
		HtmlPage page = openReport("Unit notifications");
		assertEquals("Tug 1, Tug 2", text(page, "selectedUnits"));
		assertNotNull(page.getElementById("chart"));
		// The impact and the two non-authorised usages. Tug 1's rows (3500 and 3330 minutes
		// before) come ahead of Tug 2's at 3400.
		assertEquals(3, rows(page));
		assertEquals("Tug 1", cell(page, 0, "unitName"));
		assertEquals("Impact", cell(page, 0, "name"));
		assertEquals(minutesAgo(3500, SHORT_DATE_TIME), cell(page, 0, "createdAt"));
		// The impact was received 3 s after it happened.
		assertEquals("00:00:03", cell(page, 0, "delayValue"));
		assertEquals("Cargo south", cell(page, 0, "areaName"));
		assertEquals("Anna Berger", cell(page, 0, "operatorName"));
		assertEquals("Baggage cart", cell(page, 0, "remarkText"));
		assertEquals("Non-authorised usage", cell(page, 1, "name"));
		assertEquals("Tug 2", cell(page, 2, "unitName"));
		assertEquals("V apron", cell(page, 2, "areaName"));
		// No operator shows as an empty cell.
		assertEquals("", cell(page, 2, "operatorName"));

		((HtmlSelect) page.getElementById("filter:notification")).setSelectedAttribute("1", true);
		page = page.getElementById("filter:apply").click();
		// After the filter only the impact is left.
		assertEquals(1, rows(page));
		assertEquals("Baggage cart", cell(page, 0, "remarkText"));

		// The side menu keeps the chosen units and period.
		page = menu(page, "unitDetailNonAuthorizedUsage");
		assertEquals(2, rows(page));
		assertEquals("Tug 1", cell(page, 0, "unitName"));
		assertEquals("No operator logged on", cell(page, 0, "remarkText"));
		assertEquals("00:00:05", cell(page, 0, "delayValue"));
		assertEquals("V apron", cell(page, 0, "areaName"));
		assertEquals("Tug 2", cell(page, 1, "unitName"));
		assertEquals(minutesAgo(3400, SHORT_DATE_TIME), cell(page, 1, "createdAt"));
		assertEquals("Moved without log-on", cell(page, 1, "remarkText"));
		assertEquals("", cell(page, 1, "operatorName"));
	}

	@Test
	public void accidentReconstructionShowsTheImpactAndTheTrackAroundIt() throws Exception {
		HtmlPage page = menu(openReport("Unit notifications"), "unitDetailAccidentReconstruction");
		assertEquals(1, rows(page));
		assertEquals("Tug 1", cell(page, 0, "unitName"));
		assertEquals("Anna Berger", cell(page, 0, "operatorName"));
		assertEquals("Work mode", cell(page, 0, "stateName"));
		assertEquals("Cargo south", cell(page, 0, "areaName"));
		// Speed at the impact, while the maximum below is the highest of the track, 20 km/h.
		assertEquals("9", cell(page, 0, "speedValue"));
		assertEquals("20", cell(page, 0, "maxSpeedValue"));
		assertEquals("Baggage cart", cell(page, 0, "remarkText"));

		assertTrue(text(page, "reconstructions:0:title").startsWith("Tug 1"));
		String rows = "reconstructions:0:track:";
		// Six positions from 50 s before to 40 s after the impact. The seconds are counted from
		// the impact.
		assertEquals(6, page.getElementById(rows + "tbody_element").getChildElementCount());
		assertEquals("-50", text(page, rows + "0:seconds"));
		assertEquals("20", text(page, rows + "0:speed"));
		assertEquals("-2", text(page, rows + "3:seconds"));
		assertEquals("9", text(page, rows + "3:speed"));
		assertEquals("5", text(page, rows + "4:seconds"));
		assertEquals("0", text(page, rows + "4:speed"));
		assertEquals("40", text(page, rows + "5:seconds"));
		assertEquals("Cargo south", text(page, rows + "5:areaName"));
	}

	@Test
	public void allDataListsTheRawEventsOfTheChosenKindsAndTheDetailsOfOne() throws Exception {
		HtmlPage page = openReport("Unit all data", 3780, 3180, "root.10.11");
		assertEquals("Tug 1", text(page, "selectedUnits"));
		// The period holds more events than one page shows: 20 rows and a scroller.
		assertEquals(20, rows(page));
		assertNotNull(page.getElementById("result:scroller"));

		List<String> leftOut = Arrays.asList("STATE", "POSITION", "USE");
		// Checks every event kind except the left-out ones, matched by the checkbox value.
		for (DomElement box : page.getElementsByName("filter:events")) {
			((HtmlCheckBoxInput) box).setChecked(!leftOut.contains(box.getAttribute("value")));
		}
		page = page.getElementById("filter:apply").click();
		// 29 seeded events less 12 states, 8 positions and 2 uses gives 7.
		assertEquals(7, rows(page));
		assertEquals("Measurements", cell(page, 0, "eventName"));
		assertEquals("71.5 %", cell(page, 0, "descriptionText"));
		assertEquals("Keep-alives", cell(page, 1, "eventName"));
		assertEquals(minutesAgo(3710, SHORT_DATE_TIME), cell(page, 1, "beginTime"));
		assertEquals("Notifications", cell(page, 3, "eventName"));
		assertEquals("Impact", cell(page, 3, "descriptionText"));
		assertEquals("3: Shock sensor triggered", cell(page, 4, "descriptionText"));
		assertEquals("Non-authorised usage", cell(page, 6, "descriptionText"));

		// Row 3 is the impact, as asserted above.
		HtmlPage detail = page.getElementById("result:table:3:details").click();
		assertEquals("Tug 1:", text(detail, "detail:unitName"));
		assertEquals("Notification", text(detail, "detail:header"));
		assertEquals("Impact", value(detail, "Notification"));
		assertEquals("00:00:03", value(detail, "Delay"));
		assertEquals("Anna Berger", value(detail, "Operator"));
		assertEquals("Cargo south", value(detail, "Area"));
		assertEquals("Baggage cart", value(detail, "Remark"));

		page = detail.getElementById("detail:back").click();
		// Coming back from the details keeps the filter, so there are still 7 rows.
		assertEquals(7, rows(page));
	}

	/**
	 * @return the value the details of an event show with the label
	 */
	private static String value(HtmlPage detail, String label) {
		// Walks the indexed labels until an index has no element; returns null if the label is not
		// there, which makes the caller's assertEquals fail.
		for (int i = 0; detail.getElementById("detail:values:" + i + ":label") != null; i++) {
			if (text(detail, "detail:values:" + i + ":label").equals(label)) {
				return text(detail, "detail:values:" + i + ":value");
			}
		}
		return null;
	}

	@Test
	public void safetyChecklistHistoryShowsThePastInspectionsAndTheirAnswers() throws Exception {
		HtmlPage page = menu(openReport("Unit notifications"), "unitDetailSclReport");
		assertEquals(2, rows(page));
		assertEquals("Tug 1", cell(page, 0, "unitName"));
		assertEquals("Tractor", cell(page, 0, "vehicleTypeName"));
		assertEquals("Anna Berger", cell(page, 0, "operatorName"));
		assertEquals(minutesAgo(3725, SHORT_DATE_TIME), cell(page, 0, "startedAt"));
		assertEquals("00:02:00", cell(page, 0, "durationValue"));
		assertEquals("Yellow", cell(page, 0, "level"));
		assertEquals("1", cell(page, 0, "count"));
		assertEquals("yes", cell(page, 0, "usableValue"));
		assertEquals("Tug 2", cell(page, 1, "unitName"));
		assertEquals("Carla Diaz", cell(page, 1, "operatorName"));
		assertEquals("Green", cell(page, 1, "level"));
		assertEquals("0", cell(page, 1, "count"));

		((HtmlSelect) page.getElementById("filter:concernLevel")).setSelectedAttribute("1", true);
		// The concern level filter leaves only Tug 1's yellow inspection.
		page = page.getElementById("filter:apply").click();
		assertEquals(1, rows(page));
		assertEquals("Tug 1", cell(page, 0, "unitName"));

		HtmlPage detail = page.getElementById("result:table:0:details").click();
		assertEquals("Tug 1", text(detail, "detail:inspection:0:unitName"));
		assertEquals(2, detail.getElementById("detail:answers:tbody_element").getChildElementCount());
		assertEquals("Tractor daily check", text(detail, "detail:answers:0:checklist"));
		assertEquals("Do all lights work?", text(detail, "detail:answers:0:question"));
		assertEquals("Some are broken", text(detail, "detail:answers:0:response"));
		assertEquals("Yellow", text(detail, "detail:answers:0:level"));
		assertEquals(minutesAgo(3400, SHORT_DATE_TIME), text(detail, "detail:answers:0:clearedAt"));
		assertEquals("admin", text(detail, "detail:answers:0:clearedBy"));
		assertEquals("Bulbs replaced", text(detail, "detail:answers:0:remark"));
		assertEquals("Do the brakes work?", text(detail, "detail:answers:1:question"));
		assertEquals("Green", text(detail, "detail:answers:1:level"));
		// An answer that was never cleared shows "---" as the one who cleared it.
		assertEquals("---", text(detail, "detail:answers:1:clearedBy"));

		page = detail.getElementById("detail:back").click();
		// Coming back from the details keeps the filter.
		assertEquals(1, rows(page));
		assertEquals("Tug 1", cell(page, 0, "unitName"));
	}

	@Test
	public void flightStatusShowsTheFlightsServedInTheStates() throws Exception {
		HtmlPage page = menu(openReport("Unit notifications"),
				"unitDetailFlightStatusReport_stateModelId--2050_statusType--standard");
		assertEquals("GSE operation", text(page, "selectedStateModel"));
		assertEquals(8, rows(page));

		((HtmlSelect) page.getElementById("filter:state")).setSelectedAttribute("2052", true);
		page = page.getElementById("filter:apply").click();
		// The three rows left match the three drive states of the period.
		assertEquals(3, rows(page));
		assertEquals("Tug 1", cell(page, 0, "unitName"));
		assertEquals("Drive", cell(page, 0, "stateName"));
		// Tug 1's first drive served no flight, so its flight number cell is empty.
		assertEquals("", cell(page, 0, "flightNumber"));
		assertEquals("LH 601", cell(page, 1, "flightNumber"));
		assertEquals("Departure", cell(page, 1, "directionName"));
		assertEquals("A10", cell(page, 1, "standName"));
		assertEquals("Departed", cell(page, 1, "flightStatusName"));
		assertEquals(minutesAgo(3270, SHORT_DATE_TIME), cell(page, 1, "beginTime"));
		assertEquals("01:00:00", cell(page, 1, "durationValue"));
		assertEquals("Tug 2", cell(page, 2, "unitName"));
		assertEquals("LH 600", cell(page, 2, "flightNumber"));
		assertEquals("Arrival", cell(page, 2, "directionName"));
		assertEquals("Carla Diaz", cell(page, 2, "operatorName"));
	}

	@Test
	public void periodWithoutIncidentsShowsNoData() throws Exception {
		// 4000 to 3800 minutes before lies wholly before the seeded period, which starts at 3780.
		HtmlPage page = openReport("Unit notifications", 4000, 3800, "root.10.11", "root.20.21");
		assertEquals("No data available.", text(page, "result:noData"));
		assertNull(page.getElementById("result:table"));
		assertNull(page.getElementById("chart"));
		page = menu(page, "unitDetailAccidentReconstruction");
		assertEquals("No data available.", text(page, "result:noData"));
		// The reconstruction shows no track table either, so the heading text of its columns is
		// absent.
		assertFalse(page.asNormalizedText().contains("Seconds from the impact"));
	}
}
