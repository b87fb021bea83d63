/*
 * Tests logins through the JAAS policy "rts". startServer runs once before all tests: it starts
 * naming and security, builds an in-memory LDAP directory with two accounts, and fills the account
 * tables of the default DataSource. It also stores the ldapAuthentication parameters that point at
 * the directory's port. Each test calls login, which answers the name and password callbacks, logs
 * in, gathers the member names of the "Roles" group and logs out. refused expects a LoginException
 * instead.
 */
package de.seldelia.wwt.jboss.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.security.Principal;
import java.security.acl.Group;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.Arrays;
import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;

import javax.naming.InitialContext;
import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;
import javax.sql.DataSource;

import org.jboss.security.Util;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;

import standin.jboss.JBossAS;

/**
 * The JAAS policy "rts" of the JBoss AS stand-in on the account tables of its default DataSource, with an LDAP
 * server for the LDAP accounts.
 */
public class LoginModulesTest {

	/**
	 * Roles a superadmin holds besides "users" and "superadmin"; superadminsGetEveryRole adds them
	 * to its expected set.
	 */
	private static final Set<String> ALL_ROLES = roles("viewer", "reporting", "section.reports", "section.operation",
			"admin");

	/**
	 * Started in startServer and shut down in stopServer, so all tests share one directory.
	 */
	private static InMemoryDirectoryServer ldap;

	@BeforeClass
	public static void startServer() throws Exception {
		JBossAS.startNaming();
		JBossAS.startSecurity();
		InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("dc=rts");
		// A null schema turns off schema checking, so the account entries may carry userPassword
		// and memberOf.
		config.setSchema(null);
		ldap = new InMemoryDirectoryServer(config);
		ldap.add("dn: dc=rts", "objectClass: domain", "dc: rts");
		// carol's group cn is "rts-users", the value stored as requiredRole. erin has no memberOf,
		// so her login with a correct password is expected to fail.
		ldap.add("dn: uid=carol,dc=rts", "objectClass: account", "uid: carol", "userPassword: carol-ldap",
				"memberOf: cn=rts-users,dc=rts");
		ldap.add("dn: uid=erin,dc=rts", "objectClass: account", "uid: erin", "userPassword: erin-ldap");
		// The listen port is known only after this call, and the url parameter below reads it.
		ldap.startListening();

		DataSource dataSource = (DataSource) new InitialContext().lookup("java:/DefaultDS");
		try (Connection connection = dataSource.getConnection()) {
			// The table script runs first, since the rows and the parameter inserts need the
			// tables.
			connection.createStatement().execute("RUNSCRIPT FROM 'classpath:/standin/rts/account-tables.sql'");
			connection.createStatement().execute("RUNSCRIPT FROM 'classpath:/account-rows.sql'");
			PreparedStatement insert = connection.prepareStatement("INSERT INTO configuration_parameter VALUES (?, ?)");
			String[] parameters = { "url", "ldap://localhost:" + ldap.getListenPort(), "userDnPattern", "uid={0},dc=rts",
					"requiredRole", "rts-users" };
			for (int i = 0; i < parameters.length; i += 2) {
				insert.setString(1, "ldapAuthentication." + parameters[i]);
				insert.setString(2, parameters[i + 1]);
				insert.execute();
			}
		}
	}

	@AfterClass
	public static void stopServer() {
		ldap.shutDown(true);
	}

	@Test
	public void localUserGetsDirectGroupAndSectionRoles() throws Exception {
		assertEquals(roles("users", "viewer", "reporting", "section.reports", "section.operation"),
				login("alice", "alicepw"));
	}

	@Test
	public void wrongPasswordAndBlockedAccountAreRefused() {
		refused("alice", "bobpw");
		refused("dave", "davepw");
		refused("nobody", "alicepw");
	}

	@Test
	public void superadminsGetEveryRole() throws Exception {
		Set<String> expected = roles("users", "superadmin");
		expected.addAll(ALL_ROLES);
		// The login is expected to succeed with the hex SHA-1 hash string itself as the password.
		assertEquals(expected, login("superadmin", Util.createPasswordHash("SHA-1", "HEX", null, null, "rtsTESTx1a")));
		assertEquals(expected, login("bob", "bobpw"));
	}

	@Test
	public void ldapAccountLogsInWithItsDirectoryPassword() throws Exception {
		assertEquals(roles("users", "reporting", "section.reports"), login("carol", "carol-ldap"));
		refused("carol", "CHANGE_ME");
		refused("carol", "wrong");
		// An empty password must be refused like a wrong one.
		refused("carol", "");
	}

	@Test
	public void ldapAccountWithoutTheRequiredRoleIsRefused() {
		refused("erin", "erin-ldap");
	}

	/**
	 * A TreeSet makes the assertEquals checks ignore order and merges duplicate names.
	 */
	private static Set<String> roles(String... names) {
		return new TreeSet<String>(Arrays.asList(names));
	}

	private static void refused(String username, String password) {
		try {
			login(username, password);
			fail(username + " logged in with " + password);
		} catch (LoginException expected) {
			// refused
		}
	}

	private static Set<String> login(final String username, final String password) throws LoginException {
		// Callbacks other than name and password are left untouched.
		LoginContext context = new LoginContext("rts", (Callback[] callbacks) -> {
			for (Callback callback : callbacks) {
				if (callback instanceof NameCallback) {
					((NameCallback) callback).setName(username);
				} else if (callback instanceof PasswordCallback) {
					((PasswordCallback) callback).setPassword(password.toCharArray());
				}
			}
		});
		context.login();
		Subject subject = context.getSubject();
		Set<String> roles = new TreeSet<String>();
		for (Group group : subject.getPrincipals(Group.class)) {
			// Only the group named "Roles" counts; principals in other groups are ignored.
			if (group.getName().equals("Roles")) {
				for (Principal role : Collections.list(group.members())) {
					roles.add(role.getName());
				}
			}
		}
		// The names are copied into the set before logout, so the result does not depend on the
		// subject afterwards.
		context.logout();
		return roles;
	}
}
