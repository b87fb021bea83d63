/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser, not part of this project): the local interface of the operator (use user) administration facade.
 */
package de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser;

import de.seldelia.wwt.datamodel.use.user.UseUser;

import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.DuplicateKeyException;
import javax.ejb.Local;

/**
 * Local business interface of the operator administration facade: the use users, the operators who log on to the
 * vehicles.
 */
@Local
public interface UseUserAdminFacadeLocal {

	/**
	 * Marks the operator as deleted (an operator already marked as deleted is removed); returns whether it was found.
	 */
	boolean deleteUseUser(long useUserId);

	/**
	 * Returns the operators marked as deleted.
	 */
	List<UseUser> getAllDeletedUseUsers();

	/**
	 * Returns all operators that are not marked as deleted.
	 */
	List<UseUser> getAllUseUsers();

	/**
	 * Returns the operator with the given id.
	 */
	UseUser getUseUserById(long useUserId);

	/**
	 * Returns the operators in the operator group.
	 */
	List<UseUser> getUseUsersByUseGroupId(long useGroupId);

	/**
	 * Stores a new operator and returns its id; throws if its key is taken.
	 */
	Long insertUseUser(UseUser useUser) throws CreateException, DuplicateKeyException;

	/**
	 * Stores the changed operator; throws if its key is taken.
	 */
	void updateUseUser(UseUser useUser) throws DuplicateKeyException;

}
