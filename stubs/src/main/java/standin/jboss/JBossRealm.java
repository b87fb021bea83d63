/*
 * JBoss AS stand-in (the host, not rebuilt): the security realm of the web container. As JBoss's own realm does, it
 * logs in through a JAAS application policy and takes the members of the subject's group "Roles" as the roles. The
 * RTS server's security domain records each successful login in the server's system access log.
 */
package standin.jboss;

import java.security.Principal;
import java.security.acl.Group;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.security.auth.Subject;
import javax.security.auth.login.LoginContext;

import org.apache.catalina.realm.GenericPrincipal;
import org.apache.catalina.realm.JAASRealm;

import de.seldelia.wwt.datamodel.module.ModuleType;
import de.seldelia.wwt.logic.ejb.dataOut.audit.ActionType;
import de.seldelia.wwt.logic.ejb.dataOut.audit.AuditFacadeLocal;

/**
 * A JAAS realm for login modules that return their roles in the group "Roles" (the JBoss login modules).
 */
public class JBossRealm extends JAASRealm {

	/**
	 * Logs the user in through the application policy; a successful login is written to the system access log of
	 * the RTS server (audit facade) as a login of the web module.
	 */
	@Override
	public Principal authenticate(String username, String credentials) {
		Principal principal = super.authenticate(username, credentials);
		if (principal != null) {
			try {
				AuditFacadeLocal audit = (AuditFacadeLocal) new InitialContext().lookup("rts/AuditFacade/local");
				audit.logSystemAccess(ModuleType.WEB, ActionType.Login, username, null, null, null, null, null, null);
			} catch (NamingException ex) {
				throw new IllegalStateException("no audit facade", ex);
			}
		}
		return principal;
	}

	@Override
	protected Principal createPrincipal(String username, Subject subject, LoginContext loginContext) {
		Principal identity = null;
		List<String> roles = new ArrayList<String>();
		for (Principal principal : subject.getPrincipals()) {
			if (principal instanceof Group) {
				if ("Roles".equals(principal.getName())) {
					for (Principal role : Collections.list(((Group) principal).members())) {
						roles.add(role.getName());
					}
				}
			} else if (identity == null) {
				identity = principal;
			}
		}
		return new GenericPrincipal(username, null, roles, identity, loginContext);
	}
}
