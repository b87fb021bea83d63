/*
 * JBoss AS stand-in (the host, not rebuilt): the caller of the current request, handed on from the web container to
 * the EJB calls of the same thread, as JBoss's SecurityAssociation and SecurityAssociationValve do.
 */
package standin.jboss;

import java.io.IOException;
import java.security.Principal;

import javax.servlet.ServletException;

import org.apache.catalina.connector.Request;
import org.apache.catalina.connector.Response;
import org.apache.catalina.valves.ValveBase;

/**
 * A valve of the web container that makes the logged in user of each request the caller of the EJBs it calls.
 */
public class SecurityAssociation extends ValveBase {

	private static final ThreadLocal<Principal> CALLER = new ThreadLocal<Principal>();

	/**
	 * @return the user of the current request, null if nobody is logged in
	 */
	public static Principal getCallerPrincipal() {
		return CALLER.get();
	}

	@Override
	public void invoke(Request request, Response response) throws IOException, ServletException {
		CALLER.set(request.getUserPrincipal());
		try {
			getNext().invoke(request, response);
		} finally {
			CALLER.remove();
		}
	}
}
