package de.seldelia.rts.web.managedBeans.compare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.htmlunit.html.HtmlPage;
import org.junit.Test;

import de.seldelia.rts.web.WebTestBase;

/**
 * The comparison of two selections side by side (GSE facts and status peaks), each chosen on the selection page of
 * the comparison, for the units of the groups "Apron South" (50: 51 "Tug 3", 52 "Tug 4", 53 "Belt loader 3") and
 * "Apron East" (10: 11 "Tug 1", 12 "Belt loader 1") in the period from 900 to 120 minutes before the seed data was
 * loaded.
 * <p>
 * The seed data holds the states of Tug 4 in state model 1 in that period: off (since 900) to 710, driving 710-700,
 * working 700-630, off 630-290, driving 290-280, working 280-230, idle 230-160, driving 160-140, off 140-100 min ago;
 * Tug 3 works 310-250 and 200-150, Belt loader 3 270-215 min ago.
 */
public class CompareTest extends WebTestBase {

	/**
	 * Logs in as admin, selects the period on the start page of the group facts (the first selection of a comparison
	 * takes it over) and opens the comparison from its report list, with state model 1 "Operation" chosen.
	 */
	private HtmlPage openComparison(String report) throws Exception {
		// The period is set on the group facts start page, and only the first selection of a
		// comparison takes it over.
		login("admin", "admin");
		HtmlPage page = open("groupDetail.jsf");
		set(page, "customPeriod:begin", minutesAgo(900));
		set(page, "customPeriod:end", minutesAgo(120));
		page = page.getElementById("customPeriod:apply").click();
		page = page.getAnchorByText(report).click();
		// State model 1, "Operation", must be checked before apply, otherwise the comparison would
		// have no charts to show.
		check(page, "compare:stateModels:0");
		return page.getElementById("compare:apply").click();
	}

	/**
	 * Chooses the units of one side on the selection page of the comparison and goes back to the comparison.
	 * 
	 * @param side
	 *            "First" or "Second"
	 * @param node
	 *            the node of the unit tree, e.g. "root.50.51"
	 */
	private static HtmlPage choose(HtmlPage page, String side, String node) throws Exception {
		HtmlPage selection = page.getElementById("compare:select" + side).click();
		check(selection, "unitSelection:tree:" + node + ":checked");
		selection = selection.getElementById("unitSelection:apply").click();
		// The second selection does not take the period over, so the same 900 to 120 minutes are
		// typed again on its page.
		if ("Second".equals(side)) {
			set(selection, "customPeriod:begin", minutesAgo(900));
			set(selection, "customPeriod:end", minutesAgo(120));
			selection = selection.getElementById("customPeriod:apply").click();
		}
		return selection.getElementById("back").click();
	}

	@Test
	public void twoUnitsAreComparedSideBySide() throws Exception {
		HtmlPage page = openComparison("Compare GSE facts");
		page = choose(page, "First", "root.50.51");
		page = choose(page, "Second", "root.50.52");
		// The charts of each side appear only after its show button is clicked.
		page = page.getElementById("compare:showFirst").click();
		page = page.getElementById("compare:showSecond").click();
		assertEquals("Tug 3", text(page, "compare:firstUnits"));
		assertEquals("Tug 4", text(page, "compare:secondUnits"));
		assertEquals("Operation", text(page, "compare:firstCharts:0:title"));
		assertNotNull(page.getElementById("compare:firstCharts:0:chart"));
		assertEquals("Operation", text(page, "compare:secondCharts:0:title"));
		assertNotNull(page.getElementById("compare:secondCharts:0:chart"));

		HtmlPage details = page.getElementById("compare:secondCharts:0:details").click();
		assertEquals("Tug 4", text(details, "units"));
		// Tug 4 has 9 state records in the period: off, driving, working, off, driving, working,
		// idle, driving, off.
		assertEquals(9, details.getElementById("details:states:tbody_element").getChildElementCount());
		assertEquals("Driving", text(details, "details:states:1:state"));
		// The first driving record runs from 710 to 700 minutes ago, which is 10 minutes, and the
		// first working record from 700 to 630, which is 70 minutes.
		assertEquals("00:10:00", text(details, "details:states:1:duration"));
		assertEquals("Working", text(details, "details:states:2:state"));
		assertEquals("01:10:00", text(details, "details:states:2:duration"));
	}

	@Test
	public void twoGroupsAreComparedSideBySide() throws Exception {
		HtmlPage page = openComparison("Compare GSE facts");
		page = choose(page, "First", "root.50");
		page = choose(page, "Second", "root.10");
		page = page.getElementById("compare:showFirst").click();
		page = page.getElementById("compare:showSecond").click();
		assertEquals("Apron South", text(page, "compare:firstUnits"));
		assertEquals("Apron East", text(page, "compare:secondUnits"));
		assertNotNull(page.getElementById("compare:secondCharts:0:chart"));
		HtmlPage details = page.getElementById("compare:firstCharts:0:details").click();
		assertEquals("Apron South", text(details, "units"));
		assertEquals("Tug 3", text(details, "details:durations:0:unit"));
		// For Tug 3, the state4 column holds its working time: 60 minutes (310 to 250) plus 50
		// minutes (200 to 150) gives 110 minutes, shown as 01:50.
		assertEquals("01:50:00", text(details, "details:durations:0:state4"));
		assertEquals("Belt loader 3", text(details, "details:durations:2:unit"));
		// For Belt loader 3, row 2, the value comes from 270 − 215 = 55 minutes.
		assertEquals("00:55:00", text(details, "details:durations:2:state4"));

		// Changing to the status peaks through the menu starts a new comparison, so the state
		// model and both selections have to be chosen again.
		page = details.getElementById("nav:menu_section--compareGroupStatusPeaks_stateModelId--1_statusType--standard").click();
		check(page, "compare:stateModels:0");
		page = page.getElementById("compare:apply").click();
		page = choose(page, "First", "root.50");
		page = choose(page, "Second", "root.10");
		page = page.getElementById("compare:showFirst").click();
		page = page.getElementById("compare:showSecond").click();
		assertEquals("Apron South", text(page, "compare:firstUnits"));
		assertEquals("Apron East", text(page, "compare:secondUnits"));
		assertEquals("Operation", text(page, "compare:firstCharts:0:title"));
		assertNotNull(page.getElementById("compare:firstCharts:0:chart"));
		assertEquals("Operation", text(page, "compare:secondCharts:0:title"));
		assertNotNull(page.getElementById("compare:secondCharts:0:chart"));
	}

	@Test
	public void aComparisonWithOneSelectionOnlyShowsNoUnitForTheOther() throws Exception {
		HtmlPage page = openComparison("Compare GSE facts");
		page = choose(page, "First", "root.50.51");
		page = page.getElementById("compare:showFirst").click();
		page = page.getElementById("compare:showSecond").click();
		assertNotNull(page.getElementById("compare:firstCharts:0:chart"));
		assertEquals("No unit selected", text(page, "compare:secondUnits"));
		// A side without a selection shows "No unit selected" and has no chart table at all.
		assertNull(page.getElementById("compare:secondCharts"));
	}
}
