/*
 * Stand-in for the RTS server's web DTOs (de.seldelia.wwt.logic.web, not part of this project): the base of all DTOs.
 */
package de.seldelia.wwt.logic.web.common.dto;

import java.io.Serializable;

/**
 * Base class of the data transfer objects handed to the web front end.
 */
public class DTOBase implements Serializable {

	private static final long serialVersionUID = 1L;
}
