/*
 * Pairs a time selection mode with an integer offset. A second constructor accepts the mode by
 * name and resolves it before delegating to the typed constructor.
 */
package de.seldelia.rts.web.config.data;

import de.seldelia.rts.web.controller.SessionController;

public class TimeSelection {
	/**
	 * Unit of measure for the time selector
	 */
	SessionController.TimeSelectionMode timeUnit;
	/**
	 * Offset to today
	 */
	int offset;

	public TimeSelection(String timeUnit, int offset) {
		// The name is upper-cased before valueOf, so a lower-case name still matches its constant.
		// An unknown name throws IllegalArgumentException, and a null name throws
		// NullPointerException.
		this(SessionController.TimeSelectionMode.valueOf(timeUnit.toUpperCase()), offset);
	}

	public TimeSelection(SessionController.TimeSelectionMode timeUnit, int offset) {
		this.timeUnit = timeUnit;
		this.offset = offset;
	}

	public int getOffset() {
		return offset;
	}
	
	public SessionController.TimeSelectionMode getTimeUnit() {
		return timeUnit;
	}
}
