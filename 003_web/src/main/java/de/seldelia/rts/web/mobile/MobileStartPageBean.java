package de.seldelia.rts.web.mobile;

import de.seldelia.rts.web.util.RtsUtil;

import javax.servlet.http.HttpSession;

/**
 * Managed bean for mobile start page
 */
public class MobileStartPageBean {
	
	/**
	* Invalidates the session and redirects to login page.
	*/
	public String logoutAction() {
 		// getSession(true) creates a session if none exists, so invalidate always has one to act
 		// on.
 		HttpSession session = (HttpSession) RtsUtil.getContext().getExternalContext().getSession(true);
		session.invalidate();
		return "mobileLogin";
		}		
	
	/**
	* Returns name of logged in user.
	*/
	public String getCurrentLoggedInUser() {
		return RtsUtil.getRemoteUser();
	}
	
}
