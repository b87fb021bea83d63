/*
 * Backs the form that creates or edits a Stand and lets the user pick its tenant. The constructor
 * loads all tenants once and turns them into dropdown items whose value is the tenant id as a
 * string and whose label is the tenant name. The overview bean calls setEditEntity to load an
 * existing stand and switch to update mode; without that call the bean works on a fresh Stand.
 * saveAction then updates or persists the stand, and a duplicate stand keeps the user on the form
 * with an error message.
 */
package de.seldelia.rts.web.managedBeans.admin.fis;

import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.ejbAccess.EJBAccess;
import de.seldelia.rts.web.managedBeans.SelectionBean;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.datamodel.fis.Stand;
import de.seldelia.wwt.datamodel.tenant.Tenant;
import de.seldelia.wwt.logic.ejb.interfaces.fis.standState.DuplicateStandException;

import java.util.ArrayList;
import java.util.List;

import javax.faces.model.SelectItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AdminStandBean extends SelectionBean implements ILifeCycleAware {

	private static final Log log = LogFactory.getLog(AdminStandBean.class);

	private Stand entity = new Stand();

	/**
	 * List for the dropdown lists
	 */
	private List<Tenant> allTenants;

	/**
	 * List for the selectable tenants of the tenant role
	 */
	private List<SelectItem> tenants = new ArrayList<SelectItem>();
	private String selectedTenantId;

	private boolean update = false;

	/**
	 * One tenant query per bean instance; the same list serves the dropdown and the Tenant lookup
	 * in setSelectedTenantId.
	 */
	public AdminStandBean() {	
		allTenants = EJBAccess.getTenantFacade().findAllTenants();

		for (Tenant tenant : allTenants) {
			tenants.add(new SelectItem(String.valueOf(tenant.getId()), tenant.getName()));
		}
	}
	
	@Override
	public void onPageLoad() {
		
	}
	
	/**
	 * The id must be a numeric string, since parseInt throws otherwise; if no loaded tenant has
	 * that id, the entity's Tenant object is left as it was.
	 */
	public void setSelectedTenantId(String tenantID) {
		this.selectedTenantId = tenantID;
		entity.setTenantId(Integer.parseInt(tenantID));
		for (Tenant t : allTenants) {
			if (t.getId() == Integer.parseInt(tenantID)) {
				entity.setTenant(t);
			}
		}
	}

	public String getSelectedTenantId() {
		return selectedTenantId;
	}
	
	public String saveAction() {
		try {
			if (update) {
				EJBAccess.getStandAdminFacade().updateStand(entity);
			} else {
				// For a new stand, a logged-in user who is not super admin always gets their own
				// account's tenant, whatever the dropdown held.
				if(RtsUtil.getCurrentLoginAccount() != null && !RtsUtil.isUserSuperAdmin()) {
					selectedTenantId = String.valueOf(RtsUtil.getCurrentLoginAccount().getTenantId());
				}
				// Super admins keep the dropdown choice here, so selectedTenantId must hold a
				// numeric string or parseInt throws.
				entity.setTenantId(Integer.parseInt(selectedTenantId));
				EJBAccess.getStandAdminFacade().persistNewStand(entity);
			}
		} catch(DuplicateStandException e){
			RtsUtil.addMessage(LanguageUtil.getBundleString("validation.stand.duplicate")+": "+entity.getName(), LanguageUtil.getBundleString("validation.error_detail"));
			return null;
		}

		return "adminStandOverview";
	}

	
	public String getHeading() {
		if (update) {
			return LanguageUtil.getBundleString("adminStand.edit");
		}

		return LanguageUtil.getBundleString("adminStand.create");
	}

	public void setEditEntity(Stand entity) {
		this.entity = entity;
		update = true;

		// Selects the item whose numeric value equals the entity's tenant id; with no match,
		// selectedTenantId keeps its previous value.
		for (SelectItem si : tenants) {
			if (Integer.parseInt(String.valueOf(si.getValue())) == entity.getTenantId()) {
				selectedTenantId = String.valueOf(si.getValue());
			}
		}
	}

	public Stand getEditEntity() {
		return this.entity;
	}
	
	public List<SelectItem> getTenants() {
		return tenants;
	}
}
