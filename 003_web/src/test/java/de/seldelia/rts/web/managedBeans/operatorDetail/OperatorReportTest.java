package de.seldelia.rts.web.managedBeans.operatorDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.htmlunit.html.DomElement;
import org.htmlunit.html.HtmlAnchor;
import org.htmlunit.html.HtmlPage;
import org.htmlunit.html.HtmlSelect;
import org.junit.Test;

import de.seldelia.rts.web.WebTestBase;

/**
 * The operator facts: an operator's status durations and the notifications of the units he drove.
 * <p>
 * The seed data holds the state history of unit 12 "Belt loader 1" in state model 1 "Operation" with operator 2 Ben
 * Cole: working 1230 to 930 min ago, driving 930 to 885 min ago, working 885 to 600 min ago (no other record of his
 * in the model lies between 1240 and 590 min ago); and two impacts of unit 12 in that time, 1100 min ago ("Dolly",
 * received 4 s later) and 1000 min ago ("Fence").
 */
public class OperatorReportTest extends WebTestBase {

	/** the tree node of Ben Cole below his group "Ramp team B" */
	private static final String BEN_COLE = "operatorSelection:tree:root.2.2:checked";

	/**
	 * Logs in as admin and selects on the start page of the operator facts the period from 1240 to 590 min ago and
	 * the operators (their tree node checkboxes).
	 * 
	 * @return the start page with the selection
	 */
	private HtmlPage select(String... operators) throws Exception {
		login("admin", "admin");
		HtmlPage page = open("operatorDetail.jsf");
		set(page, "customPeriod:begin", minutesAgo(1240));
		set(page, "customPeriod:end", minutesAgo(590));
		page = page.getElementById("customPeriod:apply").click();
		for (String operator : operators) {
			check(page, operator);
		}
		return page.getElementById("operatorSelection:apply").click();
	}

	/**
	 * Opens the status report of the state model "Operation" from the report list.
	 */
	private static HtmlPage openStatus(HtmlPage page) throws Exception {
		for (HtmlAnchor anchor : page.getAnchors()) {
			if (anchor.getId().matches("reports:reports:\\d+:children:\\d+:report") && anchor.getTextContent().trim().equals("Operation")
					&& ((DomElement) anchor.getParentNode()).getTextContent().trim().startsWith("Status")) {
				return anchor.click();
			}
		}
		throw new AssertionError("no status report of Operation");
	}

	@Test
	public void statusShowsTheOperatorsDurationsPerState() throws Exception {
		HtmlPage page = openStatus(select(BEN_COLE));
		assertEquals("Ben Cole", text(page, "summary:0:operator"));
		assertEquals("Driving", text(page, "summary:0:states:2:name"));
		// Driving 930 to 885 min ago = 45 min. Working 300 + 285 = 585 min = 09:45:00, and the
		// total is 630 min = 10:30:00.
		assertEquals("00:45:00", text(page, "summary:0:states:2:duration"));
		assertEquals("Working", text(page, "summary:0:states:3:name"));
		assertEquals("09:45:00", text(page, "summary:0:states:3:duration"));
		assertEquals("10:30:00", text(page, "summary:0:total"));
		// Only the one selected operator gets a summary.
		assertNull(page.getElementById("summary:1:operator"));
		assertNotNull(page.getElementById("groupChart"));
		assertEquals("Belt loader 1", text(page, "result:table:0:unit"));
		assertEquals("Working", text(page, "result:table:0:state"));
		// Each state record is its own row: 1230 to 930 = 05:00:00, then driving, then 885 to 600
		// = 04:45:00.
		assertEquals("05:00:00", text(page, "result:table:0:duration"));
		assertEquals("Driving", text(page, "result:table:1:state"));
		assertEquals("04:45:00", text(page, "result:table:2:duration"));

		((HtmlSelect) page.getElementById("filter:state")).setSelectedAttribute("3", true);
		page = page.getElementById("filter:apply").click();
		assertEquals("00:45:00", text(page, "summary:0:total"));
		assertEquals("Driving", text(page, "result:table:0:state"));
		assertNull(page.getElementById("result:table:1:state"));
	}

	@Test
	public void notificationsAreThoseOfTheUnitsTheOperatorDrove() throws Exception {
		HtmlPage page = select(BEN_COLE).getAnchorByText("Operator notifications").click();
		assertEquals("Ben Cole", text(page, "result:table:0:operator"));
		assertEquals("Belt loader 1", text(page, "result:table:0:unit"));
		assertEquals("Impact", text(page, "result:table:0:notification"));
		// The delay is the time from the impact to its receipt, 4 s for the first impact.
		assertEquals("00:00:04", text(page, "result:table:0:delay"));
		assertEquals("Dolly", text(page, "result:table:0:remark"));
		assertEquals("Fence", text(page, "result:table:1:remark"));
		assertNull(page.getElementById("result:table:2:remark"));
		assertNotNull(page.getElementById("pieChart"));
	}

	@Test
	public void noOperatorSelectedHasNoData() throws Exception {
		// An empty selection yields the no-data text in both reports, and no summary.
		HtmlPage page = openStatus(select());
		assertEquals("No data available.", text(page, "result:noData"));
		assertNull(page.getElementById("summary"));
		page = page.getAnchorByText("Operator notifications").click();
		assertEquals("No data available.", text(page, "result:noData"));
	}
}
