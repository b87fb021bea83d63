package de.seldelia.rts.web.managedBeans.groupDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.htmlunit.html.HtmlPage;
import org.htmlunit.html.HtmlSelect;
import org.junit.Test;

import de.seldelia.rts.web.WebTestBase;

/**
 * The usage, position and keep-alive reports of the group facts, for the groups 10 "Apron East" (units 11 "Tug 1"
 * and 12 "Belt loader 1") and 20 "Apron West" (unit 21 "Tug 2") and the period from 5060 to 4360 minutes before the
 * seed data was loaded, in which only the two tugs have records (see UnitUsageTest): Tug 1 driven by Anna Berger for
 * 3 h and by Dan Evans for 3:30 h, its engine running 6:30 h, 8 positions (2 in "Cargo south") and 5 keep-alives; Tug 2
 * driven by Carla Diaz for 2 h and, after 30 min of idling, by Ben Cole for 2:30 h, its engine running 5 h.
 */
public class GroupUsageTest extends WebTestBase {

	/**
	 * Logs in as admin, selects the groups and the period on the start page of the group facts and opens the group
	 * usage from its report list.
	 */
	private HtmlPage openUsage(int beginMinutesAgo, int endMinutesAgo, String... groupIds) throws Exception {
		login("admin", "admin");
		HtmlPage page = open("groupDetail.jsf");
		for (String groupId : groupIds) {
			check(page, "unitSelection:tree:root." + groupId + ":checked");
		}
		page = page.getElementById("unitSelection:apply").click();
		set(page, "customPeriod:begin", minutesAgo(beginMinutesAgo));
		set(page, "customPeriod:end", minutesAgo(endMinutesAgo));
		page = page.getElementById("customPeriod:apply").click();
		return page.getAnchorByText("Group usage").click();
	}

	private HtmlPage openUsage(String... groupIds) throws Exception {
		// The window from 5060 to 4360 min ago is 700 min long. In it only Tug 1 and Tug 2 have
		// records.
		return openUsage(5060, 4360, groupIds);
	}

	@Test
	public void usageOfAGroupListsTheUsageOfItsMembers() throws Exception {
		HtmlPage page = openUsage("20");
		assertEquals("Group usage", page.getElementsByTagName("h1").get(0).getTextContent().trim());
		assertEquals("Apron West", text(page, "selectedUnits"));
		// Tug 2 had two drivers in the window, so there is one row for each.
		assertEquals(2, rows(page));
		assertEquals("Tug 2", cell(page, 0, "unitName"));
		assertEquals("Carla Diaz", cell(page, 0, "operatorName"));
		assertEquals("02:00:00", cell(page, 0, "durationValue"));
		assertEquals("Ben Cole", cell(page, 1, "operatorName"));
		assertEquals("02:30:00", cell(page, 1, "durationValue"));

		page = menu(page, "groupDetailGSEUsageCompressed");
		assertEquals(1, rows(page));
		assertEquals("Tug 2", cell(page, 0, "unitName"));
		// The compressed view gives one row per unit. For Tug 2 its 5:00 h engine time is 2:00 +
		// 0:30 idling + 2:30.
		assertEquals("05:00:00", cell(page, 0, "durationValue"));

		page = menu(page, "groupDetailGSEUsageUseUserChange");
		assertEquals(2, rows(page));
		assertEquals("Ben Cole", cell(page, 1, "operatorName"));
		assertEquals("02:30:00", cell(page, 1, "durationValue"));
	}

	@Test
	public void usageOfTwoGroupsIsFilteredByUnitAndOperator() throws Exception {
		HtmlPage page = openUsage("10", "20");
		assertEquals("Apron East, Apron West", text(page, "selectedUnits"));
		// There are two drivers for each tug, so 4 rows in all.
		assertEquals(4, rows(page));
		assertEquals("Tug 1", cell(page, 0, "unitName"));
		assertEquals("Anna Berger", cell(page, 0, "operatorName"));
		assertEquals("Tug 2", cell(page, 3, "unitName"));

		set(page, "filter:text", "tug 1");
		page = page.getElementById("filter:apply").click();
		assertEquals(2, rows(page));
		assertEquals("Dan Evans", cell(page, 1, "operatorName"));
		assertEquals("03:30:00", cell(page, 1, "durationValue"));

		page = menu(page, "groupDetailGSEWorkmodeCompressed");
		assertEquals(3, rows(page));
		assertEquals("Work mode", cell(page, 0, "stateName"));
		assertEquals("04:00:00", cell(page, 0, "durationValue"));
		((HtmlSelect) page.getElementById("filter:operator")).setSelectedAttribute("Ben Cole", true);
		page = page.getElementById("filter:apply").click();
		assertEquals(1, rows(page));
		assertEquals("Tug 2", cell(page, 0, "unitName"));
		assertEquals("02:00:00", cell(page, 0, "durationValue"));
	}

	@Test
	public void positionsOfAGroupAreThoseOfItsMembers() throws Exception {
		HtmlPage page = menu(openUsage("10"), "groupDetailPosition");
		assertEquals("Group positions", page.getElementsByTagName("h1").get(0).getTextContent().trim());
		// All 8 are positions of Tug 1, because Belt loader 1 has none in the window.
		assertEquals(8, rows(page));
		assertEquals("Tug 1", cell(page, 0, "unitName"));
		assertEquals("Cargo south", cell(page, 0, "areaName"));
		assertEquals("Anna Berger", cell(page, 0, "operatorName"));
		assertEquals("Dan Evans", cell(page, 7, "operatorName"));
		assertEquals("stop", cell(page, 7, "reasonValue"));
		assertEquals("V apron", text(page, "compressed:2:areaName"));
		assertEquals("03:40:00", text(page, "compressed:2:durationValue"));

		set(page, "filter:text", "cargo");
		page = page.getElementById("filter:apply").click();
		assertEquals(2, rows(page));
		set(page, "filter:text", "tug");
		page = page.getElementById("filter:apply").click();
		assertEquals(8, rows(page));
	}

	@Test
	public void keepAlivesOfAGroupAreThoseOfItsMembersWhileMembers() throws Exception {
		// Belt loader 2 left "Apron West" 7200 minutes before the start; its keep-alive 10 minutes before is not the group's
		HtmlPage page = menu(openUsage(6 * 24 * 60, 0, "20"), "groupDetailKeepAlive");
		assertTrue(row(page, "result:table", "unitName", "Tug 2") >= 0);
		assertEquals(-1, row(page, "result:table", "unitName", "Belt loader 2"));
	}
}
