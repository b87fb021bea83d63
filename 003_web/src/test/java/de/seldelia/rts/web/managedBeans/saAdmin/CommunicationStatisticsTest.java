/*
 * Drives the super administration pages through HtmlUnit: the ScanMan message and stability
 * statistics, the event statistics and unit events, the unit overview, the chart image downloads,
 * the master data logins, a position KML download, and the check that refuses a future period.
 * Most tests log in as superadmin, reach a page through the side menu of admin.jsf, apply a period
 * with since and a unit choice with units, then read each value by first finding the table row
 * whose column holds a unit or type name.
 */
package de.seldelia.rts.web.managedBeans.saAdmin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.URL;

import org.htmlunit.Page;
import org.htmlunit.WebRequest;
import org.htmlunit.WebResponse;
import org.htmlunit.html.HtmlImage;
import org.htmlunit.html.HtmlPage;
import org.htmlunit.html.HtmlSelect;
import org.junit.Test;

import de.seldelia.rts.web.WebTestBase;

/**
 * The communication statistics of the super administration, the unit export overview and the map and chart downloads.
 * <p>
 * The seed data holds messages of the on-board computers of Tug 3 (51) 60 min (type 2 "Engine check"), 320 and 1500
 * min (type 1 "Fuel low") and 2900 min (type 4 "Door open") before it was loaded, and of Tug 4 (52) 130 and 2000 min
 * (type 2 "Engine check") and 3100 min (type 5 "Battery low") before; Tug 3's state history holds 6 records that begin
 * within the last 900 min. The InfoMan event service knows the IP addresses of Tug 3 and Tug 4.
 */
public class CommunicationStatisticsTest extends WebTestBase {

	/**
	 * Logs in as superadmin and opens the page of the super administration's side menu.
	 */
	private HtmlPage openSuperAdministration(String page) throws Exception {
		// Every page here needs the superadmin login, so it comes before the menu step that opens
		// the page from admin.jsf.
		login("superadmin", "rtsTESTx1a");
		return menu(open("admin.jsf"), page);
	}

	/**
	 * Sets the custom period from the minutes before the seed data was loaded until it was loaded.
	 */
	private static HtmlPage since(HtmlPage page, int minutes) throws Exception {
		set(page, "customPeriod:begin", minutesAgo(minutes));
		set(page, "customPeriod:end", minutesAgo(0));
		// The fields filled by set count only after this click, and the page it returns is the one
		// the tests go on with.
		return page.getElementById("customPeriod:apply").click();
	}

	/**
	 * Selects the units of the list box (by their ids).
	 */
	private static void units(HtmlPage page, String id, String... unitIds) {
		HtmlSelect select = (HtmlSelect) page.getElementById(id);
		for (String unitId : unitIds) {
			// Options are picked by their value, the unit id, so the displayed unit names don't
			// matter here.
			select.getOptionByValue(unitId).setSelected(true);
		}
	}

	/**
	 * @return the text of the table cell that holds the element, white space shortened
	 */
	private static String cellOf(HtmlPage page, String id) {
		// The parent cell holds every entry of the row's list, so its text with white space
		// shortened reads as one string such as "1: 2 2: 1 4: 1 5: 0".
		return page.getElementById(id).getParentNode().getTextContent().trim().replaceAll("\\s+", " ");
	}

	/**
	 * Opens the ScanMan messages of Tug 3 and Tug 4 of the last three days.
	 */
	private HtmlPage scanmanMessages() throws Exception {
		// 3 * 24 * 60 = 4320 minutes, which reaches back past the oldest seed message, Tug 4's at
		// 3100 minutes.
		HtmlPage page = since(openSuperAdministration("saScanmanMessage"), 3 * 24 * 60);
		units(page, "messages:units", "51", "52");
		return page.getElementById("messages:show").click();
	}

	@Test
	public void messageStatisticsCountTheMessagesPerUnitAndType() throws Exception {
		HtmlPage page = scanmanMessages();
		assertEquals("Tug 3, Tug 4", text(page, "selectedUnits"));
		int tug3 = row(page, "byUnit", "unitName", "Tug 3");
		assertEquals("4", text(page, "byUnit:" + tug3 + ":total"));
		assertEquals("3", text(page, "byUnit:" + row(page, "byUnit", "unitName", "Tug 4") + ":total"));
		// Tug 3 has type 1 twice (320 and 1500 min), type 2 once (60 min), type 4 once (2900 min);
		// type 5 shows with 0 because only Tug 4 sent it.
		assertEquals("1: 2 2: 1 4: 1 5: 0", cellOf(page, "byUnit:" + tug3 + ":types:0:count"));
		// Type 2 counts 3: Tug 3's at 60 min and Tug 4's at 130 and 2000 min.
		assertEquals("3", text(page, "byType:" + row(page, "byType", "type", "2") + ":count"));
		assertEquals("Engine", text(page, "byType:" + row(page, "byType", "type", "2") + ":description"));
		assertEquals("2", text(page, "byText:" + row(page, "byText", "message", "Fuel low") + ":count"));

		((HtmlSelect) page.getElementById("messages:type")).getOptionByValue("2").setSelected(true);
		page = page.getElementById("messages:filter").click();
		// After filtering on type 2 the list holds just those three messages.
		assertEquals(3, page.getElementById("list:tbody_element").getChildElementCount());
		assertEquals("Engine check", text(page, "list:2:message"));
	}

	@Test
	public void stabilityReportCountsTheMessagesOfTheUnits() throws Exception {
		HtmlPage page = scanmanMessages().getElementById("messages:stability").click();
		assertEquals("Tug 3, Tug 4", text(page, "selectedUnits"));
		int tug3 = row(page, "table", "unitName", "Tug 3");
		assertEquals("4", text(page, "table:" + tug3 + ":messageCount"));
		// The last day is 1440 minutes, so Tug 3 counts its messages at 60 and 320 min but not the
		// one at 1500; Tug 4 counts only its one at 130 min.
		assertEquals("2", text(page, "table:" + tug3 + ":messageCountLastDay"));
		// Tug 3's newest message is the type 2 one from 60 minutes before.
		assertEquals("2 Engine check", text(page, "table:" + tug3 + ":lastMessage"));
		int tug4 = row(page, "table", "unitName", "Tug 4");
		assertEquals("3", text(page, "table:" + tug4 + ":messageCount"));
		assertEquals("1", text(page, "table:" + tug4 + ":messageCountLastDay"));
	}

	@Test
	public void eventStatisticsCountTheEventsOfTheUnit() throws Exception {
		// 15 * 60 = 900 minutes, the span in which all 6 of Tug 3's seed state records begin; the
		// same span holds its messages at 60 and 320 minutes, hence 2 InfoMan messages.
		HtmlPage page = since(openSuperAdministration("saEventStatistics"), 15 * 60);
		((HtmlSelect) page.getElementById("events:unit")).getOptionByValue("51").setSelected(true);
		page = page.getElementById("events:show").click();
		assertEquals("Tug 3", text(page, "selectedUnits"));
		assertEquals("6", text(page, "totals:" + row(page, "totals", "name", "States") + ":total"));
		assertEquals("2", text(page, "totals:" + row(page, "totals", "name", "InfoMan messages") + ":total"));

		((HtmlSelect) page.getElementById("events:statistics")).getOptionByValue("InfomanMessageType").setSelected(true);
		page = page.getElementById("events:changeType").click();
		// The two messages within 900 minutes split into one per type: Fuel (320 min) and Engine
		// (60 min).
		assertEquals("1", text(page, "totals:" + row(page, "totals", "name", "Fuel") + ":total"));
		assertEquals("1", text(page, "totals:" + row(page, "totals", "name", "Engine") + ":total"));
	}

	@Test
	public void unitEventsCountTheEventsPerUnit() throws Exception {
		HtmlPage page = since(openSuperAdministration("saUnitEvents"), 15 * 60);
		units(page, "events:units", "51", "52");
		page = page.getElementById("events:show").click();
		int tug3 = row(page, "table", "unitName", "Tug 3");
		String counts = cellOf(page, "table:" + tug3 + ":counts:0:count");
		// The \b keeps a larger count such as "State: 60" from passing as 6.
		assertTrue(counts, counts.matches(".*State: 6\\b.*"));
		assertTrue(counts, counts.contains("InfoMan message: 2"));
	}

	@Test
	public void unitOverviewShowsTheAddressesTheUnitsSentFrom() throws Exception {
		HtmlPage page = openSuperAdministration("saUnitOverview");
		set(page, "units:filter", "tug");
		page = page.getElementById("units:applyFilter").click();
		int tug3 = row(page, "units:grid", "unitName", "Tug 3");
		assertEquals("10.20.50.51", text(page, "units:grid:" + tug3 + ":ipAddress"));
		// Tug 1 passes the "tug" filter, but the event service knows no address for it.
		assertEquals("IP Not available", text(page, "units:grid:" + row(page, "units:grid", "unitName", "Tug 1") + ":ipAddress"));
	}

	@Test
	public void chartImagesAreShownAndDownloaded() throws Exception {
		HtmlPage page = scanmanMessages();
		// The src starts with /portal/; swapping that prefix for start gives an absolute URL that
		// loadWebResponse can fetch.
		String src = ((HtmlImage) page.getElementById("pieChart:image")).getSrc().replaceFirst("^/portal/", start);
		WebResponse image = browser.loadWebResponse(new WebRequest(new URL(src)));
		assertEquals("image/png", image.getContentType());
		// 0x89 is the first byte of the PNG signature, so a read of it shows the body is PNG data.
		assertEquals(0x89, image.getContentAsStream().read());
		Page png = page.getElementById("pieChart:png").click();
		assertEquals("image/png", png.getWebResponse().getContentType());
		assertEquals(0x89, png.getWebResponse().getContentAsStream().read());
		// The PNG download must hold more bytes than the image shown on the page.
		assertTrue(png.getWebResponse().getContentLength() > image.getContentLength());
		// The SVG link is taken from a freshly opened message page, not from the PNG download's
		// response.
		Page svg = open("saScanmanMessage.jsf").getElementById("pieChart:svg").click();
		assertEquals("image/svg+xml", svg.getWebResponse().getContentType());
		assertTrue(svg.getWebResponse().getContentAsString().contains("<svg"));
	}

	@Test
	public void masterDataCountTheLoginsOfToday() throws Exception {
		HtmlPage page = openSuperAdministration("saMasterData");
		int logins = row(page, "totals", "name", "Logins");
		// The test's own login makes at least one login of today.
		assertTrue(Integer.parseInt(text(page, "totals:" + logins + ":total")) >= 1);
	}

	@Test
	public void positionIsDownloadedAsKml() throws Exception {
		login("superadmin", "rtsTESTx1a");
		HtmlPage page = open("unitDetail.jsf");
		check(page, "unitSelection:tree:root.10.12:checked");
		page = page.getElementById("unitSelection:apply").click();
		set(page, "customPeriod:begin", minutesAgo(7 * 60));
		set(page, "customPeriod:end", minutesAgo(4 * 60));
		page = page.getElementById("customPeriod:apply").click();
		page = page.getAnchorByText("Unit positions").click();
		String unit = cell(page, 0, "unitName");
		Page kml = page.getElementById("result:table:0:kmlDownload").click();
		assertEquals("application/vnd.google-earth.kml+xml", kml.getWebResponse().getContentType());
		String content = kml.getWebResponse().getContentAsString();
		// Splitting on the tag gives one more piece than it has occurrences, so 2 pieces mean
		// exactly one placemark.
		assertEquals(1, content.split("<Placemark>").length - 1);
		assertTrue(content, content.contains("<name>" + unit + "</name>"));
		// The (?s) flag lets .* cross line breaks; the pattern takes just longitude and latitude,
		// with no altitude.
		assertTrue(content, content.matches("(?s).*<coordinates>[0-9.E-]+,[0-9.E-]+</coordinates>.*"));
	}

	@Test
	public void periodInTheFutureIsRejected() throws Exception {
		HtmlPage page = openSuperAdministration("saScanmanMessage");
		set(page, "customPeriod:begin", minutesAgo(-23 * 60));
		set(page, "customPeriod:end", minutesAgo(-24 * 60));
		// This click runs the period check instead of applying the period.
		page = page.getElementById("customPeriod:check").click();
		assertEquals("The begin must not be in the future.", text(page, "customPeriod:error"));
	}
}
