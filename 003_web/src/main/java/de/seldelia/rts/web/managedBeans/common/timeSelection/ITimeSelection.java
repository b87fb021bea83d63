package de.seldelia.rts.web.managedBeans.common.timeSelection;

import de.seldelia.rts.web.controller.SessionController;

import org.joda.time.Interval;

/**
 * Interface class for a time selection backing bean
 * 
 */
public interface ITimeSelection {

	/**
	 * Sets the time selection mode.
	 * @param mode time selection mode
	 */
	public void setTimeSelectionMode(SessionController.TimeSelectionMode mode);
	
	/**
	 * Returns the time selection mode.
	 * @return time selection mode
	 */
	public SessionController.TimeSelectionMode getTimeSelectionMode();

	/**
	 * Get selected time interval.
	 * @return selected time interval
	 */
	public Interval getSelectedInterval();
	
	/**
	 * Sets the selections interval
	 * @param timeSelection
	 * 			interval selected by user
	 */
	public void setSelectedInterval(Interval timeSelection);

	/**
	 * Get time selection value.
	 * @return time selection value
	 */
	public TimeSelectionValue getTimeSelectionValue();
}
