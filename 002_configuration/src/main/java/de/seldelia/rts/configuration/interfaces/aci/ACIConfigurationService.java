package de.seldelia.rts.configuration.interfaces.aci;

import java.util.Properties;

import javax.management.NotCompliantMBeanException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.annotation.ejb.Management;
import org.jboss.annotation.ejb.Service;

/**
 * The object name must stay equal to ACIConfigurationServiceMBean.JNDI_NAME, because
 * ACIConfigurationServiceUtil looks the service up by that name.
 */
@Service(objectName = "de.seldelia.rts.configuration:service=ACIConfigurationService")
@Management(ACIConfigurationServiceMBean.class)
public class ACIConfigurationService extends ACIConfigurationServiceMBeanJavadoc implements
		ACIConfigurationServiceMBean {

	private final String ACTIVE = "active";
	private final String PREFIX_NAME = "accessControlInterfacePrefix";
	private final String ACCESS_CONTROL_PREFIX = "de.seldelia.aci.";

	private String prefix = null;

	private static final Log log = LogFactory
			.getLog(ACIConfigurationService.class);

	/**
	 * Volatile so that a value set by a configuration callback is seen by other threads reading
	 * the attribute without a lock.
	 */
	private volatile boolean accessControlActive = false;

	/**
	 * The constructor throws NotCompliantMBeanException
	 * 
	 * @throws NotCompliantMBeanException
	 */
	public ACIConfigurationService() throws NotCompliantMBeanException {
		super(ACIConfigurationServiceMBean.class); 
	}

	/**
	 * The name of the getter corresponds to the name of the attribute as seen
	 * by JMX clients: "AccessControlActive".
	 */
	public boolean isAccessControlActive() {
		return accessControlActive;
	}

	private void setAccessControlActive(boolean active) {
		this.accessControlActive = active;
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
		// "de.seldelia.aci.active". The key must not be null, and configurationInit must have set
		// the prefix before this is called.
		if (key.equals(prefix + ACTIVE)) {
			log.debug("setAssignmentActive: " + value);
			// parseBoolean yields true only for "true" in any case, so any other value switches
			// access control off.
			setAccessControlActive(Boolean.parseBoolean(value));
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
		if(this.prefix == null) this.prefix = ACCESS_CONTROL_PREFIX;
		log.debug("configurationInit: " + this.prefix + ACTIVE + " = "
				+ properties.getProperty(this.prefix + ACTIVE) + "");
		// A missing key reads as null, which parseBoolean turns into false.
		this.setAccessControlActive(Boolean.parseBoolean(properties
				.getProperty(this.prefix + ACTIVE)));
	}

	/**
	 * Interface method of {@link RTSConfiguration}.
	 * 
	 * @param key
	 */
	public void configurationRemove(String key) {
		if (key.equals(this.prefix + ACTIVE)) {
			// Removing the key switches access control off instead of keeping the last value.
			this.setAccessControlActive(false);
		}
	}
}
