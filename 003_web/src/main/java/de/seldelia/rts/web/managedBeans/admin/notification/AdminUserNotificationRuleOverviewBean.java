package de.seldelia.rts.web.managedBeans.admin.notification;

import de.seldelia.rts.web.logicAccess.ejbAccess.EJBAccess;
import de.seldelia.rts.web.logicAccess.masterData.dto.RuleEntryDTO;
import de.seldelia.rts.web.managedBeans.DataBean;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.datamodel.rules.RuleEntry;
import de.seldelia.wwt.datamodel.rules.RuleTemplate;
import de.seldelia.wwt.logic.ejb.general.rules.RuleFacadeLocal;

import java.util.ArrayList;
import java.util.List;

import javax.faces.model.ListDataModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *Bean displaying an overview of all the ruleEntries available for the logged in user/superadmin
 */
public class AdminUserNotificationRuleOverviewBean extends DataBean implements ILifeCycleAware {

	/** String representation of the layout of the referenced page */
	private static final String LAYOUT = "blankLayout";
	
	/** Generated serial version UID */
	private static final long serialVersionUID = 3966822503633705059L;
	
	/** Instance of {@link Log} class for logging */
    private static final Log log = LogFactory.getLog(AdminUserNotificationRuleOverviewBean.class);

	/** {@link ListDataModel} holding list of {@link RuleEntryDTO}s */
	private transient ListDataModel dataModel;

    /** Facade for rule-related functions */
    private static RuleFacadeLocal ruleFacade;
	
	/** Key to fetch rule session facade from session */
	public static final String NOTIYSESSIONFACADE_SESSION_KEY = "notifySessionFacade";
	
	/** User name of the currently active user*/
	private String sessionUsername = null;
	
	/*
	 * Init method called on page load.
	 * @see de.seldelia.rts.web.phaseListener.ILifeCycleAware#onPageLoad()
	 */
	@Override
	public void onPageLoad() {
		ruleFacade = getRuleFacade();
		// Runs before update() so templates still lacking parameter keys are parsed before entries
		// are listed.
		updateTemplateParameterKeys();
		update();
	}

	/**
	 * Method for updating the data model of this bean. This data model contains the list of rule entries.
	 */
	private void update() {

		List<RuleEntry> ruleEntries;
		if (getUserId() == null) {
			ruleEntries = getRuleFacade().getRuleEntries();
		} else {
			ruleEntries = getRuleFacade().getRuleEntries(getUserId());
		}

		ArrayList<RuleEntryDTO> ruleEntryDTOs = new ArrayList<RuleEntryDTO>(ruleEntries.size());
		for (RuleEntry ruleEntry : ruleEntries){
			// Each entry costs two extra facade calls, for its template and its owner.
			ruleEntryDTOs.add(new RuleEntryDTO(ruleEntry, getRuleFacade().getRuleTemplate(ruleEntry),getRuleFacade().getRuleEntryOwner(ruleEntry.getId())));
		}
        
		// The model is replaced only when checkData accepts the list; otherwise the previous model
		// is kept.
		if (checkData(ruleEntryDTOs)) {
			dataModel = new ListDataModel(ruleEntryDTOs);
		}
	}
	
	/**
	 * Private helper method for determining the ID of the currently logged in user
	 *
	 * @return {@link Long} ID of the currently logged in user, null for superadmin
	 */
	private Long getUserId(){

        // The username is looked up once and cached for the lifetime of this bean.
        if(sessionUsername == null){
        	// get logged in user from HttpServletRequest
        	sessionUsername = RtsUtil.getRemoteUser();
		}

        // Only the exact name "superadmin" returns null, which makes update() list every rule
        // entry; any other user sees only their own entries.
        if(sessionUsername.equals("superadmin"))return null;
        
		//now get user id if it was not superadmin
        return EJBAccess.getUserAdminFacade().getAccountByUsername(sessionUsername).getId();
	}
	
	/**
	 * Gets the rule facade (EJB)
	 * @return {@link RuleFacadeLocal} The rule facade
	 */
    public static RuleFacadeLocal getRuleFacade(){
        if(ruleFacade == null) ruleFacade = EJBAccess.getRuleFacade();
        return ruleFacade;
    }

	/**
	 *Action for deleting a rule
	 * @return {@link String} The page to be displayed
	 */
    public String deleteRuleAction() {
    	
    	RuleEntryDTO rule = (RuleEntryDTO) dataModel.getRowData();
    	
    	if(rule != null)
    	{		
    		getRuleFacade().deleteRuleEntry(rule.getRuleEntry());
    		// The engine is reinitialised after the delete and before the list is rebuilt.
    		getRuleFacade().initRuleEngine();
    		update();
    	}

       	// A null outcome keeps the current view.
       	return null;
    }
    
	/**
	 *Action for calling the view to create a new rule
	 * @return {@link String} The page to be displayed
	 */
    public String createRuleAction(){

    	// Requires at least one rule template, because get(0) throws on an empty list. The first
    	// template is preselected for the new rule.
    	RuleTemplate ruleTemplate = getRuleFacade().getRuleTemplates().get(0);
    	RuleEntryDTO rule = new RuleEntryDTO(new RuleEntry(), ruleTemplate, RtsUtil.getRemoteUser());
    	
    	AdminNotificationRuleBean bean = (AdminNotificationRuleBean) RtsUtil.getManagedBean("adminNotificationRule");
    	bean.setUpdate(false);
    	bean.setDto(rule);
    	// Create and edit both open the rule view in the blank layout.
    	bean.setLayout(LAYOUT);

        return "adminNotificationRuleNew";
    }
    
    /**
	 *Action for calling the view to edit a rule
	 * @return {@link String} The page to be displayed
	 */
    public String editRuleAction(){

       	RuleEntryDTO rule = (RuleEntryDTO) dataModel.getRowData();

       	if(rule != null){
       		//populate the rule entry with info from existing template
			rule.setRuleTemplate(getRuleFacade().getRuleTemplate(rule.getRuleEntry()));

			//now get an instance of the rule edit bean to populate it with this useful data
			AdminNotificationRuleBean bean = (AdminNotificationRuleBean) RtsUtil.getManagedBean("adminNotificationRule");
			bean.setDto(rule);
			bean.setUpdate(true);
			bean.setLayout(LAYOUT);
       	}

        return "adminNotificationRuleEdit";
    }
    
	/**
	 * Parses the parameters of all rule templates that have no parameter key list yet.
	 */
    private void updateTemplateParameterKeys(){

		List<RuleTemplate> templates = getRuleFacade().getRuleTemplates();
        
	    for(RuleTemplate template : templates)
	    	if(template.getParameterKeyList() == null){
	    		getRuleFacade().parseParameters(template);
	    	}
    }

	public ListDataModel getDataModel() { return dataModel; }
	public void setDataModel(ListDataModel dataModel) { this.dataModel = dataModel; }

}
