/*
 * Stand-in for the maker's utility library (de.seldelia.util, not part of this project): the states of a data
 * synchronisation task.
 */
package de.seldelia.util.constants.internalStates.datasync;

/**
 * The states of a datasync task; a task stores the {@link #ID} of its state.
 */
public enum DataSyncTaskStatus {
	/** created or announced again, the resources not yet delivered */
	INITIAL(0),
	/** all resources were delivered */
	FINISHED(1);

	/** the numeric id stored for this state */
	public final int ID;

	DataSyncTaskStatus(int id) {
		this.ID = id;
	}

	/**
	 * Finds the state of a stored id.
	 *
	 * @param id the numeric id
	 * @return the state with this id, or <code>null</code> if there is none
	 */
	public static DataSyncTaskStatus get(int id) {
		for (DataSyncTaskStatus status : values()) {
			if (status.ID == id) {
				return status;
			}
		}
		return null;
	}

	/**
	 * @return the ids of all states, in the order of the states
	 */
	public static int[] getPossibleStates() {
		DataSyncTaskStatus[] states = values();
		int[] ids = new int[states.length];
		for (int i = 0; i < states.length; i++) {
			ids[i] = states[i].ID;
		}
		return ids;
	}
}
