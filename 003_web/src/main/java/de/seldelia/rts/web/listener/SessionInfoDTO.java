package de.seldelia.rts.web.listener;

import de.seldelia.rts.web.managedBeans.common.data.SessionDataBean;
import de.seldelia.wwt.logic.web.common.dto.DTOBase;

import javax.servlet.http.HttpSession;

/**
 * Class is needed to provide web-session information, like username, last access time etc. 
 *<pre>
 *<b>Scope:</b>session
 *</pre>
 *
 */
public class SessionInfoDTO extends DTOBase {
	/**
	 * Holds the live session, so each getter reads current values. After invalidation, the
	 * attribute and time getters throw IllegalStateException.
	 */
	private HttpSession	session; // a http session object.


	/**
	 * Constructor. 
	 * 
	 * @param session session parameter.
	 */
	public SessionInfoDTO(final HttpSession session) {
		super();
		this.session = session;
	}


	/**
	 * Get an ID.
	 * 
	 * @return An ID (string).
	 */
	public String getId() {
		return this.session.getId();
	}


	/**
	 * Get a username.
	 * 
	 * @return A username.
	 */
	public String getUsername() {
		return (String) session.getAttribute("j_username");
	}


	/**
	 * Get a password.
	 * 
	 * @return A password.
	 */
	public String getPassword() {
		return (String) session.getAttribute("j_password");
	}


	/**
	 * long getSessionCreateTime() return a create time for the session.
	 * 
	 * @return a create time for the session.
	 */
	public long getSessionCreateTime() {
		// Milliseconds since the epoch.
		return this.session.getCreationTime();
	}


	/**
	 * Return the last time (in ms) an HTTP client accessed the session.
	 * 
	 * @return Time since in millisecond.
	 */
	public long getLastAccess() {
		// An epoch timestamp in milliseconds, not the time elapsed since the last access.
		return this.session.getLastAccessedTime();
	}


	/**
	 * Get a session data.
	 * 
	 * @return A session data (can be null).
	 */
	public SessionDataBean getSessionData() {
		SessionDataBean sessionData = null;
		// Null when the attribute is absent. A value of any other type causes ClassCastException.
		final Object o = session.getAttribute("sessionData");
		if (o != null) {
			sessionData = (SessionDataBean) o;
		}
		return sessionData;
	}


	/**
	 * Get a session.
	 * 
	 * @return A web session.
	 */
	public HttpSession getSession() {
		return session;
	}
	
	/**
	 * Get an user browser description.
	 * 
	 * @return User agent description
	 */
	public String getUserAgent() {
		return (String)session.getAttribute("userAgent");
	}

	/**
	 * Get host stored in the session.
	 * 
	 * @return host
	 */
	public String getHost() {
		// Reads the "host" attribute, not the "j_host" attribute used for the logout audit.
		return (String)session.getAttribute("host");
	}

}
