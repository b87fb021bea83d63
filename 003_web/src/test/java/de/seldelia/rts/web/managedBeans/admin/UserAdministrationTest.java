/*
 * Each test changes something through the administration pages as admin, then logs in as the
 * affected account and checks the effect. Each call to login clears cookies, so the menus and unit
 * trees are built afresh from the changed data. The server is started once per JVM, so users,
 * group roles and unit permissions changed here can still be seen by tests that run later. The
 * helpers newUser and logout are shared by most tests: newUser leaves an unsaved form, and each
 * test sets extra fields on it before it clicks save.
 */
package de.seldelia.rts.web.managedBeans.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.htmlunit.html.HtmlAnchor;
import org.htmlunit.html.HtmlInput;
import org.htmlunit.html.HtmlPage;
import org.htmlunit.html.HtmlSelect;
import org.junit.Test;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldif.LDIFReader;

import de.seldelia.rts.web.WebTestBase;

/**
 * The user administration and its effect on the login: users with their roles and passwords, the section roles of
 * a user group, the units of a role, the own password and default unit, and LDAP accounts.
 * <p>
 * The seed data holds the users paula (group planners, role planner: the maintenance section) and rita (group
 * reporters, role reporter: the unit and group status reports, the units of group 10 "Apron East").
 */
public class UserAdministrationTest extends WebTestBase {

	/**
	 * Fills in the new user form of the user overview.
	 */
	private HtmlPage newUser(String username, String password, String role) throws Exception {
		// openAdministration logs in as admin first, so the browser is left in an admin session.
		// The role is then chosen by its option value.
		HtmlPage page = openAdministration("adminUserOverview").getElementById("users:new").click();
		set(page, "user:username", username);
		set(page, "user:password", password);
		set(page, "user:passwordConfirmation", password);
		((HtmlSelect) page.getElementById("user:roles")).setSelectedAttribute(role, true);
		// The form is returned before saving so callers can set the groups or the authentication
		// type first.
		return page;
	}

	private HtmlPage logout(HtmlPage page) throws Exception {
		return ((HtmlAnchor) page.getElementById("topMenu:logout")).click();
	}

	@Test
	public void createdUserLogsInWithHisPasswordAndSeesTheSectionsOfHisRole() throws Exception {
		// Saving returns the user overview, whose text must list the new name.
		HtmlPage overview = newUser("nina", "nina-pw", "reporter").getElementById("user:save").click();
		assertTrue(overview.asNormalizedText().contains("nina"));
		logout(overview);
		HtmlPage start = login("nina", "nina-pw");
		assertEquals("nina", start.getElementById("topMenu:user").getTextContent());
		// The reporter role shows the unit detail section but not the operation section.
		assertNotNull(start.getElementById("topMenu:unitDetail"));
		assertNull(start.getElementById("topMenu:operation"));
	}

	@Test
	public void duplicateOrEmptyUserNameIsRefused() throws Exception {
		// The name "user" is already taken, since LoginTest logs in with it. After that, an empty
		// name must produce the length message for the range of 3 to 50 characters.
		HtmlPage page = newUser("user", "some-pw", "reporter").getElementById("user:save").click();
		assertTrue(page.getElementById("user:messages").getTextContent().contains("A user with this name exists already."));
		set(page, "user:username", "");
		page = page.getElementById("user:save").click();
		assertTrue(page.getElementById("user:usernameMessage").getTextContent().contains("The user name must have 3 to 50"));
	}

	@Test
	public void sectionRoleOfAGroupChangesTheMenuOfItsMembers() throws Exception {
		// Before the change, the planner account has no unit detail section.
		assertNull(login("paula", "paula").getElementById("topMenu:unitDetail"));
		HtmlPage page = openAdministration("adminUserGroupOverview");
		// Row 2 of the group table is taken to be the planners group, which the name field
		// confirms.
		page = page.getElementById("result:table:2:edit").click();
		assertEquals("planners", ((HtmlInput) page.getElementById("group:name")).getValue());
		// Both the section node 106 and its child 106.107 are checked in the group's section role
		// tree.
		check(page, "group:sectionRoles:106:checked");
		check(page, "group:sectionRoles:106.107:checked");
		page.getElementById("group:save").click();
		// A fresh login builds the menu from the group's changed section roles.
		assertNotNull(login("paula", "paula").getElementById("topMenu:unitDetail"));
	}

	@Test
	public void unitsGrantedToARoleAreOfferedToItsMembers() throws Exception {
		login("rita", "rita");
		// Before the grant, group 20 is missing from the unit tree of the reporter account.
		assertNull(open("unitDetail.jsf").getElementById("unitSelection:tree:root.20:checked"));
		HtmlPage page = openAdministration("adminUnitPermissionRoleTree");
		// Selecting role row 4 loads its permission tree by Ajax, so the test waits up to 10
		// seconds before checking node 20.
		page.getElementById("permissions:roles:4:label").click();
		browser.waitForBackgroundJavaScript(10000);
		check(page, "permissions:tree:20:checked");
		page.getElementById("permissions:save").click();
		login("rita", "rita");
		HtmlPage unitDetail = open("unitDetail.jsf");
		// Unit 21 of the newly granted group 20 must appear next to unit 11 of group 10, which the
		// role already had.
		assertNotNull(unitDetail.getElementById("unitSelection:tree:root.20.21:checked"));
		assertNotNull(unitDetail.getElementById("unitSelection:tree:root.10.11:checked"));
	}

	@Test
	public void ownPasswordAndDefaultUnitTakeEffectAtTheNextLogin() throws Exception {
		HtmlPage page = newUser("olga", "olga-pw", "reporter");
		((HtmlSelect) page.getElementById("user:groups")).setSelectedAttribute("reporters", true);
		logout(page.getElementById("user:save").click());
		login("olga", "olga-pw");
		HtmlPage preferences = open("preferencesUser.jsf");
		set(preferences, "preferences:password", "olga-new");
		set(preferences, "preferences:passwordConfirmation", "olga-new");
		((HtmlSelect) preferences.getElementById("preferences:defaultUnit")).setSelectedAttribute("11", true);
		preferences = preferences.getElementById("preferences:save").click();
		logout(preferences.getElementById("preferences:save").click());
		// Logging in with the old password must fail and leave the login form on the page.
		assertNotNull(login("olga", "olga-pw").getFormByName("login"));
		assertEquals("olga", login("olga", "olga-new").getElementById("topMenu:user").getTextContent());
		// The default unit 11 is preselected on the unit detail page and shown by its name.
		assertEquals("Tug 1", text(open("unitDetail.jsf"), "selectedUnits"));
	}

	@Test
	public void passwordsTypedAgainAfterAWrongConfirmationAreSaved() throws Exception {
		logout(newUser("pia", "pia-pw", "reporter").getElementById("user:save").click());
		login("pia", "pia-pw");
		HtmlPage preferences = open("preferencesUser.jsf");
		set(preferences, "preferences:password", "pia-new");
		set(preferences, "preferences:passwordConfirmation", "pia-nex");
		preferences = preferences.getElementById("preferences:save").click();
		// A mismatched confirmation produces a message and clears the confirmation field, so both
		// fields must be typed again.
		assertEquals("The passwords differ.", text(preferences, "preferences:passwordConfirmationMessage"));
		assertEquals("", ((HtmlInput) preferences.getElementById("preferences:passwordConfirmation")).getValue());
		set(preferences, "preferences:password", "pia-new");
		set(preferences, "preferences:passwordConfirmation", "pia-new");
		logout(preferences.getElementById("preferences:save").click());
		assertEquals("pia", login("pia", "pia-new").getElementById("topMenu:user").getTextContent());
	}

	@Test
	public void ldapUserLogsInWithHisDirectoryPassword() throws Exception {
		// The in-memory directory listens on the fixed port 10389 with base dc=rts, so that port
		// must be free during the test.
		InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("dc=rts");
		config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", 10389));
		InMemoryDirectoryServer directory = new InMemoryDirectoryServer(config);
		directory.importFromLDIF(true, new LDIFReader(getClass().getResourceAsStream("/standin/ldap/directory.ldif")));
		directory.startListening();
		try {
			// For an LDAP account, the password typed into the form must not work as a login.
			HtmlPage page = newUser("lena", "CHANGE_ME", "reporter");
			((HtmlSelect) page.getElementById("user:authType")).setSelectedAttribute("LDAP", true);
			logout(page.getElementById("user:save").click());
			assertNotNull(login("lena", "CHANGE_ME").getFormByName("login"));
			// Only the password held in the directory's LDIF data opens the session.
			assertEquals("lena", login("lena", "lena-ldap").getElementById("topMenu:user").getTextContent());
		} finally {
			// Shutting down in finally frees the port even when an assertion fails.
			directory.shutDown(true);
		}
	}
}
