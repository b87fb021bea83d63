/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.interfaces.fis.standState, not part of this project): the stand administration facade on the stand-in's store.
 */
package de.seldelia.wwt.logic.ejb.interfaces.fis.standState;

import de.seldelia.wwt.datamodel.fis.Stand;
import de.seldelia.wwt.datamodel.tenant.Tenant;

import java.util.List;

import javax.ejb.EJBException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import standin.rts.Store;

/**
 * The implementation of {@link StandAdminFacadeLocal} in the RTS server stand-in. A stand is stored with its name
 * and tenant; the names of the stands of one tenant differ (ignoring case). Stands handed out are copies
 * ({@link Store#detach}).
 */
public class StandAdminFacadeBean implements StandAdminFacadeLocal {

	private static final Log log = LogFactory.getLog(StandAdminFacadeBean.class);

	/**
	 * Removes the stand with the id of the given one.
	 */
	@Override
	public void deleteStand(Stand stand) {
		synchronized (Store.class) {
			Stand stored = stored(stand.getId());
			if (stored != null) {
				Store.remove(stored);
				log.info("removed stand " + stored.getId() + " " + stored.getName());
			}
		}
	}

	@Override
	public List<Stand> findAllStands() {
		return Store.detachAll(Store.all(Stand.class));
	}

	/**
	 * Stores a new stand under the next free id, with its name and tenant.
	 * 
	 * @throws DuplicateStandException
	 *             if a stand of the tenant has the name
	 */
	@Override
	public void persistNewStand(Stand stand) throws DuplicateStandException {
		synchronized (Store.class) {
			checkDuplicate(stand, 0);
			int id = 1;
			for (Stand other : Store.all(Stand.class)) {
				id = Math.max(id, other.getId() + 1);
			}
			Stand stored = new Stand();
			stored.setId(id);
			copy(stand, stored);
			Store.add(stored);
			log.info("inserted stand " + id + " " + stored.getName() + " of tenant " + stored.getTenantId());
		}
	}

	/**
	 * Stores the name and tenant of the stand with the id of the given one.
	 * 
	 * @throws DuplicateStandException
	 *             if another stand of the tenant has the name
	 * @throws EJBException
	 *             if there is no stand with the id
	 */
	@Override
	public void updateStand(Stand stand) throws DuplicateStandException {
		synchronized (Store.class) {
			Stand stored = stored(stand.getId());
			if (stored == null) {
				throw new EJBException("no stand " + stand.getId());
			}
			checkDuplicate(stand, stand.getId());
			copy(stand, stored);
			Store.audit("UPDATE", stored);
			log.info("updated stand " + stored.getId() + " " + stored.getName());
		}
	}

	/**
	 * @throws DuplicateStandException
	 *             if a stand other than the one with the id <code>ownId</code> has the tenant and name of the stand
	 */
	private static void checkDuplicate(Stand stand, int ownId) throws DuplicateStandException {
		for (Stand other : Store.all(Stand.class)) {
			if (other.getId() != ownId && other.getTenantId() == stand.getTenantId() && other.getName() != null
					&& other.getName().equalsIgnoreCase(stand.getName())) {
				throw new DuplicateStandException(stand.getName());
			}
		}
	}

	/**
	 * Copies the name and the tenant (the stored tenant with the tenant id).
	 */
	private static void copy(Stand from, Stand to) {
		to.setName(from.getName());
		to.setTenantId(from.getTenantId());
		to.setTenant(null);
		for (Tenant tenant : Store.all(Tenant.class)) {
			if (tenant.getId() == from.getTenantId()) {
				to.setTenant(tenant);
			}
		}
	}

	/**
	 * @return the stored stand with the id, null if there is none
	 */
	private static Stand stored(int id) {
		for (Stand stand : Store.all(Stand.class)) {
			if (stand.getId() == id) {
				return stand;
			}
		}
		return null;
	}
}
