/*
 * Stand-in for the RTS server's web DTOs (de.seldelia.wwt.logic.web, not part of this project): a DTO that belongs to an operator.
 */
package de.seldelia.wwt.logic.web.common.dto.interfaces;

import de.seldelia.wwt.datamodel.use.user.UseUser;

/**
 * A DTO that holds data recorded while an operator (use user) worked with a unit.
 */
public interface IOperatorContainer {

	/**
	 * @return the operator, or null if no operator was logged in
	 */
	UseUser getUseUser();
}
