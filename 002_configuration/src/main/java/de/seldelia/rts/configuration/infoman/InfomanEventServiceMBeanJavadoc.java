/*
 * Supplies readable descriptions and parameter names for the infoman event service's MBean
 * metadata by overriding the StandardMBean hooks that build its MBeanInfo. InfomanEventService
 * extends this class and passes its management interface to the single-argument constructor, so
 * StandardMBean uses the subclass instance itself as the implementation. Each hook compares the
 * attribute or operation name, and for parameters the position, against fixed strings and
 * otherwise falls back to the StandardMBean default. Attribute names follow standard MBean naming,
 * the getter or setter name without its is, get or set prefix, which is why they start with a
 * capital letter here while operation names do not.
 */
package de.seldelia.rts.configuration.infoman;

import javax.management.MBeanAttributeInfo;
import javax.management.MBeanInfo;
import javax.management.MBeanOperationInfo;
import javax.management.MBeanParameterInfo;
import javax.management.NotCompliantMBeanException;
import javax.management.StandardMBean;

/**
 * Contains the MBean descriptions of the infoman event service.
 * 
 * 
 */
public class InfomanEventServiceMBeanJavadoc extends StandardMBean {

    /**
     * Used by InfomanEventService; StandardMBean then treats this object as the implementation and
     * checks that it implements the given interface, throwing NotCompliantMBeanException if not.
     */
    @SuppressWarnings("unchecked")
    public InfomanEventServiceMBeanJavadoc(Class mbean_interface) throws NotCompliantMBeanException {
        super(mbean_interface);
    }

    /**
     * Form for wrapping a separate implementation object instead of the subclass itself.
     */
    @SuppressWarnings("unchecked")
    public InfomanEventServiceMBeanJavadoc(Object implementation, Class mbeanInterface) throws NotCompliantMBeanException {
        super(implementation, mbeanInterface);

    }

    /**
     * {@inheritDoc}
     * 
     * @see javax.management.StandardMBean#getDescription(javax.management.MBeanInfo)
     */
    @Override
    protected String getDescription(MBeanInfo info) {
        String description = "";

        // One fixed description for the whole MBean, whatever info is passed.
        description = "Management Bean for Control the RTS Infoman Handling.";

        return description;
    }

    /**
     * 
     * {@inheritDoc}
     * 
     * @see javax.management.StandardMBean#getDescription(javax.management.MBeanAttributeInfo)
     */

    @Override
    protected String getDescription(MBeanAttributeInfo info) {
        String description = "";
        // Read-write attributes share one description for getter and setter, so each text covers
        // both.
        if (info.getName().equals("AclUpdateDisabled")) {
            description = "Disables infoman acl updates. Getter for property aclUpdateDisabled.";
        } else if (info.getName().equals("CallbackDisabled")) {
            description = "Disables infoman callback function. Getter for property callbackDisabled.";
        } else if (info.getName().equals("EventsDisabled")) {
            description = "Disables the whole infoman event Getter for property eventsDisabled.";
        } else if (info.getName().equals("RequestConfigurationDisabled")) {
            description = "Disables request of infoman Getter for property requestConfigurationDisabled.";
        } else if (info.getName().equals("UpdateDisabled")) {
            // Describes the attribute backed by isUpdateDisabled and setUpdateDisabled.
            description = "Disables Software- and Configuration Updates. Getter for property setupUpdateDisabled.";

        } else if (info.getName().equals("BlockingUnitIds")) {
            description = "The temporary unit blocking list";
        } else if (info.getName().equals("AdditionalEventSleepTime")) {
            description = "An additional event handling sleep time for simulating high server load. Only for debugging.";
        } else if (info.getName().equals("AcceptErrorUnitIds")) {
            description =
                    "Get the the whole list of units which next error events are accepted. Should be used for remotly unblock an infoman.";
        } else if (info.getName().equals("LazyCreateOfMasterdataByEvents")) {
            // This attribute is matched but given an empty description, so the default from super
            // is not used for it.
            description = "";
        } else {
            // Attributes not named above, such as UnitIdBlocking-style checks exposed as
            // operations, never reach this branch; only unknown attribute names fall back here.
            description = super.getDescription(info);
        }

        return description;
    }

    /**
     * 
     * {@inheritDoc}
     * 
     * @see javax.management.StandardMBean#getDescription(javax.management.MBeanOperationInfo)
     */
    @Override
    protected String getDescription(MBeanOperationInfo info) {
        String description = "";
        
        // Only the add, remove and putIpAddress operations get custom text; the query operations
        // such as isUnitIdBlocking, isAcceptErrorAndReset and getCurrentIp use the default
        // description.
        if (info.getName().equals("addBlockingUnitId")) {
            description = "Add the given unitId to a temporary blocking list.";
        } else if (info.getName().equals("removeBlockingUnitId")) {
            description = "Remove the given unitId from the temporary blocking list.";
        
        } else if (info.getName().equals("addAcceptErrorUnitId")) {
            description = "Add the given unitId to the list of units which next error event is accepted.";
        } else if (info.getName().equals("removeAcceptErrorUnitId")) {
            description = "Remove the given unitId to the list of units which next error event is accepted.";
        } else if (info.getName().equals("putIpAddress")) {
            description = "Puts a IP address string into a map with the unitId as key";
        } else {
            description = super.getDescription(info);
        }
        return description;
    }

    /**
     * 
     * {@inheritDoc}
     * 
     * @see javax.management.StandardMBean#getDescription(javax.management.MBeanOperationInfo,
     *      javax.management.MBeanParameterInfo, int)
     */
    @Override
    protected String getDescription(MBeanOperationInfo op, MBeanParameterInfo param, int sequence) {
        String description = "";

        // The sequence is the zero-based position of the parameter, so the single-argument
        // operations match only sequence 0.
        if (op.getName().equals("addBlockingUnitId") && sequence == 0) {
            description = "the unitId to block";
        } else if (op.getName().equals("removeBlockingUnitId") && sequence == 0) {
            description = "the unitId to remove from the blocking list";
        } else if (op.getName().equals("addAcceptErrorUnitId") && sequence == 0) {
            description = "unitid";
        } else if (op.getName().equals("removeAcceptErrorUnitId") && sequence == 0) {
            description = "unitid";
        } else if (op.getName().equals("putIpAddress") && sequence == 0) {
            // putIpAddress takes two parameters, matched separately here and below: 0 is the unit
            // id, 1 the address.
            description = "the unitId";
        } else if (op.getName().equals("putIpAddress") && sequence == 1) {
            description = "the current IP address";
        } else {
            description = super.getDescription(op, param, sequence);
        }
        return description;
    }

    /**
     * 
     * {@inheritDoc}
     * 
     * @see javax.management.StandardMBean#getParameterName(javax.management.MBeanOperationInfo,
     *      javax.management.MBeanParameterInfo, int)
     */
    @Override
    protected String getParameterName(MBeanOperationInfo op, MBeanParameterInfo param, int sequence) {

        // Names given here are what management consoles show for each parameter instead of the
        // names built by introspection; every listed operation takes unitId first, and
        // putIpAddress adds address second.
        String parameterName = "";

        if (op.getName().equals("addBlockingUnitId") && sequence == 0) {
            parameterName = "unitId";
        } else if (op.getName().equals("removeBlockingUnitId") && sequence == 0) {
            parameterName = "unitId";
        } else if (op.getName().equals("addAcceptErrorUnitId") && sequence == 0) {
            parameterName = "unitId";
        } else if (op.getName().equals("removeAcceptErrorUnitId") && sequence == 0) {
            parameterName = "unitId";
        } else if (op.getName().equals("putIpAddress") && sequence == 0) {
            parameterName = "unitId";
        } else if (op.getName().equals("putIpAddress") && sequence == 1) {
            parameterName = "address";
        } else {
            // Parameters of operations not listed, and any position beyond those handled, keep the
            // StandardMBean default name.
            parameterName = super.getParameterName(op, param, sequence);
        }

        return parameterName;
    }
}
