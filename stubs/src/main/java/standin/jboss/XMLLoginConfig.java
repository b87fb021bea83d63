/*
 * JBoss AS stand-in (the host, not rebuilt): the server's JAAS policy service jboss.security:service=XMLLoginConfig
 * (login-config.xml in JBoss), showing the policies of login-config.conf beside this class.
 */
package standin.jboss;

import java.net.URISyntaxException;
import java.security.NoSuchAlgorithmException;
import java.security.URIParameter;
import java.util.Map;

import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.Configuration;

/**
 * Shows the JAAS application policies of the server as JBoss's XMLLoginConfig does.
 */
public class XMLLoginConfig implements XMLLoginConfigMBean {

	/** the object name the service is registered under */
	public static final String OBJECT_NAME = "jboss.security:service=XMLLoginConfig";

	/**
	 * Lists the login modules of the policy, each with its flag and its options, an option as
	 * <code>&lt;li&gt;name=..., value=...&lt;/li&gt;</code> on a line of its own.
	 */
	@Override
	public String displayAppConfig(String appName) {
		StringBuilder buffer = new StringBuilder("<h2>").append(appName).append(" LoginConfiguration</h2>\n");
		AppConfigurationEntry[] entries = policies().getAppConfigurationEntry(appName);
		if (entries == null) {
			return buffer.append("No Entry\n").toString();
		}
		for (AppConfigurationEntry entry : entries) {
			buffer.append("LoginModule Class: ").append(entry.getLoginModuleName());
			buffer.append("\n<br>ControlFlag: ").append(entry.getControlFlag());
			buffer.append("\n<br>Options:<ul>");
			for (Map.Entry<String, ?> option : entry.getOptions().entrySet()) {
				buffer.append("<li>name=").append(option.getKey()).append(", value=").append(option.getValue())
						.append("</li>\n");
			}
			buffer.append("</ul>\n");
		}
		return buffer.toString();
	}

	/**
	 * @return the policies of <code>login-config.conf</code>
	 */
	private static Configuration policies() {
		try {
			return Configuration.getInstance("JavaLoginConfig",
					new URIParameter(JBossAS.class.getResource("login-config.conf").toURI()));
		} catch (NoSuchAlgorithmException ex) {
			throw new IllegalStateException(ex);
		} catch (URISyntaxException ex) {
			throw new IllegalStateException(ex);
		}
	}
}
