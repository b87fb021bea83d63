/*
 * JBoss AS stand-in (the host, not rebuilt): the FORM login of the web container (Tomcat 7's FormAuthenticator in
 * place of JBoss Web 2.0's), for a login without a saved request, which leads to the landing page.
 */
package standin.jboss;

import java.io.IOException;
import java.util.Collections;
import java.util.Locale;

import org.apache.catalina.Session;
import org.apache.catalina.authenticator.Constants;
import org.apache.catalina.authenticator.FormAuthenticator;
import org.apache.catalina.authenticator.SavedRequest;
import org.apache.catalina.connector.Request;

/**
 * The FORM authenticator, which gives the request of the landing page the browser's headers and languages: Tomcat
 * saves that request without any, so that the first page after a login from the login page itself came without the
 * browser's language.
 */
public class LandingPageAuthenticator extends FormAuthenticator {

	@Override
	protected boolean restoreRequest(Request request, Session session) throws IOException {
		SavedRequest saved = (SavedRequest) session.getNote(Constants.FORM_REQUEST_NOTE);
		if (saved != null && !saved.getHeaderNames().hasNext()) {
			for (String name : Collections.list(request.getHeaderNames())) {
				for (String value : Collections.list(request.getHeaders(name))) {
					saved.addHeader(name, value);
				}
			}
			for (Locale locale : Collections.list(request.getLocales())) {
				saved.addLocale(locale);
			}
		}
		return super.restoreRequest(request, session);
	}
}
