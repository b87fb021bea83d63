/*
 * Stand-in for java.security.acl.Group of the Java 8 API, removed in Java 14.
 * The JBoss login modules (004_security, PicketBox, jbosssx-client) return their roles as Groups;
 * this jar goes on the boot class path (-Xbootclasspath/a:) of every JVM that loads them.
 */
package java.security.acl;

import java.security.Principal;
import java.util.Enumeration;

/**
 * A principal that holds other principals.
 */
public interface Group extends Principal {

	boolean addMember(Principal user);

	boolean removeMember(Principal user);

	boolean isMember(Principal member);

	Enumeration<? extends Principal> members();
}
