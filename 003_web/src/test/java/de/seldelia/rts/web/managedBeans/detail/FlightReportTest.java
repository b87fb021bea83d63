package de.seldelia.rts.web.managedBeans.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.htmlunit.html.HtmlPage;
import org.junit.Test;

import de.seldelia.rts.web.WebTestBase;

/**
 * The flights and stands: the flights of a period with a flight's details, the stand states of a period with the
 * flights at a stand.
 * <p>
 * The seed data holds four days ago (5800 to 5300 min ago) the flights LH 700 from VIE (stand V101, scheduled 5700,
 * on block 5690 min ago), LH 701 to VIE (V101, scheduled 5600, estimated 5595, off block 5590 min ago, departed,
 * aircraft D-AIPC of type 321) and LH 800 from ZRH (A10, scheduled 5500 min ago, cancelled), and the states of V101:
 * aircraft expected 5720 to 5690 min ago, aircraft on block 5690 to 5590 min ago (both with LH 700 and LH 701), free
 * 5590 to 5400 min ago.
 */
public class FlightReportTest extends WebTestBase {

	/**
	 * Logs in as admin, selects the period on the start page of the flights and stands and opens the report.
	 * 
	 * @return the report page
	 */
	private HtmlPage openReport(String report, int beginMinutesAgo, int endMinutesAgo) throws Exception {
		// The period is applied before the report is opened, because the report reads it from the
		// start page.
		login("admin", "admin");
		HtmlPage page = open("flightDetail.jsf");
		set(page, "customPeriod:begin", minutesAgo(beginMinutesAgo));
		set(page, "customPeriod:end", minutesAgo(endMinutesAgo));
		page = page.getElementById("customPeriod:apply").click();
		return page.getAnchorByText(report).click();
	}

	@Test
	public void flightReportListsThePeriodsFlightsAndAFlightsDetails() throws Exception {
		// The period from 5800 to 5300 minutes ago holds all three scheduled times: 5700, 5600 and
		// 5500.
		HtmlPage page = openReport("Flights", 5800, 5300);
		assertEquals("LH 700", text(page, "result:table:0:flightNumber"));
		assertEquals("V101", text(page, "result:table:0:stand"));
		assertEquals("Arrival", text(page, "result:table:0:direction"));
		assertEquals("VIE", text(page, "result:table:0:airport"));
		// The arrival column shows the on-block time, 5690 minutes ago, without the characters at
		// indexes 6 and 7 of the minutesAgo format.
		assertEquals(minutesAgo(5690).substring(0, 6) + minutesAgo(5690).substring(8), text(page, "result:table:0:arrival"));
		assertEquals("LH 701", text(page, "result:table:1:flightNumber"));
		assertEquals("Departure", text(page, "result:table:1:direction"));
		assertEquals("Departed", text(page, "result:table:1:status"));
		assertEquals("LH 800", text(page, "result:table:2:flightNumber"));
		assertEquals("A10", text(page, "result:table:2:stand"));
		assertEquals("Cancelled", text(page, "result:table:2:status"));
		// Exactly three flights fall in the period, so there is no fourth row.
		assertNull(page.getElementById("result:table:3:flightNumber"));

		page = page.getElementById("result:table:1:details").click();
		assertEquals("LH 701", text(page, "flightNumber"));
		// The unique flight number begins with the flight number without its space, followed by an
		// underscore.
		assertTrue(text(page, "flight:table:0:uniqueFlightNumber").startsWith("LH701_"));
		assertEquals("V101", text(page, "flight:table:0:stand"));
		assertEquals("VIE", text(page, "flight:table:0:airport"));
		assertEquals("Departed", text(page, "flight:table:0:status"));
		assertEquals("D-AIPC (321)", text(page, "flight:table:0:aircraft"));
		assertNull(page.getElementById("flight:table:1:flightNumber"));

		// Going back returns to the flight list with the same period and rows.
		page = page.getElementById("flight:back").click();
		assertEquals("LH 700", text(page, "result:table:0:flightNumber"));
	}

	@Test
	public void standHistoryShowsAStandsStatesAndTheirFlights() throws Exception {
		HtmlPage page = openReport("Stand states", 5800, 5300);
		assertEquals("V101", text(page, "result:table:0:stand"));
		assertEquals("Aircraft expected", text(page, "result:table:0:state"));
		assertEquals("Aircraft on block", text(page, "result:table:1:state"));
		// The stand was "on block" from 5690 to 5590 minutes ago, which is 100 minutes, shown as
		// 01:40.
		assertEquals("01:40:00", text(page, "result:table:1:duration"));
		assertEquals("Free", text(page, "result:table:2:state"));
		assertNull(page.getElementById("result:table:3:stand"));
		assertTrue(page.getElementById("chart:progressiveChart") != null);

		// Both LH 700 and LH 701 are linked to the on-block state of V101.
		page = page.getElementById("result:table:1:details").click();
		assertEquals("LH 700", text(page, "flights:table:0:flightNumber"));
		assertEquals("Arrival", text(page, "flights:table:0:direction"));
		assertEquals("LH 701", text(page, "flights:table:1:flightNumber"));
		assertEquals("Departure", text(page, "flights:table:1:direction"));
	}
}
