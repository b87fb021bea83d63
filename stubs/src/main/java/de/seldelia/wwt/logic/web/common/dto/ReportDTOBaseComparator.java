/*
 * Stand-in for the RTS server's web DTOs (de.seldelia.wwt.logic.web, not part of this project): orders report data.
 */
package de.seldelia.wwt.logic.web.common.dto;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Orders report data. The compare types are applied in the given order; the next one decides only where the
 * previous ones find two elements equal.
 */
public class ReportDTOBaseComparator implements Comparator<ReportDTOBase>, Serializable {

	private static final long serialVersionUID = 1L;

	/** What is compared. */
	public enum CompareType {
		/** Earlier begin first. */
		BEGIN_TIME,
		/** Lower unit id first. */
		UNIT_ID
	}

	private final CompareType[] compareTypes;

	/**
	 * @param compareTypes what is compared, in order of precedence
	 */
	public ReportDTOBaseComparator(CompareType[] compareTypes) {
		this.compareTypes = compareTypes.clone();
	}

	@Override
	public int compare(ReportDTOBase o1, ReportDTOBase o2) {
		for (CompareType compareType : compareTypes) {
			if (compareType == CompareType.BEGIN_TIME) {
				int result = Long.compare(o1.getBeginTime(), o2.getBeginTime());
				if (result != 0) {
					return result;
				}
			} else if (compareType == CompareType.UNIT_ID) {
				int result = Long.compare(o1.getUnitId().longValue(), o2.getUnitId().longValue());
				if (result != 0) {
					return result;
				}
			}
		}
		return 0;
	}
}
