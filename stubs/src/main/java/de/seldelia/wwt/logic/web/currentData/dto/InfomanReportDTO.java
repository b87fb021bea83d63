/*
 * Stand-in for the RTS server's web DTOs (de.seldelia.wwt.logic.web, not part of this project): a row of the on-board computer stability report.
 */
package de.seldelia.wwt.logic.web.currentData.dto;

import java.io.Serializable;

/**
 * A row of the stability report of the on-board computers (Infoman) of the units.
 */
public class InfomanReportDTO implements Serializable {

	private static final long serialVersionUID = 1L;
}
