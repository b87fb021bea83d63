/*
 * Stand-in for the RTS server's EJB layer (de.seldelia.wwt.logic.ejb, not part of this project):
 * the file formats a scheduled report can be rendered in.
 */
package de.seldelia.wwt.logic.ejb.general.scheduledReports.dto;

/**
 * Output format of a scheduled report; the lower-case name is the BIRT emitter format.
 */
public enum OutputFormat {

	PDF,
	XLS,
	HTML
}
