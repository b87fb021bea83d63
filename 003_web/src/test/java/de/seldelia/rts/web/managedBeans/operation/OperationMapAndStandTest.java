package de.seldelia.rts.web.managedBeans.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.htmlunit.Page;
import org.htmlunit.html.DomElement;
import org.htmlunit.html.HtmlAnchor;
import org.htmlunit.html.HtmlPage;
import org.htmlunit.html.HtmlSelect;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import de.seldelia.rts.web.WebTestBase;

/**
 * The live map (its KML of the units' current positions, in the symbol styles), the track map of the unit facts (its
 * KML of a unit's positions in a period), the stand occupation with the flights at a stand and the flight status.
 * <p>
 * The seed data holds the last positions of units 11 "Tug 1" (35 min ago, 50.038889 N 8.568056 E, driving in state
 * model 1 "Operation") and 12 "Belt loader 1" (28 min ago, 50.027778 N 8.558333 E); three positions of unit 12 300,
 * 290 and 280 min ago south of the areas; the stands A10 with LH 400 from JFK on block and LH 401 to JFK boarding,
 * served by units 12 and 11, and V101 expecting LH 1234 from MUC, served by unit 21 "Tug 2"; and the units' current
 * states in state model 2050 "GSE operation".
 */
public class OperationMapAndStandTest extends WebTestBase {

	/**
	 * Logs in as admin and selects the units (their tree node ids below the root) on the start page of the operation.
	 * 
	 * @return the start page with the units selected
	 */
	private HtmlPage selectUnits(String... units) throws Exception {
		login("admin", "admin");
		HtmlPage page = open("operation.jsf");
		for (String unit : units) {
			check(page, "unitSelection:tree:" + unit + ":checked");
		}
		return page.getElementById("unitSelection:apply").click();
	}

	/**
	 * Opens the flight status report of the state model "GSE operation" from the report list.
	 */
	private static HtmlPage openFlightStatus(HtmlPage page) throws Exception {
		for (HtmlAnchor anchor : page.getAnchors()) {
			if (anchor.getId().matches("reports:reports:\\d+:children:\\d+:report") && anchor.getTextContent().trim().equals("GSE operation")
					&& ((DomElement) anchor.getParentNode()).getTextContent().trim().startsWith("Flight status")) {
				return anchor.click();
			}
		}
		// Fails the test if no such report is listed, instead of returning null.
		throw new AssertionError("no flight status report of GSE operation");
	}

	/**
	 * @return the KML document the link of the page leads to
	 */
	private Document kml(HtmlPage page, String link) throws Exception {
		String href = ((HtmlAnchor) page.getElementById(link)).getHrefAttribute();
		Page kml = browser.getPage(page.getFullyQualifiedUrl(href));
		// The KML document is fetched through the same browser, so it uses the session's unit
		// selection.
		assertEquals("text/xml", kml.getWebResponse().getContentType());
		return DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader(kml.getWebResponse().getContentAsString())));
	}

	/**
	 * @return the point placemarks of the KML: their coordinates by their ids, in the order of the KML
	 */
	private static Map<String, String> points(Document kml) {
		Map<String, String> points = new LinkedHashMap<String, String>();
		NodeList placemarks = kml.getElementsByTagName("Placemark");
		for (int i = 0; i < placemarks.getLength(); i++) {
			Element placemark = (Element) placemarks.item(i);
			if (placemark.getElementsByTagName("Point").getLength() > 0) {
				points.put(placemark.getAttribute("id"), child(placemark, "coordinates"));
			}
		}
		return points;
	}

	/**
	 * @return the text of the first element of the name below the placemark of the id
	 */
	private static String placemark(Document kml, String id, String element) {
		NodeList placemarks = kml.getElementsByTagName("Placemark");
		for (int i = 0; i < placemarks.getLength(); i++) {
			if (((Element) placemarks.item(i)).getAttribute("id").equals(id)) {
				return child((Element) placemarks.item(i), element);
			}
		}
		throw new AssertionError("no placemark " + id);
	}

	/**
	 * @return the text of the first element of the name below the style of the id
	 */
	private static String style(Document kml, String id, String element) {
		NodeList styles = kml.getElementsByTagName("Style");
		for (int i = 0; i < styles.getLength(); i++) {
			if (((Element) styles.item(i)).getAttribute("id").equals(id)) {
				return child((Element) styles.item(i), element);
			}
		}
		throw new AssertionError("no style " + id);
	}

	/**
	 * Asserts that each icon link of the KML loads.
	 */
	private void assertIconsLoad(HtmlPage page, Document kml) throws Exception {
		NodeList hrefs = kml.getElementsByTagName("href");
		// At least one icon link is required, so a KML without styles fails here.
		assertTrue(hrefs.getLength() > 0);
		for (int i = 0; i < hrefs.getLength(); i++) {
			String href = hrefs.item(i).getTextContent().trim();
			assertEquals(href, 200, browser.getPage(page.getFullyQualifiedUrl(href)).getWebResponse().getStatusCode());
		}
	}

	/**
	 * Takes the first descendant of the name. If there is none, item(0) is null and the call
	 * throws.
	 */
	private static String child(Element parent, String name) {
		return parent.getElementsByTagName(name).item(0).getTextContent().trim();
	}

	/**
	 * @return the text of the element with its white space reduced to single blanks
	 */
	private static String normalized(HtmlPage page, String id) {
		return text(page, id).replaceAll("\\s+", " ");
	}

	@Test
	public void liveMapKmlHoldsTheSelectedUnitsAtTheirCurrentPositions() throws Exception {
		HtmlPage page = selectUnits("root.10.11", "root.10.12").getAnchorByText("Current live map").click();
		// The selected units are listed by name, not in the order they were checked.
		assertEquals("Belt loader 1, Tug 1", text(page, "selectedUnits"));
		Document symbols = kml(page, "map:kml");
		Map<String, String> units = points(symbols);
		assertEquals(2, units.size());
		// KML coordinates are longitude, latitude, altitude.
		assertEquals("8.568056,50.038889,0", units.get("11"));
		assertEquals("8.558333,50.027778,0", units.get("12"));
		assertIconsLoad(page, symbols);

		((HtmlSelect) page.getElementById("map:style")).setSelectedAttribute("dots", true);
		page = page.getElementById("map:apply").click();
		Document dots = kml(page, "map:kml");
		assertEquals("Tug 1", placemark(dots, "11", "name"));
		assertEquals("#state3", placemark(dots, "11", "styleUrl"));
		assertEquals("ffff901e", style(dots, "state3", "color"));
		assertIconsLoad(page, dots);

		set(page, "placemark:unit", "11");
		page = page.getElementById("placemark:show").click();
		String description = normalized(page, "placemark:description");
		assertTrue(description, description.contains("Unit id: 11") && description.contains("Tug") && description.contains("Driving"));
	}

	@Test
	public void trackMapKmlHoldsThePeriodsPositionsOfTheUnit() throws Exception {
		login("admin", "admin");
		HtmlPage page = open("unitDetail.jsf");
		check(page, "unitSelection:tree:root.10.12:checked");
		page = page.getElementById("unitSelection:apply").click();
		set(page, "customPeriod:begin", minutesAgo(420));
		set(page, "customPeriod:end", minutesAgo(250));
		page = page.getElementById("customPeriod:apply").click();
		page = page.getAnchorByText("Unit track map").click();
		assertEquals("Belt loader 1", text(page, "selectedUnits"));
		Document kml = kml(page, "map:kml");
		// The track lists the positions oldest first.
		assertEquals("8.563889,50.011111,0 8.566667,50.013333,0 8.570000,50.015556,0", placemark(kml, "track12", "coordinates"));
		Map<String, String> positions = points(kml);
		assertEquals(3, positions.size());
		// Point ids start with the unit id and "##". The middle one is taken by the KML order that
		// points() keeps.
		String second = positions.keySet().toArray(new String[3])[1];
		assertTrue(second, second.startsWith("12##"));
		assertEquals("8.566667,50.013333,0", positions.get(second));

		set(page, "placemark:position", second);
		page = page.getElementById("placemark:show").click();
		String description = normalized(page, "placemark:description");
		assertTrue(description, description.contains("Unit id: 12") && description.contains("Speed (km/h): 15"));
	}

	@Test
	public void standOccupationShowsTheUnitsServingTheFlightsAtTheStands() throws Exception {
		HtmlPage page = selectUnits("root").getAnchorByText("Current stand occupation").click();
		int a10 = row(page, "result:table", "stand", "A10");
		int v101 = row(page, "result:table", "stand", "V101");
		assertEquals("Aircraft on block", text(page, "result:table:" + a10 + ":state"));
		// Stand units are listed in a different order than the selection text.
		assertEquals("Tug 1, Belt loader 1", text(page, "result:table:" + a10 + ":units"));
		assertEquals("Aircraft expected", text(page, "result:table:" + v101 + ":state"));
		assertEquals("Tug 2", text(page, "result:table:" + v101 + ":units"));

		page = page.getElementById("result:table:" + a10 + ":details").click();
		assertEquals("LH 400", text(page, "flights:table:0:flightNumber"));
		assertEquals("Arrival", text(page, "flights:table:0:direction"));
		assertEquals("JFK", text(page, "flights:table:0:airport"));
		assertEquals("On block", text(page, "flights:table:0:status"));
		assertEquals("LH 401", text(page, "flights:table:1:flightNumber"));
		assertEquals("Boarding", text(page, "flights:table:1:status"));
	}

	@Test
	public void flightStatusShowsTheFlightsTheUnitsServe() throws Exception {
		// Selecting the group nodes root.10 and root.20 covers both tugs.
		HtmlPage page = openFlightStatus(selectUnits("root.10", "root.20"));
		assertEquals("GSE operation", text(page, "selectedStateModel"));
		int tug1 = row(page, "result:table", "unit", "Tug 1");
		assertEquals("Drive", text(page, "result:table:" + tug1 + ":state"));
		assertEquals("LH 401", text(page, "result:table:" + tug1 + ":flight"));
		assertEquals("Departure", text(page, "result:table:" + tug1 + ":direction"));
		assertEquals("A10", text(page, "result:table:" + tug1 + ":stand"));
		assertEquals("Boarding", text(page, "result:table:" + tug1 + ":flightStatus"));
		int tug2 = row(page, "result:table", "unit", "Tug 2");
		assertEquals("LH 1234", text(page, "result:table:" + tug2 + ":flight"));
		assertEquals("V101", text(page, "result:table:" + tug2 + ":stand"));
	}
}
