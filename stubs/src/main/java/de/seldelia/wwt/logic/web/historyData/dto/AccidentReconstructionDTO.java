/*
 * Stand-in for the RTS server's web DTOs (de.seldelia.wwt.logic.web, not part of this project): an accident to be reconstructed.
 */
package de.seldelia.wwt.logic.web.historyData.dto;

import de.seldelia.wwt.logic.web.common.dto.ReportDTOBase;

/**
 * An accident (a notification of an accident type) of a unit, for reconstructing what happened around it.
 */
public class AccidentReconstructionDTO extends ReportDTOBase {

	private static final long serialVersionUID = 1L;
}
