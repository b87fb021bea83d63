/*
 * JBoss AS stand-in (the host, not rebuilt): the management interface of the server's JAAS policy service
 * jboss.security:service=XMLLoginConfig, with the operation the web application calls.
 */
package standin.jboss;

/**
 * The management interface of {@link XMLLoginConfig}.
 */
public interface XMLLoginConfigMBean {

	/**
	 * @param appName
	 *            the name of the policy
	 * @return the login modules of the policy with their flags and options, as an HTML fragment
	 */
	String displayAppConfig(String appName);
}
