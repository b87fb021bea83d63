package de.seldelia.rts.web.managedBeans.groupDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.htmlunit.html.HtmlPage;
import org.htmlunit.html.HtmlSelect;
import org.junit.Test;

import de.seldelia.rts.web.WebTestBase;

/**
 * The status peaks of a group, the units of a peak, the flight rotations and the productivity of the units that
 * served them, for the group "Apron South" (50) of the units 51 "Tug 3", 52 "Tug 4" and 53 "Belt loader 3".
 * <p>
 * The seed data holds their states in state model 1 (peak states 3 driving and 4 working), minutes before it was
 * loaded: Tug 3 driving 330-310, working 310-250 and 200-150; Tug 4 driving 290-280, working 280-230, driving 160-140
 * (and working 700-630 before); Belt loader 3 working 270-215; so from 270 to 250 min ago all three work. The rotation
 * LH 900/LH 901 (on block 300, off block 180 min ago) was served by Tug 3 (310-250), Tug 4 (290-230) and Belt loader 3
 * (270-215), the rotation LH 920/LH 921 (720 to 620 min ago) by Tug 4 (710-630).
 */
public class GroupPeakTest extends WebTestBase {

	/** the link of the status peaks of state model 1 in the report list of the group facts */
	private static final String STATUS_PEAKS = "reports:reports:1:children:0:report";

	/**
	 * Logs in as admin, selects the group "Apron South" and the period on the start page of the group facts and
	 * opens the status peaks of state model 1 from its report list.
	 */
	private HtmlPage openStatusPeaks(int beginMinutesAgo, int endMinutesAgo) throws Exception {
		login("admin", "admin");
		HtmlPage page = open("groupDetail.jsf");
		check(page, "unitSelection:tree:root.50:checked");
		page = page.getElementById("unitSelection:apply").click();
		set(page, "customPeriod:begin", minutesAgo(beginMinutesAgo));
		set(page, "customPeriod:end", minutesAgo(endMinutesAgo));
		page = page.getElementById("customPeriod:apply").click();
		return page.getElementById(STATUS_PEAKS).click();
	}

	@Test
	public void statusPeaksCountTheUnitsInThePeakStatesAtOnce() throws Exception {
		// The period runs from 360 to 120 min ago. With the 60-minute interval chosen below, that
		// is 240 min in 4 rows: 360-300, 300-240, 240-180 and 180-120.
		HtmlPage page = openStatusPeaks(360, 120);
		assertEquals("Apron South", text(page, "selectedUnits"));
		((HtmlSelect) page.getElementById("interval:minutes")).setSelectedAttribute("60", true);
		page = page.getElementById("interval:apply").click();
		assertEquals(4, rows(page));
		assertNotNull(page.getElementById("stackedCharts:0:chart"));
		// 360 to 300 min ago: Tug 3 drives, then works, alone
		assertEquals("1", text(page, "result:table:0:count3"));
		assertEquals("0", text(page, "result:table:0:count4"));
		// 300 to 240 min ago: all three work at once
		assertEquals("0", text(page, "result:table:1:count3"));
		assertEquals("3", text(page, "result:table:1:count4"));
		// 180 to 120 min ago: Tug 4 drives while Tug 3 works
		assertEquals("1", text(page, "result:table:3:count3"));
		assertEquals("1", text(page, "result:table:3:count4"));
		// each state on its own: at the begin all three are off
		assertEquals("3", text(page, "statePeaks:0:count1"));
		assertEquals("3", text(page, "statePeaks:1:count4"));
		assertEquals("1", text(page, "statePeaks:3:count3"));

		// The detail lists the units of the peak moment of row 1. All three are working then.
		HtmlPage detail = page.getElementById("result:table:1:details").click();
		assertEquals(3, rows(detail));
		assertTrue(row(detail, "result:table", "unitName", "Tug 3") >= 0);
		assertTrue(row(detail, "result:table", "unitName", "Tug 4") >= 0);
		assertTrue(row(detail, "result:table", "unitName", "Belt loader 3") >= 0);
		assertEquals("Working", text(detail, "result:table:0:stateName"));

		page = detail.getElementById("peakDetail:back").click();
		// The order of the detail rows is not fixed, so each unit's row is looked up by its name.
		detail = page.getElementById("result:table:3:details").click();
		assertEquals(2, rows(detail));
		assertEquals("Driving", text(detail, "result:table:" + row(detail, "result:table", "unitName", "Tug 4") + ":stateName"));
		assertEquals("Working", text(detail, "result:table:" + row(detail, "result:table", "unitName", "Tug 3") + ":stateName"));
	}

	@Test
	public void productivityShowsTheStatesOfTheUnitsThatServedTheRotations() throws Exception {
		// The period from 900 to 120 min ago covers both rotations. The earlier one, 720 to 620
		// min ago, lists first.
		HtmlPage page = openStatusPeaks(900, 120).getElementById("nav:menu_section--groupDetailFlightRotation").click();
		assertEquals("LH 920", text(page, "rotations:table:0:arrival"));
		assertEquals("LH 921", text(page, "rotations:table:0:departure"));
		assertEquals("LH 900", text(page, "rotations:table:1:arrival"));
		assertEquals("LH 901", text(page, "rotations:table:1:departure"));
		// LH 400/LH 401 has no off block time yet
		assertEquals(2, page.getElementById("rotations:table:tbody_element").getChildElementCount());

		// Row 1 is the rotation from on block 300 to off block 180 min ago.
		check(page, "rotations:table:1:selected");
		HtmlPage productivity = page.getElementById("rotations:saveSelected").click();
		// Rows are sorted by unit name. The durations are the served spans of the seed data: Belt
		// loader 3 works 270-215 (55 min) and Tug 3 works 310-250 (60 min).
		assertEquals(3, rows(productivity));
		assertEquals("Belt loader 3", text(productivity, "result:table:0:unitName"));
		assertEquals("LH 900", text(productivity, "result:table:0:arrivalFlno"));
		assertEquals("Working", text(productivity, "result:table:0:models:0:states:0:state"));
		assertEquals("00:55:00", text(productivity, "result:table:0:models:0:states:0:duration"));
		assertEquals("Tug 3", text(productivity, "result:table:1:unitName"));
		assertEquals("01:00:00", text(productivity, "result:table:1:models:0:states:0:duration"));
		assertEquals("Tug 4", text(productivity, "result:table:2:unitName"));
		// Tug 4 drives from 290 to 280 (10 min), then works from 280 to 230 (50 min), so it has
		// two state rows.
		assertEquals("Driving", text(productivity, "result:table:2:models:0:states:0:state"));
		assertEquals("00:10:00", text(productivity, "result:table:2:models:0:states:0:duration"));
		assertEquals("00:50:00", text(productivity, "result:table:2:models:0:states:1:duration"));

		page = productivity.getElementById("rotations").click();
		// Row 0 is the earlier rotation. Only Tug 4 served it, working from 700 to 630 min ago,
		// which is 70 min.
		HtmlPage report = page.getElementById("rotations:table:0:report").click();
		assertEquals("LH 920", text(report, "arrival"));
		assertNotNull(report.getElementById("chart"));
		assertEquals(1, rows(report));
		assertEquals("Tug 4", text(report, "result:table:0:unitName"));
		assertEquals("01:10:00", text(report, "result:table:0:models:0:states:1:duration"));
	}
}
