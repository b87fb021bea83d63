/*
 * Drives the operation pages of the web application through HtmlUnit, logged in as admin or user,
 * and checks the live reports against the seed data. Each test logs in, opens operation.jsf, ticks
 * the root of the unit tree, applies the selection and only then follows a report link, because
 * the report pages show data only for the units applied. Filters are changed through the apply
 * helper, and each test then reads the page returned by the click rather than the one it held
 * before. Row counts and expected texts come from the seeded units, states and times.
 */
package de.seldelia.rts.web.managedBeans.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import org.htmlunit.html.HtmlCheckBoxInput;
import org.htmlunit.html.HtmlPage;
import org.htmlunit.html.HtmlSelect;
import org.junit.Test;

import de.seldelia.rts.web.WebTestBase;

/**
 * The live fleet: the fleet overview with the unit dashboard, the current status, and the live lists of the
 * positions, the usage, the keep-alives, the measurements and the fuel levels of the selected units.
 * <p>
 * The seed data holds the current states (state model 1 "Operation", since 60 minutes before the start) of units 11
 * "Tug 1" (driving, operator Anna Berger), 12 "Belt loader 1" (working, Ben Cole) and 21 "Tug 2" (idle); their last
 * positions (Tug 2 in the area "V apron"), keep-alives (15, 20 and 35 minutes before the start, due every 300 s) and
 * measured values (Tug 1: fuel level 58.0 %, odometer 15,236 km; Belt loader 1: fuel level 80.0 %); their fuel
 * levels in state model 2030 (Tug 1 50-60 %, the others 80-90 %); unit 32 "Belt loader 2", which sends a keep-alive
 * once a day, the last 10 minutes before the start; the maintenance "Brake check" of Tug 1, due a day after the start;
 * and the units 51 "Tug 3", 52 "Tug 4", 53 "Belt loader 3" (group "Apron South") and 61 "Catering truck 1", which
 * have no current state in state model 1.
 */
public class OperationLiveTest extends WebTestBase {

	/** the link of the status report of state model 1 "Operation" in the report list */
	private static final String STATUS_OPERATION = "reports:reports:1:children:0:report";

	/**
	 * Logs in, selects all units on the start page of the operation and opens the report of the link.
	 */
	private HtmlPage openReport(String user, String link) throws Exception {
		// The seed users have their name as password, so one argument serves for both.
		login(user, user);
		HtmlPage page = open("operation.jsf");
		// Ticking the root of the unit tree selects all units. Nothing counts as selected until
		// unitSelection:apply is clicked below.
		check(page, "unitSelection:tree:root:checked");
		page = page.getElementById("unitSelection:apply").click();
		// The report link is looked up on the page returned by the apply click, where the
		// selection already holds.
		return page.getAnchorByText(link).click();
	}

	/**
	 * Picks the option with the given value in the filter select and submits the filter form.
	 * Callers must continue with the returned page, as the old one still shows the unfiltered
	 * result.
	 */
	private static HtmlPage apply(HtmlPage page, String select, String value) throws Exception {
		((HtmlSelect) page.getElementById(select)).setSelectedAttribute(value, true);
		return page.getElementById("filter:apply").click();
	}

	@Test
	public void overviewAndDashboardShowTheCurrentDataOfTheUnits() throws Exception {
		HtmlPage page = openReport("admin", "Fleet overview");
		// Eight rows, one for each seeded unit: 11, 12, 21, 32, 51, 52, 53 and 61. The units
		// without a current state in state model 1 are listed too.
		assertEquals(8, rows(page));
		int tug1 = row(page, "result:table", "unitName", "Tug 1");
		assertEquals("Driving", text(page, "result:table:" + tug1 + ":state1Name"));
		assertEquals("Anna Berger", text(page, "result:table:" + tug1 + ":operatorName"));
		int tug2 = row(page, "result:table", "unitName", "Tug 2");
		assertEquals("Idle", text(page, "result:table:" + tug2 + ":state1Name"));
		// The overview shows only the area's short name, while the positions list below shows the
		// full "V - Apron of the V stands".
		assertEquals("V", text(page, "result:table:" + tug2 + ":areaName"));
		assertEquals("Working", text(page, "result:table:" + row(page, "result:table", "unitName", "Belt loader 1") + ":state1Name"));

		// tug1 is still valid after returning from the dashboard because the overview rebuilds the
		// same eight rows in the same order, as checked at the back step.
		HtmlPage dashboard = page.getElementById("result:table:" + tug1 + ":showDashboard").click();
		assertEquals("Tug 1", text(dashboard, "unitName"));
		assertEquals("Anna Berger", text(dashboard, "operator"));
		// The operator is expected to be logged on since the state began, 60 minutes before the
		// start, in the short date-time form.
		assertEquals(minutesAgo(60, SHORT_DATE_TIME), text(dashboard, "operatorSince"));
		String states = text(dashboard, "states");
		assertTrue(states, states.contains("Operation") && states.contains("Driving") && states.contains("Fuel level")
				&& states.contains("50-60 %"));
		// Expected first notification is an impact on the front bumper. The brake check is due a
		// day after the start, so it is not overdue.
		assertEquals("Impact", text(dashboard, "notificationTable:0:name"));
		assertEquals("Front bumper", text(dashboard, "notificationTable:0:remark"));
		assertEquals("Brake check", text(dashboard, "maintenances:0:dueDates:0:type"));
		assertEquals("no", text(dashboard, "maintenances:0:dueDates:0:overdue"));
		assertTrue(dashboard.getElementById("fuelChart") != null && dashboard.getElementById("stateChart") != null);

		page = dashboard.getElementById("dashboard:back").click();
		assertEquals(8, rows(page));
		dashboard = page.getElementById("result:table:" + tug2 + ":showDashboard").click();
		// Tug 2 is idle with no operator: the operator text is empty and the "since" element is
		// not rendered at all.
		assertEquals("", text(dashboard, "operator"));
		assertNull(dashboard.getElementById("operatorSince"));
	}

	@Test
	public void statusCountsTheUnitsPerStateAndShowsTheUnitsOfAState() throws Exception {
		login("admin", "admin");
		HtmlPage page = open("operation.jsf");
		check(page, "unitSelection:tree:root:checked");
		page = page.getElementById("unitSelection:apply").click();
		// The status report is reached by the element id, not by its label, because the report
		// list holds a status link for each state model.
		page = page.getElementById(STATUS_OPERATION).click();
		assertEquals("Operation", text(page, "selectedStateModel"));
		assertEquals("Idle", text(page, "countTable:0:name"));
		assertEquals("1", text(page, "countTable:0:count"));
		assertEquals("Driving", text(page, "countTable:1:name"));
		assertEquals("Working", text(page, "countTable:2:name"));
		// Only units 11, 12 and 21 have a current state in state model 1, so the counts add up to
		// 3 and the table has three rows.
		assertEquals("3", text(page, "total"));
		assertEquals(3, rows(page));
		int tug1 = row(page, "result:table", "unitName", "Tug 1");
		assertEquals("Driving", text(page, "result:table:" + tug1 + ":stateName"));
		assertEquals(minutesAgo(60, SHORT_DATE_TIME), text(page, "result:table:" + tug1 + ":beginTime"));

		// Filtering by the state option with value 4 must leave Belt loader 1 alone, and the total
		// follows the filter down to 1.
		page = apply(page, "filter:state", "4");
		assertEquals(1, rows(page));
		assertEquals("Belt loader 1", text(page, "result:table:0:unitName"));
		assertEquals("Ben Cole", text(page, "result:table:0:operatorName"));
		assertEquals("1", text(page, "total"));
	}

	@Test
	public void positionsAndUsageListTheLastPositionsAndTheOperatorsLoggedOn() throws Exception {
		HtmlPage page = openReport("admin", "Current positions");
		// Three rows for the three units with seeded last positions.
		assertEquals(3, rows(page));
		int tug1 = row(page, "result:table", "unitName", "Tug 1");
		assertEquals(minutesAgo(35, SHORT_DATE_TIME), text(page, "result:table:" + tug1 + ":timeValue"));
		assertEquals("50°02'20.0\"N 8°34'05.0\"E", text(page, "result:table:" + tug1 + ":positionString"));
		assertEquals("Anna Berger", text(page, "result:table:" + tug1 + ":operatorName"));
		// The area filter takes the short area name as its option value.
		page = apply(page, "filter:area", "V");
		assertEquals(1, rows(page));
		assertEquals("Tug 2", text(page, "result:table:0:unitName"));
		assertEquals("V - Apron of the V stands", text(page, "result:table:0:areaName"));

		page = page.getAnchorByText("Current usage").click();
		// Only Tug 1 and Belt loader 1 have an operator logged on, so Tug 2 is not counted.
		assertEquals(2, rows(page));
		int belt = row(page, "result:table", "unitName", "Belt loader 1");
		assertEquals("Ben Cole", text(page, "result:table:" + belt + ":operatorName"));
		assertEquals(minutesAgo(60, SHORT_DATE_TIME), text(page, "result:table:" + belt + ":beginTime"));
		set(page, "filter:text", "anna");
		// The text filter matches regardless of case: "anna" finds Anna Berger.
		page = page.getElementById("filter:apply").click();
		assertEquals(1, rows(page));
		assertEquals("Tug 1", text(page, "result:table:0:unitName"));

		page = page.getAnchorByText("Current GSE availability").click();
		assertEquals("No data available.", text(page, "result:noData"));
	}

	@Test
	public void keepAlivesShowWhichUnitsAreTimedOut() throws Exception {
		HtmlPage page = openReport("admin", "Current keep-alive");
		// Keep-alives exist for Tug 1, Belt loader 1 and Tug 2, and for Belt loader 2, which
		// reports once a day.
		assertEquals(4, rows(page));
		int tug2 = row(page, "result:table", "unitName", "Tug 2");
		assertEquals(minutesAgo(35, SHORT_DATE_TIME), text(page, "result:table:" + tug2 + ":createdAt"));
		assertEquals("00:00:31", text(page, "result:table:" + tug2 + ":delayValue"));
		assertEquals("yes", text(page, "result:table:" + tug2 + ":timedOutValue"));
		assertEquals("no", text(page, "result:table:" + row(page, "result:table", "unitName", "Belt loader 2") + ":timedOutValue"));

		// The timed-out filter splits the four rows into one and three.
		page = apply(page, "filter:timedOut", "true");
		assertEquals(1, rows(page));
		assertEquals("Belt loader 2", text(page, "result:table:0:unitName"));
		page = apply(page, "filter:timedOut", "false");
		assertEquals(3, rows(page));
	}

	@Test
	public void measurementsAndFuelLevelsShowTheLatestValues() throws Exception {
		HtmlPage page = openReport("admin", "Current measurements");
		int tug1 = row(page, "result:table", "unitName", "Tug 1");
		assertEquals("Fuel level", text(page, "result:table:" + tug1 + ":measurementName"));
		assertEquals("58.0 %", text(page, "result:table:" + tug1 + ":measuredValue"));
		assertEquals(minutesAgo(34, SHORT_DATE_TIME), text(page, "result:table:" + tug1 + ":measured"));
		// The odometer row of Tug 1 is expected right after its fuel level row, so the test reads
		// the row at tug1 + 1.
		assertEquals("Odometer", text(page, "result:table:" + (tug1 + 1) + ":measurementName"));
		assertEquals("15,236 km", text(page, "result:table:" + (tug1 + 1) + ":measuredValue"));
		int belt = row(page, "units", "unitName", "Belt loader 1");
		assertEquals("80.0 %", text(page, "units:" + belt + ":value1"));
		// Belt loader 1 has no second measured value, which the units table shows as "---".
		assertEquals("---", text(page, "units:" + belt + ":value2"));

		((HtmlSelect) page.getElementById("filter:measurement")).setSelectedAttribute("1", true);
		set(page, "filter:min", "60");
		// Measurement option 1 with a minimum of 60 keeps the 80.0 % of Belt loader 1 and drops
		// the 58.0 % of Tug 1, as well as all odometer rows.
		page = page.getElementById("filter:apply").click();
		String values = text(page, "result:table:tb");
		assertTrue(values, values.contains("Belt loader 1") && values.contains("80.0 %"));
		assertFalse(values, values.contains("Tug 1") || values.contains("Odometer"));

		page = page.getAnchorByText("Current fuel levels").click();
		// Counts follow the seeded fuel levels in state model 2030: Tug 1 is in 50-60 %, the two
		// other units are in 80-90 %, three rows in all.
		assertEquals("50-60 %", text(page, "countTable:0:name"));
		assertEquals("1", text(page, "countTable:0:count"));
		assertEquals("80-90 %", text(page, "countTable:1:name"));
		assertEquals("2", text(page, "countTable:1:count"));
		assertEquals(3, rows(page));
		assertTrue(page.getElementById("meters:2:meter") != null);
		page = apply(page, "filter:level", "2035");
		assertEquals(1, rows(page));
		assertEquals("Tug 1", text(page, "result:table:0:unitName"));
		assertEquals("50-60 %", text(page, "result:table:0:levelName"));
		// The level began when the fuel level was last measured, 34 minutes before the start.
		assertEquals(minutesAgo(34, SHORT_DATE_TIME), text(page, "result:table:0:beginTime"));
	}

	@Test
	public void userSeesOnlyTheUnitsOfApronEast() throws Exception {
		HtmlPage page = openReport("user", "Fleet overview");
		// The tree offers user no node for group 20, so "Apron West" cannot be selected even
		// though the root was ticked.
		assertNull(page.getElementById("unitSelection:tree:root.20:checked"));
		assertEquals(2, rows(page));
		assertEquals(-1, row(page, "result:table", "unitName", "Tug 2"));
		assertTrue(row(page, "result:table", "unitName", "Belt loader 1") >= 0);
		// Of the eight overview rows, user may read only the two units of "Apron East". The page
		// reports the other 8 - 2 = 6 as left out.
		assertEquals("6 rows of units you may not read are left out.", text(page, "result:dataInfo"));
		// The state column is not rendered for user.
		assertNull(page.getElementById("result:table:0:state1Name"));
		assertFalse(page.asNormalizedText().contains("Current positions"));

		// The status report applies the same restriction, so both its rows and its total drop to
		// 2.
		page = page.getElementById(STATUS_OPERATION).click();
		assertEquals(2, rows(page));
		assertEquals("2", text(page, "total"));
		assertEquals(-1, row(page, "result:table", "unitName", "Tug 2"));
	}

	@Test
	public void selectionOfNoUnitsShowsNoData() throws Exception {
		HtmlPage page = openReport("admin", "Current positions");
		assertEquals(3, rows(page));
		((HtmlCheckBoxInput) page.getElementById("unitSelection:tree:root:checked")).setChecked(false);
		// Unticking the root and applying again replaces the earlier selection of all units with
		// none.
		page = page.getElementById("unitSelection:apply").click();
		assertEquals("No unit selected", text(page, "selectedUnits"));
		assertEquals("No data available.", text(page, "result:noData"));
		// With no data the result table is not rendered at all, not merely left empty.
		assertNull(page.getElementById("result:table"));
	}
}
