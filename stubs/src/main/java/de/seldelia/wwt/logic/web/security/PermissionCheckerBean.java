/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.web.security, not part of this project): the permission checker on the stand-in's store.
 */
package de.seldelia.wwt.logic.web.security;

import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeBean;
import de.seldelia.wwt.logic.web.common.dto.UnitContainerListBase;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

import java.util.Iterator;
import java.util.Set;

/**
 * The implementation of {@link PermissionCheckerLocal} in the RTS server stand-in: the units the caller may read are
 * those of his unit permissions (see {@link UnitFacadeBean#callerUnitIds()}).
 */
public class PermissionCheckerBean implements PermissionCheckerLocal {

	/**
	 * Removes the entries of units the caller may not read; records their units as removed and counts the entries as
	 * removed data.
	 */
	@Override
	public void checkDTOList(UnitContainerListBase<? extends UnitDTO> list) {
		Set<Long> permitted = UnitFacadeBean.callerUnitIds();
		for (Iterator<? extends UnitDTO> entries = list.iterator(); entries.hasNext();) {
			UnitDTO entry = entries.next();
			if (!permitted.contains(entry.getUnitId())) {
				entries.remove();
				list.addRemovedUnit(new UnitDTO(entry));
				list.setRemovedDataCount(list.getRemovedDataCount() + 1);
			}
		}
	}
}
