/*
 * Declares the JMX view of the access-control configuration service: its object name, service
 * name, AccessControlActive attribute and inherited RTSConfiguration callbacks.
 */
package de.seldelia.rts.configuration.interfaces.aci;

import de.seldelia.rts.configuration.RTSConfiguration;

public interface ACIConfigurationServiceMBean extends RTSConfiguration {

	public static final String JNDI_NAME = "de.seldelia.rts.configuration:service=ACIConfigurationService";
	public static final String SERVICE_NAME = "ACIConfigurationService";

	public boolean isAccessControlActive();

}
