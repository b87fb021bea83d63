/*
 * Exposes one cacheDisabled flag over JMX, with UnitConfigurationMBean as the management interface
 * given to its description-supplying superclass.
 */
package de.seldelia.rts.configuration;

import javax.management.NotCompliantMBeanException;

/**
 * JMX Bean which represents a single configuration unit.
 * 
 *
 */
@SuppressWarnings("javadoc")
public class UnitConfiguration extends UnitConfigurationMBeanJavadoc implements
		UnitConfigurationMBean {
	/**
	 * volatile so a value set through JMX is seen at once by threads that read the flag.
	 */
	private volatile boolean cacheDisabled;

	/**
	 * Default constructor
	 * 
	 * @throws NotCompliantMBeanException 
	 * 
	 */
	public UnitConfiguration() throws NotCompliantMBeanException {
		super(UnitConfigurationMBean.class);
	}

	@Override
	public boolean isCacheDisabled() {
		return cacheDisabled;
	}


	@Override
	public void setCacheDisabled(boolean cacheDisabled) {
		this.cacheDisabled = cacheDisabled;
	}

}
