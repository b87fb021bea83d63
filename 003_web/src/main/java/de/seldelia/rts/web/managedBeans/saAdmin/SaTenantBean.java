package de.seldelia.rts.web.managedBeans.saAdmin;

import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.masterData.TenantDataAccess;
import de.seldelia.rts.web.managedBeans.SelectionBean;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.datamodel.tenant.Tenant;
import de.seldelia.wwt.logic.ejb.dataOut.tenant.DuplicateTenantException;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.validator.ValidatorException;

/**
 * Create/edit form for one tenant; the update flag decides whether saveAction creates or updates.
 */
public class SaTenantBean extends SelectionBean implements ILifeCycleAware {

	/**
	 * Starts as a fresh tenant in create mode until setEditEntity is called.
	 */
	private Tenant entity = new Tenant();
	private boolean update = false;

	/** 
	 * {@inheritDoc}
	 */
	@Override
	public void onPageLoad() {}

	/**
	 * Creates new Tenant or updates Tenant entity
	 * @return rules to load successor page
	 */
	public String saveAction() {

		try {
			if (update) {
				TenantDataAccess.updateTenant(entity);
			} else {
				TenantDataAccess.createTenant(entity);
			}
		} catch (DuplicateTenantException e) {
			// A duplicate only adds a message; navigation to the overview happens either way.
			RtsUtil.addMessage(LanguageUtil.getBundleString("validation.tenant.duplicate"),
					LanguageUtil.getBundleString("validation.error_detail"));
		}

		return "saTenantOverview";
	}

	/**
	 * Returns the heading of the create/edit page according to the current action and selected entity
	 * @return
	 */
	public String getHeading() {
	  if(this.update) {
	    return LanguageUtil.getBundleString("adminTenant.edit");
	  } else {
	    return LanguageUtil.getBundleString("adminTenant.create");
	  }
	}

	/**
	 * Sets entity for saveAction() which is used to identify what to do to the backend (create/update)
	 * @param entity
	 */
	public void setEditEntity(Tenant entity) {
		this.entity = entity;
		// Nothing in this bean sets the flag back to false, so once set it stays in edit mode.
		this.update = true;
	}

	/**
	 * Returns the Tenant entity of this bean
	 * @return the bound entity
	 */
	public Tenant getEditEntity() {
		return this.entity;
	}
	
	/**
	 * Validates a tenant IATA code during tenant creation
	 * @param context
	 * @param component
	 * @param value
	 * @throws ValidatorException
	 */
	public void validateIATA(FacesContext context, UIComponent component, Object value) throws ValidatorException {
		Tenant tenantWithSameIata = null;		
		
		// Null and empty codes pass without a lookup.
		if(value == null) {
			return;
		}
		
		String iata = (String)value;
		
		if(iata.isEmpty()) {
			return;
		}
		
		try {
			// A DuplicateTenantException from the lookup is reported as a duplicate IATA code.
			tenantWithSameIata = TenantDataAccess.getTenantByIataCode(iata);
		} catch (DuplicateTenantException e) {
			throw new ValidatorException(new FacesMessage(
					LanguageUtil.getBundleString("validation.tenant.duplicateIATA"),
					LanguageUtil.getBundleString("validation.error_detail")));
		}
		
		// no tenant exists with this IATA code
		if(tenantWithSameIata == null) {
			return;
		}
		
		if(tenantWithSameIata == null) {
			return;
		}
		
		// Finding the tenant being edited is no conflict; only a tenant with a different id fails
		// validation.
		if(tenantWithSameIata.getId() != entity.getId()) {
			throw new ValidatorException(new FacesMessage(
					LanguageUtil.getBundleString("validation.tenant.duplicateIATA") + ": " + tenantWithSameIata.getName(),
					LanguageUtil.getBundleString("validation.error_detail")));
		} 
		
	}

	/**
	 * Validates a tenant name during tenant creation
	 * @param context
	 * @param component
	 * @param value
	 * @throws ValidatorException
	 */
	public void validateName(FacesContext context, UIComponent component, Object value) throws ValidatorException {
		if(value == null) {
			return;
		}
		
		// Unlike validateIATA, only null is skipped, so an empty name is still looked up.
		String name = (String)value;
		Tenant tenantWithSameName = null;
		
		try {
			tenantWithSameName = TenantDataAccess.getTenantByName(name);
		
			// no tenant exists with this name

			if(tenantWithSameName == null) {
				return;
			}
			
			if(tenantWithSameName == null) {
				return;
			}
			
			// Same rule as for the IATA code: only a different tenant with this name fails
			// validation.
			if(tenantWithSameName.getId() != entity.getId()) {
				throw new ValidatorException(new FacesMessage(
						LanguageUtil.getBundleString("validation.tenant.duplicateName") + ": " + name,
						LanguageUtil.getBundleString("validation.error_detail")));
			} 
		} catch (DuplicateTenantException e) {
			throw new ValidatorException(new FacesMessage(
					LanguageUtil.getBundleString("validation.tenant.duplicateName") + ": " + name,
					LanguageUtil.getBundleString("validation.error_detail")));
		}
	}
	
	
}
