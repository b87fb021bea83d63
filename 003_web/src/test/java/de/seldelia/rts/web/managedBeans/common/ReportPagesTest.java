/*
 * Drives the report pages through the browser of WebTestBase and checks what they show, export and
 * print against the seeded state history. selectUnitsAndPeriod logs in, picks units 11 and 12 and
 * a fixed period, and openUnitStatus opens the status report from there. The duration, export and
 * print tests all start from that report, so they expect the same numbers: 15 states and 55:00 h
 * in total. Every test logs in itself before opening a page, and the session test ends all server
 * sessions, so no state is carried between tests in the browser.
 */
package de.seldelia.rts.web.managedBeans.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;

import org.apache.catalina.Session;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.htmlunit.Page;
import org.htmlunit.html.HtmlCheckBoxInput;
import org.htmlunit.html.HtmlElement;
import org.htmlunit.html.HtmlPage;
import org.htmlunit.html.HtmlSelect;
import org.htmlunit.html.HtmlTextInput;
import org.junit.Test;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import de.seldelia.rts.web.WebTestBase;
import standin.jboss.JBossAS;

/**
 * The report pages' shared parts: the section start pages with the reports of the user's roles, the data selection
 * panel, the unit status report, the export and the print view of its result table, and the session expiry.
 * <p>
 * The seed data holds the state history of units 11 "Tug 1" and 12 "Belt loader 1"; inside the last 30 hours up to
 * 90 minutes ago they were together 24:00 h off, 7:30 h idle, 3:45 h driving and 19:45 h working, in 15 states.
 */
public class ReportPagesTest extends WebTestBase {

	/** the first report of the unit facts, unit status, for state model 1 */
	private static final String STATUS_REPORT = "reports:reports:0:children:0:report";

	/**
	 * Logs in as admin, selects units 11 and 12 and the period from 30 hours to 90 minutes ago on the start page of
	 * the unit facts.
	 */
	private HtmlPage selectUnitsAndPeriod() throws Exception {
		login("admin", "admin");
		HtmlPage page = open("unitDetail.jsf");
		((HtmlCheckBoxInput) page.getElementById("unitSelection:tree:root.10.11:checked")).setChecked(true);
		((HtmlCheckBoxInput) page.getElementById("unitSelection:tree:root.10.12:checked")).setChecked(true);
		// The apply answers with a new page; the period fields are filled on that page, because
		// values typed into the earlier page object would not be sent.
		page = page.getElementById("unitSelection:apply").click();
		((HtmlTextInput) page.getElementById("customPeriod:begin")).setValue(minutesAgo(30 * 60));
		((HtmlTextInput) page.getElementById("customPeriod:end")).setValue(minutesAgo(90));
		// 30 hours back to 90 minutes back spans 1800 - 90 = 1710 minutes, the "28 hours 30
		// minutes" the selection panel later shows.
		return page.getElementById("customPeriod:apply").click();
	}

	/**
	 * Logs in as admin and types a custom period, minutes before the start, on the start page of the unit facts.
	 */
	private HtmlPage typePeriod(int begin, int end) throws Exception {
		login("admin", "admin");
		HtmlPage page = open("unitDetail.jsf");
		set(page, "customPeriod:begin", minutesAgo(begin));
		set(page, "customPeriod:end", minutesAgo(end));
		// Nothing is sent yet, so the caller decides whether the typed period goes through check
		// or straight to apply.
		return page;
	}

	private HtmlPage openUnitStatus() throws Exception {
		return selectUnitsAndPeriod().getElementById(STATUS_REPORT).click();
	}

	@Test
	public void startPagesListTheReportsOfTheUsersRoles() throws Exception {
		login("user", "user");
		HtmlPage operation = open("operation.jsf");
		assertTrue(operation.asNormalizedText().contains("Fleet overview"));
		// The role "user" sees the operation reports but not the positions report, and the unit
		// tree below shows only the groups he may read.
		assertTrue(operation.asNormalizedText().contains("Status: Operation"));
		assertFalse(operation.asNormalizedText().contains("Current positions"));
		assertNull(operation.getElementById("unitSelection:tree:root.20:checked"));
		assertNotNull(operation.getElementById("unitSelection:tree:root.10.11:checked"));
	}

	@Test
	public void detailSelectionChecksTheUnitPermissions() throws Exception {
		login("analyst", "analyst");
		HtmlPage page = open("unitDetail.jsf");
		((HtmlCheckBoxInput) page.getElementById("unitSelection:tree:root:checked")).setChecked(true);
		page = page.getElementById("unitSelection:apply").click();
		page = page.getElementById("reports:detailSelection").click();
		// The label is the text of the link's parent, trimmed of the surrounding white space.
		assertEquals("Status: Operation", page.getElementById("unitReports:reports:0:children:0:report").getParentNode()
				.getTextContent().trim());
		assertNull(page.getElementById("nonUnitReports:reports:0:report"));
		page = page.getElementById("unitReports:reports:0:children:0:report").click();
		// Of the 8 selected units the analyst may read 2, so the report leaves out 8 - 2 = 6.
		assertEquals("You may read 2 of the selected units; the report leaves out the other 6.", text(page, "permissions:summary"));
		assertEquals("Tug 2", text(page, "permissions:insufficient:0:unit"));
	}

	@Test
	public void selectionPanelTakesUnitsPeriodAndStateModel() throws Exception {
		HtmlPage page = selectUnitsAndPeriod();
		assertEquals("Belt loader 1, Tug 1", text(page, "selectedUnits"));
		// The period is the one selectUnitsAndPeriod applied: 1710 minutes.
		assertTrue(text(page, "selectedPeriod").endsWith("(28 hours 30 minutes)"));
		page = page.getElementById(STATUS_REPORT).click();
		assertEquals("Operation", text(page, "selectedStateModel"));
	}

	@Test
	public void unitStatusShowsTheDurationsPerState() throws Exception {
		HtmlPage page = openUnitStatus();
		assertEquals("Off:", text(page, "durationTable:0:name"));
		assertEquals("24:00:00", text(page, "durationTable:0:value"));
		assertEquals("07:30:00", text(page, "durationTable:1:value"));
		assertEquals("03:45:00", text(page, "durationTable:2:value"));
		assertEquals("Working:", text(page, "durationTable:3:name"));
		assertEquals("19:45:00", text(page, "durationTable:3:value"));
		// The total is the sum of the four states: 24:00 + 7:30 + 3:45 + 19:45 = 55:00.
		assertEquals("55:00:00", text(page, "total"));
		// Each child of the table body is one state interval, 15 in the seeded period.
		assertEquals(15, page.getElementById("result:table:tb").getChildElementCount());
	}

	@Test
	public void exportWritesTheResultTableToExcel() throws Exception {
		HtmlPage page = openUnitStatus();
		((HtmlSelect) page.getElementById("result:format")).setSelectedAttribute("EXCEL", true);
		Page file = page.getElementById("result:exportTable").click();
		assertEquals("application/x-excel", file.getWebResponse().getContentType());
		try (InputStream in = file.getWebResponse().getContentAsStream()) {
			Sheet sheet = new HSSFWorkbook(in).getSheetAt(0);
			// The sheet puts its header in row index 4, after the title rows of the export.
			Row header = sheet.getRow(4);
			assertEquals("Unit", header.getCell(0).getStringCellValue());
			assertEquals("Duration", header.getCell(4).getStringCellValue());
			int dataRows = 0;
			double hours = 0;
			for (Row row : sheet) {
				// Rows from index 6 on with a non-empty first cell are data rows; empty rows and
				// the row after the header are skipped.
				if (row.getRowNum() > 5 && row.getCell(0) != null && !row.getCell(0).getStringCellValue().isEmpty()) {
					dataRows++;
					// The duration cell holds a fraction of a day, so multiplying by 24 gives
					// hours: 0.5 becomes 12 hours.
					hours += row.getCell(4).getNumericCellValue() * 24;
				}
			}
			assertEquals(15, dataRows);
			// The tolerance absorbs the rounding of summing 15 floating point fractions of a day.
			assertEquals(55.0, hours, 0.001);
		}
	}

	@Test
	public void exportWritesTheResultTableToPdfAndWord() throws Exception {
		HtmlPage page = openUnitStatus();
		((HtmlSelect) page.getElementById("result:pageOrientation")).setSelectedAttribute("LANDSCAPE", true);
		Page pdf = page.getElementById("result:exportTable").click();
		assertEquals("application/pdf", pdf.getWebResponse().getContentType());
		PdfReader reader = new PdfReader(pdf.getWebResponse().getContentAsStream());
		String text = new PdfTextExtractor(reader).getTextFromPage(1);
		assertTrue(text, text.contains("Duration") && text.contains("Belt loader 1") && text.contains("Anna Berger"));
		assertTrue(text, text.contains("15 rows"));
		// A landscape page is wider than high; the size with rotation counts a rotated portrait
		// page as landscape too.
		assertTrue(reader.getPageSizeWithRotation(1).getWidth() > reader.getPageSizeWithRotation(1).getHeight());

		((HtmlSelect) page.getElementById("result:format")).setSelectedAttribute("WORD", true);
		((HtmlSelect) page.getElementById("result:pageFormat")).setSelectedAttribute("USLegal", true);
		// The same page is exported again; only the format and page format change, the landscape
		// choice stays selected.
		Page word = page.getElementById("result:exportTable").click();
		assertEquals("application/msword", word.getWebResponse().getContentType());
		String document = word.getWebResponse().getContentAsString();
		// The Word export is read as plain text, so the unit name and the row count can be found
		// in it directly.
		assertTrue(document.contains("Tug 1") && document.contains("15 rows"));
	}

	@Test
	public void printViewShowsAllRows() throws Exception {
		HtmlPage print = openUnitStatus().getElementById("result:print").click();
		assertEquals("15", text(print, "rowCount"));
		assertEquals("Belt loader 1, Tug 1", text(print, "units"));
		// The print view lists all 15 intervals in one table.
		assertEquals(15, print.getElementById("print:table:tb").getChildElementCount());
	}

	@Test
	public void customPeriodWithBeginAfterEndIsRejected() throws Exception {
		login("admin", "admin");
		HtmlPage page = open("unitDetail.jsf");
		((HtmlTextInput) page.getElementById("customPeriod:begin")).setValue(minutesAgo(60));
		((HtmlTextInput) page.getElementById("customPeriod:end")).setValue(minutesAgo(120));
		// Check validates the typed period without applying it.
		page = page.getElementById("customPeriod:check").click();
		assertEquals("The begin must be before the end.", text(page, "customPeriod:error"));
		// After a failed check the apply button stays disabled.
		assertTrue(((HtmlElement) page.getElementById("customPeriod:apply")).hasAttribute("disabled"));
	}

	@Test
	public void errorOnAPageLeadsToTheErrorPage() throws Exception {
		login("superadmin", "rtsTESTx1a");
		// the deletion of generated reports, opened without a report chosen on saScheduledReportsInfo, fails
		HtmlPage error = open("saGeneratedReportDelete.jsf");
		// A failing page is answered with a redirect to the error page, whose path the test
		// checks.
		assertTrue(error.getUrl().getPath().endsWith("/login_error.jsf"));
	}

	@Test
	public void applyWithBeginAfterEndIsRejectedWithoutCheck() throws Exception {
		HtmlPage page = typePeriod(60, 120);
		// The shown period is taken before the apply, so the test can prove that a refused apply
		// does not change it.
		String period = text(page, "selectedPeriod");
		// Apply checks the period itself, even though check was never pressed.
		page = page.getElementById("customPeriod:apply").click();
		assertEquals("The begin must be before the end.", text(page, "customPeriod:error"));
		assertEquals(period, text(page, "selectedPeriod"));
	}

	@Test
	public void checkKeepsTheTypedPeriodForApply() throws Exception {
		HtmlPage page = typePeriod(30 * 60, 90).getElementById("customPeriod:check").click();
		// The checked period stays in the input fields, so the following apply sends the same
		// values.
		assertEquals(minutesAgo(90), ((HtmlTextInput) page.getElementById("customPeriod:end")).getValue());
		page = page.getElementById("customPeriod:apply").click();
		assertTrue(text(page, "selectedPeriod").endsWith("(28 hours 30 minutes)"));
	}

	@Test
	public void expiredSessionLandsOnTheSessionExpiredPage() throws Exception {
		HtmlPage page = openUnitStatus();
		// Every session of the application's context is expired on the server, so the next request
		// from the page has no valid session.
		for (Session session : server.getHost().findChild(JBossAS.CONTEXT_PATH).getManager().findSessions()) {
			session.expire();
		}
		// The request of the old page ends on the login page because its session no longer exists.
		HtmlPage login = page.getElementById("filter:apply").click();
		// After logging in again the user lands on the page that tells him the session has ended.
		HtmlPage expired = submitLogin(login, "admin", "admin");
		assertTrue(expired.asNormalizedText().contains("Your session has ended."));
	}
}
