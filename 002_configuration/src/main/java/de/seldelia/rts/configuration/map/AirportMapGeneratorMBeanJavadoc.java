package de.seldelia.rts.configuration.map;

import javax.management.MBeanAttributeInfo;
import javax.management.MBeanInfo;
import javax.management.NotCompliantMBeanException;
import javax.management.StandardMBean;

/**
 * Interface documentation given to JMX.
 */
public class AirportMapGeneratorMBeanJavadoc extends StandardMBean {

    /**
    * Inherited comment/metadata.
    * 
    * @param mbeanInterface Mbean.
    * @throws NotCompliantMBeanException if the MBean interface is not compliant.
    */
    public AirportMapGeneratorMBeanJavadoc(Class mbeanInterface) throws NotCompliantMBeanException {
        // Used when the subclass is itself the implementation, as AirportMapGenerator is.
        super(mbeanInterface);
    }

    /**
     * Inherited comment/metadata.
     *
     * @param implementation the MBean implementation.
     * @param mbeanInterface the MBean interface.
     * @throws NotCompliantMBeanException if the MBean interface is not compliant.
     */
    public AirportMapGeneratorMBeanJavadoc(Object implementation, Class mbeanInterface)
            throws NotCompliantMBeanException {
        // Used when the methods live in a separate object rather than in this subclass.
        super(implementation, mbeanInterface);
    }

    /**
     * Inherited comment/metadata.
     * 
     * @param info info.
     * @return Description
     */
    @Override
    protected String getDescription(MBeanInfo info) {
        String description = "";
        // Replaces StandardMBean's default class description shown to JMX clients.
        description = "Disable AirportMap Generator interface.";
        return description;
    }

    /**
     * Inherited comment/metadata.
     * 
     * @param info the attribute info.
     * @return Description.
     */
    @Override
    protected String getDescription(MBeanAttributeInfo info) {
        String description = "";
        // "ClientsDisabled" is the attribute name JMX derives from isClientsDisabled by dropping
        // "is".
        if (info.getName().equals("ClientsDisabled")) {
            description = "Getter for property clientsDisabled.";
        } else {
            // Any other attribute keeps StandardMBean's default description.
            description = super.getDescription(info);
        }
        return description;
    }
}
