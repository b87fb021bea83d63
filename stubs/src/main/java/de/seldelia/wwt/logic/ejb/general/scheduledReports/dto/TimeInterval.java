/*
 * Stand-in for the RTS server's EJB layer (de.seldelia.wwt.logic.ejb, not part of this project):
 * how often a scheduled report is produced.
 */
package de.seldelia.wwt.logic.ejb.general.scheduledReports.dto;

/**
 * Repetition of a scheduled report; each run covers one interval.
 */
public enum TimeInterval {

	MINUTELY,
	HALFHOURLY,
	HOURLY,
	FOURHOURLY,
	TWELVEHOURLY,
	DAILY,
	WEEKLY,
	MONTHLY,
	YEARLY
}
