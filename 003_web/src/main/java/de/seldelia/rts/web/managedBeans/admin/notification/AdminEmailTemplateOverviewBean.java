package de.seldelia.rts.web.managedBeans.admin.notification;

import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.ejbAccess.EJBAccess;
import de.seldelia.rts.web.logicAccess.masterData.LocaleDataAccess;
import de.seldelia.rts.web.logicAccess.masterData.dto.EmailTemplateDTO;
import de.seldelia.rts.web.managedBeans.DataBean;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.datamodel.rules.EmailTemplate;
import de.seldelia.wwt.datamodel.rules.RuleTemplate;
import de.seldelia.wwt.logic.ejb.general.rules.RuleFacadeLocal;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.faces.model.ListDataModel;
import javax.faces.model.SelectItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * JSF managed bean that gets all available templates for the rules in the advanced notification module
 * 
 */
public class AdminEmailTemplateOverviewBean extends DataBean implements ILifeCycleAware {
	
	/**
	 * default serial number
	 */
	private static final long serialVersionUID = 3966822503633705059L;
	
	private static final Log log = LogFactory.getLog(AdminEmailTemplateOverviewBean.class);
	
	private transient ListDataModel dataModel;
	
	/**
	 * Static, so one facade is shared by all instances of this bean.
	 */
	private static RuleFacadeLocal ruleFacade;
	
	/** session key of the notification facade */
	public static final String NOTIYSESSIONFACADE_SESSION_KEY = "notifySessionFacade";
	
	// username of the current session user
	private String sessionUsername = null;
	
	@Override
	public void onPageLoad() {
		// The field is set before update() because update() reads it directly for the used check.
		ruleFacade = getRuleFacade();
		update();
	}
	
	// ------------------------------------------------------------------------------------------

	/**
	 * Reloads the email templates from the rule facade
	 */
	private void update() {
		List<EmailTemplate> EmailTemplates = getRuleFacade().getEmailTemplates();

		// Presized to the number of templates, since exactly one DTO is added per template.
		ArrayList<EmailTemplateDTO> EmailTemplateDTOs = new ArrayList<EmailTemplateDTO>(EmailTemplates.size());

		for (EmailTemplate emailTemplate : EmailTemplates) {
			// One facade call per template to find out whether any rule uses it.
			boolean used = ruleFacade.isEmailTemplateUsed(emailTemplate);
			EmailTemplateDTOs.add(new EmailTemplateDTO(emailTemplate, used));
		}
		
		// The model is replaced only when checkData accepts the list; otherwise the previous model
		// stays in place.
		if (checkData(EmailTemplateDTOs)) {
			dataModel = new ListDataModel(EmailTemplateDTOs);
		}
	}
		
	/** 
	 * Gets the rule facade via a lazy initialization
	 * 
	 * @return the ruleFacade
	 */
	public static RuleFacadeLocal getRuleFacade() {
		// Filled on first call and reused afterwards.
		if (ruleFacade == null) {
			ruleFacade = EJBAccess.getRuleFacade();
		}
		
		return ruleFacade;
	}
	
	/**
	 * Generates a selection list of all available ruleTemplates.
	 * 
	 * @return list of all existing rule templates
	 */
	public List<SelectItem> getRuleTemplateItems() {
		List<SelectItem> selectItems = new ArrayList<SelectItem>();
		List<RuleTemplate> ruleTemplates = getRuleFacade().getRuleTemplates();

		selectItems.add(new SelectItem(null, "-"));
		for (RuleTemplate ruleTemplate : ruleTemplates) {
			selectItems.add(new SelectItem(ruleTemplate.getId(), ruleTemplate.getName()));
		}
		
		return selectItems;
	}
	
	/**
	 * Generates a selection list of all available locales.
	 * 
	 * @return list of all existing locales and their translations
	 */
	public List<SelectItem> getLocaleItems() {
		List<SelectItem> selectItems = new ArrayList<SelectItem>();

		Locale browserLocale = LanguageUtil.getLocale();
		List<de.seldelia.wwt.datamodel.locale.Locale> locales = LocaleDataAccess.getLocales();
		
		// The leading entry has a null value so that no locale can be chosen.
		selectItems.add(new SelectItem(null, "-"));
		for (de.seldelia.wwt.datamodel.locale.Locale locale : locales) {
			Locale javaLocale = new Locale(locale.getLanguage(), locale.getCountry());
			String label = javaLocale.getDisplayLanguage(browserLocale) + " - "
					+ javaLocale.getDisplayCountry(browserLocale);
			selectItems.add(new SelectItem(locale.getId(), label));
		}
		
		return selectItems;
	}
	
	// ------------------------------------------------------------------------------------------
	
	/**
	 * Changes the view to create a new template and hands a new empty DTO to the template bean
	 * 
	 * @return the corresponding jsf view for the create page
	 */
	public String createTemplateAction() {
		// A new, empty template marked as not used. Together with update = false, saving it
		// creates a new entry.
		EmailTemplateDTO Email = new EmailTemplateDTO(new EmailTemplate(), false);

		AdminEmailTemplateBean bean = (AdminEmailTemplateBean) RtsUtil.getManagedBean("adminEmailTemplate");
		bean.setUpdate(false);
		bean.setDto(Email);
		
		return "adminEmailTemplate";
	}
	
	/**
	 * Changes the view to update a template and hands the selected DTO to the template bean
	 * 
	 * @return the corresponding jsf view for the update page
	 */
	public String editTemplateAction() {
		// getRowData returns the table row whose button fired the action. For a null row nothing
		// is handed over, but navigation still happens.
		EmailTemplateDTO template = (EmailTemplateDTO) dataModel.getRowData();
		
		if (template != null) {
			AdminEmailTemplateBean bean = (AdminEmailTemplateBean) RtsUtil.getManagedBean("adminEmailTemplate");
			bean.setDto(template);
			bean.setUpdate(true);
		}

		return "adminEmailTemplate";
	}
	
	/**
	 * Deletes the template and refreshes.
	 * 
	 * @return null to stay on same page
	 */
	public String deleteTemplateAction() {
		EmailTemplateDTO dto = (EmailTemplateDTO) dataModel.getRowData();
		
		if (dto != null) {
			
			getRuleFacade().deleteEmailTemplate(dto.getEmailTemplate());
			
			// The list is reloaded right after deleting, so the removed row no longer appears.
			// Then the rule engine is reinitialized.
			update();
			
			getRuleFacade().initRuleEngine();
		}
			
		return null;
	}

	/**
	 * Copies the selected email template into a new, not yet saved template
	 * @return the corresponding jsf view for the create page
	 */
	public String copyAction() {
		EmailTemplateDTO oldEmailTemplateDTO = (EmailTemplateDTO) dataModel.getRowData();

		if (oldEmailTemplateDTO != null) {
			
			EmailTemplate oldEmailTemplate = oldEmailTemplateDTO.getEmailTemplate();
			
			// Only the rule template, locale and text are copied, and the id is left unset, so
			// saving creates a new entry. The copy starts with the same rule template and locale
			// combination as its source.
			EmailTemplate newEmailTemplate = new EmailTemplate();
			
			newEmailTemplate.setRuleTemplate(oldEmailTemplate.getRuleTemplate());
			newEmailTemplate.setLocale(oldEmailTemplate.getLocale());
			newEmailTemplate.setText(oldEmailTemplate.getText());
			
			EmailTemplateDTO newDTO = new EmailTemplateDTO(newEmailTemplate, false);

			AdminEmailTemplateBean bean = (AdminEmailTemplateBean) RtsUtil.getManagedBean("adminEmailTemplate");
			bean.setDto(newDTO);
			bean.setUpdate(false);
		}
		
		return "adminEmailTemplate";
	}
	
	// ------------------------------------------------------------------------------------------
	// getter / setter
	/**
	 * @return data model of the email templates
	 */
	public ListDataModel getDataModel() {
		return dataModel;
	}

	/**
	 * @param dataModel the data model to set
	 */
	public void setDataModel(ListDataModel dataModel) {
		this.dataModel = dataModel;
	}
}
