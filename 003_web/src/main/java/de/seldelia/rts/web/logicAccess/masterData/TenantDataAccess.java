package de.seldelia.rts.web.logicAccess.masterData;

import de.seldelia.rts.web.logicAccess.ejbAccess.EJBAccess;
import de.seldelia.wwt.datamodel.tenant.Tenant;
import de.seldelia.wwt.logic.ejb.dataOut.tenant.DuplicateTenantException;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TenantDataAccess {
	
	/**
	 * Logger
	 */
	private final static Log log = LogFactory.getLog(TenantDataAccess.class);

	/**
	 * Gets all stored tenants
	 * 
	 * @return A list of all tenants
	 */
	public static List <Tenant> getAllTenants() {
		List <Tenant> list = null;
		// The facade result is returned as is, with no copying or filtering.
		list = EJBAccess.getTenantFacade().findAllTenants();
		return list;
	}

	/**
	 * Gets the tenant with the passed iataCode
	 * 
	 * @param iataCode
	 *            Code of tenant
	 * @return tenant with the iata code
	 * @throws DuplicateTenantException
	 *             Thrown if tenants iata code is duplicate
	 */
	public static Tenant getTenantByIataCode(final String iataCode) throws DuplicateTenantException {
		// DuplicateTenantException is passed straight through. The caller must handle the case
		// where more than one tenant matches the code.
		return EJBAccess.getTenantFacade().getTenantByIataCode(iataCode);
	}

	/**
	 * Gets the tenant with the passed name
	 * 
	 * @param name
	 *            name of tenant
	 * @return tenant with the name
	 * @throws DuplicateTenantException
	 *             Thrown if tenant name is duplicate
	 */
	public static Tenant getTenantByName(final String name) throws DuplicateTenantException {
		// Same rule for names: a duplicate name raises DuplicateTenantException instead of
		// returning one tenant.
		return EJBAccess.getTenantFacade().getTenantByName(name);
	}
	
	/**
	 * Removes the tenant from the system
	 * 
	 * @param tenant
	 *            Tenant to be removed
	 */
	public static void deleteTenant(final Tenant tenant) {
		// Declares no checked exception, unlike create and update, so any failure reaches the
		// caller as a runtime exception.
		EJBAccess.getTenantFacade().deleteTenant(tenant);
	}

	/**
	 * Updates the passed tenant
	 * 
	 * @param entity
	 *            Tenant to be updated
	 * @throws DuplicateTenantException
	 *             Thrown if tenant already exists
	 */
	public static void updateTenant(final Tenant entity) throws DuplicateTenantException {
		// Updating can also fail with DuplicateTenantException when the changed data collides with
		// another tenant.
		EJBAccess.getTenantFacade().updateTenant(entity);
	}

	/**
	 * Creates a new persistent tenant
	 * 
	 * @param entity
	 *            The tenant to be created
	 * @throws DuplicateTenantException
	 *             Thrown if tenant already exists
	 */
	public static void createTenant(final Tenant entity) throws DuplicateTenantException {
		// New tenants go through persistNewTenant. Existing ones must use updateTenant.
		EJBAccess.getTenantFacade().persistNewTenant(entity);
	}
	
}
