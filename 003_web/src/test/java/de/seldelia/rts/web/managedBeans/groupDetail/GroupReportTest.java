package de.seldelia.rts.web.managedBeans.groupDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.htmlunit.html.HtmlPage;
import org.htmlunit.html.HtmlSelect;
import org.junit.Test;

import de.seldelia.rts.web.WebTestBase;

/**
 * The unit reports aggregated per group (group facts): status and key performance indicators (the other reports
 * per group take the path of the unit facts) of the groups "Apron East" (10: units 11 "Tug 1" and
 * 12 "Belt loader 1") and "Apron West" (20: unit 21 "Tug 2").
 * <p>
 * The seed data holds from 30 hours to 90 minutes before it was loaded the state history of Tug 1 and Belt loader 1
 * (state model 1 "Operation"): Tug 1 12:00 h off, 2:30 h idle, 3:00 h driving, 10:00 h working, Belt loader 1 12:00 h
 * off, 5:00 h idle, 0:45 h driving, 9:45 h working, together 55:00 h in 15 states. Up to 20 minutes before it was
 * loaded the fuel level of Tug 1 falls from 45 % to 30 %, is refuelled to 82 % (+52) and falls to 58 %; Belt loader 1
 * reports one fuel level, 80 %; their positions while they drove or worked lie 7.88 km (Tug 1) and 2.02 km (Belt
 * loader 1) apart. The efficiency, availability, utilisation and fuel efficiency of Tug 1 and Tug 2 (state models 2050
 * and 2010) are those of the unit facts (UnitMeasurementTest) and, for each unit, 45.5, 100, 56.4 and 83.9 % (Tug 1)
 * and 46.7, 81.8, 57.8 and 80.8 % (Tug 2).
 */
public class GroupReportTest extends WebTestBase {

	/** the first report of the group facts, group status, for state model 1 */
	private static final String STATUS_REPORT = "reports:reports:0:children:0:report";

	/**
	 * Logs in as admin, selects the groups and the period on the start page of the group facts and opens the group
	 * status from its report list.
	 */
	private HtmlPage openGroupStatus(int beginMinutesAgo, int endMinutesAgo, String... groups) throws Exception {
		login("admin", "admin");
		HtmlPage page = open("groupDetail.jsf");
		for (String group : groups) {
			check(page, "unitSelection:tree:root." + group + ":checked");
		}
		page = page.getElementById("unitSelection:apply").click();
		set(page, "customPeriod:begin", minutesAgo(beginMinutesAgo));
		set(page, "customPeriod:end", minutesAgo(endMinutesAgo));
		page = page.getElementById("customPeriod:apply").click();
		return page.getElementById(STATUS_REPORT).click();
	}

	@Test
	public void groupStatusSumsTheDurationsOfItsUnits() throws Exception {
		// The period runs from 1800 min (30 h) to 90 min ago and covers the whole seeded state
		// history of the group.
		HtmlPage page = openGroupStatus(30 * 60, 90, "10");
		assertEquals("Apron East", text(page, "selectedUnits"));
		assertTrue(page.asNormalizedText().contains("Group status: Operation"));
		// The group total sums its units: Tug 1 has 12:00 + 2:30 + 3:00 + 10:00 = 27:30, and Belt
		// loader 1 has 12:00 + 5:00 + 0:45 + 9:45 = 27:30.
		assertEquals("55:00:00", text(page, "total"));
		// The order of the units is not fixed, so each row is looked up by name.
		int tug1 = row(page, "units", "name", "Tug 1");
		assertEquals("10:00:00", text(page, "units:" + tug1 + ":state4"));
		assertEquals("27:30:00", text(page, "units:" + tug1 + ":total"));
		int beltLoader1 = row(page, "units", "name", "Belt loader 1");
		assertEquals("05:00:00", text(page, "units:" + beltLoader1 + ":state2"));
		assertEquals("09:45:00", text(page, "units:" + beltLoader1 + ":state4"));
		assertNotNull(page.getElementById("stackedBarChart"));
		assertNotNull(page.getElementById("chart1"));
		// One row for each of the 15 seeded states of both units.
		assertEquals(15, rows(page));

		((HtmlSelect) page.getElementById("filter:state")).setSelectedAttribute("4", true);
		page = page.getElementById("filter:apply").click();
		// The filter on state 4 leaves 4 of the 15 states, all of them working.
		assertEquals(4, rows(page));
		assertEquals("Working", text(page, "result:table:0:state"));
	}

	@Test
	public void keyPerformanceIndicatorsOfTheGroupsAndOfEachUnit() throws Exception {
		// Each group id is checked in the tree under the id "root.<id>".
		HtmlPage page = menu(openGroupStatus(30 * 60, 90, "10", "20"), "groupDetailKeyPerformanceIndicators");
		// The values of both groups lie between those of Tug 1 and Tug 2. For example,
		// availability is 90.9, between 81.8 and 100. Efficiency and utilisation are shown without
		// decimals.
		assertEquals("46", text(page, "result:table:0:efficiencyValue"));
		assertEquals("90.9", text(page, "result:table:0:availabilityValue"));
		assertEquals("57", text(page, "result:table:0:utilisationValue"));
		assertEquals("82.5", text(page, "result:table:0:fuelEfficiencyValue"));
		int tug1 = row(page, "units", "name", "Tug 1");
		assertEquals("45.5", text(page, "units:" + tug1 + ":efficiency"));
		assertEquals("100", text(page, "units:" + tug1 + ":availability"));
		int tug2 = row(page, "units", "name", "Tug 2");
		assertEquals("81.8", text(page, "units:" + tug2 + ":availability"));
		assertEquals("80.8", text(page, "units:" + tug2 + ":fuelEfficiency"));
	}
}
