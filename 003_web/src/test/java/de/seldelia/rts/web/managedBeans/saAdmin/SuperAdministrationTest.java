/*
 * Drives the super administration pages through HtmlUnit as a browser and asserts what they show
 * after each click. Each test logs in as superadmin with the inherited browser, opens admin.jsf
 * and reaches a page through its side menu. A second WebClient, with its own cookies and so its
 * own session, stands in for another user whose session is listed and then ended. Tests that
 * change shared data either use a new tenant or reset the text they edit, so that later tests see
 * the seed state.
 */
package de.seldelia.rts.web.managedBeans.saAdmin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.htmlunit.TextPage;
import org.htmlunit.WebClient;
import org.htmlunit.html.HtmlAnchor;
import org.htmlunit.html.HtmlPage;
import org.junit.Test;

import de.seldelia.rts.web.WebTestBase;

/**
 * The super administration's system information with the sessions and the libraries of the web application and the
 * licences of the third-party software, the tenants, and the languages and texts of the user interface.
 * <p>
 * The seed data holds the tenants "Airport" and "Lufthansa" (IATA code LH) and the languages en-US, whose texts are
 * those of rtsResources.properties, and de-DE with a few texts (e.g. "Willkommen bei RTS", "Abmelden"). The tests
 * create their own tenant and put back the text they change.
 */
public class SuperAdministrationTest extends WebTestBase {

	/**
	 * Logs in as superadmin and opens the page of the side menu of the administration.
	 */
	private HtmlPage openSuperAdministration(String page) throws Exception {
		// The page returned by login is not used; menu starts from a freshly opened admin.jsf.
		login("superadmin", "rtsTESTx1a");
		return menu(open("admin.jsf"), page);
	}

	@Test
	public void systemInformationShowsTheVersionAndTheSessionsAndEndsOne() throws Exception {
		// A separate client keeps its own JSESSIONID, so rita's session exists alongside the
		// superadmin session of browser.
		WebClient other = new WebClient();
		try {
			HtmlPage otherPage = submitLogin((HtmlPage) other.getPage(start), "rita", "rita");
			assertEquals("rita", text(otherPage, "topMenu:user"));
			// The cookie value is the id the sessions table shows, which lets the test find rita's
			// row.
			String ritasSession = other.getCookieManager().getCookie("JSESSIONID").getValue();

			// The version is taken from the page that login returns, so the system information is
			// compared against what the application itself reports.
			String version = text(login("superadmin", "rtsTESTx1a"), "version");
			HtmlPage page = menu(open("admin.jsf"), "saInfo");
			assertTrue(text(page, "info:system").contains("Version: " + version));
			assertTrue(text(page, "info:system").contains("Current Remote User: superadmin"));
			assertTrue(row(page, "libraries", "name", "myfaces-impl-2.1.18.jar") >= 0);
			int rita = row(page, "info:sessions", "id", ritasSession);
			assertTrue(rita >= 0);
			String ownSession = browser.getCookieManager().getCookie("JSESSIONID").getValue();
			assertTrue(row(page, "info:sessions", "id", ownSession) >= 0);

			// The button id is built from the row index found above, for example
			// "info:sessions:2:invalidate" when rita is in row 2.
			page = page.getElementById("info:sessions:" + rita + ":invalidate").click();
			assertEquals(-1, row(page, "info:sessions", "id", ritasSession));
			assertTrue(row(page, "info:sessions", "id", ownSession) >= 0);
			// A login form on rita's next request shows that her session really ended, not just
			// that its row disappeared.
			assertNotNull(((HtmlPage) other.getPage(start + "admin.jsf")).getFormByName("login"));

			int richFaces = row(page, "licenses", "project", "RichFaces");
			assertEquals("LGPL v2.1", text(page, "licenses:" + richFaces + ":licenseText"));
			// The cast expects the licence link to answer with plain text rather than HTML.
			TextPage licence = ((HtmlAnchor) page.getElementById("licenses:" + richFaces + ":licenseText")).click();
			assertTrue(licence.getContent().contains("GNU LESSER GENERAL PUBLIC LICENSE"));
		} finally {
			// The second client is closed in finally, so it is released even when an assertion
			// fails.
			other.close();
		}
	}

	@Test
	public void createdTenantIsListedAndATakenIataCodeIsRefused() throws Exception {
		HtmlPage page = openSuperAdministration("saTenantOverview").getElementById("tenants:new").click();
		assertEquals("New tenant", text(page, "heading"));
		set(page, "tenant:name", "Condor");
		set(page, "tenant:iataCode", "LH");
		set(page, "tenant:timezone", "Europe/Berlin");
		page = page.getElementById("tenant:save").click();
		// LH already belongs to Lufthansa, so the save is refused and the form stays open with the
		// other fields still filled.
		assertEquals("Another tenant has this IATA code: Lufthansa", text(page, "tenant:messages"));
		set(page, "tenant:iataCode", "DE");
		page = page.getElementById("tenant:save").click();
		int row = row(page, "tenants:table", "name", "Condor");
		assertTrue(row >= 0);
		assertEquals("DE", text(page, "tenants:table:" + row + ":iataCode"));
		// The refused attempt must leave the existing tenant untouched.
		assertTrue(row(page, "tenants:table", "name", "Lufthansa") >= 0);
	}

	@Test
	public void changedTextShowsOnItsPageUntilItIsReset() throws Exception {
		HtmlPage page = openSuperAdministration("adminResourceOverview");
		int row = row(page, "resources:table", "key", "view.saTenantOverview");
		// The edit button's id is derived from the row index of the key.
		page = page.getElementById("resources:table:" + row + ":edit").click();
		assertEquals("view.saTenantOverview", text(page, "resource:storedKey"));
		set(page, "resource:texts:0:value", "Client companies");
		page = page.getElementById("resource:save").click();
		// Row indexes are looked up again on each new page rather than carried over.
		row = row(page, "resources:table", "key", "view.saTenantOverview");
		assertEquals("Client companies", text(page, "resources:table:" + row + ":value"));
		page = menu(page, "saTenantOverview");
		assertEquals("Client companies", page.getElementsByTagName("h1").get(0).getTextContent());

		page = menu(page, "adminResourceOverview");
		row = row(page, "resources:table", "key", "view.saTenantOverview");
		// Resetting restores the default text, so other tests see "Tenants" again.
		page = page.getElementById("resources:table:" + row + ":reset").click();
		row = row(page, "resources:table", "key", "view.saTenantOverview");
		assertEquals("Tenants", text(page, "resources:table:" + row + ":value"));
		assertEquals("Tenants", menu(page, "saTenantOverview").getElementsByTagName("h1").get(0).getTextContent());
	}

	@Test
	public void pagesShowTheTextsOfTheBrowsersLanguage() throws Exception {
		HtmlPage page = openSuperAdministration("adminLocaleOverview");
		assertTrue(row(page, "locales:table", "name", "de-DE") >= 0);
		browser.addRequestHeader("Accept-Language", "de-DE");
		page = open("login_welcome.jsf");
		assertEquals("Willkommen bei RTS", page.getElementsByTagName("h1").get(0).getTextContent());
		assertEquals("Abmelden", page.getElementById("topMenu:logout").getTextContent());
		browser.addRequestHeader("Accept-Language", "en-US");
		page = open("login_welcome.jsf");
		assertEquals("Welcome to RTS", page.getElementsByTagName("h1").get(0).getTextContent());
	}
}
