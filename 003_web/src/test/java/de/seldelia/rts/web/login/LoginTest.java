/*
 * Each test logs in through the base class helper, which clears cookies and so starts a new
 * session, and then tells roles apart by which top menu entries the returned page renders, looked
 * up by element id. A wrong password is recognised by the login form and an error element staying
 * on the page. Logout is checked twice: on the page the logout link returns, and by loading the
 * start page again in the same browser.
 */
package de.seldelia.rts.web.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.htmlunit.html.HtmlAnchor;
import org.htmlunit.html.HtmlPage;
import org.junit.Test;

import de.seldelia.rts.web.WebTestBase;

/**
 * Logging in to the web application through the FORM login of the JBoss AS stand-in, with the start page and its
 * top menu, a wrong password and logout.
 */
public class LoginTest extends WebTestBase {

	@Test
	public void userSeesTheSectionsOfHisRoles() throws Exception {
		HtmlPage page = login("user", "user");
		assertEquals("user", page.getElementById("topMenu:user").getTextContent());
		assertNotNull(page.getElementById("topMenu:operation"));
		assertNotNull(page.getElementById("topMenu:maintenance"));
		// getElementById returns null when no element has the id, so these two assertions hold
		// only while the user role's page does not render the unit detail and admin sections.
		assertNull(page.getElementById("topMenu:unitDetail"));
		assertNull(page.getElementById("topMenu:admin"));
	}

	@Test
	public void superadminSeesEverySection() throws Exception {
		HtmlPage page = login("superadmin", "rtsTESTx1a");
		assertEquals("superadmin", page.getElementById("topMenu:user").getTextContent());
		assertNotNull(page.getElementById("topMenu:unitDetail"));
		assertNotNull(page.getElementById("topMenu:admin"));
	}

	@Test
	public void wrongPasswordReturnsToTheLoginPage() throws Exception {
		HtmlPage page = login("user", "admin");
		assertNotNull(page.getElementById("error"));
		assertNotNull(page.getFormByName("login"));
	}

	@Test
	public void logoutEndsTheSession() throws Exception {
		HtmlPage page = login("admin", "admin");
		HtmlPage loggedOut = ((HtmlAnchor) page.getElementById("topMenu:logout")).click();
		assertNotNull(loggedOut.getFormByName("login"));
		// Reloading the start page must show the login form again, which shows that the session
		// itself ended and not only the page that was displayed.
		assertNotNull(((HtmlPage) browser.getPage(start)).getFormByName("login"));
	}
}
