/*
 * JBoss AS stand-in (the host, not rebuilt): the security realm of the web container. As JBoss's own realm does, it
 * logs in through a JAAS application policy and takes the members of the subject's group "Roles" as the roles.
 */
package standin.jboss;

import java.security.Principal;
import java.security.acl.Group;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.security.auth.Subject;
import javax.security.auth.login.LoginContext;

import org.apache.catalina.realm.GenericPrincipal;
import org.apache.catalina.realm.JAASRealm;

/**
 * A JAAS realm for login modules that return their roles in the group "Roles" (the JBoss login modules).
 */
public class JBossRealm extends JAASRealm {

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
