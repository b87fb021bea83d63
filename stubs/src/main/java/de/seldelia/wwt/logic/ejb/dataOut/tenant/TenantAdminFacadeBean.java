/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.dataOut.tenant, not part of this project): the tenant administration facade on the stand-in's store.
 */
package de.seldelia.wwt.logic.ejb.dataOut.tenant;

import de.seldelia.wwt.datamodel.tenant.Tenant;

import java.util.ArrayList;
import java.util.List;

import standin.rts.Store;

/**
 * The implementation of {@link TenantAdminFacadeLocal} in the RTS server stand-in.
 */
public class TenantAdminFacadeBean implements TenantAdminFacadeLocal {

	/**
	 * Removes the stored tenant with the id of the given one.
	 */
	@Override
	public void deleteTenant(Tenant tenant) {
		Tenant stored = find(tenant.getId());
		if (stored != null) {
			Store.remove(stored);
		}
	}

	/**
	 * Returns copies of all stored tenants.
	 */
	@Override
	public List<Tenant> findAllTenants() {
		return Store.detachAll(Store.all(Tenant.class));
	}

	@Override
	public Tenant getTenantByIataCode(String iataCode) throws DuplicateTenantException {
		List<Tenant> found = new ArrayList<Tenant>();
		for (Tenant tenant : Store.all(Tenant.class)) {
			if (iataCode.equalsIgnoreCase(tenant.getIataCode())) {
				found.add(tenant);
			}
		}
		return single(found, "IATA code " + iataCode);
	}

	@Override
	public Tenant getTenantByName(String name) throws DuplicateTenantException {
		List<Tenant> found = new ArrayList<Tenant>();
		for (Tenant tenant : Store.all(Tenant.class)) {
			if (name.equals(tenant.getName())) {
				found.add(tenant);
			}
		}
		return single(found, "name " + name);
	}

	/**
	 * Stores a copy of the new tenant under the next free id, which the given tenant gets too.
	 */
	@Override
	public void persistNewTenant(Tenant tenant) throws DuplicateTenantException {
		checkUnique(tenant);
		int id = 0;
		for (Tenant stored : Store.all(Tenant.class)) {
			id = Math.max(id, stored.getId());
		}
		tenant.setId(id + 1);
		Store.add(Store.detach(tenant));
	}

	/**
	 * Replaces the stored tenant of the same id by a copy of the given one.
	 */
	@Override
	public void updateTenant(Tenant tenant) throws DuplicateTenantException {
		checkUnique(tenant);
		Store.replace(find(tenant.getId()), Store.detach(tenant));
	}

	/**
	 * Throws if another stored tenant has the name or the IATA code of the given one.
	 */
	private void checkUnique(Tenant tenant) throws DuplicateTenantException {
		for (Tenant stored : Store.all(Tenant.class)) {
			if (stored.getId() != tenant.getId() && (stored.getName().equals(tenant.getName())
					|| tenant.getIataCode() != null && tenant.getIataCode().equalsIgnoreCase(stored.getIataCode()))) {
				throw new DuplicateTenantException("tenant " + stored.getName() + " has the name or IATA code");
			}
		}
	}

	/**
	 * @return a copy of the only tenant found, null if none was found
	 */
	private static Tenant single(List<Tenant> found, String what) throws DuplicateTenantException {
		if (found.size() > 1) {
			throw new DuplicateTenantException(found.size() + " tenants have the " + what);
		}
		return found.isEmpty() ? null : Store.detach(found.get(0));
	}

	private static Tenant find(int id) {
		for (Tenant tenant : Store.all(Tenant.class)) {
			if (tenant.getId() == id) {
				return tenant;
			}
		}
		return null;
	}
}
