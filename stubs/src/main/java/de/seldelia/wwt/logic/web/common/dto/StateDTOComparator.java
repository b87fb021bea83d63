/*
 * Stand-in for the RTS server's web DTOs (de.seldelia.wwt.logic.web, not part of this project): orders states.
 */
package de.seldelia.wwt.logic.web.common.dto;

import de.seldelia.wwt.logic.web.historyData.dto.StateDTO;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Orders states. The compare types are applied in the given order; the next one decides only where the
 * previous ones find two states equal.
 */
public class StateDTOComparator implements Comparator<StateDTO>, Serializable {

	private static final long serialVersionUID = 1L;

	/** What is compared. */
	public enum CompareType {
		/** Earlier begin first. */
		BEGIN_TIME,
		/** Lower state id first. */
		STATE_ID
	}

	private final CompareType[] compareTypes;

	/**
	 * @param compareTypes what is compared, in order of precedence
	 */
	public StateDTOComparator(CompareType[] compareTypes) {
		this.compareTypes = compareTypes.clone();
	}

	@Override
	public int compare(StateDTO o1, StateDTO o2) {
		for (CompareType compareType : compareTypes) {
			int result;
			if (compareType == CompareType.BEGIN_TIME) {
				result = Long.compare(o1.getBeginTime(), o2.getBeginTime());
			} else {
				result = Integer.compare(o1.getStateId(), o2.getStateId());
			}
			if (result != 0) {
				return result;
			}
		}
		return 0;
	}
}
