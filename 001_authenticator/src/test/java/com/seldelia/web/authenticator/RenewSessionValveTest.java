/*
 * Runs an embedded Tomcat built by JBossAS.createWeb with one user, "alice", in role "users", and
 * drives FORM login over plain HttpURLConnection requests while reading the server-side sessions
 * directly from the context's session manager. The static tomcat and base are set once in
 * startWeb, before any test, and are shared by all tests. open builds the requests, sessionCookie
 * and body read the responses, and session turns a cookie into the live HttpSession. The login
 * test expects a new session id, only the "j_username" attribute carried over, the saved request
 * served under the new id, and the old id unauthenticated.
 */
package com.seldelia.web.authenticator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.servlet.http.HttpSession;

import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.jboss.JBossAS;

/**
 * The valve in the web container of the JBoss AS stand-in: FORM login at /portal, Tomcat's own session id change
 * off; the new session holds the login's attributes (j_*) of the old one, not the others.
 */
public class RenewSessionValveTest {

	private static Tomcat tomcat;
	private static String base;

	@BeforeClass
	public static void startWeb() throws Exception {
		// Port 0 lets the connector bind any free port, so the real port can only be read after
		// start.
		tomcat = JBossAS.createWeb(0, "src/test/webapp", null);
		tomcat.addUser("alice", "secret");
		tomcat.addRole("alice", "users");
		tomcat.start();
		base = "http://localhost:" + tomcat.getConnector().getLocalPort();
	}

	@AfterClass
	public static void stopWeb() throws Exception {
		tomcat.stop();
		tomcat.destroy();
	}

	@Test
	public void loginRenewsTheSessionIdAndKeepsTheSavedRequestAndTheLoginAttributes() throws Exception {
		// A first request without a cookie creates the session and answers with the login form
		// instead of the page.
		HttpURLConnection page = open("/portal/secure/page.html", null);
		assertTrue(body(page).contains("login form"));
		String before = sessionCookie(page);
		// Attributes are put straight into the server-side session to model data present before
		// the login.
		session(before).setAttribute("j_username", "alice");
		session(before).setAttribute("sessionData", "made before the login");

		HttpURLConnection login = open("/portal/j_security_check", before);
		login.setDoOutput(true);
		OutputStream out = login.getOutputStream();
		out.write("j_username=alice&j_password=secret".getBytes(StandardCharsets.UTF_8));
		out.close();
		// A successful FORM login answers with a redirect to the saved request, not with the page
		// itself.
		assertEquals(302, login.getResponseCode());
		String after = sessionCookie(login);
		assertNotEquals(before, after);
		assertEquals("alice", session(after).getAttribute("j_username"));
		// Only the login's j_* attributes move to the new session; "sessionData" stays behind in
		// the old one.
		assertEquals(null, session(after).getAttribute("sessionData"));

		// Location may be absolute, so it is resolved against base and reduced to its path, which
		// open appends to base again.
		HttpURLConnection saved = open(new URL(new URL(base), login.getHeaderField("Location")).getPath(), after);
		assertTrue(body(saved).contains("secure page"));

		// The pre-login cookie must no longer be authenticated and gets the login form again.
		HttpURLConnection fixated = open("/portal/secure/page.html", before);
		assertTrue(body(fixated).contains("login form"));
	}

	@Test
	public void otherRequestsKeepTheSession() throws Exception {
		String session = sessionCookie(open("/portal/secure/page.html", null));
		HttpURLConnection again = open("/portal/secure/page.html", session);
		assertTrue(body(again).contains("login form"));
		// No Set-Cookie header means the session id was left unchanged on a request that is not a
		// login.
		assertEquals(null, again.getHeaderField("Set-Cookie"));
	}

	private static HttpURLConnection open(String path, String sessionCookie) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(base + path).openConnection();
		// Redirects are not followed, so the 302 and its Location and Set-Cookie headers stay
		// visible.
		connection.setInstanceFollowRedirects(false);
		if (sessionCookie != null) {
			connection.setRequestProperty("Cookie", sessionCookie);
		}
		return connection;
	}

	private static HttpSession session(String sessionCookie) throws Exception {
		Context context = (Context) tomcat.getHost().findChild(JBossAS.CONTEXT_PATH);
		// For "JSESSIONID=ABC" the text after '=' is "ABC", the id the manager looks up.
		return context.getManager().findSession(sessionCookie.substring(sessionCookie.indexOf('=') + 1)).getSession();
	}

	private static String sessionCookie(HttpURLConnection connection) throws Exception {
		// Reading the status sends the request, so the response headers are available.
		connection.getResponseCode();
		String cookie = connection.getHeaderField("Set-Cookie");
		assertTrue("no session cookie", cookie != null && cookie.startsWith("JSESSIONID="));
		// "JSESSIONID=ABC; Path=/portal; HttpOnly" becomes "JSESSIONID=ABC", the form sent back as
		// the Cookie header.
		return cookie.substring(0, cookie.indexOf(';'));
	}

	private static String body(HttpURLConnection connection) throws Exception {
		// For statuses from 400 up, getInputStream throws, so the body is read from the error
		// stream.
		InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int read; (read = in.read(buffer)) > 0;) {
			bytes.write(buffer, 0, read);
		}
		in.close();
		return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
	}
}
