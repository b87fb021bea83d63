/*
 * Stand-in for the maker's LDAP/Active Directory authenticator library (com.seldelia.ad.ldap, not available):
 * binds as the user against the configured LDAP server through the JDK's JNDI LDAP provider and reads the
 * user's groups, with the members SeldeliaEFMADLDAPLoginModule calls.
 */
package com.seldelia.ad.ldap;

import java.text.MessageFormat;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;

/**
 * Authenticates a user by an LDAP bind. Configuration keys (the <code>ldapAuthentication.</code> configuration
 * parameters without their prefix): <code>url</code> (e.g. <code>ldap://localhost:389</code>) and
 * <code>userDnPattern</code> (the user's DN, <code>{0}</code> stands for the user name); the groups of the user are
 * the values of the attribute <code>memberOf</code> of his entry.
 */
public class LDAPAuthenticator {

	private Map<String, String> configuration;

	/**
	 * Takes the configuration for the following authentications.
	 * 
	 * @param configuration
	 *            the LDAP settings
	 */
	public void configure(Map<String, String> configuration) {
		this.configuration = configuration;
	}

	/**
	 * Binds as the user and reads his roles.
	 * 
	 * @param username
	 *            the user name
	 * @param password
	 *            the password
	 * @return the authenticated user
	 * @throws NamingException
	 *             if the bind fails or the password is empty (an empty password would bind anonymously)
	 */
	public User authenticate(String username, String password) throws NamingException {
		if (password == null || password.length() == 0) {
			throw new NamingException("no password for " + username);
		}
		String dn = MessageFormat.format(configuration.get("userDnPattern"), Rdn.escapeValue(username));
		Hashtable<String, String> environment = new Hashtable<String, String>();
		environment.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
		environment.put(Context.PROVIDER_URL, configuration.get("url"));
		environment.put(Context.SECURITY_AUTHENTICATION, "simple");
		environment.put(Context.SECURITY_PRINCIPAL, dn);
		environment.put(Context.SECURITY_CREDENTIALS, password);
		DirContext context = new InitialDirContext(environment);
		try {
			Set<String> roles = new HashSet<String>();
			Attribute groups = context.getAttributes(dn, new String[] { "memberOf" }).get("memberOf");
			if (groups != null) {
				NamingEnumeration<?> values = groups.getAll();
				while (values.hasMore()) {
					roles.add(roleName(values.next().toString()));
				}
			}
			return new User(roles);
		} finally {
			context.close();
		}
	}

	/**
	 * @return the common name of a group DN, or the value itself if it is no DN
	 */
	private static String roleName(String group) {
		try {
			LdapName name = new LdapName(group);
			Rdn first = name.getRdn(name.size() - 1);
			if ("cn".equalsIgnoreCase(first.getType())) {
				return first.getValue().toString();
			}
		} catch (NamingException ex) {
			// no DN: the value names the role
		}
		return group;
	}

	/**
	 * An authenticated LDAP user.
	 */
	public static class User {
		private final Set<String> roles;

		User(Set<String> roles) {
			this.roles = roles;
		}

		/**
		 * @return the names of the user's groups
		 */
		public Set<String> getRoles() {
			return roles;
		}
	}
}
