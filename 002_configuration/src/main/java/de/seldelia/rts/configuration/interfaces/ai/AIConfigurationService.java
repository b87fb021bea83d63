package de.seldelia.rts.configuration.interfaces.ai;

import java.util.Properties;

import javax.management.NotCompliantMBeanException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.annotation.ejb.Management;
import org.jboss.annotation.ejb.Service;

/**
 * The object name must stay equal to AIConfigurationServiceMBean.JNDI_NAME, because
 * AIConfigurationServiceUtil looks the service up by that name.
 */
@Service(objectName = "de.seldelia.rts.configuration:service=AIConfigurationService")
@Management(AIConfigurationServiceMBean.class)
public class AIConfigurationService extends AIConfigurationServiceMBeanJavadoc implements
		AIConfigurationServiceMBean {

	private final String ACTIVE = "active";
	private final String PREFIX_NAME = "assignmentInterfacePrefix";
	private final String ASSIGNMENT_PREFIX = "de.seldelia.ai.";

	private String prefix = null;

	private static final Log log = LogFactory
			.getLog(AIConfigurationService.class);

	/**
	 * Volatile so that a value set by a configuration callback is seen by other threads reading
	 * the attribute without a lock.
	 */
	private volatile boolean assignmentActive = false;

	/**
	 * The constructor throws NotCompliantMBeanException
	 * 
	 * @throws NotCompliantMBeanException
	 */
	public AIConfigurationService() throws NotCompliantMBeanException {
		super(AIConfigurationServiceMBean.class); 
	}

	/**
	 * The name of the getter corresponds to the name of the attribute as seen
	 * by JMX clients: "AssignmentActive".
	 */
	public boolean isAssignmentActive() {
		return assignmentActive;
	}

	private void setAssignmentActive(boolean active) {
		this.assignmentActive = active;
	}

	/**
	 * Interface method of {@link RTSConfiguration}.
	 * 
	 * @param key
	 * @param value
	 */
	public void configuraitonUpdate(String key, String value) {
		log.debug("configurationUpdate: " + key + " = " + value);
		// Matches only the full key, prefix plus "active". The default prefix gives
		// "de.seldelia.ai.active". The key must not be null, and configurationInit must have set
		// the prefix first.
		if (key.equals(prefix + ACTIVE)) {
			log.debug("setAssignmentActive: " + value);
			// parseBoolean yields true only for "true" in any case, so any other value switches
			// assignment off.
			setAssignmentActive(Boolean.parseBoolean(value));
		}
	}

	/**
	 * Interface method of {@link RTSConfiguration}.
	 * 
	 * @param properties
	 */
	public void configurationInit(Properties properties) {
		// A configured prefix replaces the default. "active" is appended directly, so the prefix
		// "my." gives the key "my.active".
		this.prefix = properties.getProperty(PREFIX_NAME);
		if(this.prefix == null) this.prefix = ASSIGNMENT_PREFIX;
		log.debug("configurationInit: " + this.prefix + ACTIVE + " = "
				+ properties.getProperty(this.prefix + ACTIVE) + "");
		// A missing key reads as null, which parseBoolean turns into false.
		this.setAssignmentActive(Boolean.parseBoolean(properties
				.getProperty(this.prefix + ACTIVE)));
	}

	/**
	 * Interface method of {@link RTSConfiguration}.
	 * 
	 * @param key
	 */
	public void configurationRemove(String key) {
		if (key.equals(this.prefix + ACTIVE)) {
			// Removing the key switches assignment off instead of keeping the last value.
			this.setAssignmentActive(false);
		}
	}
}
