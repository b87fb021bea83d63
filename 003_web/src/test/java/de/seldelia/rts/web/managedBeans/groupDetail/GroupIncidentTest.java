package de.seldelia.rts.web.managedBeans.groupDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;


import org.htmlunit.html.HtmlPage;
import org.htmlunit.html.HtmlSelect;
import org.junit.Test;

import de.seldelia.rts.web.WebTestBase;

/**
 * The notification and incident reports of the group facts (notifications, non-authorised usages, accident
 * reconstruction, safety checklist history) for the groups 10 "Apron East" (units 11 "Tug 1" and 12 "Belt loader 1")
 * and 20 "Apron West" (unit 21 "Tug 2") and the period of the unit facts' incidents (UnitIncidentTest), from 3780 to
 * 3180 minutes before the seed data was loaded.
 * <p>
 * The seed data holds in that period, besides the incidents of Tug 1 and Tug 2 (UnitIncidentTest: an impact of Tug 1
 * 3500 minutes before, "Baggage cart", its non-authorised usage 3330 minutes before, "No operator logged on", one of Tug
 * 2 3400 minutes before, "Moved without log-on", the inspections of Tug 1, yellow, and Tug 2, green), an impact of Belt
 * loader 1 3300 minutes before ("Container dolly", received 4 s later, operator Ben Cole, no position) and its
 * inspection 3450 minutes before (checklist "Conveyor daily check" by Ben Cole, submitted a minute later, lights "All
 * work", tyres "Good": green).
 */
public class GroupIncidentTest extends WebTestBase {

	/**
	 * This pattern is used for typing the period; the result cells are compared in
	 * SHORT_DATE_TIME.
	 */
	private static final String DATE_TIME = "dd.MM.yyyy HH:mm";

	/**
	 * Logs in as admin, selects the groups (ids) and the period (minutes before the seed data was loaded) on the start
	 * page of the group facts and opens the group notifications from its report list.
	 */
	private HtmlPage openNotifications(int beginMinutesAgo, int endMinutesAgo, String... groupIds) throws Exception {
		login("admin", "admin");
		HtmlPage page = open("groupDetail.jsf");
		for (String groupId : groupIds) {
			check(page, "unitSelection:tree:root." + groupId + ":checked");
		}
		page = page.getElementById("unitSelection:apply").click();
		set(page, "customPeriod:begin", minutesAgo(beginMinutesAgo, DATE_TIME));
		set(page, "customPeriod:end", minutesAgo(endMinutesAgo, DATE_TIME));
		page = page.getElementById("customPeriod:apply").click();
		return page.getAnchorByText("Group notifications").click();
	}

	private HtmlPage openNotifications(String... groupIds) throws Exception {
		// The period from 3780 to 3180 minutes ago holds every incident of the seed data, which
		// lie between 3500 and 3300 minutes ago.
		return openNotifications(3780, 3180, groupIds);
	}

	private static String title(HtmlPage page) {
		return page.getElementsByTagName("h1").get(0).getTextContent().trim();
	}

	@Test
	public void notificationsOfAGroupAreThoseOfItsMembers() throws Exception {
		HtmlPage page = openNotifications("10");
		assertEquals("Group notifications", title(page));
		assertEquals("Apron East", text(page, "selectedUnits"));
		assertNotNull(page.getElementById("chart"));
		// Group 10 has three notifications: the impact of Belt loader 1, and the impact and the
		// non-authorised usage of Tug 1.
		assertEquals(3, rows(page));
		assertEquals("Belt loader 1", cell(page, 0, "unitName"));
		assertEquals("Impact", cell(page, 0, "name"));
		assertEquals(minutesAgo(3300, SHORT_DATE_TIME), cell(page, 0, "createdAt"));
		// The delay is the 4 seconds between creating the notification and receiving it.
		assertEquals("00:00:04", cell(page, 0, "delayValue"));
		assertEquals("Ben Cole", cell(page, 0, "operatorName"));
		assertEquals("Container dolly", cell(page, 0, "remarkText"));
		assertEquals("Tug 1", cell(page, 1, "unitName"));
		assertEquals("Baggage cart", cell(page, 1, "remarkText"));
		assertEquals("Non-authorised usage", cell(page, 2, "name"));
		// Tug 2 belongs to group 20, so row() finds no row for it and returns −1.
		assertEquals(-1, row(page, "result:table", "unitName", "Tug 2"));

		((HtmlSelect) page.getElementById("filter:notification")).setSelectedAttribute("2", true);
		page = page.getElementById("filter:apply").click();
		// Notification type "2" keeps only the non-authorised usage.
		assertEquals(1, rows(page));
		assertEquals("No operator logged on", cell(page, 0, "remarkText"));

		// The menu keeps the selected groups and the period for the next group report.
		page = menu(page, "groupDetailNonAuthorizedUsage");
		assertEquals("Group non-authorised usage", title(page));
		assertEquals(1, rows(page));
		assertEquals("Tug 1", cell(page, 0, "unitName"));
		assertEquals("V apron", cell(page, 0, "areaName"));

		page = menu(page, "groupDetailAccidentReconstruction");
		// Both impacts are reconstructed; the one of Belt loader 1 has no position data, so it
		// shows noPositions instead of a track.
		assertEquals(2, rows(page));
		assertEquals("Tug 1", cell(page, 0, "unitName"));
		assertEquals("9", cell(page, 0, "speedValue"));
		assertEquals("Belt loader 1", cell(page, 1, "unitName"));
		assertEquals("Ben Cole", cell(page, 1, "operatorName"));
		assertEquals(6, page.getElementById("reconstructions:0:track:tbody_element").getChildElementCount());
		assertNotNull(page.getElementById("reconstructions:1:noPositions"));
	}

	@Test
	public void safetyChecklistHistoryOfAGroupShowsTheInspectionsOfItsMembers() throws Exception {
		HtmlPage page = menu(openNotifications("10"), "groupDetailSclReport");
		assertEquals("Group safety checklists", title(page));
		assertEquals(2, rows(page));
		assertEquals("Tug 1", cell(page, 0, "unitName"));
		assertEquals("Yellow", cell(page, 0, "level"));
		assertEquals("Belt loader 1", cell(page, 1, "unitName"));
		assertEquals("Conveyor", cell(page, 1, "vehicleTypeName"));
		assertEquals("Ben Cole", cell(page, 1, "operatorName"));
		assertEquals(minutesAgo(3450, SHORT_DATE_TIME), cell(page, 1, "startedAt"));
		// The checklist was submitted one minute after it was started.
		assertEquals("00:01:00", cell(page, 1, "durationValue"));
		assertEquals("Green", cell(page, 1, "level"));
		assertEquals("0", cell(page, 1, "count"));

		((HtmlSelect) page.getElementById("filter:concernLevel")).setSelectedAttribute("0", true);
		page = page.getElementById("filter:apply").click();
		assertEquals(1, rows(page));
		assertEquals("Belt loader 1", cell(page, 0, "unitName"));
	}
}
