/*
 * Stand-in for the RTS server's EJB layer (de.seldelia.wwt.logic.ejb, not part of this project):
 * reads the column names of performance counter mappings from their annotations.
 */
package de.seldelia.wwt.logic.ejb.general.tableMappings.readers;

import de.seldelia.wwt.logic.ejb.general.tableMappings.CounterColumn;

/**
 * Reads the {@link CounterColumn} annotations of the performance counter mapping enums.
 */
public final class PerformanceCounterAnnotationReader {

	private PerformanceCounterAnnotationReader() {
	}

	/**
	 * Gives the column that counts a mapping constant.
	 *
	 * @param constant a constant of a performance counter mapping enum
	 * @return the column named by its {@link CounterColumn} annotation, or the constant's name if it has none;
	 *         null for null
	 */
	public static String getCounterColumn(Enum<?> constant) {
		if (constant == null) {
			return null;
		}
		try {
			CounterColumn column = constant.getDeclaringClass().getField(constant.name()).getAnnotation(CounterColumn.class);
			if (column != null) {
				return column.value();
			}
		} catch (NoSuchFieldException e) {
			// every enum constant is a public field; fall back to the name
		}
		return constant.name();
	}
}
