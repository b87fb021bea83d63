package de.seldelia.rts.web;

import standin.rts.Store;
import java.util.TimeZone;
import java.util.Date;
import java.text.SimpleDateFormat;
import java.io.InputStream;
import org.apache.catalina.startup.Tomcat;
import org.htmlunit.WebClient;
import org.htmlunit.html.HtmlCheckBoxInput;
import org.htmlunit.html.HtmlForm;
import org.htmlunit.html.HtmlInput;
import org.htmlunit.html.HtmlPage;
import org.htmlunit.html.HtmlSelect;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import standin.jboss.JBossAS;

/**
 * Base of the web tests: the JBoss AS stand-in with the web application, started once per JVM on a free port, and
 * an HtmlUnit browser per test that logs in through the FORM login.
 */
public abstract class WebTestBase {

	/** the running server */
	protected static Tomcat server;

	/** the start page of the web application */
	protected static String start;

	protected WebClient browser;

	@BeforeClass
	public static void startServer() throws Exception {
		if (server == null) {
			server = JBossAS.start(0, "target/webapp");
			start = "http://localhost:" + server.getConnector().getLocalPort() + JBossAS.CONTEXT_PATH + "/";
		}
	}

	@Before
	public void openBrowser() {
		browser = new WebClient();
		browser.getOptions().setCssEnabled(false);
	}

	@After
	public void closeBrowser() {
		browser.close();
	}

	/**
	 * Logs in, in a new session, on the login page the start page leads to.
	 * 
	 * @return the page the login leads to
	 */
	protected HtmlPage login(String username, String password) throws Exception {
		browser.getCookieManager().clearCookies();
		HtmlPage page = browser.getPage(start);
		return submitLogin(page, username, password);
	}

	/**
	 * Fills in and submits the login form of a login page.
	 * 
	 * @return the page the login leads to
	 */
	protected static HtmlPage submitLogin(HtmlPage loginPage, String username, String password) throws Exception {
		HtmlForm form = loginPage.getFormByName("login");
		form.getInputByName("login:username").setValue(username);
		form.getInputByName("login:password").setValue(password);
		return form.getInputByName("login:submit").click();
	}

	/**
	 * @return the page of the web application at the path
	 */
	protected HtmlPage open(String path) throws Exception {
		return browser.getPage(start + path);
	}

	/**
	 * Logs in as admin and opens the administration page of the side menu.
	 */
	protected HtmlPage openAdministration(String page) throws Exception {
		login("admin", "admin");
		return open("admin.jsf").getElementById("nav:menu_section--" + page).click();
	}

	/**
	 * Clicks an element that sends an Ajax request (a tree node) and waits for the page to show its answer.
	 */
	protected HtmlPage select(HtmlPage page, String id) throws Exception {
		page.getElementById(id).click();
		browser.waitForBackgroundJavaScript(10000);
		return page;
	}

	protected static void set(HtmlPage page, String id, String value) {
		((HtmlInput) page.getElementById(id)).setValue(value);
	}

	protected static void check(HtmlPage page, String id) {
		((HtmlCheckBoxInput) page.getElementById(id)).setChecked(true);
	}

	/**
	 * @return the trimmed text of the element
	 */
	protected static String text(HtmlPage page, String id) {
		return page.getElementById(id).getTextContent().trim();
	}

	/**
	 * @return the index of the first row of the table whose cell of the column shows the text, -1 if there is none
	 */
	protected static int row(HtmlPage page, String table, String column, String text) {
		for (int row = 0; page.getElementById(table + ":" + row + ":" + column) != null; row++) {
			if (text(page, table + ":" + row + ":" + column).equals(text)) {
				return row;
			}
		}
		return -1;
	}

	/** the short date and time format of the pages */
	protected static final String SHORT_DATE_TIME = "dd.MM.yy HH:mm";

	/**
	 * @return the time the given minutes before the seed data was loaded, as the period fields take it (UTC)
	 */
	protected static String minutesAgo(int minutes) {
		return minutesAgo(minutes, "dd.MM.yyyy HH:mm");
	}

	/**
	 * @return the time the given minutes before the seed data was loaded, in the pattern (UTC)
	 */
	protected static String minutesAgo(int minutes, String pattern) {
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format.format(new Date(Store.minutesAgo(minutes)));
	}

	/**
	 * Opens a page of the side menu of the section.
	 */
	protected static HtmlPage menu(HtmlPage page, String section) throws Exception {
		return page.getElementById("nav:menu_section--" + section).click();
	}

	/**
	 * @return the number of rows the result table shows
	 */
	protected static int rows(HtmlPage page) {
		return page.getElementById("result:table:tb").getChildElementCount();
	}

	/**
	 * @return the text of a cell of the result table
	 */
	protected static String cell(HtmlPage page, int row, String column) {
		return text(page, "result:table:" + row + ":" + column);
	}

	/**
	 * Opens a new scheduled report from the overview of the administration and fills in its common settings: the
	 * name, the type, PDF, daily, English.
	 */
	protected HtmlPage newScheduledReport(String name, String type) throws Exception {
		HtmlPage page = openAdministration("adminScheduledReportsOverview").getElementById("reports:new").click();
		set(page, "report:name", name);
		((HtmlSelect) page.getElementById("report:type")).setSelectedAttribute(type, true);
		((HtmlSelect) page.getElementById("report:format")).setSelectedAttribute("PDF", true);
		((HtmlSelect) page.getElementById("report:interval")).setSelectedAttribute("DAILY", true);
		((HtmlSelect) page.getElementById("report:locale")).setSelectedAttribute("en", true);
		return page;
	}

	/**
	 * Opens the generated reports from the side menu until the report of the name is listed (it is made in the
	 * background).
	 */
	protected HtmlPage generatedReport(String name) throws Exception {
		for (int i = 0; i < 60; i++) {
			HtmlPage page = menu(open("admin.jsf"), "adminGeneratedReports");
			if (row(page, "result:table", "name", name) >= 0) {
				return page;
			}
			Thread.sleep(500);
		}
		throw new AssertionError(name + " not generated");
	}

	/**
	 * @return the text of the PDF, its pages one after the other
	 */
	protected static String pdfText(InputStream pdf) throws Exception {
		PdfReader reader = new PdfReader(pdf);
		PdfTextExtractor extractor = new PdfTextExtractor(reader);
		StringBuilder text = new StringBuilder();
		for (int page = 1; page <= reader.getNumberOfPages(); page++) {
			text.append(extractor.getTextFromPage(page)).append('\n');
		}
		return text.toString();
	}
}
