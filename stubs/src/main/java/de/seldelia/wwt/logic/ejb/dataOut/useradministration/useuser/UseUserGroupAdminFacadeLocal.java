/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser, not part of this project): the local interface of the operator group administration facade.
 */
package de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser;

import de.seldelia.wwt.datamodel.use.group.UseGroup;
import de.seldelia.wwt.logic.web.admin.dto.useUser.UseUserDTO;
import de.seldelia.wwt.logic.web.common.dto.DTOListBase;

import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.DuplicateKeyException;
import javax.ejb.Local;

/**
 * Local business interface of the operator group administration facade: the groups of operators (use groups) and
 * the operator overviews.
 */
@Local
public interface UseUserGroupAdminFacadeLocal {

	/**
	 * Removes the operator group.
	 */
	void deleteUseGroup(long useGroupId);

	/**
	 * Returns the operators marked as deleted, as overview rows.
	 */
	DTOListBase<UseUserDTO> getAllDeletedUseUserDTOs();

	/**
	 * Returns all operator groups.
	 */
	List<UseGroup> getAllUseGroups();

	/**
	 * Returns the operators permitted on the unit, as overview rows.
	 */
	DTOListBase<UseUserDTO> getAllUseUserDTOByUnitId(long unitId);

	/**
	 * Returns all operators that are not marked as deleted, as overview rows.
	 */
	DTOListBase<UseUserDTO> getAllUseUserDTOs();

	/**
	 * Returns the operator group with the given id.
	 */
	UseGroup getUseGroupById(long useGroupId);

	/**
	 * Stores a new operator group and returns its id; throws if its name is taken.
	 */
	Long insertUseGroup(UseGroup useGroup) throws CreateException, DuplicateKeyException;

	/**
	 * Stores the changed operator group; throws if its name is taken.
	 */
	void updateUseGroup(UseGroup useGroup) throws DuplicateKeyException;

}
