package de.seldelia.rts.web.managedBeans.admin.useUser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import org.htmlunit.html.DomElement;
import org.htmlunit.html.HtmlCheckBoxInput;
import org.htmlunit.html.HtmlPage;
import org.htmlunit.html.HtmlSelect;
import org.junit.Test;

import de.seldelia.rts.web.WebTestBase;

/**
 * The operator administration: operators with their operator groups and licences, deleted operators, the unit
 * permissions of an operator group and the operators of a unit, the licences by their status and the licence types.
 * <p>
 * The seed data holds the licence types "Tug licence" (2 years) and "Belt loader licence" (6 months), the operator
 * group "De-icing crew" (units of "Apron West") with Dan Evans (a Tug licence issued 30 days ago: active; unit 11
 * "Tug 1" himself) and Eva Fischer (a Belt loader licence issued 200 days ago: expired; a revoked Tug licence), and
 * the deleted operators Frank Gruber and Gina Hofer.
 */
public class OperatorAdministrationTest extends WebTestBase {

	/** the date pattern of the licence dates (the configured short date) */
	private static final String DATE_PATTERN = "dd.MM.yy";

	/**
	 * Selects by option value, not by text. Values such as "Ramp team A:1" are name:id.
	 */
	private static void select(HtmlPage page, String id, String value) {
		((HtmlSelect) page.getElementById(id)).setSelectedAttribute(value, true);
	}

	/**
	 * @return the index of the first row of the result table whose cell of the column shows the text, -1 if none
	 */
	private static int row(HtmlPage page, String column, String text) {
		// Rows are read from 0 until the first missing row id, so a gap in the ids ends the search
		// early.
		for (int row = 0;; row++) {
			DomElement cell = page.getElementById("result:table:" + row + ":" + column);
			if (cell == null) {
				return -1;
			}
			// The cell text is trimmed, then compared exactly and case sensitively.
			if (cell.getTextContent().trim().equals(text)) {
				return row;
			}
		}
	}

	/**
	 * @return the day, the given number of months (negative: before) and years from the first of this month, as
	 *         the licence dates show it (the time zone of the tenant: UTC)
	 */
	private static String firstOfMonth(int months, int years) {
		// The calendar and the format both use UTC, so the day does not depend on the time zone of
		// the machine running the test.
		Calendar day = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		// Moving to the first of the month before adding months avoids month ends. From the 31st,
		// one month back would be clamped to the last day of a shorter month, while the first of a
		// month always exists. For example, run in May, (-1, 2) gives the first of April two years
		// later.
		day.set(Calendar.DAY_OF_MONTH, 1);
		day.add(Calendar.MONTH, months);
		day.add(Calendar.YEAR, years);
		// The pattern has a two-digit year, for example 01.04.27.
		SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format.format(day.getTime());
	}

	/**
	 * Fills in the new operator form of the operator overview: name, key and one operator group.
	 */
	private HtmlPage newOperator(String name, String key, String group) throws Exception {
		HtmlPage page = openAdministration("adminUseUserOverview").getElementById("useUsers:new").click();
		set(page, "useUser:name", name);
		set(page, "useUser:keyId", key);
		select(page, "useUser:groups", group);
		return page;
	}

	/**
	 * Adds a licence of the type (its id), issued on the day, in the operator form (Ajax).
	 */
	private HtmlPage addLicense(HtmlPage page, String typeId, String issueDate) throws Exception {
		select(page, "useUser:licenseType", typeId);
		set(page, "useUser:issueDate", issueDate);
		// The add sends an Ajax request that updates this page in place, so the same page is
		// returned after the wait.
		page.getElementById("useUser:addLicense").click();
		browser.waitForBackgroundJavaScript(10000);
		return page;
	}

	@Test
	public void operatorCreatedInAGroupHasHisLicenceListedWithItsExpiry() throws Exception {
		// Issued on the first of last month, the Tug licence is active now. Its 2-year expiry
		// falls on the same day two years later.
		String issued = firstOfMonth(-1, 0);
		HtmlPage page = addLicense(newOperator("Hugo Ibsen", "K3001", "Ramp team A:1"), "1", issued);
		assertEquals("Tug licence", text(page, "useUser:licenses:0:type"));
		assertEquals("2 years", text(page, "useUser:licenses:0:duration"));
		assertEquals(firstOfMonth(-1, 2), text(page, "useUser:licenses:0:expiryDate"));
		HtmlPage overview = page.getElementById("useUser:save").click();
		int row = row(overview, "name", "Hugo Ibsen");
		assertEquals("K3001", text(overview, "result:table:" + row + ":keyId"));
		assertEquals("Ramp team A", text(overview, "result:table:" + row + ":groups"));
		HtmlPage licenses = overview.getElementById("nav:menu_section--adminLicenseOverview").click();
		row = row(licenses, "useUser", "Hugo Ibsen");
		assertEquals("Tug licence", text(licenses, "result:table:" + row + ":licenseType"));
		assertEquals(issued, text(licenses, "result:table:" + row + ":issueDate"));
		assertEquals(firstOfMonth(-1, 2), text(licenses, "result:table:" + row + ":expiryDate"));
		assertEquals("active", text(licenses, "result:table:" + row + ":status"));
	}

	@Test
	public void expiredLicenceIsRefused() throws Exception {
		// A Belt loader licence lasts 6 months. Issued twelve months before the first of this
		// month, it would already have expired.
		HtmlPage page = addLicense(newOperator("Jon Kurz", "K3002", "Ramp team B:2"), "2", firstOfMonth(-12, 0));
		assertEquals("The licence would have expired already; check the issue date.", text(page, "useUser:licenseError"));
		// The refused licence must not be added as a row.
		assertNull(page.getElementById("useUser:licenses:0:type"));
	}

	@Test
	public void deletedOperatorIsListedAmongTheDeletedOperators() throws Exception {
		HtmlPage overview = newOperator("Ida Jansen", "K3003", "Ramp team B:2").getElementById("useUser:save").click();
		overview = overview.getElementById("result:table:" + row(overview, "name", "Ida Jansen") + ":delete").click();
		// The row helper returns -1 when no row shows the name.
		assertEquals(-1, row(overview, "name", "Ida Jansen"));
		HtmlPage deleted = overview.getElementById("nav:menu_section--adminDeletedUseUserOverview").click();
		int row = row(deleted, "name", "Ida Jansen");
		assertEquals("K3003", text(deleted, "result:table:" + row + ":keyId"));
		// The seeded deleted operator must still be listed next to the new one.
		assertTrue(row(deleted, "name", "Frank Gruber") >= 0);
	}

	@Test
	public void unitsGrantedToAnOperatorGroupAreShownAndOfferedToItsMembers() throws Exception {
		HtmlPage page = openAdministration("adminUseGroupOverview").getElementById("useGroups:new").click();
		set(page, "useGroup:name", "Baggage team");
		// Option values are name:id, here the seeded operator Eva Fischer.
		select(page, "useGroup:members", "Eva Fischer:5");
		HtmlPage groups = page.getElementById("useGroup:save").click();
		int row = row(groups, "name", "Baggage team");
		assertEquals("Eva Fischer", text(groups, "result:table:" + row + ":member:0:name"));
		HtmlPage permissions = groups.getElementById("result:table:" + row + ":permissions").click();
		((HtmlCheckBoxInput) permissions.getElementById("permission:tree:10.12:checked")).setChecked(true);
		permissions = permissions.getElementById("permission:save").click();
		assertEquals("Belt loader 1", text(permissions, "permission:unitList:0:unit"));
		// The permission is listed with the operator group it comes from.
		assertEquals("Operator group: Baggage team", text(permissions, "permission:unitList:0:source"));
		HtmlPage units = permissions.getElementById("nav:menu_section--adminUnitsUseUsers").click();
		units.getElementById("units:tree:10.12:label").click();
		browser.waitForBackgroundJavaScript(10000);
		assertEquals(": Belt loader 1", text(units, "units:unit"));
		row = row(units, "name", "Eva Fischer");
		// Eva Fischer belongs to both operator groups, listed in this order.
		assertEquals("De-icing crew, Baggage team", text(units, "result:table:" + row + ":groups"));
		// Dan Evans's group "De-icing crew" holds the units of "Apron West", not "Belt loader 1"
		// in "Apron East", so he is not offered.
		assertEquals(-1, row(units, "name", "Dan Evans"));
	}

	@Test
	public void licencesAreFilteredByTheirStatusAndRevoked() throws Exception {
		HtmlPage licenses = openAdministration("adminLicenseOverview");
		select(licenses, "licenses:status", "EXPIRED");
		licenses = licenses.getElementById("licenses:applyFilter").click();
		int row = row(licenses, "useUser", "Eva Fischer");
		assertEquals("Belt loader licence", text(licenses, "result:table:" + row + ":licenseType"));
		assertEquals("6 months", text(licenses, "result:table:" + row + ":duration"));
		// The EXPIRED filter must show no active licence.
		assertEquals(-1, row(licenses, "status", "active"));
		select(licenses, "licenses:status", "ACTIVE");
		licenses = licenses.getElementById("licenses:applyFilter").click();
		// Revoking Dan Evans's active Tug licence is what moves it into the REVOKED filter below.
		licenses = licenses.getElementById("result:table:" + row(licenses, "useUser", "Dan Evans") + ":revoke").click();
		licenses = openAdministration("adminLicenseOverview");
		select(licenses, "licenses:status", "REVOKED");
		licenses = licenses.getElementById("licenses:applyFilter").click();
		// The lookup takes the first row that shows Dan Evans.
		assertEquals("Tug licence", text(licenses, "result:table:" + row(licenses, "useUser", "Dan Evans") + ":licenseType"));
	}

	@Test
	public void licenceTypeIsListedWithItsDurationAndOfferedForLicences() throws Exception {
		HtmlPage page = openAdministration("adminLicenseTypeOverview").getElementById("licenseTypes:new").click();
		set(page, "licenseType:name", "Pushback licence");
		set(page, "licenseType:duration", "3");
		select(page, "licenseType:durationType", "WEEK");
		HtmlPage types = page.getElementById("licenseType:save").click();
		String listed = types.getElementById("licenseTypes:table").asNormalizedText();
		// asNormalizedText separates table cells with a tab, so the name and duration of one row
		// read "Pushback licence\t3 weeks". A duration of 3 with the type WEEK shows as "3 weeks".
		assertTrue(listed, listed.contains("Pushback licence\t3 weeks"));
		HtmlPage overview = types.getElementById("nav:menu_section--adminUseUserOverview").click();
		HtmlPage operator = overview.getElementById("useUsers:new").click();
		// getOptionByText throws when no option has the text, so the lookup itself checks that the
		// new type is offered.
		assertEquals("Pushback licence", ((HtmlSelect) operator.getElementById("useUser:licenseType")).getOptionByText("Pushback licence").getText());
	}
}
