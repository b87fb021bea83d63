/*
 * Replaces the default descriptions and parameter names that StandardMBean builds for the event
 * interface management bean with fixed text. StandardMBean calls these protected hooks while it
 * assembles the bean's MBeanInfo: once for the bean, and once for each attribute, operation and
 * operation parameter. Each hook compares the member's name, and for parameters also its
 * zero-based position, against string literals. Anything it does not recognise gets the superclass
 * default. The name tables are repeated across the methods, so adding or renaming a management
 * member means updating each matching branch by hand.
 */
package de.seldelia.rts.configuration.interfaces.event;

import javax.management.MBeanAttributeInfo;
import javax.management.MBeanInfo;
import javax.management.MBeanOperationInfo;
import javax.management.MBeanParameterInfo;
import javax.management.NotCompliantMBeanException;
import javax.management.StandardMBean;

/**
 * Supplies descriptions and parameter names for the event interface management bean.
 * 
 */
public class EventInterfaceMBeanJavadoc extends StandardMBean {

    /**
     * Uses this object as the implementation, so a subclass must implement the given interface or
     * the superclass constructor throws NotCompliantMBeanException.
     */
    public EventInterfaceMBeanJavadoc(Class mbeanInterface) throws NotCompliantMBeanException {
        super(mbeanInterface);
    }

    /**
     * Wraps a separate implementation object, which must implement mbeanInterface or construction
     * fails with NotCompliantMBeanException.
     */
    public EventInterfaceMBeanJavadoc(Object implementation, Class mbeanInterface) throws NotCompliantMBeanException {
        super(implementation, mbeanInterface);
    }

    @Override
    protected String getDescription(MBeanInfo info) {

        String description = "";

        // The bean description is a fixed HTML fragment that ignores info, so every bean built
        // from this class shows the same feature list.
        description = ("Generic Event Interface management bean. "
                + "  Available Feautres: <ul>"
                + "\t<li>enable/disable complete event interface</li>"
                + "  <li>enable/disable event interface for a particular device</li>"
                + "  <li>accept/rejcet faulty events for all devices</li>"
                + "  <li>accept/rejcet faulty events for a particular device</li>"
                + "   <li>send a message back to the device</li>"
                + "  <li>prevent double connections: not supported by all eevnt interface implementations</li>"
                + " </ul>");

        return description;
    }

    @Override
    protected String getDescription(MBeanAttributeInfo info) {

        String description = "";

        // StandardMBean derives attribute names from getter and setter pairs, so a getter isX or
        // getX yields attribute X. Matching here is exact and case-sensitive.
        if (info.getName().equals("EventInterfaceDisabled")) {
            // Each listed attribute gets the literal assigned in its branch instead of the
            // superclass default.
            description = "";
        } else if (info.getName().equals("EventInterfaceDisabledIdentifications")) {
            description = "";
        } else if (info.getName().equals("AcceptFaultyEvents")) {
            description = "";
        } else if (info.getName().equals("AcceptFaultyEventsExceptions")) {
            description = "";
        } else if (info.getName().equals("ForwardingEnabled")) {
            description = "";
        } else if (info.getName().equals("ForwardingHost")) {
            description = "";
        } else if (info.getName().equals("ForwardingPort")) {
            description = "";
        } else if (info.getName().equals("ForwardingStrict")) {
            description = "";
        } else if (info.getName().equals("PreventDoubleConnections")) {
            description = "";
        } else if (info.getName().equals("ReportFailuresToMonitoring")) {
            description = "Is reporting of event handling parsing failures enabled.";
        } else {
            // Any attribute not listed keeps the superclass result, which is the description
            // already in the introspected MBeanAttributeInfo.
            description = super.getDescription(info);

        }

        return description;
    }

    @Override
    protected String getDescription(MBeanOperationInfo info) {

        String description = "";

        // Operation names are plain method names, so overloads of one method share a single
        // description.
        if (info.getName().equals("waitUntilEventInterfaceBecomesEnabled")) {

            description = "";

        } else if (info.getName().equals("addEventInterfaceDisabled")) {
            description = "Add a given device to the blocking list";
        } else if (info.getName().equals("removeEventInterfaceDisabled")) {
            description = "Remove a given device from the blocking list";
        } else if (info.getName().equals("addAcceptFaultyEventsExceptions")) {
            description = "Add a deivce to the exception list for default faulty eventhandling behavour.";
        } else if (info.getName().equals("removeAcceptFaultyEventsExceptions")) {
            description = "Remove a deivce from the exception list for default faulty eventhandling behavour.";
        } else if (info.getName().equals("addTextMessage")) {
            description = "add a text message to the pending list";
        } else if (info.getName().equals("addBinaryMessage")) {
            description = "add a binary message to the pending list";
        } else {
            // Unlisted operations, including any added later, fall back to the introspected
            // description.
            description = super.getDescription(info);

        }

        return description;
    }

    @Override
    protected String getDescription(MBeanOperationInfo op, MBeanParameterInfo param, int sequence) {

        String description = "";

        // sequence is the zero-based position of the parameter in the operation's signature, and
        // each branch needs both the name and the position. For example, addTextMessage with
        // sequence 2 selects the line-break text, while a fourth parameter at sequence 3 reaches
        // the superclass.
        if (op.getName().equals("addEventInterfaceDisabled") && sequence == 0) {
            description = "";
        } else if (op.getName().equals("removeEventInterfaceDisabled") && sequence == 0) {
            description = "";
        } else if (op.getName().equals("addAcceptFaultyEventsExceptions") && sequence == 0) {
            description = "";
        } else if (op.getName().equals("removeAcceptFaultyEventsExceptions") && sequence == 0) {
            description = "";
        } else if (op.getName().equals("addTextMessage") && sequence == 0) {
            description = "the device serial number, unitId, ... something unique";
        } else if (op.getName().equals("addTextMessage") && sequence == 1) {
            description = "the ASCII test message";
        } else if (op.getName().equals("addTextMessage") && sequence == 2) {
            description = "add a linebreak at the end";
        } else if (op.getName().equals("addBinaryMessage") && sequence == 0) {
            description = "the device serial number, unitId, ... something unique";
        } else if (op.getName().equals("addBinaryMessage") && sequence == 1) {
            description = "the binary mesasge in hex representation 0xAB 0xFF, ...";
        } else {
            description = super.getDescription(op, param, sequence);

        }

        return description;
    }

    @Override
    protected String getParameterName(MBeanOperationInfo op, MBeanParameterInfo param, int sequence) {

        String parameterName = "";

        // These branches must use the same name-and-position pairs as the description method, so
        // that each description sits beside the right name. For example, addBinaryMessage at
        // sequence 1 becomes hexMessage.
        if (op.getName().equals("addEventInterfaceDisabled") && sequence == 0) {
            parameterName = "deviceIdentification";
        } else if (op.getName().equals("removeEventInterfaceDisabled") && sequence == 0) {
            parameterName = "deviceIdentification";
        } else if (op.getName().equals("addAcceptFaultyEventsExceptions") && sequence == 0) {
            parameterName = "deviceIdentification";
        } else if (op.getName().equals("removeAcceptFaultyEventsExceptions") && sequence == 0) {
            parameterName = "deviceIdentification";
        } else if (op.getName().equals("addTextMessage") && sequence == 0) {
            parameterName = "identification";
        } else if (op.getName().equals("addTextMessage") && sequence == 1) {
            parameterName = "message";
        } else if (op.getName().equals("addTextMessage") && sequence == 2) {
            parameterName = "addLineBreak";
        } else if (op.getName().equals("addBinaryMessage") && sequence == 0) {
            parameterName = "identification";
        } else if (op.getName().equals("addBinaryMessage") && sequence == 1) {
            parameterName = "hexMessage";
        } else {
            // Without a match the superclass returns the generic name produced by introspection,
            // such as p1.
            parameterName = super.getParameterName(op, param, sequence);
        }

        return parameterName;
    }
}
