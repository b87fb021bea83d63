package de.seldelia.rts.web.managedBeans.groupDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.htmlunit.html.HtmlAnchor;
import org.htmlunit.html.HtmlPage;
import org.htmlunit.html.HtmlSelect;
import org.junit.Test;

import de.seldelia.rts.web.WebTestBase;

/**
 * The unit reports aggregated per group (group facts): status, measurements, measurement intervals, refuelling,
 * driven distance, key performance indicators and the track map of the groups "Apron East" (10: units 11 "Tug 1" and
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
		HtmlPage page = openGroupStatus(30 * 60, 90, "10");
		assertEquals("Apron East", text(page, "selectedUnits"));
		assertTrue(page.asNormalizedText().contains("Group status: Operation"));
		assertEquals("55:00:00", text(page, "total"));
		int tug1 = row(page, "units", "name", "Tug 1");
		assertEquals("10:00:00", text(page, "units:" + tug1 + ":state4"));
		assertEquals("27:30:00", text(page, "units:" + tug1 + ":total"));
		int beltLoader1 = row(page, "units", "name", "Belt loader 1");
		assertEquals("05:00:00", text(page, "units:" + beltLoader1 + ":state2"));
		assertEquals("09:45:00", text(page, "units:" + beltLoader1 + ":state4"));
		assertNotNull(page.getElementById("stackedBarChart"));
		assertNotNull(page.getElementById("chart1"));
		assertEquals(15, rows(page));

		((HtmlSelect) page.getElementById("filter:state")).setSelectedAttribute("4", true);
		page = page.getElementById("filter:apply").click();
		assertEquals(4, rows(page));
		assertEquals("Working", text(page, "result:table:0:state"));
	}

	@Test
	public void groupRefuellingAndDistanceSumTheFuelOfItsUnits() throws Exception {
		HtmlPage page = menu(openGroupStatus(30 * 60, 20, "10"), "groupDetailRefuelingReport");
		assertTrue(page.asNormalizedText().contains("Group refuelling"));
		int tug1 = row(page, "result:table", "unitName", "Tug 1");
		assertEquals("45", text(page, "result:table:" + tug1 + ":initial"));
		assertEquals("58", text(page, "result:table:" + tug1 + ":final"));
		assertEquals("39", text(page, "result:table:" + tug1 + ":used"));
		assertEquals("52", text(page, "result:table:" + tug1 + ":refuelled"));
		int beltLoader1 = row(page, "result:table", "unitName", "Belt loader 1");
		assertEquals("80", text(page, "result:table:" + beltLoader1 + ":initial"));
		assertEquals("0", text(page, "result:table:" + beltLoader1 + ":used"));
		assertEquals("125", text(page, "initialFuel"));
		assertEquals("138", text(page, "finalFuel"));
		assertEquals("39", text(page, "consumption"));
		assertEquals("52", text(page, "fuelSum"));

		page = menu(page, "groupDetailUnitDistanceReport");
		assertEquals(2, rows(page));
		assertEquals("7.88", text(page, "result:table:" + row(page, "result:table", "unitName", "Tug 1") + ":km"));
		assertEquals("2.02", text(page, "result:table:" + row(page, "result:table", "unitName", "Belt loader 1") + ":km"));
	}

	@Test
	public void groupMeasurementsListTheValuesOfItsUnits() throws Exception {
		HtmlPage page = menu(openGroupStatus(30 * 60, 90, "20"), "groupDetailMeasurements");
		assertEquals("Apron West", text(page, "selectedUnits"));
		((HtmlSelect) page.getElementById("filter:measurement")).setSelectedAttribute("2", true);
		page = page.getElementById("filter:apply").click();
		assertEquals(4, rows(page));
		assertEquals("Tug 2", text(page, "result:table:0:unitName"));
		assertEquals("8,400 km", text(page, "result:table:0:measuredValue"));
		assertEquals("8,403 km", text(page, "result:table:3:measuredValue"));

		page = menu(page, "groupDetailMeasurementsDiff_measurement--2");
		assertEquals(3, rows(page));
		assertEquals("3", text(page, "positiveSum"));

		page = menu(page, "groupDetailMeasurementInterval_measurementInterval--1");
		assertEquals("Tug 2", text(page, "units:0:name"));
		assertEquals("1", text(page, "units:0:count"));
		assertEquals("-3", text(page, "units:0:total"));
	}

	@Test
	public void keyPerformanceIndicatorsOfTheGroupsAndOfEachUnit() throws Exception {
		HtmlPage page = menu(openGroupStatus(30 * 60, 90, "10", "20"), "groupDetailKeyPerformanceIndicators");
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

	@Test
	public void trackMapHoldsTheTracksOfTheUnitsOfTheGroup() throws Exception {
		HtmlPage page = menu(openGroupStatus(25 * 60, 4 * 60, "10"), "groupDetailPositionMapReport");
		HtmlAnchor link = (HtmlAnchor) page.getElementById("map:kml");
		String kml = browser.getPage(page.getFullyQualifiedUrl(link.getHrefAttribute())).getWebResponse().getContentAsString();
		assertTrue(kml, kml.contains("id=\"track11\"") && kml.contains("id=\"track12\""));
		assertTrue(kml, !kml.contains("id=\"track21\""));
	}

	@Test
	public void periodWithoutDataShowsTheEmptyResultMessage() throws Exception {
		HtmlPage page = openGroupStatus(10 * 24 * 60, 9 * 24 * 60, "10");
		assertEquals("No data available.", text(page, "result:noData"));
		assertNull(page.getElementById("durationTable"));
		page = menu(page, "groupDetailKeyPerformanceIndicators");
		assertEquals("No data available.", text(page, "noData"));
	}
}
