/*
 * Drives the administration pages through the browser session of WebTestBase and checks what the
 * audit and data control pages record. Most tests first cause an action (a login, an opened
 * report, a parameter or user saved and deleted), then open the matching audit page and read its
 * newest rows by their component ids "table:row:column"; the last two read seeded keep-alives and
 * positions over a custom period. Times go through UTC formatters, so the expected values hold
 * only while the pages render times in UTC.
 */
package de.seldelia.rts.web.managedBeans.admin.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.htmlunit.html.HtmlAnchor;
import org.htmlunit.html.HtmlCheckBoxInput;
import org.htmlunit.html.HtmlElement;
import org.htmlunit.html.HtmlPage;
import org.htmlunit.html.HtmlSelect;
import org.junit.Test;

import de.seldelia.rts.web.WebTestBase;

/**
 * Audit and data control: the logins and logouts, the report audit and the control of the data the units sent
 * (transmission delays, detailed positions).
 * <p>
 * The seed data holds the keep-alives of unit 21 "Tug 2" 60, 55, 50 and 35 minutes before the start, received 2, 4,
 * 3 and 31 seconds after the unit sent them (a keep-alive every 300 s is due), and the positions of unit 11 "Tug 1"
 * 55 to 35 minutes before the start, received 3, 4, 2, 6 and 45 seconds late, the first three in the area "V apron".
 */
public class AuditAdministrationTest extends WebTestBase {

	/**
	 * Pattern with a four-digit year, used to type the bounds of a custom period.
	 */
	private static final String DATE_TIME = "dd.MM.yyyy HH:mm";

	private static final String SHORT_DATE_TIME = "dd.MM.yy HH:mm";

	/**
	 * Returns a new formatter fixed to UTC, so the results do not depend on the default time zone
	 * of the JVM running the test.
	 */
	private static SimpleDateFormat format(String pattern) {
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format;
	}

	/**
	 * Formats a time the given number of minutes before now, computed in long milliseconds; a
	 * negative count lies in the future, so -1 gives one minute after now.
	 */
	private static String minutesBeforeNow(int minutes) {
		return format(DATE_TIME).format(new Date(System.currentTimeMillis() - minutes * 60000L));
	}

	private static void choose(HtmlPage page, String id, String value) {
		((HtmlSelect) page.getElementById(id)).setSelectedAttribute(value, true);
	}

	/**
	 * Sets the custom period of the page from the minutes ago to now.
	 */
	private static HtmlPage selectPeriodSince(HtmlPage page, int minutes) throws Exception {
		set(page, "customPeriod:begin", minutesBeforeNow(minutes));
		set(page, "customPeriod:end", minutesBeforeNow(-1));
		// The end one minute ahead keeps records of the current minute in the period, which the
		// minute precision of the pattern would otherwise cut off.
		return page.getElementById("customPeriod:apply").click();
	}

	@Test
	public void loginAndLogoutAreInTheLoginLogoutAudit() throws Exception {
		// Truncated to the full minute because the table shows only minutes: at 10:42:37 the bound
		// becomes 10:42:00, which a login shown as "10:42" still meets.
		long before = System.currentTimeMillis() / 60000L * 60000L;
		HtmlPage start = login("user", "user");
		assertEquals("user", text(start, "topMenu:user"));
		((HtmlAnchor) start.getElementById("topMenu:logout")).click();

		HtmlPage page = openAdministration("adminAuditdataLoginLogout");
		choose(page, "filter:user", "user");
		page = page.getElementById("filter:apply").click();
		assertEquals("user", text(page, "result:table:0:username"));
		// newest first: the logout, then the login, and no logout at the login
		assertEquals("Logout", text(page, "result:table:0:actionType"));
		assertEquals("Login", text(page, "result:table:1:actionType"));
		long loggedIn = format(SHORT_DATE_TIME).parse(text(page, "result:table:1:at")).getTime();
		assertTrue(loggedIn >= before);
		// The user filter must leave out the rows of every other user, such as admin.
		assertFalse(((HtmlElement) page.getElementById("result:table")).asNormalizedText().contains("admin"));
	}

	@Test
	public void openedReportIsInTheReportAudit() throws Exception {
		login("admin", "admin");
		HtmlPage page = open("unitDetail.jsf");
		((HtmlCheckBoxInput) page.getElementById("unitSelection:tree:root.10.11:checked")).setChecked(true);
		((HtmlCheckBoxInput) page.getElementById("unitSelection:tree:root.10.12:checked")).setChecked(true);
		page = page.getElementById("unitSelection:apply").click();
		// Begin 30 hours and end 90 minutes before now give 1800 - 90 = 1710 minutes, that is 28 h
		// 30 min, shown in the audit detail as "1 day 4 hours 30 minutes".
		Date begin = new Date(System.currentTimeMillis() - 30 * 60 * 60000L);
		set(page, "customPeriod:begin", format(DATE_TIME).format(begin));
		set(page, "customPeriod:end", minutesBeforeNow(90));
		page = page.getElementById("customPeriod:apply").click();
		// Opens the first report of the first section; the audit below names it "Operation" in the
		// section "Unit facts".
		page.getElementById("reports:reports:0:children:0:report").click();

		page = open("admin.jsf").getElementById("nav:menu_section--adminReportAudit").click();
		assertEquals("admin", text(page, "result:table:0:username"));
		assertEquals("Unit facts", text(page, "result:table:0:sectionName"));
		assertEquals("Operation", text(page, "result:table:0:reportName"));
		HtmlPage detail = page.getElementById("result:table:0:details").click();
		assertEquals("Belt loader 1, Tug 1", text(detail, "detail:units"));
		assertEquals("1 day 4 hours 30 minutes", text(detail, "detail:period"));
		assertEquals(format(SHORT_DATE_TIME).format(begin), text(detail, "detail:begin"));
	}

	@Test
	public void openedReportIsListedByItsName() throws Exception {
		login("admin", "admin");
		HtmlPage page = open("operation.jsf");
		check(page, "unitSelection:tree:root:checked");
		((HtmlPage) page.getElementById("unitSelection:apply").click()).getAnchorByText("Current positions").click();
		page = open("admin.jsf").getElementById("nav:menu_section--adminReportAudit").click();
		assertEquals("Current positions", text(page, "result:table:0:reportName"));
	}

	@Test
	public void configurationParameterCreatedEditedAndDeletedIsInTheAuditData() throws Exception {
		HtmlPage page = openAdministration("adminConfigurationParameterOverview").getElementById("parameters:new").click();
		set(page, "parameter:key", "audit.test");
		set(page, "parameter:value", "42");
		page = page.getElementById("parameter:save").click();
		// The row of the key is looked up again after each save, as the test does not fix its
		// position in the table.
		page = page.getElementById("parameters:table:" + row(page, "parameters:table", "key", "audit.test") + ":edit").click();
		set(page, "parameter:value", "43");
		page = page.getElementById("parameter:save").click();
		page.getElementById("parameters:table:" + row(page, "parameters:table", "key", "audit.test") + ":delete").click();

		page = open("admin.jsf").getElementById("nav:menu_section--adminAuditdata").click();
		assertEquals("DELETE", text(page, "result:table:0:actionType"));
		assertEquals("UPDATE", text(page, "result:table:1:actionType"));
		assertEquals("INSERT", text(page, "result:table:2:actionType"));
		assertEquals("Configuration parameter", text(page, "result:table:1:entityName"));
		assertEquals("audit.test", text(page, "result:table:1:objectId"));
		HtmlPage detail = page.getElementById("result:table:1:details").click();
		assertEquals("admin", text(detail, "detail:user"));
		// The detail lists the changed field with its new value.
		assertEquals("parameterValue: 43", text(detail, "detail:changes"));
	}

	@Test
	public void deletedUserIsInTheAuditDataWithItsId() throws Exception {
		HtmlPage page = openAdministration("adminUserOverview").getElementById("users:new").click();
		set(page, "user:username", "ulla");
		set(page, "user:password", "ulla-pw");
		set(page, "user:passwordConfirmation", "ulla-pw");
		choose(page, "user:roles", "reporter");
		page = page.getElementById("user:save").click();
		page.getElementById("result:table:" + row(page, "result:table", "name", "ulla") + ":delete").click();

		page = open("admin.jsf").getElementById("nav:menu_section--adminAuditdata").click();
		assertEquals("DELETE", text(page, "result:table:0:actionType"));
		assertEquals("User", text(page, "result:table:0:entityName"));
		int inserted = row(page, "result:table", "actionType", "INSERT");
		assertEquals("User", text(page, "result:table:" + inserted + ":entityName"));
		assertFalse(text(page, "result:table:0:objectId").isEmpty());
		// The delete record keeps the same object id as the insert record, so the removed user can
		// still be matched to its creation.
		assertEquals(text(page, "result:table:" + inserted + ":objectId"), text(page, "result:table:0:objectId"));
	}

	@Test
	public void transmissionDelaysShowTheKeepAlivesOfTheUnit() throws Exception {
		HtmlPage page = selectPeriodSince(openAdministration("adminControlTransmissionDelay"), 12 * 60);
		choose(page, "delays:unit", "21");
		choose(page, "delays:data", "-4");
		page = page.getElementById("delays:show").click();
		// One table body row for each of the four seeded keep-alives of unit 21, oldest first.
		assertEquals(4, page.getElementById("result:table:tb").getChildElementCount());
		assertEquals("00:00:02", text(page, "result:table:0:delayValue"));
		assertEquals("00:00:31", text(page, "result:table:3:delayValue"));
		// (2 + 4 + 3 + 31) / 4 = 10 seconds.
		assertEquals("00:00:10", text(page, "averageDelay"));
		assertEquals("no", text(page, "result:table:1:timedOutValue"));
		// The expected flags match the 300 s keep-alive interval: the keep-alive 55 minutes before
		// the start is followed 5 minutes later and is not timed out, the one 50 minutes before is
		// followed only 15 minutes later and is.
		assertEquals("yes", text(page, "result:table:2:timedOutValue"));
	}

	@Test
	public void detailedPositionsShowTheReportedPositions() throws Exception {
		HtmlPage page = selectPeriodSince(openAdministration("adminPositionsDetailed"), 12 * 60);
		choose(page, "positions:unit", "11");
		page = page.getElementById("positions:show").click();
		assertEquals(5, page.getElementById("result:table:tb").getChildElementCount());
		assertEquals("50°01'50.0\"N 8°33'40.0\"E", text(page, "result:table:0:positionString"));
		assertEquals("00:00:03", text(page, "result:table:0:delayValue"));
		assertEquals("V apron", text(page, "result:table:0:areaName"));
		// The last position lies outside any area, so its area cell is empty.
		assertEquals("", text(page, "result:table:4:areaName"));
		assertTrue(text(page, "result:table:0:rmcRecord").startsWith("$GPRMC,"));
		// (3 + 4 + 2 + 6 + 45) / 5 = 12 seconds.
		assertEquals("00:00:12", text(page, "averageDelay"));
	}
}
