/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.dataOut.tenant, not part of this project): the local interface of the tenant administration facade.
 */
package de.seldelia.wwt.logic.ejb.dataOut.tenant;

import de.seldelia.wwt.datamodel.tenant.Tenant;

import java.util.List;

import javax.ejb.Local;

/**
 * Local business interface of the tenant administration facade: the tenants (airlines, handlers) sharing the
 * system.
 */
@Local
public interface TenantAdminFacadeLocal {

	/**
	 * Removes the tenant.
	 */
	void deleteTenant(Tenant tenant);

	/**
	 * Returns all tenants.
	 */
	List<Tenant> findAllTenants();

	/**
	 * Returns the tenant with the given IATA code, or null if there is none; throws if the code is not unique.
	 */
	Tenant getTenantByIataCode(String iataCode) throws DuplicateTenantException;

	/**
	 * Returns the tenant with the given name, or null if there is none; throws if the name is not unique.
	 */
	Tenant getTenantByName(String name) throws DuplicateTenantException;

	/**
	 * Stores a new tenant; throws if its name or IATA code is taken.
	 */
	void persistNewTenant(Tenant tenant) throws DuplicateTenantException;

	/**
	 * Stores the changed tenant; throws if its name or IATA code is taken.
	 */
	void updateTenant(Tenant tenant) throws DuplicateTenantException;

}
