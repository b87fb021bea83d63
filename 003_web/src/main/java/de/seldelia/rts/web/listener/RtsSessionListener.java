/*
 * Tracks every live HTTP session in a static map keyed by session id, filled by sessionCreated and
 * emptied by sessionDestroyed. The map holds SessionInfoDTO wrappers and is guarded by
 * synchronizing on the map itself. The static helpers read it under that lock, or work on copies
 * taken under it, to list sessions, count a user's sessions and invalidate sessions. Invalidating
 * a session makes the container call sessionDestroyed, which writes a logout audit entry for
 * logged-in users and removes the map entry.
 */
package de.seldelia.rts.web.listener;

import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.logicAccess.masterData.AuditDataAccess;
import de.seldelia.wwt.logic.ejb.dataOut.audit.ActionType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RtsSessionListener implements HttpSessionListener {
	private static final Log					log		 = LogFactory.getLog(RtsSessionListener.class);
	/**
	 * Shared by all listener instances and the static helpers; access it only inside
	 * synchronized(sessionMap).
	 */
	private static HashMap<String, SessionInfoDTO>	sessionMap = new HashMap<String, SessionInfoDTO>();
	private static boolean						sessionExists = false;


	public RtsSessionListener() {
	}

	@Override
	public void sessionCreated(final HttpSessionEvent sessionEvent) {
		if (sessionMap.size() == 0) {
			if (getSessionExists()) {
			}
		}
		final HttpSession session = sessionEvent.getSession();
		synchronized (sessionMap) {
			sessionMap.put(session.getId(), new SessionInfoDTO(session));
		}
		// The configured timeout is in minutes and the servlet API expects seconds, e.g. 30
		// becomes 1800.
		session.setMaxInactiveInterval(RtsConfig.configuration.application.sessionTimeout * 60);
	}


	/**
	 * Sets the shared flag on the first call; every call returns true.
	 */
	public synchronized boolean getSessionExists() {
		if (!sessionExists) {
			sessionExists = true;
		}
		return sessionExists;
	}

	@Override
	public void sessionDestroyed(final HttpSessionEvent sessionEvent) {
		final HttpSession session = sessionEvent.getSession();

		// logging
		final String username = (String) session.getAttribute("j_username");
		final String userAgentString = (String) session.getAttribute("userAgent");
		final String language = (String) session.getAttribute("j_language");
		final String host = (String) session.getAttribute("j_host");

		// Only sessions with a username attribute get a logout audit entry; user agent, language
		// and host may still be null.
		if (username != null) {
			AuditDataAccess.logSystemAccess(ActionType.Logout, username, userAgentString, language, host);
		}
	
		synchronized (sessionMap) {
			sessionMap.remove(session.getId());
		}
	}


	/**
	 * Returns the live map, not a copy, so callers must synchronize on it themselves while
	 * iterating.
	 */
	public static HashMap<String, SessionInfoDTO> getSessionMap() {
		return sessionMap;
	}


	/**
	 * Builds a snapshot under the lock so callers can iterate without holding it; the DTOs still
	 * wrap live sessions.
	 */
	public static ArrayList<SessionInfoDTO> getSessionDataList() {
		final ArrayList<SessionInfoDTO> list = new ArrayList<SessionInfoDTO>();
		synchronized (sessionMap) {
			for (final Map.Entry<String, SessionInfoDTO> e : sessionMap.entrySet()) {
				final SessionInfoDTO session = e.getValue();
				list.add(session);
			}
		}
		return list;
	}


	public static void ivalidateAllSessionsExceptProveadmin() {

		// iterate over a copy, since invalidation removes entries from sessionMap
		final HashMap<String, SessionInfoDTO> copy;
		synchronized (sessionMap) {
			copy = new HashMap<String, SessionInfoDTO>(sessionMap);
		}
		for (final Map.Entry<String, SessionInfoDTO> e : copy.entrySet()) {
			final SessionInfoDTO sessionInfo = e.getValue();
			final String userName = (String) sessionInfo.getSession().getAttribute("j_username");
			// Sessions with no username attribute stay valid, as do those of "superadmin"; all
			// others are invalidated.
			if ((userName != null) && !userName.equals("superadmin")) {
				sessionInfo.getSession().invalidate();
			}
		}
	}


	/**
	 * Invalidate a given session.
	 * 
	 * @param id
	 *            Session id to invalidate.
	 */
	public static void invalidateSession(final String id) {
		final SessionInfoDTO sessionInfo;
		synchronized (sessionMap) {
			sessionInfo = sessionMap.get(id);
		}
		sessionInfo.getSession().invalidate();
	}


	/**
	 * Count the sessions the given user has on the server
	 * 
	 * @param userId
	 *            User's (= employee's) identifier
	 * @return number of sessions of the user
	 */
	public static int getSessionCountByUserName(String userId) {
		int sessionCount = 0;

		// Works on the snapshot from getSessionDataList, so no lock is held while reading
		// attributes; e.g. two sessions of "a" and one without a username give 2 for "a".
		final ArrayList<SessionInfoDTO> list = getSessionDataList();
		final Iterator iterator = list.iterator();
		while (iterator.hasNext()) {
			final SessionInfoDTO sessionInfo = (SessionInfoDTO) iterator.next();
			if (sessionInfo.getUsername() != null && sessionInfo.getUsername().equals(userId)) {
				++sessionCount;
			}
		}

		return sessionCount;
	}
}
