/*
 * Declares the JMX view of the assignment configuration service: its object name, service name,
 * AssignmentActive attribute and inherited RTSConfiguration callbacks.
 */
package de.seldelia.rts.configuration.interfaces.ai;

import de.seldelia.rts.configuration.RTSConfiguration;

public interface AIConfigurationServiceMBean extends RTSConfiguration {

	public static final String JNDI_NAME = "de.seldelia.rts.configuration:service=AIConfigurationService";
	public static final String SERVICE_NAME = "AIConfigurationService";

	public boolean isAssignmentActive();

}
