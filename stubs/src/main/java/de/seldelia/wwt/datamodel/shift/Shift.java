/*
 * Stand-in for the RTS server's entities (de.seldelia.wwt.datamodel, not part of this project): a shift time of a
 * shift definition.
 */
package de.seldelia.wwt.datamodel.shift;

import java.io.Serializable;

/**
 * A shift on one day of the week (<code>java.util.Calendar</code> numbering): the begin as time of day and the
 * duration, both in milliseconds.
 */
public class Shift implements Serializable {
	private static final long serialVersionUID = 1L;

	private ShiftDefn shiftDefn;
	private int dayOfWeek;
	private long beginTime;
	private long duration;

	public void setShiftDefn(ShiftDefn shiftDefn) {
		this.shiftDefn = shiftDefn;
	}

	public int getDayOfWeek() {
		return dayOfWeek;
	}

	public void setDayOfWeek(int dayOfWeek) {
		this.dayOfWeek = dayOfWeek;
	}

	public long getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(long beginTime) {
		this.beginTime = beginTime;
	}

	public long getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}
}
