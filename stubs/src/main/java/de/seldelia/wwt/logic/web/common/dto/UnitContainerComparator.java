/*
 * Stand-in for the RTS server's web DTOs (de.seldelia.wwt.logic.web, not part of this project): orders unit data by unit.
 */
package de.seldelia.wwt.logic.web.common.dto;

import de.seldelia.wwt.logic.web.common.dto.interfaces.IUnitContainer;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Orders units and unit data by properties of their unit. The compare types are applied in the given order;
 * the next one decides only where the previous ones find two elements equal.
 */
public class UnitContainerComparator implements Comparator<IUnitContainer>, Serializable {

	private static final long serialVersionUID = 1L;

	/** What is compared. */
	public enum CompareType {
		/** Unit groups before units. */
		UNIT_BASIC,
		/** Unit names in alphabetical order, ignoring case. */
		UNIT_NAME
	}

	private final CompareType[] compareTypes;

	/**
	 * @param compareTypes what is compared, in order of precedence
	 */
	public UnitContainerComparator(CompareType[] compareTypes) {
		this.compareTypes = compareTypes.clone();
	}

	@Override
	public int compare(IUnitContainer o1, IUnitContainer o2) {
		UnitDTO unit1 = o1 == null ? null : o1.getUnit();
		UnitDTO unit2 = o2 == null ? null : o2.getUnit();
		if (unit1 == null || unit2 == null) {
			return unit1 == unit2 ? 0 : (unit1 == null ? -1 : 1);
		}
		for (CompareType compareType : compareTypes) {
			int result;
			if (compareType == CompareType.UNIT_BASIC) {
				result = Boolean.valueOf(unit1.isBasic()).compareTo(Boolean.valueOf(unit2.isBasic()));
			} else {
				result = compareNames(unit1.getUnitName(), unit2.getUnitName());
			}
			if (result != 0) {
				return result;
			}
		}
		return 0;
	}

	/**
	 * Compares two names ignoring case, names that differ only in case by their case; null comes first.
	 */
	private static int compareNames(String name1, String name2) {
		if (name1 == null || name2 == null) {
			return name1 == name2 ? 0 : (name1 == null ? -1 : 1);
		}
		int result = name1.compareToIgnoreCase(name2);
		return result != 0 ? result : name1.compareTo(name2);
	}
}
