package de.seldelia.rts.web.data.dispatcher;

/**
 * All classes interested in unit change events must implement this interface.
 */
public interface IUnitChangeListener {

	/**
	 * Gets called by the change dispatcher if a unit-change-event is fired.
	 */
	public void unitChanged(Long id);
}
