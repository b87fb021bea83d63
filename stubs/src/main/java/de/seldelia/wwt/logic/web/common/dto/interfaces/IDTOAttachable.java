/*
 * Stand-in for the RTS server's web DTOs (de.seldelia.wwt.logic.web, not part of this project): marks what can be attached to a DTO.
 */
package de.seldelia.wwt.logic.web.common.dto.interfaces;

/**
 * Marks an object that can be attached to a DTO built by the DTO factory, e.g. the unit or the operator
 * a state or a state duration belongs to.
 */
public interface IDTOAttachable {
}
