package de.seldelia.rts.web.managedBeans.admin.notification;

import de.seldelia.rts.web.logicAccess.ejbAccess.EJBAccess;
import de.seldelia.rts.web.logicAccess.masterData.dto.RuleTemplateDTO;
import de.seldelia.rts.web.managedBeans.DataBean;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.datamodel.rules.RuleTemplate;
import de.seldelia.wwt.logic.ejb.general.rules.RuleFacadeLocal;

import java.util.ArrayList;
import java.util.List;

import javax.faces.model.ListDataModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *Bean displaying a list overview of all the ruletemplates available in the system
 */
public class AdminRuleTemplateOverviewBean extends DataBean implements ILifeCycleAware {

	/** Generated serial version UID */
	private static final long serialVersionUID = 3966822503633705059L;
	
	/** Instance of {@link Log} class for logging */
    private static final Log log = LogFactory.getLog(AdminRuleTemplateOverviewBean.class);

	/** {@link ListDataModel} holding list of {@link RuleTemplateDTO}s */
	private transient ListDataModel dataModel;

	/** Rule facade (EJB interface) to access rule-related functionality */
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
		// The facade is a static field, shared by every instance of this bean.
		ruleFacade = getRuleFacade();
		update();
	}
	
	/**
	 * Method for updating the data model of this bean. This data model contains the list of rule templates.
	 */
    private void update() {
        List<RuleTemplate> ruleTemplates = getRuleFacade().getRuleTemplates();
        ArrayList<RuleTemplateDTO> ruleTemplateDTOs = new ArrayList<RuleTemplateDTO>(ruleTemplates.size());
        
        for (RuleTemplate ruleTemplate : ruleTemplates) {
        	
        	boolean referenced = false;
        	// Uses the field directly, which was set either in onPageLoad or by the getRuleFacade
        	// call earlier in the same action.
        	if (ruleFacade.isRuleTemplateReferenced(ruleTemplate)) {
        		referenced = true;
        	}
        	
            RuleTemplateDTO dto = new RuleTemplateDTO(ruleTemplate,referenced);
        	ruleTemplateDTOs.add(dto);
        }
        
        // The model is replaced only when checkData accepts the list; otherwise the previous model
        // stays in place.
        if(checkData(ruleTemplateDTOs)){
         dataModel = new ListDataModel(ruleTemplateDTOs);
        }
    }
    
	/**
	 * Gets the rule facade (EJB)
	 * @return {@link RuleFacadeLocal} The rule facade
	 */
    public static RuleFacadeLocal getRuleFacade(){
    	// Created lazily on first use and then kept for all later calls.
    	if(ruleFacade == null) ruleFacade = EJBAccess.getRuleFacade();
    	return ruleFacade;
    }

	/**
	 *Action for calling the view to create a new ruletemplate
	 * @return {@link String} The page to be displayed
	 */
    public String createTemplateAction() {
        // A new template is marked as not referenced.
        RuleTemplateDTO rule = new RuleTemplateDTO(new RuleTemplate(), false);

        //get the managed bean of adminRuleTemplate and initialize it with the new DTO
        AdminRuleTemplateBean bean = (AdminRuleTemplateBean)RtsUtil.getManagedBean("adminRuleTemplate");
        bean.setUpdate(false);
        bean.setDto(rule);
        return "adminRuleTemplate";
    }

	/**
	 *Action for calling the view to edit a ruletemplate
	 * @return {@link String} The page to be displayed
	 */
    public String editTemplateAction() {

    	RuleTemplateDTO template = (RuleTemplateDTO) dataModel.getRowData();

    	if(template != null){
	    	AdminRuleTemplateBean bean = (AdminRuleTemplateBean) RtsUtil.getManagedBean("adminRuleTemplate");
	    	bean.setDto(template);
	    	bean.setUpdate(true);
    	}

    	return "adminRuleTemplate";
    }
    
	/**
	 * Action for copying a ruletemplate
	 * @return {@link String} The page to be displayed
	 */
    public String copyAction() {
    	
    	RuleTemplateDTO oldTemplateDTO = (RuleTemplateDTO) dataModel.getRowData();
    	
    	if(oldTemplateDTO != null) {
    	
    		RuleTemplate oldTemplate = oldTemplateDTO.getRuleTemplate();
    		
    		// Only the rule type and text are copied. The id and name stay unset and update is
    		// false, so saving creates a separate template.
    		RuleTemplate newTemplate = new RuleTemplate();
    		newTemplate.setRuleType(oldTemplate.getRuleType());
    		newTemplate.setText(oldTemplate.getText());
    		
    		RuleTemplateDTO newTemplateDTO = new RuleTemplateDTO(newTemplate, false);
    		
	    	AdminRuleTemplateBean bean = (AdminRuleTemplateBean) RtsUtil.getManagedBean("adminRuleTemplate");
	    	bean.setDto(newTemplateDTO);
	    	bean.setUpdate(false);
    	}
    	
    	return "adminRuleTemplate";
    }

	/**
	 * Action for deleting a ruletemplate
	 * @return {@link String} The page to be displayed
	 */
	public String deleteTemplateAction(){
    	RuleTemplateDTO dto = (RuleTemplateDTO) dataModel.getRowData();

    	if(dto != null) {
        	// The template is deleted first and its resources afterwards, by the name held in the
        	// in-memory DTO. Then the list is rebuilt and the engine reinitialised, so they no
        	// longer contain the template.
        	getRuleFacade().deleteRuleTemplate(dto.getRuleTemplate());
        	deleteResources(dto.getRuleTemplate().getName());
        
	        update();
	        getRuleFacade().initRuleEngine();
    	}
    	
        // A null outcome keeps the current view.
        return null;
    }
    
	/**
	 * Private helper method that removes all resource strings relating to a {@link RuleTemplate}
	 * @param ruleTemplateName - String representation of the ruleTemplate that descriptions should be deleted for
	 */
	private void deleteResources(String ruleTemplateName) {
		getRuleFacade().removeRuleTemplateResources(ruleTemplateName, ".short");
		getRuleFacade().removeRuleTemplateResources(ruleTemplateName, ".parsable");
	}

	public ListDataModel getDataModel() { return dataModel; }
	public void setDataModel(ListDataModel dataModel) { this.dataModel = dataModel; }

}
