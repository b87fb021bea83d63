package de.seldelia.rts.web.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import org.htmlunit.WebRequest;
import org.htmlunit.html.HtmlAnchor;
import org.htmlunit.html.HtmlPage;
import org.htmlunit.html.HtmlSelect;
import org.joda.time.LocalDate;
import org.junit.Assume;
import org.junit.Test;

import de.seldelia.rts.web.WebTestBase;
import standin.rts.Store;

/**
 * The mobile pages, opened from the mobile start page as user "user", who may read the units of group "Apron East"
 * (11 "Tug 1", 12 "Belt loader 1"): the status of the units in a state, their fuel levels in a range, today's
 * notifications of a type, the operators logged on and the last positions, each list with the detail of a unit; the
 * map of the selected units; logout.
 * <p>
 * The seed data holds the current states of units 11, 12 and 21 "Tug 2" in state model 2050 "GSE operation" (Drive,
 * Work mode, Stand-by) and 2030 "Fuel level" (Tug 1 50-60 %, the others 80-90 %); Tug 1 driven by Anna Berger (key
 * K1001) and Belt loader 1 by Ben Cole since 60 minutes before the start; their last positions (Tug 1 35 minutes before
 * the start at 50.038889 N 8.568056 E, Belt loader 1 at 50.027778 N 8.558333 E); impacts of Tug 1 (in "V apron",
 * "Front bumper") and Belt loader 1 and a non-authorised usage of Belt loader 1 in the last hour before the start.
 */
public class MobilePagesTest extends WebTestBase {

	/**
	 * Logs in as user, opens the mobile start page and follows its link to a selection page.
	 */
	private HtmlPage openSelection(String link) throws Exception {
		// This user may read only group Apron East, so Tug 2 must never appear in any mobile list.
		login("user", "user");
		return open("mobileStartPage.jsf").getElementById(link).click();
	}

	/**
	 * Selects by option value, not by the text shown.
	 */
	private static void choose(HtmlPage page, String select, String value) {
		((HtmlSelect) page.getElementById(select)).setSelectedAttribute(value, true);
	}

	/**
	 * @return the KML that the link of the map page leads to (loaded beside the page, which stays in the browser)
	 */
	private String kml(HtmlPage map) throws Exception {
		String href = ((HtmlAnchor) map.getElementById("kml")).getHrefAttribute();
		// The response is loaded without replacing the current window, so the map page stays
		// usable for the following clicks.
		return browser.loadWebResponse(new WebRequest(map.getFullyQualifiedUrl(href))).getContentAsString();
	}

	@Test
	public void statusListsTheUnitsInAStateWithTheirDetail() throws Exception {
		HtmlPage page = openSelection("status");
		choose(page, "select:stateModel", "2050");
		page = page.getElementById("select:change").click();
		// Changing the state model resets the state choice to "---", which lists the units in
		// every state of that model.
		assertEquals("---", ((HtmlSelect) page.getElementById("select:state")).getSelectedOptions().get(0).getText());
		page = page.getElementById("select:submit").click();
		assertEquals("Status: GSE operation", page.getElementsByTagName("h1").get(0).getTextContent().trim());
		assertEquals("Drive", text(page, "status:list:" + row(page, "status:list", "unitName", "Tug 1") + ":stateName"));
		assertEquals("Work mode", text(page, "status:list:" + row(page, "status:list", "unitName", "Belt loader 1") + ":stateName"));
		// row returns -1 when no row matches. Tug 2 is in this state model but outside the user's
		// group.
		assertEquals(-1, row(page, "status:list", "unitName", "Tug 2"));

		page = page.getElementById("status:back").click();
		choose(page, "select:state", "2052");
		page = page.getElementById("select:submit").click();
		assertEquals("Tug 1", text(page, "status:list:0:unitName"));
		// Only Tug 1 is in the chosen state, so there is no second row.
		assertNull(page.getElementById("status:list:1:unitName"));
		page = page.getElementById("status:chart").click();
		assertNotNull(page.getElementById("pieChart"));
		// The chart page links back to the table, and the detail link is then taken from that
		// page.
		page = page.getElementById("chart:table").click();

		page = page.getElementById("status:list:0:detail").click();
		assertEquals("Tug 1", text(page, "unitName"));
		assertEquals("Drive", text(page, "stateName"));
		// The detail shows the begin of the state in the short date-time format, 60 minutes before
		// the start.
		assertEquals(minutesAgo(60, SHORT_DATE_TIME), text(page, "beginTime"));
		assertEquals("Anna Berger", text(page, "operatorName"));
	}

	@Test
	public void fuelLevelsListTheUnitsInARangeWithTheirGauge() throws Exception {
		// after the status page in another state model, the fuel page still offers and shows the fuel levels
		openSelection("fuel");
		// The status page is submitted with another state model first. The fuel page must keep
		// offering its own fuel level ranges afterwards.
		HtmlPage page = open("mobileStartPage.jsf").getElementById("status").click();
		choose(page, "select:stateModel", "1");
		page = page.getElementById("select:change").click();
		page.getElementById("select:submit").click();
		page = open("mobileStartPage.jsf").getElementById("fuel").click();
		assertEquals("80-90 %", ((HtmlSelect) page.getElementById("select:level")).getOptionByValue("2038").getText());
		choose(page, "select:level", "2038");
		page = page.getElementById("select:submit").click();
		// Tug 1 lies in 50-60 %, and Tug 2 is outside the user's group, so only Belt loader 1 is
		// listed.
		assertEquals("Belt loader 1", text(page, "fuel:list:0:unitName"));
		assertEquals("80-90 %", text(page, "fuel:list:0:levelName"));
		assertNull(page.getElementById("fuel:list:1:unitName"));
		page = page.getElementById("fuel:back").click();
		// Going back keeps the chosen range selected, so the list can be submitted again
		// unchanged.
		assertEquals("2038", ((HtmlSelect) page.getElementById("select:level")).getSelectedOptions().get(0).getValueAttribute());
		page = page.getElementById("select:submit").click();

		page = page.getElementById("fuel:list:0:detail").click();
		assertEquals("Belt loader 1", text(page, "unitName"));
		assertEquals("80-90 %", text(page, "levelName"));
		assertNotNull(page.getElementById("fuelChart"));
	}

	@Test
	public void notificationsOfATypeListTheUnitsWithTheirDetail() throws Exception {
		// the seeded impacts 42 and 31 minutes before the start happened today
		Assume.assumeTrue(new LocalDate(Store.minutesAgo(42)).equals(new LocalDate()));
		HtmlPage page = openSelection("notification");
		choose(page, "select:notification", "1");
		page = page.getElementById("select:submit").click();
		assertEquals("Impact", text(page, "notification:list:0:name"));
		assertEquals("Impact", text(page, "notification:list:1:name"));
		// The non-authorised usage is of another type and must not appear in the impact list, and
		// Tug 2 is not readable by this user.
		assertEquals(-1, row(page, "notification:list", "unitName", "Tug 2"));
		int tug1 = row(page, "notification:list", "unitName", "Tug 1");
		assertTrue(row(page, "notification:list", "unitName", "Belt loader 1") >= 0);

		page = page.getElementById("notification:list:" + tug1 + ":detail").click();
		assertEquals("Tug 1", text(page, "unitName"));
		assertEquals("Impact", text(page, "name"));
		assertEquals("V apron", text(page, "areaName"));
		assertEquals("Anna Berger", text(page, "operatorName"));
		assertEquals("Front bumper", text(page, "remark"));
	}

	@Test
	public void operatorsAndPositionsListTheUnitsWithTheirDetail() throws Exception {
		HtmlPage page = openSelection("operator").getElementById("select:submit").click();
		assertEquals("Tug 1", text(page, "operator:list:" + row(page, "operator:list", "operatorName", "Anna Berger") + ":unitName"));
		int ben = row(page, "operator:list", "operatorName", "Ben Cole");
		assertEquals("Belt loader 1", text(page, "operator:list:" + ben + ":unitName"));
		// Exactly the two units of the group have an operator logged on.
		assertNull(page.getElementById("operator:list:2:unitName"));
		page = page.getElementById("operator:list:" + ben + ":detail").click();
		assertEquals("Ben Cole", text(page, "operatorName"));
		assertEquals("Belt loader 1", text(page, "unitName"));
		assertEquals(minutesAgo(60, SHORT_DATE_TIME), text(page, "beginTime"));

		page = open("mobileStartPage.jsf").getElementById("position").click();
		page = page.getElementById("select:submit").click();
		int tug1 = row(page, "position:list", "unitName", "Tug 1");
		// Degrees are converted to minutes and seconds: 0.038889° × 60 = 2.3333', which is 2'
		// 20.0", and 0.568056° × 60 = 34.0834', which is 34' 5.0".
		assertEquals("50°02'20.0\"N 8°34'05.0\"E", text(page, "position:list:" + tug1 + ":positionString"));
		assertTrue(row(page, "position:list", "unitName", "Belt loader 1") >= 0);
		assertNull(page.getElementById("position:list:2:unitName"));
		page = page.getElementById("position:list:" + tug1 + ":detail").click();
		assertEquals("Tug 1", text(page, "unitName"));
		assertEquals(minutesAgo(35, SHORT_DATE_TIME), text(page, "beginTime"));
	}

	@Test
	public void mapHoldsThePositionsOfTheSelectedUnits() throws Exception {
		HtmlPage page = openSelection("map");
		// Choosing the group selects all of its units, and the page shows the group name.
		choose(page, "select:unit", "10");
		page = page.getElementById("select:submit").click();
		assertEquals("Apron East", text(page, "units"));
		String kml = kml(page);
		// KML writes coordinates as longitude,latitude, so the longitude comes first.
		assertTrue(kml, kml.contains("<Placemark id=\"11\"><name>Tug 1</name>") && kml.contains("8.568056,50.038889")
				&& kml.contains("<Placemark id=\"12\"><name>Belt loader 1</name>") && kml.contains("8.558333,50.027778"));

		// the units of a list: those in the state "Drive"
		page = open("mobileStartPage.jsf").getElementById("status").click();
		choose(page, "select:stateModel", "2050");
		page = page.getElementById("select:change").click();
		choose(page, "select:state", "2052");
		page = page.getElementById("select:submit").click();
		page = page.getElementById("status:map").click();
		assertEquals("Tug 1", text(page, "units"));
		kml = kml(page);
		// A map opened from a status list holds only the units of that list.
		assertTrue(kml, kml.contains("<Placemark id=\"11\">") && !kml.contains("<Placemark id=\"12\">"));
		page = page.getElementById("back").click();
		assertEquals("Status: GSE operation", page.getElementsByTagName("h1").get(0).getTextContent().trim());
	}

	@Test
	public void logoutFromTheMobileStartPageEndsTheSession() throws Exception {
		login("user", "user");
		HtmlPage page = open("mobileStartPage.jsf");
		assertEquals("user", text(page, "user"));
		page = page.getElementById("logout:logout").click();
		assertNotNull(page.getFormByName("login"));
		// Opening the start page again must lead to the login form, which shows that the session
		// has ended.
		assertNotNull(open("mobileStartPage.jsf").getFormByName("login"));
	}

	@Test
	public void rangeWithoutUnitsShowsNoData() throws Exception {
		HtmlPage page = openSelection("fuel");
		// No readable unit has a fuel level in this range.
		choose(page, "select:level", "2030");
		page = page.getElementById("select:submit").click();
		assertEquals("No data available.", text(page, "noData"));
		assertNull(page.getElementById("fuel:list"));
		assertFalse(page.asNormalizedText().contains("Belt loader 1"));
	}
}
