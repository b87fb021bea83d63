package de.seldelia.rts.web.managedBeans.admin.notification;

import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.ejbAccess.EJBAccess;
import de.seldelia.rts.web.logicAccess.masterData.NotificationDataAccess;
import de.seldelia.rts.web.logicAccess.masterData.dto.RuleEntryDTO;
import de.seldelia.rts.web.managedBeans.SelectionBean;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.rts.web.util.ValidatorUtil;
import de.seldelia.wwt.datamodel.account.Account;
import de.seldelia.wwt.datamodel.area.Area;
import de.seldelia.wwt.datamodel.notification.Notification;
import de.seldelia.wwt.datamodel.rules.EmailTemplate;
import de.seldelia.wwt.datamodel.rules.RuleEntry;
import de.seldelia.wwt.datamodel.rules.RuleParameter;
import de.seldelia.wwt.datamodel.rules.RuleTemplate;
import de.seldelia.wwt.datamodel.stateModel.State;
import de.seldelia.wwt.datamodel.stateModel.StateModel;
import de.seldelia.wwt.logic.app.rules.EmailNotificationSender;
import de.seldelia.wwt.logic.ejb.general.rules.RuleFacadeLocal;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.component.UIInput;
import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;
import javax.faces.validator.ValidatorException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * JSF managed bean that manages the create/update of a notification rule in the advanced notification module
 * 
 */
public class AdminNotificationRuleBean extends SelectionBean implements ILifeCycleAware {
	
	/**
	 * default serial number
	 */
	private static final long serialVersionUID = -1197944730697888039L;

	private static final Log log = LogFactory.getLog(AdminNotificationRuleBean.class);
	
	private transient RuleFacadeLocal ruleFacade;
	
	private RuleEntryDTO dto = null;
	
	// update (true) or create (false) an entry ?
	private boolean update = true;
	// name of the session user
	private String sessionUsername = null;
	private String layout;
	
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
		// The facade comes from AdminNotificationRuleOverviewBean on every call and is cached in
		// the transient field only until the next call.
		ruleFacade = AdminNotificationRuleOverviewBean.getRuleFacade();
		
		return ruleFacade;
	}
	
	/**
	 * Initialization method (currently nothing)
	 */
	public void initialize() {
	// nothing
	}
	
	/**
	 * Get the id of the active user
	 * If null, then he is a superadmin. Otherwise get the normal user id
	 * 
	 * @return userID the id of the active user
	 */
	private Long getUserId() {

		// The remote user name is fetched once and then kept for the lifetime of this bean.
		if (sessionUsername == null) {
			sessionUsername = RtsUtil.getRemoteUser();
		}
		// The literal user name "superadmin" maps to a null id. Every other name needs an account
		// lookup on each call.
		if (sessionUsername.equals("superadmin")) {
			return null;
		} else {
			return EJBAccess.getUserAdminFacade().getAccountByUsername(sessionUsername).getId();
		}
	}
	
	// ------------------------------------------------------------------------------------------
	// actions (called by frontend)
	
	/**
	 * Saves the rule either by creation of a new entry or by updating an existing one, depending on
	 * the respective flag which is set when entering the edit or create view via the corresponding button.
	 * 
	 * @return name of the view to be shown
	 */
	public String saveRuleAction() {
		// A null unit id or -1 counts as no unit selected. The method then adds a message and
		// returns null to stay on the page.
		if (dto.getUnitId() != null && dto.getUnitId() != -1) {
			RuleEntry ruleEntry = dto.getRuleEntry();
			// Both the template object and its id are set on the entry.
			ruleEntry.setRuleTemplate(dto.getRuleTemplate());
			ruleEntry.setRuleTemplateId(dto.getRuleTemplate().getId());
			// Parameters whose keys the DTO does not list are dropped before saving.
			ruleEntry = removeUnnecessaryParameters(ruleEntry);
			
			// if created, add user ID to rule entry
			if (!isUpdate()) {	
					
				if (getUserId() != null) {
					Account user = EJBAccess.getUserAdminFacade().getAccount(getUserId());
	
					ruleEntry.setAccount(user);
				} else { // the user is superadmin, null needed as account
					ruleEntry.setAccount(null);
				}
			}
			
			if(isUpdate()){
				getRuleFacade().updateRuleEntry(ruleEntry);
			} else{
				getRuleFacade().createRuleEntry(ruleEntry);
			}
			
			// The rule engine is reinitialized after every save, then the user returns to the view
			// they came from.
			getRuleFacade().initRuleEngine();
			
			return SessionController.getPreviousViewName();
		} else { // No valid unit was found
			RtsUtil.addMessage(LanguageUtil.getBundleString("entity.unit") 
					+ ":" + LanguageUtil.getBundleString("dataSelection.noUnitSelected"), "");
			return null;
		}
	}
	
	
	/**
	 * Removes parameters from the rule entry which are not necessary according to the rule key
	 * 
	 * @param ruleEntry the rule entry whose parameters are to be checked
	 * @return the rule entry with only necessary parameters
	 */
	private RuleEntry removeUnnecessaryParameters(RuleEntry ruleEntry) {
		List<RuleParameter> necessaryRuleParameters = new ArrayList<RuleParameter>();
		
		// For example, with parameter keys [unitId, email], a stateModelId parameter on the entry
		// is removed. An empty key list removes all parameters.
		for (RuleParameter param : ruleEntry.getRuleParameters()) {
			if (dto.getParameterKeys().contains(param.getKey())) {
				necessaryRuleParameters.add(param);
			}
		}
		
		ruleEntry.setRuleParameters(necessaryRuleParameters);
		
		return ruleEntry;
	}

	/**
	 * Method that is called when a selection of a template is changed.
	 * Called via change listener in xhtml
	 * 
	 */
	public void templateChanged() {
		// no extra behavior
	}
	
	/**
	 * Validates the string that might contain several email addresses
	 * 
	 * @param context Faces Context
	 * @param input the component which is to be validated
	 * @param value the value which is potentially wrong 
	 * @throws ValidatorException gets thrown when there is an error in at least one of the email addresses
	 */
	public void validateEmail(FacesContext context, UIComponent input, Object value) throws ValidatorException {
		// Null or non-String values pass unchecked. The first invalid address throws, so only that
		// one is reported even if more are invalid.
		if (value != null && value instanceof String) {
			String recipientString = (String) value;
			
			// recipients
			List<String> emails = EmailNotificationSender.parseRecipients(recipientString);

			for (String email : emails) {
				if (!ValidatorUtil.validateEmailAddress(email)) {
					throwValidatorException(LanguageUtil.getBundleString("adminUser.wrongEmail") + ": " + email, 
							LanguageUtil.getBundleString("validation.error_detail"));
				}
			}
		} 	
	}
	

	/**
	 * Checks that at least one email template exists for the selected rule template
	 * 
	 * @param context Faces context
	 * @param toValidate the component which is to be validated
	 * @param value the value which is potentially wrong 
	 */
	public void validateTemplate(FacesContext context, UIComponent toValidate, Object value) {
		Integer ruleTemplateId = (Integer) value;
		       
		// A null rule template id is not checked here.
		if (ruleTemplateId != null) {     
			List<EmailTemplate> emailTemplates = getRuleFacade().getEmailTemplatesByRuleTemplateId(ruleTemplateId);
			       
			if (emailTemplates.size() == 0) {
				((UIInput) toValidate).setValid(false);
				FacesMessage message = new FacesMessage(LanguageUtil.getBundleString("adminNotificationRule.template") + ": " 
						+ LanguageUtil.getBundleString("adminNotificationRule.noEmailTemplate"), "");
				context.addMessage(toValidate.getClientId(context), message);
			}
		}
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
	 * @return rule entry dto
	 */
	public RuleEntryDTO getDto() {
		return dto;
	}

	/**
	 * @param dto the dto to be set
	 */
	public void setDto(RuleEntryDTO dto) {
		this.dto = dto;
		
		// This reads the update flag, so setUpdate must be called before setDto. In update mode
		// the selected unit comes from the DTO; in create mode the selection is cleared. In update
		// mode a null dto throws.
		if (update) {
			super.setSelectedUnitId(dto.getUnitId());
		} else {
			super.setSelectedUnitId(SelectionBean.NOTHING_SELECTED);
		}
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
	 * @return the ruleTemplateId
	 */
	public int getRuleTemplateId() {
		// The DTO must hold a rule template; getLocaleItems depends on this too.
		return dto.getRuleTemplate().getId();
	}

	/**
	 * @param ruleTemplateId the ruleTemplateId to set
	 */
	public void setRuleTemplateId(int ruleTemplateId) {
		// The whole rule template is reloaded from the facade by id and replaces the one in the
		// DTO.
		RuleTemplate ruleTemplate = getRuleFacade().getRuleTemplate(ruleTemplateId);
		dto.setRuleTemplate(ruleTemplate);
	}
	
	/**
	 * Back action
	 * 
	 * @return the current calling view
	 */
	public String backAction() {
		return SessionController.getPreviousViewName();
	}
	
	/**
	 * @return a boolean indicating if the notificationId is to be visible in the frontend
	 */
	public boolean isNotificationVisible() {
		// These visibility flags use the same parameter keys as removeUnnecessaryParameters.
		// Fields hidden here therefore have their parameters dropped on save.
		List<String> keys = dto.getParameterKeys();
		return keys.contains("notificationId");
	}
	
	/**
	 * @return a boolean indicating if the unitId is to be visible in the frontend
	 */
	public boolean isUnitVisible() {
		List<String> keys = dto.getParameterKeys();
		return keys.contains("unitId");
	}
	
	/**
	 * @return a boolean indicating if the stateModelId is to be visible in the frontend
	 */
	public boolean isStateModelVisible() {
		List<String> keys = dto.getParameterKeys();
		return keys.contains("stateModelId");
	}
	
	/**
	 * @return a boolean indicating if the email is to be editable/visible in the frontend
	 */
	public boolean isEmailVisible() {
		List<String> keys = dto.getParameterKeys();
		return keys.contains("email");
	}
	
	/**
	 * @return a boolean indicating if the areaId is to be visible in the frontend
	 */
	public boolean isAreaVisible() {
		List<String> keys = dto.getParameterKeys();
		return keys.contains("areaId");
	}
	
	/**
	 * Gets the selection entries for the frontend
	 * @return a List of SelectItems for all possible rule templates
	 */
	public List<SelectItem> getRuleTemplateItems() {
		List<RuleTemplate> templates = getRuleFacade().getRuleTemplates();
		
		List<SelectItem> selectItems = new ArrayList<SelectItem>();
		for (RuleTemplate template : templates) {
			String label = LanguageUtil.getNotificationRuleText(template.getName(), RtsUtil.TextType.Short);
			selectItems.add(new SelectItem(template.getId(), label));		
		}
		
		return selectItems;
	}
	
	/**
	 * Generates a selection list of the locales which have an email template for the selected rule template.
	 * 
	 * @return list of these locales and their translations
	 */
	public List<SelectItem> getLocaleItems() {
		List<EmailTemplate> emailTemplates = getRuleFacade().getEmailTemplatesByRuleTemplateId(getRuleTemplateId());
		List<SelectItem> selectItems = new ArrayList<SelectItem>();
		
		// The "---" placeholder appears only when the rule template has no email templates.
		// Otherwise only locales that have a template can be chosen.
		if(emailTemplates.size() == 0){
			selectItems.add(new SelectItem(null, "---"));
		}
		
		Locale browserLocale = LanguageUtil.getLocale();

		for (EmailTemplate emailTemplate : emailTemplates) {
			de.seldelia.wwt.datamodel.locale.Locale locale = emailTemplate.getLocale();
			Locale javaLocale = new Locale(locale.getLanguage(), locale.getCountry());
			String label = javaLocale.getDisplayLanguage(browserLocale) + " - "
					+ javaLocale.getDisplayCountry(browserLocale);
			selectItems.add(new SelectItem(locale.getId(), label));
		}
		
		return selectItems;
	}
	
	/**
	 * Generates a selection list of all available notifications.
	 * 
	 * @return list of all existing notifications and their names
	 */
	public List<SelectItem> getNotificationItems() {
		List<Notification> notifications = NotificationDataAccess.getAllNotifys();
		List<SelectItem> selectItems = new ArrayList<SelectItem>();
		
		selectItems.add(new SelectItem(null, "---"));
		
		for (Notification notification : notifications) {
			// The label is resolved through a facade call for each notification.
			String label = getFriendlyRuleParameterValue("notificationId", Long.toString(notification.getId()));
			selectItems.add(new SelectItem(notification.getId(), label));
		}
		
		return selectItems;
	}
	
	/**
	 * Generates a selection list of all active stateModels.
	 * 
	 * @return list of all active stateModels and their names
	 */
	public List<SelectItem> getStateModelItems() {
		List<StateModel> stateModels = EJBAccess.getStateModelFacade().getActiveStateModels();
		List<SelectItem> selectItems = new ArrayList<SelectItem>();
		
		selectItems.add(new SelectItem(null, "---"));
		
		for (StateModel stateModel : stateModels) {
			String label = getFriendlyRuleParameterValue("stateModelId", Integer.toString(stateModel.getId()));
			selectItems.add(new SelectItem(stateModel.getId(), label));
		}
		
		return selectItems;
	}
	
	/**
	 * Generates a selection list of the selected stateModel's states.
	 * 
	 * @return list of states of stateModel and their names
	 */
	public List<SelectItem> getStateItems() {
		List<SelectItem> selectItems = new ArrayList<SelectItem>();
		selectItems.add(new SelectItem(null, "---"));
		
		// Without a selected state model, only the placeholder is offered.
		if(dto.getStateModelId() == null){
			return selectItems;
		}
		
		List<State> states = EJBAccess.getStateModelFacade().getStates(dto.getStateModelId());
		
		for (State state : states) {
			String label = getFriendlyRuleParameterValue("stateId", Integer.toString(state.getId()));
			selectItems.add(new SelectItem(state.getId(), label));
		}
		
		return selectItems;
	}
	
	/**
	 * Generates a selection list of all areas.
	 * 
	 * @return list of all existing areas and their names
	 */
	public List<SelectItem> getAreaItems() {
		List<SelectItem> selectItems = new ArrayList<SelectItem>();
		selectItems.add(new SelectItem(null, "---"));
		
		List<Area> areas = EJBAccess.getAreaInFacadeBean().findAreaOrderedByName();
		
		for (Area area : areas) {
			selectItems.add(new SelectItem(area.getAreaId(), area.getName()));
		}
		
		return selectItems;
	}
	
	
	/**
	 * Gets the translation of the rule template's parameter value if a bundle string exists for it,
	 * otherwise the raw entry, e.g. for units' names. 
	 * 
	 * @param key - The key of the parameter.
	 * @param value - The value of the parameter.
	 * @return the translated value or the raw value
	 */
	public static String getFriendlyRuleParameterValue(String key, String value) {

			String[] values = EJBAccess.getRuleFacade().getFriendlyRuleParameterValue(key, value);
			
			// values[0] is a bundle key and values[1] the raw text. The raw text is used when
			// there is no key or no bundle string for it, e.g. a unit name.
			if (values[0] == null || !LanguageUtil.bundleStringExist(values[0])) {
				return values[1];
			} else { 
				return LanguageUtil.getBundleString(values[0]);
			}
	}
	
	@Override
	public void setSelectedUnitIds(List<Long> unitIds) {
		// An empty list throws IndexOutOfBoundsException here, after the superclass has already
		// stored it.
		super.setSelectedUnitIds(unitIds);
		// only the id of the first unit is kept in the dto
		getDto().setUnitId(unitIds.get(0));
	}

	/**
	 * @return layout property
	 */
	public String getLayout() {
		return layout;
	}

	/**
	 * @param layout
	 *            the property layout to set
	 */
	public void setLayout(String layout) {
		this.layout = layout;
	}

	/**
	 * Returns the form margin depending on the layout. Return value to be used in CSS.
	 * 
	 * @return margin for CSS
	 */
	public int getFormMargin() {
		// A null layout or any layout other than "blankLayout" gives 25.
		if ((layout != null) && layout.equals("blankLayout")) {
			return 205;
		} else {
			return 25;
		}
	}
}
