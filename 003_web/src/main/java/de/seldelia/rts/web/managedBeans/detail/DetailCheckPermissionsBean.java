package de.seldelia.rts.web.managedBeans.detail;

import de.seldelia.rts.web.config.RtsConfig;

import javax.faces.model.ListDataModel;

/**
 * Bean for detail report for checking permissions for all units.
 */
public class DetailCheckPermissionsBean {
	
	/**
	 * Show insufficient permissions list.
	 */
	boolean insufficientPermissions;
	
	/**
	 * Show or hide this part.
	 */
	public boolean showDetails = RtsConfig.configuration.sections.gseFacts.global.showInsufficientPermissions;
	
	/**
	 * Navigation string for the next context.
	 */
	String navString;
	
	/**
	 * Data model for insufficient permissions list.
	 */
	ListDataModel insufficientPermissionsModel;

	/**
	 * Data model for permissions list.
	 */
	ListDataModel permissionsModel;
	

	
	/**
	 * Whether the insufficient-permissions list is shown; only this setter changes the flag.
	 */
	public boolean isInsufficientPermissions() {
		return insufficientPermissions;
	}



	public void setInsufficientPermissions(boolean insufficientPermissions) {
		this.insufficientPermissions = insufficientPermissions;
	}



	public ListDataModel getInsufficientPermissionsModel() {
		return insufficientPermissionsModel;
	}



	public void setInsufficientPermissionsModel(
			ListDataModel insufficientPermissionsModel) {
		this.insufficientPermissionsModel = insufficientPermissionsModel;
	}



	/**
	 * The value set here is returned unchanged by nextAction() as the navigation outcome.
	 */
	public void setNavString(String navString) {
		this.navString = navString;
	}
	
	
	
	/**
	 * @return Next navigation context string.
	 */
	public String nextAction() {
		return navString;
	}



	public void setPermissionsModel(ListDataModel permissionsModel) {
		this.permissionsModel = permissionsModel;
	}
	
	
	
	public ListDataModel getPermissionsModel() {
		return permissionsModel;
	}

	
	
	/**
	 * Requires permissionsModel to be set first, since the row count is read from it directly.
	 */
	public int getPermissionsCount() {
		return permissionsModel.getRowCount();
	}
	
	/**
	 * Requires insufficientPermissionsModel to be set first, since the row count is read from it
	 * directly.
	 */
	public int getInsufficientPermissionsCount() {
		return insufficientPermissionsModel.getRowCount();
	}



	/**
	 * Taken from the configuration once, when the bean is created, so later configuration changes
	 * do not reach an existing bean.
	 */
	public boolean isShowDetails() {
		return showDetails;
	}
	
	
}
