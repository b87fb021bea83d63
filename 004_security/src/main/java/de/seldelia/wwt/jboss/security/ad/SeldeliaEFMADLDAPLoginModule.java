/*
 * Authenticates logins against a directory through LDAPAuthenticator, whose settings are read from
 * database rows when the module is initialized. initialize must run first: it queries
 * configuration_parameter for IDs starting with the LDAP prefix, strips that prefix, passes the
 * resulting map to the authenticator and keeps requiredRole from the same map. validatePassword
 * then checks that the username is an LDAP account, authenticates it with the entered password
 * and, if a role is configured, requires that role among the user's roles. getUsersPassword yields
 * null, and the expected password passed to validatePassword is ignored.
 */
package de.seldelia.wwt.jboss.security.ad;

import com.seldelia.ad.ldap.LDAPAuthenticator;

import de.seldelia.wwt.jboss.security.RTSLoginModule;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import javax.naming.InitialContext;
import javax.security.auth.Subject;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.login.LoginException;
import javax.sql.DataSource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * LDAP Login module that authenticates and authorizes a user via LDAP,
 * using the LDAP configuration stored in a Seldelia EFM database.
 * 
 */
public class SeldeliaEFMADLDAPLoginModule extends RTSLoginModule {
	private static final Log log = LogFactory.getLog(SeldeliaEFMADLDAPLoginModule.class);
	
	private static final String LDAP_PARAMETERS_PREFIX = "ldapAuthentication.";
	/**
	 * Key as it appears after prefix stripping, so it is supplied by the row whose ID is
	 * "ldapAuthentication.requiredRole".
	 */
	private static final String REQUIRED_ROLE_CONFIG_KEY = "requiredRole";
	
	private static final String CONFIG_COLUMN_ID = "ID";
	private static final String CONFIG_COLUMN_VALUE = "PARAMETER_VALUE";
	
	private final LDAPAuthenticator ldapAuthenticator = new LDAPAuthenticator();
	private String requiredRole;

	@Override
	public void initialize(Subject subject, CallbackHandler callbackHandler, Map sharedState, Map options) {
		super.initialize(subject, callbackHandler, sharedState, options);
		try {
			Map<String, String> ldapOptions = this.loadConfigurationFromDS();
			this.ldapAuthenticator.configure(ldapOptions);
			// When no such row exists this stays null, and validatePassword then skips the role
			// check.
			this.requiredRole = ldapOptions.get(REQUIRED_ROLE_CONFIG_KEY);
		} catch (SQLException ex) {
			// initialize cannot throw checked exceptions, so a configuration read failure aborts
			// initialization as an unchecked exception.
			throw new RuntimeException(ex);
		}
	}
	
	@Override
	protected String getUsersPassword() throws LoginException {
		return null;
	}

	@Override
	protected boolean validatePassword(String inputPassword, String expectedPassword) {
		String username = this.getUsername();
		try {
			// Non-LDAP accounts are rejected before any directory call.
			if(!accountUtil.isLDAPAccount(username))
				return false;
				
			LDAPAuthenticator.User user = ldapAuthenticator.authenticate(username, inputPassword);
			if(this.requiredRole != null && !user.getRoles().contains(this.requiredRole)) {
				if (log.isDebugEnabled()) {
					log.debug("validatePassword failed for " + username + ", required role missing: " + this.requiredRole);
				}
				return false;
			}
			
			if (log.isTraceEnabled()) {
				log.trace("validatePassword successfully for " + username);
			}
			return true;
		} catch (Exception ex) {
			// Any exception from the account check or from authentication is logged and counted as
			// a failed login instead of being propagated.
			log.error("validatePassword runs for " + username + " into", ex);
			return false;
		}
	}
	
	private Map<String, String> loadConfigurationFromDS() throws SQLException {
		Connection conn = null;
		Map<String, String> ldapOptions = new HashMap<String, String>();
		try {
			InitialContext ctx = new InitialContext();
			DataSource ds = (DataSource) ctx.lookup(dsJndiName);
			conn = ds.getConnection();
			
			PreparedStatement ps = conn.prepareStatement("SELECT " + CONFIG_COLUMN_ID + "," + CONFIG_COLUMN_VALUE + " FROM configuration_parameter WHERE " + CONFIG_COLUMN_ID + " LIKE ?");
			// Only % is a wildcard here, so this matches every ID that begins with the prefix.
			ps.setString(1, LDAP_PARAMETERS_PREFIX + "%");
			ResultSet rs = ps.executeQuery();
			while(rs.next()) {
				String key = rs.getString(CONFIG_COLUMN_ID);
				String value = rs.getString(CONFIG_COLUMN_VALUE);
				// Trim prefix
				key = key.substring(LDAP_PARAMETERS_PREFIX.length());
				ldapOptions.put(key, value);
			}
		} catch (Exception ex) {
			log.error("loadConfigurationFromDS() runs into", ex);
			// Every failure, including a failed JNDI lookup, surfaces as SQLException with the
			// cause kept.
			throw new SQLException("loadConfigurationFromDS() failed", ex);
		} finally {
			// Runs on success and failure alike, so the pooled connection is returned either way.
			if(conn != null)
				conn.close();
		}
		
		return ldapOptions;
	}

}
