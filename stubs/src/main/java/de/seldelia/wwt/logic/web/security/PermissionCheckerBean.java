/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.web.security, not part of this project): the permission checker on the stand-in's store.
 */
package de.seldelia.wwt.logic.web.security;

import de.seldelia.wwt.logic.web.common.dto.UnitContainerListBase;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

/**
 * The implementation of {@link PermissionCheckerLocal} in the RTS server stand-in.
 */
public class PermissionCheckerBean implements PermissionCheckerLocal {

	@Override
	public void checkDTOList(UnitContainerListBase<? extends UnitDTO> list) {
		throw new UnsupportedOperationException("PermissionCheckerLocal.checkDTOList");
	}
}
