/*
 * Holds the clientsDisabled flag of the Infoman configuration as a JBoss service MBean and keeps
 * it in step with property changes. configurationInit reads the flag from a Properties set, while
 * configuraitonUpdate and configurationRemove react only to the one key and ignore any other.
 */
package de.seldelia.rts.configuration.infoman;

import java.util.Properties;

import javax.management.NotCompliantMBeanException;

import org.jboss.annotation.ejb.Management;
import org.jboss.annotation.ejb.Service;

/**
 * The MBean implementation.
 * 
 *
 */
@Service(objectName = InfomanConfigurationServiceMBean.JNDI_NAME)
@Management(InfomanConfigurationServiceMBean.class)
public class InfomanConfigurationService extends InfomanConfigurationServiceMBeanJavadoc implements
		InfomanConfigurationServiceMBean {
	
	protected static final String INFOMAN_CONFIGURATION_CLIENTS_DISABLED = "infoman.configuration.clients.disabled";
	private volatile boolean clientsDisabled;

	/**
	 * Default constructor
	 * 
	 * @throws NotCompliantMBeanException 
	 * 
	 */
	public InfomanConfigurationService() throws NotCompliantMBeanException {
		super(InfomanConfigurationServiceMBean.class);
	}

	@Override
	public boolean isClientsDisabled() {
		return clientsDisabled;
	}

	@Override
	public void setClientsDisabled(boolean clientsDisabled) {
		this.clientsDisabled = clientsDisabled;
	}

	@Override
	public void configuraitonUpdate(String key, String value) {
		if(key.equals(INFOMAN_CONFIGURATION_CLIENTS_DISABLED)){
			setClientsDisabled(Boolean.parseBoolean(value));
		}
	}

	@Override
	public void configurationInit(Properties properties) {
		// Boolean.parseBoolean yields false for a missing property and true only for "true" in any
		// letter case, so "yes" or "1" leave clients enabled.
		setClientsDisabled(Boolean.parseBoolean(properties.getProperty(INFOMAN_CONFIGURATION_CLIENTS_DISABLED)));		
	}

	@Override
	public void configurationRemove(String key) {
		if(key.equals(INFOMAN_CONFIGURATION_CLIENTS_DISABLED)){
			// Removing the key restores the same value an absent property gives in
			// configurationInit.
			setClientsDisabled(false);
		}		
	}

}
