/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.web.security, not part of this project): the local interface of the permission checker.
 */
package de.seldelia.wwt.logic.web.security;

import de.seldelia.wwt.logic.web.common.dto.UnitContainerListBase;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

import javax.ejb.Local;

/**
 * Local business interface of the permission checker, which guards the data against units the user is not
 * permitted on.
 */
@Local
public interface PermissionCheckerLocal {

	/**
	 * Removes from the list the entries of units the logged-in user is not permitted on.
	 */
	void checkDTOList(UnitContainerListBase<? extends UnitDTO> list);

}
