/*
 * Management interface for Monitoring. It covers counter updates, the current value, the derived
 * rates, and starting or stopping the periodic measurement.
 */
package de.seldelia.rts.configuration.monitor;

public interface MonitoringMBean {

    public abstract void increment();

    public abstract void increment(int value);

    public abstract int getValue();

    public abstract int getTransactionRatePerInterval();

    public abstract float getTransactionRatePerSecond();

    public abstract void stopMeasurement();

    public abstract int getMeasurementInterval();

    public abstract void startMeasurement(int interval);

}
