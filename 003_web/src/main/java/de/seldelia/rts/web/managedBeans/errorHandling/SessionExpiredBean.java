/*
 * Ends the user's HTTP session when the session-expired page loads, and sets the inherited status
 * to 403. The page lifecycle calls onPageLoad, which reads the current external context, logs who
 * was signed in, and invalidates the session if one exists.
 */
package de.seldelia.rts.web.managedBeans.errorHandling;

import de.seldelia.rts.web.phaseListener.ILifeCycleAware;

import java.security.Principal;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class defines a iStarRTS backing bean for session expiration handling.
 *
 */
public class SessionExpiredBean extends HttpStatusErrorBean implements ILifeCycleAware {

  /** Logger for this class */
  private static final Log log = LogFactory.getLog(SessionExpiredBean.class);

  /**
   * Main constructor
   */
  public SessionExpiredBean() {
    // The base class gives httpStatus no value, so it would otherwise stay 0.
    httpStatus = 403;
  }

  /*
   * (non-Javadoc)
   * @see de.seldelia.rts.web.phaseListener.ILifeCycleAware#onPageLoad()
   */
  @Override
  public void onPageLoad() {
    log.debug("Session expired");
    // Invalidate the session
    FacesContext ctx = FacesContext.getCurrentInstance();
    // Outside a JSF request there is no context, so nothing is invalidated.
    if (ctx != null && ctx.getExternalContext() != null) {
      ExternalContext ext = ctx.getExternalContext();
      String user = ext.getRemoteUser();
      Principal principal = ext.getUserPrincipal();
      // Passing false fetches only an existing session, so loading this page never creates a new
      // session just to invalidate it.
      HttpSession session = (HttpSession) ext.getSession(false);
      log.debug("Info: user=" + user + ", principal=" + principal + ", session=" + (session != null ? session.getId() : session));
      if (session != null) {
        session.invalidate();
        log.debug("Session was invalidated");
      }
    }
  }

}
