/*
 * Counts events in an atomic counter and, while a measurement runs, samples it on a shared daemon
 * timer to derive how many events arrived per interval and per second. Callers may increment from
 * any thread. startMeasurement schedules a MeasureTask that compares each sample with the previous
 * one and publishes the difference in transactionRate, which the getters read. stopMeasurement
 * cancels the task and zeroes the rate and the interval.
 */
package de.seldelia.rts.configuration.monitor;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

import javax.management.NotCompliantMBeanException;

import org.jboss.annotation.ejb.Management;
import org.jboss.annotation.ejb.Service;

/**
 * Implementation of {@link MonitoringMBean} 
 * 
 */
@Service(objectName = "de.seldelia.rts.configuration.monitor:service=Monitoring")
@Management(MonitoringMBean.class)
public class Monitoring extends MonitoringMBeanJavadoc implements MonitoringMBean {

    /**
     * One daemon thread serves every instance, so it never keeps the JVM alive and the tasks of
     * different instances run one after another.
     */
    private static final Timer         timer               = new Timer("Monitoring Measurement Timer", true);
    private TimerTask                  measurementTask;
    private final AtomicInteger        counter             = new AtomicInteger();
    private int                        measurementInterval;

    /**
     * Volatile because the timer thread writes it and management callers read it.
     */
    private volatile int               transactionRate;

    /**
     * Create Monitoring mbean instance
     * 
     */
    public Monitoring() throws NotCompliantMBeanException {
        super(MonitoringMBean.class);
    }

    @Override
    public void increment() {
        counter.incrementAndGet();
    }

    @Override
    public void increment(final int value) {
        counter.addAndGet(value);
    }

    @Override
    public int getValue() {
        return counter.get();
    }

    /**
     * Transaction rate measurement task
     * 
     */
    class MeasureTask extends TimerTask {

        boolean oldValueInitialized;
        int     oldValue;

        @Override
        public void run() {
            final int value = counter.get();
            // the first run only records the starting value
            if(oldValueInitialized) {
                // Example: samples of 100 and then 150 give a rate of 50 for that interval.
                transactionRate = value - oldValue;
            } else {
                oldValueInitialized = true;
            }

            oldValue = value;
        }
    }

    @Override
    public int getTransactionRatePerInterval() {
        return transactionRate;
    }

    @Override
    public float getTransactionRatePerSecond() {
        // Example: an interval of 5000 ms gives a quotient of 5, so a rate of 50 per interval
        // reports 10 per second.
        final float quotient = measurementInterval / 1000F;
        return transactionRate / quotient;
    }

    synchronized public void stopMeasurement() {
        if (measurementTask != null) {
            measurementTask.cancel();
            measurementTask = null;
            measurementInterval = 0;
            transactionRate = 0;
        }
    }

    @Override
    public int getMeasurementInterval() {
        return measurementInterval;
    }

    synchronized public void startMeasurement(final int interval) {
        // Cancels any running task first, so at most one task per instance updates the rate.
        stopMeasurement();
        measurementTask = new MeasureTask();
        measurementInterval = interval;
        // The first run happens at once and only records the start value; later runs follow every
        // interval milliseconds. Timer rejects an interval below one.
        timer.schedule(measurementTask, 0, interval);
    }
}
