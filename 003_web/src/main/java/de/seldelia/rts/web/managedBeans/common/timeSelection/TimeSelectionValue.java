package de.seldelia.rts.web.managedBeans.common.timeSelection;

import de.seldelia.rts.web.controller.SessionController;

import org.joda.time.Interval;

/**
 * An object of this class describes an interval from a
 * tab of the timeSelectionPanel.
 *
 */
public class TimeSelectionValue {
    
    /**
     * Plain holder for a mode and its interval. Neither value is checked, so either may be null.
     */
    SessionController.TimeSelectionMode timeSelectionMode;
    
    Interval interval;
    
    /**
     * Constructor 
     * @param timeSelectionMode
     * @param interval
     */
    public TimeSelectionValue(
            SessionController.TimeSelectionMode timeSelectionMode, 
            Interval interval) {
        
        this.timeSelectionMode = timeSelectionMode;
        this.interval = interval; 
    }

    /**
     * @return the timeSelectionMode
     */
    public SessionController.TimeSelectionMode getTimeSelectionMode() {
        return timeSelectionMode;
    }

    /**
     * @param timeSelectionMode the timeSelectionMode to set
     */
    public void setTimeSelectionMode(
            SessionController.TimeSelectionMode timeSelectionMode) {
        this.timeSelectionMode = timeSelectionMode;
    }

    /**
     * @return the interval
     */
    public Interval getInterval() {
        return interval;
    }

    /**
     * @param interval the interval to set
     */
    public void setInterval(Interval interval) {
        this.interval = interval;
    }
        
}
