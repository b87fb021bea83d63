package com.seldelia.web.authenticator;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletException;

import org.apache.catalina.Session;
import org.apache.catalina.authenticator.SavedRequest;
import org.apache.catalina.connector.Request;
import org.apache.catalina.connector.Response;
import org.apache.catalina.valves.ValveBase;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * used to renew the java-session id when the login form is submitted to avoid session-fixation
 * 
 */
public class RenewSessionValve extends ValveBase {

  private static final Log log = LogFactory.getLog(RenewSessionValve.class);

  public RenewSessionValve() {
    super();
    log.trace("created");
  }


  public String getInfo() {
    return "RenewSessionValve";
  }


  public void invoke(Request req, Response res) throws IOException, ServletException {
    if (log.isTraceEnabled()) {
      log.trace("invoke: " + req.getRequestURI());
    }
    // This is a substring match, so any URI containing this path, under any context or prefix,
    // triggers the renewal.
    if (req.getRequestURI().contains("/portal/j_security_check")) {
      /*
       * fetch the saved original request from the current session
       */
      log.trace("loginURI found: " + req.getRequestURI());
      Session oldSession = req.getSessionInternal(true);
      // Read the saved request before invalidating, since invalidation discards the session's
      // notes along with it.
      SavedRequest sr = (SavedRequest) oldSession
          .getNote("org.apache.catalina.authenticator.REQUEST");

      /*
       * take the login's own attributes (j_username, j_password, ...) off the old session (so that its end is no
       * logout), to hand them on to the new one; the others end with the old session
       */
      Map<String, Object> attributes = new HashMap<String, Object>();
      // Collections.list copies the names first, so removing attributes inside the loop does not
      // disturb the iteration.
      for (String name : Collections.list(oldSession.getSession().getAttributeNames())) {
        if (name.startsWith("j_")) {
          attributes.put(name, oldSession.getSession().getAttribute(name));
          oldSession.getSession().removeAttribute(name);
        }
      }

      /*
       * drop existing session-id and request that a new session started after login
       */
      req.getSession(true).invalidate();

      /*
       * forget the old session-id
       */
      req.setRequestedSessionId(null);

      /*
       * And the session cookie for the session id
       */
      req.clearCookies();

      /*
       * time for a new session-id
       */
      Session newSession = req.getSessionInternal(true);

      /*
       * a new empty session with a new session id is now available
       */

      req.setRequestedSessionId(newSession.getId());

      /*
       * copy request object for original uri
       */
      if (sr != null) {
        // The note is null when the old session held no saved request, so nothing is carried over
        // then.
        newSession.setNote("org.apache.catalina.authenticator.REQUEST", sr);
      }
      for (Map.Entry<String, Object> attribute : attributes.entrySet()) {
        newSession.getSession().setAttribute(attribute.getKey(), attribute.getValue());
      }
    }
    // Every request reaches the next valve; a login post does so only after its session has been
    // replaced.
    getNext().invoke(req, res);
  }
}
