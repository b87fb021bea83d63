/*
 * Stand-in for the RTS server's safety checklist module (de.seldelia.scl, not part of this project): read access to
 * a past inspection.
 */
package de.seldelia.scl.datamodel.interfaces.readers;

import java.util.List;

/**
 * Read access to a past inspection of a unit, with the concerns it raised.
 */
public interface InspectionHistoryReader {

	/**
	 * @return the id of the inspection
	 */
	int getId();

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
	 * @return the highest concern level the inspection raised (the name is spelled as the web code calls it)
	 */
	int getConernLevelMax();

	/**
	 * @return the number of concerns the inspection raised
	 */
	int getConcernCountMax();

	/**
	 * @return whether the inspection made the vehicle unusable
	 */
	boolean isUnusable();

	/**
	 * @return the concerns still open, empty if none or not loaded
	 */
	List<ConcernCacheReader> getConcernCaches();

	/**
	 * @return the cleared concerns, empty if none or not loaded
	 */
	List<ConcernHistoryReader> getConcernHistories();
}
