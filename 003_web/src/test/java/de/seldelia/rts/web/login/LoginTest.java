package de.seldelia.rts.web.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.apache.catalina.startup.Tomcat;
import org.htmlunit.WebClient;
import org.htmlunit.html.HtmlAnchor;
import org.htmlunit.html.HtmlForm;
import org.htmlunit.html.HtmlPage;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.jboss.JBossAS;

/**
 * Logging in to the web application through the FORM login of the JBoss AS stand-in, with the start page and its
 * top menu, a wrong password and logout.
 */
public class LoginTest {

	private static Tomcat server;
	private static String start;
	private WebClient browser;

	@BeforeClass
	public static void startServer() throws Exception {
		server = JBossAS.start(0, "src/main/webapp");
		start = "http://localhost:" + server.getConnector().getLocalPort() + "/portal/";
	}

	@AfterClass
	public static void stopServer() throws Exception {
		server.stop();
		server.destroy();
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

	private HtmlPage login(String username, String password) throws Exception {
		HtmlPage page = browser.getPage(start);
		HtmlForm form = page.getFormByName("login");
		form.getInputByName("login:username").setValue(username);
		form.getInputByName("login:password").setValue(password);
		return form.getInputByName("login:submit").click();
	}

	@Test
	public void userSeesTheSectionsOfHisRoles() throws Exception {
		HtmlPage page = login("user", "user");
		assertEquals("user", page.getElementById("topMenu:user").getTextContent());
		assertNotNull(page.getElementById("topMenu:operation"));
		assertNotNull(page.getElementById("topMenu:maintenance"));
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
		assertNotNull(((HtmlPage) browser.getPage(start)).getFormByName("login"));
	}
}
