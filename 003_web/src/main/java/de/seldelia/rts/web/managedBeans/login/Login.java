/*
 * Backs the login form. doLogin lowercases the username and, when hashing is enabled in the
 * config, replaces the password with its digest under the configured algorithm. It then puts both
 * into the HTTP session as j_username and j_password and returns the "j_login" outcome.
 */
package de.seldelia.rts.web.managedBeans.login;

import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.util.security.LoginUtil;

import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Login {

	private static final Log log = LogFactory.getLog(Login.class);

	private String username;
	private String password;

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String doLogin() {
		// username must be set before this call, because it is lowercased in place and stored that
		// way.
		this.username = username.toLowerCase();

		if (RtsConfig.configuration.security.requirements.hash.enabled) {
			// This overwrites the password field itself with the digest.
			password = LoginUtil.createMessageDigest(password.toCharArray(),
					RtsConfig.configuration.security.requirements.hash.algorithm);
		}

		if (log.isDebugEnabled()) {
			log.debug("login requested for user: " + username);
		}

		// getSession(true) creates a session if none exists, so the attributes below always have a
		// session to go into.
		HttpSession session = (HttpSession) RtsUtil.getContext()
		.getExternalContext().getSession(true);

		session.setAttribute("j_username", username);
		session.setAttribute("j_password", password);
		return "j_login";
	}
	
	/**
	 * Returns the version number of the runtime system.
	 * 
	 * @return	version number as String object
	 */
	public String getCurrentVersion() {		
		return RtsUtil.getShortVersionString();
	}
}
