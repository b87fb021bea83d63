/*
 * Stand-in for the RTS server's safety checklist module (de.seldelia.scl, not part of this project): read access to
 * a current inspection.
 */
package de.seldelia.scl.datamodel.interfaces.readers;

import java.util.List;

/**
 * Read access to the current (latest) inspection of a unit, with the concerns it raised.
 */
public interface InspectionCacheReader {

	int getInspectionId();

	long getUnitId();

	/**
	 * @return the id of the use user (driver) who inspected
	 */
	long getUseUserId();

	int getChecklistId();

	/**
	 * @return the checklist answered, <code>null</code> if not loaded (then see {@link #getChecklistId()})
	 */
	SafetyChecklistReader getSafetyChecklist();

	/**
	 * @return when the inspection was started on the device, in milliseconds since 1970
	 */
	long getCreateTime();

	/**
	 * @return when the inspection was received, in milliseconds since 1970
	 */
	long getReceiveTime();

	/**
	 * @return the highest concern level of the concerns still open
	 */
	int getConcernLevelCurrent();

	/**
	 * @return the highest concern level the inspection raised
	 */
	int getConcernLevelMax();

	/**
	 * @return the number of concerns still open
	 */
	int getConcernCountCurrent();

	/**
	 * @return the number of concerns the inspection raised
	 */
	int getConcernCountMax();

	/**
	 * @return whether the vehicle may be used with the concerns still open
	 */
	boolean isUsableCurrent();

	/**
	 * @return the open concerns, empty if none or not loaded
	 */
	List<ConcernCacheReader> getConcernCaches();

	/**
	 * @return the cleared concerns, empty if none or not loaded
	 */
	List<ConcernHistoryReader> getConcernHistories();
}
