/*
 * Supplies the texts that a JMX console shows for the monitoring bean. StandardMBean builds the
 * bean info from the management interface and asks these overrides for the bean, attribute,
 * operation and parameter descriptions and for parameter names. Each override matches on the name
 * taken from the info object. Anything it does not know falls back to the StandardMBean default,
 * so a renamed interface method loses its text without any error.
 */
package de.seldelia.rts.configuration.monitor;

import javax.management.MBeanAttributeInfo;
import javax.management.MBeanInfo;
import javax.management.MBeanOperationInfo;
import javax.management.MBeanParameterInfo;
import javax.management.NotCompliantMBeanException;
import javax.management.StandardMBean;

public class MonitoringMBeanJavadoc extends StandardMBean {

    /**
     * Used when the subclass is itself the implementation, as Monitoring is. Throws if the class
     * does not implement the interface as a compliant MBean.
     */
    public MonitoringMBeanJavadoc(final Class mbeanInterface) throws NotCompliantMBeanException {
        super(mbeanInterface);
    }

    /**
     * Wraps a separate implementation object and exposes it through the given interface.
     */
    public MonitoringMBeanJavadoc(final Object implementation, final Class mbeanInterface)
            throws NotCompliantMBeanException {
        super(implementation, mbeanInterface);
    }

    @Override
    protected String getDescription(final MBeanInfo info) {
        String description = "";

        description = "MBean for measuring transaction rates.";

        return description;
    }

    /**
     * Attribute names are the getters with the get or is prefix removed, so
     * getTransactionRatePerSecond appears as TransactionRatePerSecond.
     */
    @Override
    protected String getDescription(final MBeanAttributeInfo info) {
        String description = "";

        if (info.getName().equals("Value")) {
            description = "Return the current measurement value";
        } else if (info.getName().equals("TransactionRatePerInterval")) {
            description = "transaction rate per measurement interval";
        } else if (info.getName().equals("TransactionRatePerSecond")) {
            description = "Calculate the current transaction rate. Base: seconds.";
        } else if (info.getName().equals("MeasurementInterval")) {
            description = "The transaction rate calculation interval";
        } else {
            description = super.getDescription(info);
        }

        return description;
    }

    /**
     * Both increment overloads share the operation name increment, so the first branch answers for
     * either of them.
     */
    @Override
    protected String getDescription(final MBeanOperationInfo info) {
        String description = "";

        if (info.getName().equals("increment")) {
            description = "increment the measurement value by one.";
        } else if (info.getName().equals("increment")) {
            description = "increment the measurement value by the given value";
        } else if (info.getName().equals("stopMeasurement")) {
            description = "stop the current transaction rate calculation measurement";
        } else if (info.getName().equals("startMeasurement")) {
            description = "Start a transaction rate calculation with the given interval";
        } else {
            description = super.getDescription(info);
        }

        return description;
    }

    /**
     * sequence is the zero-based parameter position, so 0 is the first and only argument of
     * increment(int) and startMeasurement(int).
     */
    @Override
    protected String getDescription(final MBeanOperationInfo op, final MBeanParameterInfo param, final int sequence) {
        String description = "";

        if (op.getName().equals("increment") && sequence == 0) {
            description = "to increment the measurement value";
        } else if (op.getName().equals("startMeasurement") && sequence == 0) {
            description = "to calculate the transaction rate within the given interval";
        } else {
            description = super.getDescription(op, param, sequence);
        }

        return description;
    }

    /**
     * Gives these arguments readable names in the console instead of the default taken from the
     * parameter info.
     */
    @Override
    protected String getParameterName(final MBeanOperationInfo op, final MBeanParameterInfo param, final int sequence) {
        String parameterName = "";

        if (op.getName().equals("increment") && sequence == 0) {
            parameterName = "value";
        } else if (op.getName().equals("startMeasurement") && sequence == 0) {
            parameterName = "interval";
        } else {
            parameterName = super.getParameterName(op, param, sequence);
        }

        return parameterName;
    }

}
