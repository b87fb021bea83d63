package de.seldelia.rts.configuration.map;

import java.util.Properties;

import javax.management.NotCompliantMBeanException;

import org.jboss.annotation.ejb.Management;
import org.jboss.annotation.ejb.Service;

/**
 * Implementation of AirportMapGenerator MBean.
 */
@Service(objectName = "de.seldelia.rts.configuration:service=AirportMapGenerator")
@Management(AirportMapGeneratorMBean.class)
public class AirportMapGenerator extends AirportMapGeneratorMBeanJavadoc implements AirportMapGeneratorMBean {
    /**
     * Property name for AirportMapGenerator clients disabled attribute.
     */
    protected final static String AIRPORTMAP_GEN_CLIENTS_DISABLED = "airportmap.generator.clients.disabled";

    /**
     * Whether clients are disabled - starts enabled.
     */
    private volatile boolean clientsDisabled;

    /**
     * Constructor with inherited comment/metadata.
     * 
     * @throws NotCompliantMBeanException if the MBean interface is not compliant.
     */
    public AirportMapGenerator() throws NotCompliantMBeanException {
        super(AirportMapGeneratorMBean.class);
    }

    /**
     * interface impl. updates clientsDisabled if the key matches.
     * {@inheritDoc}
     */
    public void configuraitonUpdate(String key, String value) {
        // This key differs from AirportMap's, so the two services are switched independently.
        if (key.equals(AIRPORTMAP_GEN_CLIENTS_DISABLED)) {
            // Only "true", in any letter case, disables clients. Any other value, including null,
            // enables them.
            setClientsDisabled(Boolean.parseBoolean(value));
        }
    }

    /**
     * interface impl. reads clientsDisabled from the initial properties.
     * {@inheritDoc}
     */
    public void configurationInit(Properties properties) {
        // A missing property parses as false, so clients start enabled. A null properties object
        // throws NullPointerException.
        setClientsDisabled(Boolean.parseBoolean(properties.getProperty(AIRPORTMAP_GEN_CLIENTS_DISABLED)));
    }

    /**
     * interface impl. enables clients again if the key is removed.
     * {@inheritDoc}
     */
    public void configurationRemove(String key) {
        // Removing the key re-enables clients, the same result as a missing key at init. Other
        // keys are ignored.
        if (key.equals(AIRPORTMAP_GEN_CLIENTS_DISABLED)) {
            setClientsDisabled(false);
        }
    }

    /**
     * {@inheritDoc}
     */
    public boolean isClientsDisabled() {
        return clientsDisabled;
    }

    /**
     * {@inheritDoc}
     */
    public void setClientsDisabled(boolean clientsDisabled) {
        // Also writable over JMX. The next matching configuration update overwrites a value set
        // that way.
        this.clientsDisabled = clientsDisabled;
    }
}
