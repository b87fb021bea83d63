/*
 * Stand-in for the RTS server's web DTOs (de.seldelia.wwt.logic.web, not part of this project): the counts of master data shown on the administration start page.
 */
package de.seldelia.wwt.logic.web.admin.dto;

import java.io.Serializable;

/**
 * The counts of master data (units, users, operators, ...) shown on the administration start page.
 */
public class MasterDataCountDTO implements Serializable {

	private static final long serialVersionUID = 1L;
}
