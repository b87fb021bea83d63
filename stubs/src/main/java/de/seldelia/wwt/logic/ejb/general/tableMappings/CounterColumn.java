/*
 * Stand-in for the RTS server's EJB layer (de.seldelia.wwt.logic.ejb, not part of this project):
 * names the column of a performance counter table that holds the counts of one enum constant.
 */
package de.seldelia.wwt.logic.ejb.general.tableMappings;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Put on a constant of a performance counter table mapping: the column that counts it. Read with
 * {@link de.seldelia.wwt.logic.ejb.general.tableMappings.readers.PerformanceCounterAnnotationReader}.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface CounterColumn {

	/**
	 * @return the column name
	 */
	String value();
}
