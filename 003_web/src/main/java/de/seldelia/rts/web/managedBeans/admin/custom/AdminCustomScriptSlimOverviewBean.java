package de.seldelia.rts.web.managedBeans.admin.custom;

/**
 * admin custom script slim overview managed bean
 * 
 * 
 */
public class AdminCustomScriptSlimOverviewBean extends AdminCustomScriptOverviewBean {

	/**
	 * just a junction to go to the other view
	 * 
	 * @return "adminCustomScriptOverview"
	 */
	@Override
	public String changeSlimFull() {
		return "adminCustomScriptOverview";
	}

	/**
	 * returns the session view name
	 * 
	 * @return "adminCustomScriptSlimOverview"
	 */
	@Override
	public String getSessionName() {
		// Edit, create and details return to the slim view instead of the full one.
		return "adminCustomScriptSlimOverview";
	}

}
