/*
 * Answers GET with a minimal HTML page showing a hit count, the session id and the session's
 * attribute-name enumeration as text. The private doLogin helper runs a JAAS login under the "rts"
 * configuration with a LoginCallbackHandler and returns the LoginContext.
 */
package de.seldelia.rts.web.servlet;

import de.seldelia.wwt.logic.app.security.LoginCallbackHandler;

import java.io.IOException;
import java.io.PrintWriter;

import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TestServlet extends HttpServlet {
	
	public int count;
	private static final long serialVersionUID = -7902578881370803080L;
	private static final Log log = LogFactory.getLog(TestServlet.class);
	
	public void doGet (HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		// count lives on the servlet instance, so every request and session shares it.
		count++;
		HttpSession session = request.getSession();
		// The response copies the request's content type, which can be null for a plain GET.
		response.setContentType(request.getContentType());
		PrintWriter writer = response.getWriter();
		writer.print("<html>");
		writer.print("test:" + count);
		writer.print("<br/>");
		writer.print(session.getId());
		// This prints the Enumeration object's toString, not the attribute names.
		writer.print(session.getAttributeNames().toString());
		writer.print("<html/>");
	}
	
	
	
	
	/**
	 * Returns null when either credential is missing; when login fails, the context is still
	 * returned but without an authenticated subject.
	 */
	private LoginContext doLogin (String username, String password){
	    // login to the realm
	    LoginContext lc = null;
	    if (username == null) {
	        log.warn("username not given!");
	        return null;
	    }
	    if (password == null) {
	        log.warn("password not given!");
	        return null;
	    }
	    try {
	        LoginCallbackHandler cbh = new LoginCallbackHandler(username, password);
	        lc = new LoginContext("rts", cbh);
	        lc.login();
	    }
	    catch (LoginException e) {
	        log.error("Login in ObservableClient failed: ", e);
	    }
	    return lc;
	}
}
