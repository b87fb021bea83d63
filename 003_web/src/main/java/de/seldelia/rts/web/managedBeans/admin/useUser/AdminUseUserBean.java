package de.seldelia.rts.web.managedBeans.admin.useUser;

import de.seldelia.rts.web.comparator.UseGroupValueComparator;
import de.seldelia.rts.web.components.picklist.PicklistItem;
import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.ejbAccess.EJBAccess;
import de.seldelia.rts.web.logicAccess.masterData.LicenseDataAccess;
import de.seldelia.rts.web.logicAccess.masterData.UseUserDataAccess;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.AdminUtil;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.datamodel.tenant.Tenant;
import de.seldelia.wwt.datamodel.use.group.UseGroup;
import de.seldelia.wwt.datamodel.use.license.License;
import de.seldelia.wwt.datamodel.use.license.LicenseType;
import de.seldelia.wwt.datamodel.use.user.UseUser;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser.LicenseStatus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.DuplicateKeyException;
import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.model.ListDataModel;
import javax.faces.model.SelectItem;
import javax.faces.validator.ValidatorException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * backing bean for admin useUser edit page
 */
public class AdminUseUserBean implements ILifeCycleAware, Serializable {

	
	
	/**
	 * Bumped whenever the serialized form of this bean changes.
	 */
	private static final long serialVersionUID = -7451724231430182939L;

	private static final Log log = LogFactory.getLog(AdminUseUserBean.class);

	private UseUser useUser = new UseUser();

    /* Licenses */

	private String licenseErrorMessage = null;

	private ListDataModel licenses = null;

	private License license = new License();

	private int selectedLicenseTypeId = 0;

	private List<SelectItem> licenseTypesSelectItems = null;

	private List<UseGroup> usegroups = new ArrayList<UseGroup>();

	private ArrayList<PicklistItem> availableGroups = new ArrayList<PicklistItem>();

	private ArrayList<PicklistItem> assignedGroups = new ArrayList<PicklistItem>();
	
	private List<Tenant> allTenants;
	
	private List<SelectItem> tenants = new ArrayList<SelectItem>();

	private String selectedTenantId = "1";
		
	/**
	 * constructor, initialize all needed objects
	 * the rest is done in functions, that gets called from facelets
	 * 
	 */
	public AdminUseUserBean() {
		
		
		// Tenants are loaded once per bean and reused by setSelectedTenantId to resolve an id to a
		// Tenant object.
		allTenants = EJBAccess.getTenantFacade().findAllTenants();
		
		for (Tenant t : allTenants){
	    	tenants.add(new SelectItem(String.valueOf(t.getId()),t.getName()));
		}
		
		// Runs against the blank UseUser from the field initializer, so no group starts out
		// assigned until setUpdateUseUserValue loads a real user.
		updateAvailableUseGroups();
		updateLicenses();

	}

	public List<SelectItem> getLicenseTypes() {

		// Built once and cached for the bean's lifetime; license types added later are not seen by
		// this bean.
		if (licenseTypesSelectItems != null) {

			return licenseTypesSelectItems;
		}

		/* Fetch all license types */
		licenseTypesSelectItems = new ArrayList<SelectItem>();

		for (LicenseType t : LicenseDataAccess.getAllLicenseTypes(false)) {

			licenseTypesSelectItems.add(new SelectItem(t.getId(), t.getName()));
		}

		return licenseTypesSelectItems;

	}

	/**
	 * Does a validation check on the input key. The input parameter is alphanumeric or not, if it finds any non alpha
	 * numeric, then the function calls the function to throw the validation exception
	 * 
	 * @param context
	 * @param input
	 * @param value
	 * @throws ValidatorException
	 */
	public void validateKey(FacesContext context, UIComponent input
		, Object value) throws ValidatorException {
		String strVal = (String)value;
		
		/* we need only alphanumeric values */
		String pattern = "^[a-zA-Z0-9]*$";
		
		// The pattern uses *, so an empty key passes.
		boolean AlphaNum = strVal.matches(pattern);
		
		if (!AlphaNum){
			throwValidatorException("The input key can be only alpha-numeric");
		}
	}
	
	/**
	 * If any input validation check fails, this executes the validation check with an error message
	 * 
	 * @param summaryMessage
	 * @throws ValidatorException
	 */
	public void throwValidatorException(String summaryMessage) throws ValidatorException {
		FacesMessage message = new FacesMessage(summaryMessage);
		throw new ValidatorException(message);
	}
	
	/**
	 * Returns if showing the personnel number for useUser is configured
	 * 
	 * @return boolean
	 */
	public boolean isShowUseUserPersonnelNumber() {
		return RtsConfig.configuration.sections.administration.input.useUser.showPersonnelNumber;
	}
	
	/**
	 * Returns if showing the personnel number for useUser is configured as a required field
	 * 
	 * @return boolean
	 */
	public boolean isRequiredUseUserPersonnelNumber() {
		return RtsConfig.configuration.sections.administration.input.useUser.personnelNumberRequired;
	}
	
	/**
	 * build up the dataModel for use in datatable
	 */
	public void updateLicenses() {
		
		if (useUser.getLicenseList() != null) {

			List<License> list = useUser.getLicenseList();

			// Drops every license whose status is not ACTIVE from the user's list. The i--
			// re-checks the index that the next element shifts into; without it, two inactive
			// licenses in a row would leave the second one in place.
			for (int i = 0; i < list.size(); i++) {

				License l = list.get(i);

				if (l.getStatus() != LicenseStatus.ACTIVE) {

					list.remove(i--);
				}

			}

			licenses = new ListDataModel(list);

		} else {

			licenses = null;
		}

		// Resets the input form so the next addLicense starts from an empty License.
		license = new License();

		setLicenseErrorMessage(null);

	}

	public int getSelectedLicenseTypeId() {

		return selectedLicenseTypeId;
	}

	public void setSelectedLicenseTypeId(int selectedLicenseTypeId) {
		this.selectedLicenseTypeId = selectedLicenseTypeId;
	}

	/**
	 * rebuild the picklist items of all use groups and of the groups assigned to the user
	 */
	public void updateAvailableUseGroups() {

		usegroups = UseUserDataAccess.getAllUseGroups();

		/* sort usegroups based on value */
		Collections.sort(usegroups, new UseGroupValueComparator());

		assignedGroups.clear();
		availableGroups.clear();

		// Every group goes into availableGroups, assigned or not. Assigned ones also go into
		// assignedGroups. Both lists keep the comparator order. Matching uses UseGroup equality
		// through contains.
		for (UseGroup g : usegroups) {

			if (useUser.getUseGroups().contains(g)) {

				assignedGroups.add(new PicklistItem(String.valueOf(g.getId()), g.getName()));
			}

			availableGroups.add(new PicklistItem(String.valueOf(g.getId()), g.getName()));
		}

	}

	/**
	 * called via facelets when page is initialized.
	 */
	@Override
	public void onPageLoad() {
	}

	/**
	 * get user object
	 * 
	 * @return UseUser instance
	 */
	public UseUser getUseUser() {

		return useUser;
	}

	/**
	 * called via facelets to navigate back to overview page
	 * 
	 * @return String
	 */
	public String backToOverview() {

		if (useUser.getDeleted()) {
			return "adminDeletedUseUserOverview";
		}

		return "adminUseUserOverview";
	}

	/**
	 * save user to DB
	 * 
	 * @return String for return action
	 */
	public String saveAction() {

		// A logged-in account that is not super admin can only save into its own tenant, whatever
		// tenant was selected on the page.
		if (RtsUtil.getCurrentLoginAccount()!=null && !RtsUtil.isUserSuperAdmin()){
			int tenantIdOfAccount = RtsUtil.getCurrentLoginAccount().getTenantId();
			this.setSelectedTenantId(String.valueOf(tenantIdOfAccount));
		}
      	// Groups and tenant must be on the user before the insert or update below, or they are not
      	// saved with it.
      	this.saveGroups();

		if (useUser.idHasBeenSet()) {

			try {
				UseUserDataAccess.updateUseUser(useUser);

			} catch (DuplicateKeyException e) {

				// The exception message becomes the tail of a bundle key, so it must match a key
				// under adminUseUser.exception.
				String message = "adminUseUser.exception." + e.getMessage();

				RtsUtil.addMessageFromBundle(message, "");

				return null; // remain on current page
			}

		} else {

			/* insert a new useUser */
			try {
				log.debug("insertUseUser " + useUser + ", id: " + useUser.getId());
				UseUserDataAccess.insertUseUser(useUser);

			} catch (DuplicateKeyException e) {

				String message = "adminUseUser.exception." + e.getMessage();

				RtsUtil.addMessageFromBundle(message, "");

				return null; // remain on current page

			} catch (CreateException e) {

				RtsUtil.addMessageFromBundle("admin.exception.databaseInsertFailed", "");

				return null; // remain on current page
			}

		}

		return "adminUseUserOverview";
	}

	/* save changed group assignments */
	private void saveGroups() {

		HashMap<Long, UseGroup> map = AdminUtil.getAllAvailableUseUserGroupsAsHashMap();

		List<UseGroup> groups = new ArrayList<UseGroup>();

		for (int i = 0; i < assignedGroups.size(); i++) {

			// Picklist values are group ids as strings. A non-numeric value makes Long.parseLong
			// throw NumberFormatException.
			groups.add(map.get(Long.parseLong(assignedGroups.get(i).getValue())));
		}

		useUser.setUseGroups(groups);
	}

	/**
	 * get heading for page
	 * 
	 * @return String for heading
	 */
	public String getHeading() {

		if (useUser.idHasBeenSet()) {
			return LanguageUtil.getBundleString("adminUseUser.head.edit") + ": " + useUser.getName();

		} else {

			return LanguageUtil.getBundleString("adminUseUser.head.new");
		}

	}

	/**
	 * get called from the use user overview
	 * 
	 * @param updateUseUserValue UseUser instance
	 */
	public void setUpdateUseUserValue(UseUser updateUseUserValue) {

		useUser = updateUseUserValue;

		// Keeps the tenant dropdown in line with the loaded user before the group and license
		// views are rebuilt for it.
		selectedTenantId = String.valueOf(useUser.getTenantId());

		updateAvailableUseGroups();
	  	updateLicenses();
	}

	/**
	 * get the licenses for datatable constructor
	 * 
	 * @return ListDataModel of licences.
	 */
	public ListDataModel getLicenses() {

		return licenses;
	}


	/**
	 * get if licences are available
	 * 
	 * @return Boolean
	 */
	public boolean getLicensesAvailable() {
		if (getLicenseTypes() != null && getLicenseTypes().size() > 0)
			return true;
		else
			return false;
	}
	
	/**
	 * get duration
	 * 
	 * @return String type dependent duration
	 */
	public String getDuration() {

		// Reads the row the data table is currently on, so this only gives a result while the
		// table iterates. Example: duration 3 with a type whose toString is MONTH looks up
		// "timeConstants.months" and returns "3 " plus that text. A duration of 1 uses the
		// singular key.
		LicenseType entity = ((License) licenses.getRowData()).getLicenseType();

		String resource = "timeConstants." + entity.getDurationType().toString().toLowerCase();

		if (entity.getDuration() > 1) {
			resource += "s";
		}

		return entity.getDuration() + " " + LanguageUtil.getBundleString(resource);
	}

	/**
	 * remove license from data table via datamodel.
	 * 
	 * @return null to reload current page
	 */
	public String removeLicense() {

		if (licenses == null) {
			return null;
		}

		// Removes from getLicenses(), then rebuilds the table so it matches.
		useUser.getLicenses().remove(licenses.getRowData());

		this.updateLicenses();

		return null;
	}

	/**
	 * revoke action
	 * 
	 * @return null to reload current page
	 */
	public String revokeLicense() {

		if (licenses == null) {
			return null;
		}

		License l = (License) licenses.getRowData();

		// The table is rebuilt next, which drops the license if its status is no longer ACTIVE.
		l.setRevoked(true);

		this.updateLicenses();

		return null;
	}

	/**
	 * add a new licence to the datamodel
	 * 
	 * @return null to reload current page
	 */
	public String addLicense() {

		license.setLicenseType(LicenseDataAccess.getTypeById(selectedLicenseTypeId));
		license.setUseUser(useUser);

		// An expired license is rejected with a message. The form keeps its input so it can be
		// corrected.
		if (license.isExpired()) {

			setLicenseErrorMessage(LanguageUtil.getBundleString("adminUseUser.licenseExpired"));

			return null;
		}

		// A copy is added because updateLicenses replaces the form object, and later edits to the
		// form must not change a license already in the list.
		License newLicense = new License(license);

		/* Add (copy) of new license to UseUser's list of licenses */
		useUser.getLicenses().add(newLicense);

		this.updateLicenses();

		return null;
	}

	/**
	 * get error message for license.
	 * @return String containing the license use error message
	 */
	public String getLicenseErrorMessage() {

		return licenseErrorMessage;
	}

	/**
	 * set error message for license
	 * @param msg
	 */
	public void setLicenseErrorMessage(String msg) {

		this.licenseErrorMessage = msg;
	}

	public void setAvailableGroups(ArrayList<PicklistItem> availableGroups) {

		this.availableGroups = availableGroups;
	}

	public ArrayList<PicklistItem> getAvailableGroups() {

		return availableGroups;
	}

	public void setAssignedGroups(ArrayList<PicklistItem> assignedGroups) {

		this.assignedGroups = assignedGroups;
	}

	public ArrayList<PicklistItem> getAssignedGroups() {

		return assignedGroups;
	}

	/**
	 * get if the user has any assigned groups
	 * 
	 * @return true if at least one group is assigned
	 */
	public boolean getHasAssignedGroups() {

		return assignedGroups.size() != 0;
	}

	public void groupChangedAction() {

		Collections.sort(availableGroups);
		Collections.sort(assignedGroups);
	}

	/**
	 * get license
	 * @return license
	 */
	public License getLicense() {
		return license;
	}

	/**
	 * set license
	 * @param license
	 */
	public void setLicense(License license) {
		this.license = license;
	}

	public void setSelectedTenantId(String tenantID){
		
		selectedTenantId = tenantID;
		// tenantID must be numeric, or parseInt throws NumberFormatException. If no loaded tenant
		// has this id, the tenant id changes but the Tenant object stays as it was.
		useUser.setTenantId(Integer.parseInt(selectedTenantId));
		
		int id = Integer.parseInt(tenantID);
		
		for (Tenant t: allTenants){
			if (t.getId() == id){
				useUser.setTenant(t);
				break;
			}
		}
	}

	public String getSelectedTenantId(){
		return selectedTenantId;
		
	}

	public List<SelectItem> getTenants() {
		return tenants;
	}
	
	
}
