/*
 * Stand-in for the RTS server's EJB layer (de.seldelia.wwt.logic.ejb, not part of this project):
 * the paper sizes of exported and scheduled reports.
 */
package de.seldelia.wwt.logic.ejb.general.scheduledReports.dto;

/**
 * Paper size of a report or export.
 */
public enum PageFormat {

	A4,
	USLetter,
	USLegal
}
