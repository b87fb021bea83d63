/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.dataOut.tenant, not part of this project): the tenant administration facade on the stand-in's store.
 */
package de.seldelia.wwt.logic.ejb.dataOut.tenant;

import de.seldelia.wwt.datamodel.tenant.Tenant;

import java.util.List;

import standin.rts.Store;

/**
 * The implementation of {@link TenantAdminFacadeLocal} in the RTS server stand-in.
 */
public class TenantAdminFacadeBean implements TenantAdminFacadeLocal {

	@Override
	public void deleteTenant(Tenant tenant) {
		throw new UnsupportedOperationException("TenantAdminFacadeLocal.deleteTenant");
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
		throw new UnsupportedOperationException("TenantAdminFacadeLocal.getTenantByIataCode");
	}

	@Override
	public Tenant getTenantByName(String name) throws DuplicateTenantException {
		throw new UnsupportedOperationException("TenantAdminFacadeLocal.getTenantByName");
	}

	@Override
	public void persistNewTenant(Tenant tenant) throws DuplicateTenantException {
		throw new UnsupportedOperationException("TenantAdminFacadeLocal.persistNewTenant");
	}

	@Override
	public void updateTenant(Tenant tenant) throws DuplicateTenantException {
		throw new UnsupportedOperationException("TenantAdminFacadeLocal.updateTenant");
	}
}
