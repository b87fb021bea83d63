/*
 * A plain mutable holder for one state interval: a state id with its begin and end times stored as
 * long values.
 */
package de.seldelia.rts.web.util.charting;

public class StateValues {
    private int stateId;
    /**
     * Begin and end are stored exactly as given, and neither the constructor nor the setters check
     * that begin comes before end.
     */
    private long stateBeginTime;
    private long stateEndTime;

    public StateValues(int stateId, long stateBeginTime, long stateEndTime) {
        this.stateId = stateId;
        this.stateBeginTime = stateBeginTime;
        this.stateEndTime = stateEndTime;
    }

    public long getStateEndTime() {
        return stateEndTime;
    }

    public void setStateEndTime(long stateEndTime) {
        this.stateEndTime = stateEndTime;
    }

    public long getStateBeginTime() {
        return stateBeginTime;
    }

    public void setStateBeginTime(long stateBeginTime) {
        this.stateBeginTime = stateBeginTime;
    }

    public int getStateId() {
        return stateId;
    }

    public void setStateId(int stateId) {
        this.stateId = stateId;
    }
}
