package de.seldelia.rts.web.managedBeans.unitDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.htmlunit.Page;
import org.htmlunit.html.HtmlPage;
import org.htmlunit.html.HtmlSelect;
import org.junit.Test;

import de.seldelia.rts.web.WebTestBase;

/**
 * The usage, position and keep-alive reports of the unit facts, for units 11 "Tug 1" and 21 "Tug 2" and the period
 * from 5060 to 4360 minutes before the seed data was loaded.
 * <p>
 * The seed data holds in that period a shift of both units in the state models 2010 "Engine" and 2050 "GSE
 * operation": Tug 1 driven by Anna Berger for 3 h from the area "Cargo south" to "V apron", handed over to Dan Evans,
 * who drove it for 3:30 h back to "Cargo south"; Tug 2 driven by Carla Diaz for 2 h to "V apron", then, after 30 min
 * of idling without operator, by Ben Cole for 2:30 h; their engines ran without break for 6:30 h and 5 h, in work
 * mode Tug 1 for 4 h, Tug 2 for 1:30 h and 2 h. The tracks: 8 positions of Tug 1 and 6 of Tug 2, 5 of them in work
 * mode. Keep-alives: 5 of Tug 1 and 3 of Tug 2, 3 of them timed out (interval 300 s).
 */
public class UnitUsageTest extends WebTestBase {

	/**
	 * Logs in as admin, selects units 11 and 21 and the period on the start page of the unit facts and opens the
	 * usage from its report list.
	 */
	private HtmlPage openUsage(int beginMinutesAgo, int endMinutesAgo) throws Exception {
		// Admin may read both units 11 and 21.
		login("admin", "admin");
		HtmlPage page = open("unitDetail.jsf");
		check(page, "unitSelection:tree:root.10.11:checked");
		check(page, "unitSelection:tree:root.20.21:checked");
		// Each click returns a new page, and all later lookups must use that page.
		page = page.getElementById("unitSelection:apply").click();
		set(page, "customPeriod:begin", minutesAgo(beginMinutesAgo));
		set(page, "customPeriod:end", minutesAgo(endMinutesAgo));
		page = page.getElementById("customPeriod:apply").click();
		return page.getAnchorByText("Unit usage").click();
	}

	private HtmlPage openUsage() throws Exception {
		// 5060 to 4360 minutes back is 11:40 h, which covers the whole shift of both units.
		return openUsage(5060, 4360);
	}

	@Test
	public void usageShowsWhoUsedTheUnitsAndHowLong() throws Exception {
		HtmlPage page = openUsage();
		assertEquals("Tug 1, Tug 2", text(page, "selectedUnits"));
		// There is one row per operator change. The 30 minutes of idling without an operator
		// produce no usage row, so Tug 2 has only two rows.
		assertEquals(4, rows(page));
		assertEquals("Tug 1", cell(page, 0, "unitName"));
		assertEquals("Anna Berger", cell(page, 0, "operatorName"));
		assertEquals("K1001", cell(page, 0, "operatorKey"));
		assertEquals("03:00:00", cell(page, 0, "durationValue"));
		assertEquals("Cargo south", cell(page, 0, "beginAreaName"));
		assertEquals("V apron", cell(page, 0, "endAreaName"));
		assertEquals("Dan Evans", cell(page, 1, "operatorName"));
		assertEquals("03:30:00", cell(page, 1, "durationValue"));
		assertEquals("Cargo south", cell(page, 1, "endAreaName"));
		assertEquals("Tug 2", cell(page, 2, "unitName"));
		assertEquals("Carla Diaz", cell(page, 2, "operatorName"));
		assertEquals("02:00:00", cell(page, 2, "durationValue"));
		assertEquals("Ben Cole", cell(page, 3, "operatorName"));
		assertEquals("02:30:00", cell(page, 3, "durationValue"));
		assertEquals("V apron", cell(page, 3, "beginAreaName"));

		set(page, "filter:text", "k1004");
		page = page.getElementById("filter:apply").click();
		assertEquals(1, rows(page));
		assertEquals("Dan Evans", cell(page, 0, "operatorName"));
	}

	@Test
	public void gseUsageReportsCompressTheEngineRecordsByRunningEngineOperatorAndWorkMode() throws Exception {
		HtmlPage page = menu(openUsage(), "unitDetailGSEUsage");
		// The uncompressed report splits the engine records by state, operator and work mode,
		// giving 10 rows. Row 7 is the operator-less idling, with an empty operator name.
		assertEquals(10, rows(page));
		assertEquals("Off", cell(page, 0, "stateName"));
		assertEquals("Runs necessarily", cell(page, 1, "stateName"));
		assertEquals("Anna Berger", cell(page, 1, "operatorName"));
		assertEquals("Dan Evans", cell(page, 2, "operatorName"));
		assertEquals("02:00:00", cell(page, 2, "durationValue"));
		assertEquals("Runs unnecessarily", cell(page, 7, "stateName"));
		assertEquals("Tug 2", cell(page, 7, "unitName"));
		assertEquals("00:30:00", cell(page, 7, "durationValue"));
		assertEquals("", cell(page, 7, "operatorName"));

		page = menu(page, "unitDetailGSEUsageCompressed");
		// Compressed by running engine, each unit has a single row: Tug 1 runs 3:00 + 3:30 = 6:30
		// h, and Tug 2 runs 2:00 + 0:30 + 2:30 = 5:00 h.
		assertEquals(2, rows(page));
		assertEquals("Tug 1", cell(page, 0, "unitName"));
		assertEquals("06:30:00", cell(page, 0, "durationValue"));
		assertEquals("Cargo south", cell(page, 0, "beginAreaName"));
		assertEquals("Cargo south", cell(page, 0, "endAreaName"));
		assertEquals("Tug 2", cell(page, 1, "unitName"));
		assertEquals("05:00:00", cell(page, 1, "durationValue"));

		page = menu(page, "unitDetailGSEUsageUseUserChange");
		// Splitting at operator changes drops the operator-less idling again, which leaves the
		// same 4 rows as the usage report.
		assertEquals(4, rows(page));
		assertEquals("Anna Berger", cell(page, 0, "operatorName"));
		assertEquals("03:00:00", cell(page, 0, "durationValue"));
		assertEquals("Dan Evans", cell(page, 1, "operatorName"));
		assertEquals("03:30:00", cell(page, 1, "durationValue"));
		assertEquals("V apron", cell(page, 1, "beginAreaName"));
		assertEquals("Ben Cole", cell(page, 3, "operatorName"));
		assertEquals("02:30:00", cell(page, 3, "durationValue"));
		((HtmlSelect) page.getElementById("filter:operator")).setSelectedAttribute("Carla Diaz", true);
		page = page.getElementById("filter:apply").click();
		assertEquals(1, rows(page));
		assertEquals("Tug 2", cell(page, 0, "unitName"));
		assertEquals("02:00:00", cell(page, 0, "durationValue"));

		page = menu(page, "unitDetailGSEWorkmodeCompressed");
		// Work mode is compressed per operator. Tug 2's 3:30 h in work mode therefore form two
		// rows, 1:30 and 2:00, one before and one after the operator change.
		assertEquals(3, rows(page));
		assertEquals("Work mode", cell(page, 0, "stateName"));
		assertEquals("Tug 1", cell(page, 0, "unitName"));
		assertEquals("04:00:00", cell(page, 0, "durationValue"));
		assertEquals("01:30:00", cell(page, 1, "durationValue"));
		assertEquals("Ben Cole", cell(page, 2, "operatorName"));
		assertEquals("02:00:00", cell(page, 2, "durationValue"));
	}

	@Test
	public void positionsListTheTracksInTheSelectedStatesAndAreas() throws Exception {
		HtmlPage page = menu(openUsage(), "unitDetailPosition");
		// There are 8 positions of Tug 1 and 6 of Tug 2, so 14 rows in all.
		assertEquals(14, rows(page));
		assertEquals("Tug 2", cell(page, 8, "unitName"));
		assertEquals("50°00'14.0\"N 8°33'55.0\"E", cell(page, 8, "positionString"));
		assertEquals("Cargo south", cell(page, 0, "areaName"));
		assertEquals("Anna Berger", cell(page, 0, "operatorName"));
		assertEquals("Tug 1", cell(page, 7, "unitName"));
		assertEquals("stop", cell(page, 7, "reasonValue"));
		assertEquals("Dan Evans", cell(page, 7, "operatorName"));
		Page kml = page.getElementById("allPositions:kmlDownload").click();
		assertEquals("application/vnd.google-earth.kml+xml", kml.getWebResponse().getContentType());
		// The KML must hold one placemark per listed position. The split yields one more part than
		// there are tags.
		assertEquals(14, kml.getWebResponse().getContentAsString().split("<Placemark>").length - 1);

		set(page, "filter:text", "cargo");
		page = page.getElementById("filter:apply").click();
		assertEquals(2, rows(page));
		assertEquals("Tug 1", cell(page, 1, "unitName"));

		check(page, "stateSelection:tree:root.2050.2053:checked");
		// Applying the state tree reloads the list with the new state selection.
		page = page.getElementById("stateSelection:apply").click();
		assertEquals(5, rows(page));
		assertEquals("Carla Diaz", cell(page, 4, "operatorName"));
		assertEquals("V apron", cell(page, 4, "areaName"));
		assertEquals("Tug 1", cell(page, 3, "unitName"));
		assertEquals("18", cell(page, 3, "speedValue"));
		assertEquals("Tug 1", text(page, "compressed:0:unitName"));
		assertEquals("V apron", text(page, "compressed:0:areaName"));
		assertEquals("03:00:00", text(page, "compressed:0:durationValue"));
		kml = page.getElementById("result:table:4:kmlDownload").click();
		assertTrue(kml.getWebResponse().getContentAsString().contains("<name>Tug 2</name>"));
	}

	@Test
	public void positionStaysOfTwoUnitsKeepEachUnitsStayWhole() throws Exception {
		// Tug 2's positions in "V apron" fall inside Tug 1's stay there
		HtmlPage page = menu(openUsage(), "unitDetailPosition");
		// The stay is looked up by its duration, because Tug 2's positions in the same area must
		// not cut Tug 1's stay into pieces.
		int stay = row(page, "compressed", "durationValue", "03:40:00");
		assertEquals("Tug 1", text(page, "compressed:" + stay + ":unitName"));
		assertEquals("V apron", text(page, "compressed:" + stay + ":areaName"));
	}

	@Test
	public void keepAliveHistoryShowsTheSeededKeepAlives() throws Exception {
		HtmlPage page = menu(openUsage(), "unitDetailKeepAlive");
		// There are 5 keep-alives of Tug 1 (rows 0 to 4) and 3 of Tug 2 (rows 5 to 7). Rows 2, 4
		// and 7 are the 3 that exceeded the 300 s interval.
		assertEquals(8, rows(page));
		assertEquals("Tug 1", cell(page, 0, "unitName"));
		assertEquals("00:00:02", cell(page, 0, "delayValue"));
		assertEquals("no", cell(page, 0, "timedOutValue"));
		assertEquals("yes", cell(page, 2, "timedOutValue"));
		assertEquals("00:00:04", cell(page, 3, "delayValue"));
		assertEquals("yes", cell(page, 4, "timedOutValue"));
		assertEquals("Tug 2", cell(page, 5, "unitName"));
		assertEquals("00:00:05", cell(page, 5, "delayValue"));
		assertEquals("no", cell(page, 6, "timedOutValue"));
		assertEquals("yes", cell(page, 7, "timedOutValue"));
	}

	@Test
	public void periodWithoutDataShowsTheEmptyResultMessage() throws Exception {
		HtmlPage page = openUsage(10 * 24 * 60, 9 * 24 * 60);
		assertEquals("No data available.", text(page, "result:noData"));
		assertNull(page.getElementById("result:table"));
		page = menu(page, "unitDetailGSEUsageCompressed");
		assertEquals("No data available.", text(page, "result:noData"));
		// Without data, the compressed report renders no area filter at all.
		assertNull(page.getElementById("filter:area"));
		page = menu(page, "unitDetailKeepAlive");
		assertEquals("No data available.", text(page, "result:noData"));
	}
}
