/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.general.config, not part of this project): the configuration (the server's configuration parameters) on the stand-in's store.
 */
package de.seldelia.wwt.logic.ejb.general.config;

import de.seldelia.wwt.datamodel.configuration.ConfigurationParameter;

import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.management.JMException;
import javax.management.JMRuntimeException;
import javax.management.MBeanServer;
import javax.management.ObjectName;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.mx.util.MBeanServerLocator;

import standin.rts.Store;

/**
 * The implementation of {@link ConfigurationLocal} in the RTS server stand-in, on the stored configuration
 * parameters. As the RTS server's configuration does, it hands the parameters to the configuration services
 * deployed in the JBoss MBeanServer (the MBeans of 002_configuration, which implement
 * <code>de.seldelia.rts.configuration.RTSConfiguration</code>): all of them at the server's start
 * ({@link #initServices()}), each change and removal as it is made. Changes are also written through to the account
 * tables, whose table configuration_parameter the login modules read.
 */
public class ConfigurationBean implements ConfigurationLocal {

	private static final Log log = LogFactory.getLog(ConfigurationBean.class);

	/** the interface of the configuration services */
	private static final String RTS_CONFIGURATION = "de.seldelia.rts.configuration.RTSConfiguration";

	/**
	 * Hands all stored configuration parameters to every deployed configuration service
	 * (<code>configurationInit</code>), as the RTS server does at its start.
	 */
	public static void initServices() {
		Properties properties = new Properties();
		for (ConfigurationParameter parameter : Store.all(ConfigurationParameter.class)) {
			if (parameter.getId() != null && parameter.getParameterValue() != null) {
				properties.setProperty(parameter.getId(), parameter.getParameterValue());
			}
		}
		invokeServices("configurationInit", new Object[] { properties }, new String[] { Properties.class.getName() });
	}

	/**
	 * Invokes the operation on every MBean of the JBoss MBeanServer that is a configuration service; a service that
	 * fails is logged and the others still get the call.
	 */
	private static void invokeServices(String operation, Object[] params, String[] signature) {
		MBeanServer server;
		try {
			server = MBeanServerLocator.locateJBoss();
		} catch (IllegalStateException ex) {
			log.warn("no configuration services deployed: " + operation + " not handed on");
			return;
		}
		for (ObjectName name : server.queryNames(null, null)) {
			try {
				if (server.isInstanceOf(name, RTS_CONFIGURATION)) {
					server.invoke(name, operation, params, signature);
					log.debug(operation + " handed to " + name);
				}
			} catch (JMException ex) {
				log.error(operation + " of " + name + " failed", ex);
			} catch (JMRuntimeException ex) {
				log.error(operation + " of " + name + " failed", ex);
			}
		}
	}

	/**
	 * Returns copies of all stored configuration parameters.
	 */
	@Override
	public List<ConfigurationParameter> getAllConfigurationParameters() {
		return Store.detachAll(Store.all(ConfigurationParameter.class));
	}

	@Override
	public boolean getBoolean(String key) throws ConfigurationParameterNotFoundException {
		throw new UnsupportedOperationException("ConfigurationLocal.getBoolean");
	}

	/**
	 * Returns the value of the stored configuration parameter with the key as a number.
	 */
	@Override
	public int getInteger(String key) throws ConfigurationParameterNotFoundException {
		return Integer.parseInt(getParameter(key).trim());
	}

	/**
	 * Returns the value of the stored configuration parameter with the key as comma separated numbers.
	 */
	@Override
	public int[] getIntegerArray(String key) throws ConfigurationParameterNotFoundException {
		String[] parts = getParameter(key).split(",");
		int[] numbers = new int[parts.length];
		for (int i = 0; i < parts.length; i++) {
			numbers[i] = Integer.parseInt(parts[i].trim());
		}
		return numbers;
	}

	/**
	 * Returns the value of the stored configuration parameter with the key.
	 */
	@Override
	public String getParameter(String key) throws ConfigurationParameterNotFoundException {
		for (ConfigurationParameter parameter : Store.all(ConfigurationParameter.class)) {
			if (parameter.getId() != null && parameter.getId().equals(key)) {
				return parameter.getParameterValue();
			}
		}
		throw new ConfigurationParameterNotFoundException("no configuration parameter " + key);
	}

	@Override
	public Map<String, String> getParametersByPrefix(String prefix) {
		throw new UnsupportedOperationException("ConfigurationLocal.getParametersByPrefix");
	}

	/**
	 * Removes the stored parameter with the key, writes the account tables and hands the removal to the
	 * configuration services.
	 */
	@Override
	public void removeParameter(String key) {
		synchronized (Store.class) {
			ConfigurationParameter stored = find(key);
			if (stored == null) {
				return;
			}
			Store.remove(stored);
			Store.writeAccountTables();
			log.info("removed configuration parameter " + key);
		}
		invokeServices("configurationRemove", new Object[] { key }, new String[] { String.class.getName() });
	}

	/**
	 * Sets the value of the stored parameter with the key, or stores a new one, writes the account tables and hands
	 * the change to the configuration services.
	 */
	@Override
	public void setParameter(String key, String value) {
		synchronized (Store.class) {
			ConfigurationParameter stored = find(key);
			if (stored == null) {
				stored = new ConfigurationParameter();
				stored.setId(key);
				stored.setParameterValue(value);
				Store.add(stored);
			} else {
				stored.setParameterValue(value);
				Store.audit("UPDATE", stored);
			}
			Store.writeAccountTables();
			log.info("set configuration parameter " + key + " = " + value);
		}
		invokeServices("configuraitonUpdate", new Object[] { key, value },
				new String[] { String.class.getName(), String.class.getName() });
	}

	/**
	 * @return the stored parameter with the key, null if there is none
	 */
	private static ConfigurationParameter find(String key) {
		for (ConfigurationParameter parameter : Store.all(ConfigurationParameter.class)) {
			if (parameter.getId() != null && parameter.getId().equals(key)) {
				return parameter;
			}
		}
		return null;
	}
}
