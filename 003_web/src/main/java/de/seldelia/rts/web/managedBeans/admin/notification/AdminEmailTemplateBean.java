package de.seldelia.rts.web.managedBeans.admin.notification;

import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.masterData.LocaleDataAccess;
import de.seldelia.rts.web.logicAccess.masterData.dto.EmailTemplateDTO;
import de.seldelia.rts.web.managedBeans.SelectionBean;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.wwt.datamodel.rules.EmailTemplate;
import de.seldelia.wwt.datamodel.rules.RuleTemplate;
import de.seldelia.wwt.datamodel.rules.RuleType;
import de.seldelia.wwt.logic.ejb.general.rules.RuleFacadeLocal;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.component.UIInput;
import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;
import javax.faces.validator.ValidatorException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * JSF managed bean that manages the create/update of an email template in the advanced notification module
 * 
 */
public class AdminEmailTemplateBean extends SelectionBean implements ILifeCycleAware {
	
	/**
	 * default serial number
	 */
	private static final long serialVersionUID = -1197944730697888039L;
	
	private static final Log log = LogFactory.getLog(AdminEmailTemplateBean.class);
	
	private transient RuleFacadeLocal ruleFacade;
	
	private EmailTemplateDTO dto = null;
	
	// update (true) or create (false) an entry ?
	private boolean update = true;
	// name of the session user
	private String sessionUsername = null;
	
	
	@Override
	public void onPageLoad() {
		initialize();
	}
	
	// ------------------------------------------------------------------------------------------
	
	/**
	 * Gets the rule facade from the notification rule overview bean
	 * 
	 * @return the ruleFacade
	 */
	private RuleFacadeLocal getRuleFacade() {
		// The facade comes from AdminNotificationRuleOverviewBean on every call. The transient
		// field is refilled each time, so it does not need to survive serialization of the bean.
		ruleFacade = AdminNotificationRuleOverviewBean.getRuleFacade();
		
		return ruleFacade;
	}
	
	/**
	 * Initialization method (currently nothing)
	 */
	public void initialize() {
	// nothing
	}
	
	// ------------------------------------------------------------------------------------------
	// actions (called by frontend)
	
	/**
	 * Saves the template either by creation of a new entry or by updating an existing one, depending on
	 * the respective flag which is set when entering the edit or create view via the corresponding button.
	 * 
	 * @return name of the view to be shown
	 */
	public String saveTemplateAction() {
		// The flag defaults to true. The overview bean sets it before navigating here: false for
		// create and copy, true for edit.
		if(isUpdate()){
			getRuleFacade().updateEmailTemplate(dto.getEmailTemplate());
		} else{
			getRuleFacade().createEmailTemplate(dto.getEmailTemplate());
		}
		
		// The rule engine is reinitialized after every save, whether the template was created or
		// updated.
		getRuleFacade().initRuleEngine();
		
		return "adminEmailTemplateOverview";
	}

	/**
	 * Parses the body template text and logs the variables which are defined in it
	 * 
	 * @param context Faces context
	 * @param input the component that is input by the user
	 * @param value String which contains the input
	 * @throws ValidatorException gets thrown when there is a validation error
	 */
	public void validateTemplateText(FacesContext context, UIComponent input, Object value)
			throws ValidatorException {
		// Null or non-String values pass without checks. This validator never throws; it only logs
		// the variables it finds at debug level.
		if (value != null && value instanceof String) {
			
			String text = (String) value;

			Set<String> variables = parseText(text);
			
			for (String var : variables) {
				log.debug(var);
			}
			
		}	
	}
	
	/**
	 * Parses the given text and extracts the variables used on the right side of #set lines
	 * 
	 * @param text the given text
	 * @return set of all variables
	 */
	private Set<String> parseText(String text) {
		// A set, so a variable used several times is logged once, in no fixed order.
		Set<String> variables = new HashSet<String>();
		
		// Accepts both "\r\n" and "\n" line endings.
		String[] lines = text.split("\r?\n");
		
		Pattern pattern = Pattern.compile("\\$\\w+");
		
		for (String line : lines) {
			if (line.contains("#set")) {
				// Only text after the first "=" is scanned, so variables on the left side are
				// skipped. Example: "#set($a = $b + $c)" splits into "#set($a " and " $b + $c)",
				// which yields b and c but not a.
				String[] parts = line.split("=");

				for (int i = 1; i < parts.length; i++) {
				
					Matcher matcher = pattern.matcher(parts[i]);
					
					while (matcher.find()) {
						String varName = matcher.group();
						// Drops the leading "$" so only the name is stored, e.g. "$b" becomes "b".
						varName = varName.substring(1, varName.length());
						variables.add(varName);
					}
				}
			}
		}
		return variables;
	}
	
	/**
	 * Checks if an identical combination of parameters already exists and prevents duplicates
	 * 
	 * @param context Faces context
	 * @param input the component which is to be validated
	 * @param value the value which is potentially wrong 
	 * @throws ValidatorException gets thrown when there is an already existing entry with the same parameters
	 */
	public void validateUniqueness(FacesContext context, UIComponent input, Object value) throws ValidatorException {
		// The id is looked up relative to the validated component. getValue holds this request's
		// value only if that input was processed earlier, that is, it comes before this one in the
		// component tree.
		UIInput ruleTemplateInput = (UIInput) input.findComponent("ruleTemplateInput");
		Integer ruleTemplateId = (Integer) ruleTemplateInput.getValue();
		
		Integer localeId = (Integer) value;
			
		boolean isUnique = true;
		
		List<EmailTemplate> existingTemplates = ruleFacade.getEmailTemplatesByRuleTemplateId(ruleTemplateId);
			
		for (EmailTemplate other : existingTemplates) {
			// The template being edited is skipped. Any other template for the same rule template
			// with the same locale makes the combination a duplicate.
			if (dto.getEmailTemplate().getId() != other.getId()
					&& other.getLocale().getId().intValue() == localeId.intValue()) {
				isUnique = false;
			}
		}
			
		if (!isUnique) {
			// The detail text is just "*".
			throwValidatorException(LanguageUtil.getBundleString("adminEmailTemplate.alreadyExists"), "*");
		}
			
	}
		
	
	/**
	 * Generates a selection list of all rule types (e.g. REQUIREMENT_ASSIGNED).
	 * The value is the ordinal of the type, the label its name.
	 * 
	 * @return list of all existing rule types
	 */
	public List<SelectItem> getRuleTypeItems() {
		List<SelectItem> selectItems = new ArrayList<SelectItem>();
		
		for (RuleType ruleType : RuleType.values()) {
			String label = ruleType.name();
			// The item value is the enum ordinal, so reordering the RuleType constants changes the
			// value each entry submits.
			selectItems.add(new SelectItem(ruleType.ordinal(), label));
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

		for (de.seldelia.wwt.datamodel.locale.Locale locale : locales) {
			// The label is shown in the browser's language. For a locale with language "de" and
			// country "DE" and an English browser, it reads "German - Germany". This list has no
			// leading empty entry.
			Locale javaLocale = new Locale(locale.getLanguage(), locale.getCountry());
			String label = javaLocale.getDisplayLanguage(browserLocale) + " - "
					+ javaLocale.getDisplayCountry(browserLocale);
			selectItems.add(new SelectItem(locale.getId(), label));
		}
		
		return selectItems;
	}
	
	
	/**
	 * Generates a selection list of all rule templates, preceded by an empty entry
	 * 
	 * @return a List of SelectItems - each has a key value pair with id of a rule template and its name
	 */
	public List<SelectItem> getRuleTemplateItems() {
		List<SelectItem> selectItems = new ArrayList<SelectItem>();
		List<RuleTemplate> ruleTemplates = getRuleFacade().getRuleTemplates();

		// The first entry has a null value so that no rule template can be chosen.
		selectItems.add(new SelectItem(null, "-"));
		for (RuleTemplate ruleTemplate : ruleTemplates) {
			selectItems.add(new SelectItem(ruleTemplate.getId(), ruleTemplate.getName()));
		}
		
		return selectItems;
	}
	
	/**
	 * Throws a ValidatorException with translated error and details
	 * 
	 * @param summaryMessage error message
	 * @param detailMessage additional details, if necessary
	 * @throws ValidatorException gets thrown
	 */
	public void throwValidatorException(String summaryMessage, String detailMessage) throws ValidatorException {
		FacesMessage message = new FacesMessage(summaryMessage, detailMessage);
		throw new ValidatorException(message);
	}
	
	
	// ------------------------------------------------------------------------------------------
	// getter / setter
	
	/**
	 * @return email template dto
	 */
	public EmailTemplateDTO getDto() {
		return dto;
	}

	/**
	 * @param dto the dto to be set
	 */
	public void setDto(EmailTemplateDTO dto) {
		this.dto = dto;
	}
	
	/**
	 * @return update
	 */
	public boolean isUpdate() {
		return update;
	}

	/**
	 * @param update the update to set
	 */
	public void setUpdate(boolean update) {
		this.update = update;
	}
	
	/**
	 * @return the text
	 */
	public String getText() {
		// Both text accessors expect the dto to be set already, which the overview bean's create,
		// edit and copy actions do.
		return dto.getText();
	}

	/**
	 * @param text the text to set
	 */
	public void setText(String text) {
		this.dto.setText(text);
	}

}
