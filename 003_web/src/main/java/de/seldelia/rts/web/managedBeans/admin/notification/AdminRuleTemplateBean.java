package de.seldelia.rts.web.managedBeans.admin.notification;

import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.masterData.LocaleDataAccess;
import de.seldelia.rts.web.logicAccess.masterData.ResourceDataAccess;
import de.seldelia.rts.web.logicAccess.masterData.dto.RuleTemplateDTO;
import de.seldelia.rts.web.managedBeans.SelectionBean;
import de.seldelia.rts.web.manager.ResourceManager;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.wwt.datamodel.locale.Locale;
import de.seldelia.wwt.datamodel.module.ModuleType;
import de.seldelia.wwt.datamodel.resourceString.ResourceString;
import de.seldelia.wwt.datamodel.rules.RuleTemplate;
import de.seldelia.wwt.datamodel.rules.RuleType;
import de.seldelia.wwt.logic.ejb.general.rules.RuleFacadeLocal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;
import javax.faces.validator.ValidatorException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *<p>This class is an administration bean for managing rule templates.
 *
 *<p>Holds the DTO for the currently selected ruleTemplate, provides methods for updating and
 *creating ruleTemplates.
 */
public class AdminRuleTemplateBean extends SelectionBean implements ILifeCycleAware {

	/** Generated serial version UID */
	private static final long serialVersionUID = -1197944730697888039L;
	
	/** Instance of {@link Log} class for logging */
	private static final Log log = LogFactory.getLog(AdminRuleTemplateBean.class);

	/** Facade for rule-related functions */
    private transient RuleFacadeLocal ruleFacade;
	
	/** Rule template DTO the user is currently creating, editing or viewing */
	private RuleTemplateDTO dto = null;
	
	/** Flag which indicates if the displayed ruleTemplate is being updated or a new one being created */
	private boolean update = true;
	
	/** Name of the current user */
	private String sessionUsername = null;
	
	/** List of locales configured for this application */
	private List<Locale> localeList;
	
	/** Map of resource strings for the short rule description (key: locale ID, value: string) */
	private HashMap<Integer, String> resourceMapShort = new HashMap<>();
	
	/** Map of resource strings for the parsable rule description (key: locale ID, value: string) */
	private HashMap<Integer, String> resourceMapParsable = new HashMap<>();
	
	/** Flag indicating if resource strings should be shown */
	private boolean showResources = true;
	
    @Override
    public void onPageLoad() {
        this.initialize();
    }
	
	/**
	 * Gets the rule facade (EJB)
	 * @return {@link RuleFacadeLocal} The rule facade
	 */
	private RuleFacadeLocal getRuleFacade(){
		ruleFacade = AdminNotificationRuleOverviewBean.getRuleFacade();
		return ruleFacade;
	}

	/**
	 *Initializes relevant data
	 */
	public void initialize(){

		//query currently configured locales for info
		localeList = LocaleDataAccess.getLocales();

		//get resource strings for short and parsable description
		List<ResourceString> resourceList;
		
		if (update) {
			// Requires dto to be set before the page loads when update is true. Keys follow
			// "de.seldelia.rules.template.<name>.short" or ".parsable".
			resourceList = ResourceDataAccess.getResourceStrings(ModuleType.WEB.getValue(), "de.seldelia.rules.template."+dto.getName()+".short");
			for (ResourceString resString : resourceList) {
				resourceMapShort.put(resString.getLocaleId(), resString.getResourceValue());
			}
			resourceList = ResourceDataAccess.getResourceStrings(ModuleType.WEB.getValue(), "de.seldelia.rules.template."+dto.getName()+".parsable");
			for (ResourceString resString : resourceList) {
				resourceMapParsable.put(resString.getLocaleId(), resString.getResourceValue());
			}
		} else {
			// For a new template, each configured locale gets a null entry so the form has one
			// input per locale.
			for (Locale locale : localeList) {
				resourceMapShort.put(locale.getId(), null);
				resourceMapParsable.put(locale.getId(), null);
			}
		}
		
	}

	/**
	 * Action which triggers the saving of the currently edited template and updating or creation of
	 * it's corresponding resource strings
	 * 
	 * @return {@link String} Logical name of view to be shown
	 */
	public String saveTemplateAction(){
		
		if(isUpdate()){
			//If changing the template name we must obtain the old name
			RuleTemplate oldTemplate = getRuleFacade().getRuleTemplate(dto.getRuleTemplate().getId());
			getRuleFacade().updateRuleTemplate(dto.getRuleTemplate());
			// update resources if necessary 
			updateResources(dto.getRuleTemplate().getName(), oldTemplate.getName());
		}else{
			getRuleFacade().createRuleTemplate(dto.getRuleTemplate());
			// create resources
			createResources(dto.getRuleTemplate().getName());
		}

		//Parse this rule template's parameters and save them with the template
		dto.setRuleTemplate(getRuleFacade().parseParameters(dto.getRuleTemplate()));
		getRuleFacade().initRuleEngine();
		
		return "adminRuleTemplateOverview";
	}
	
	/**
	 * Toggles the display of the resource strings
	 */
	public void toggleResourcesAction() {
		// Switches between showing and hiding the resource inputs on each call.
		showResources = !showResources;
	}
	
	/**
	 * Private helper method that create the resource keys and values necessary to create the parsable
	 * and short descriptions of {@link RuleEntry}s through templates.
	 * @param ruleTemplateName - The name of the {@link RuleTemplate} rules are being created for
	 */
	private void createResources(String ruleTemplateName) {
		
		//Parsable and short string resources have different keys so we need to call the method twice
		getRuleFacade().createRuleTemplateResources(ruleTemplateName, resourceMapShort, ".short");
		getRuleFacade().createRuleTemplateResources(ruleTemplateName, resourceMapParsable, ".parsable");

		// Bundles are refreshed once, after both the short and the parsable strings are written.
		ResourceManager.updateBundles();
	}
	
	/**
	 * Private helper method that updates the resource keys and values necessary to create the parsable
	 * and short descriptions of {@link RuleEntry}s through templates.
	 * 
	 * @param newRuleTemplateName - Modified name of the {@link RuleTemplate}
	 * @param oldRuleTemplateName - Old name of the {@link RuleTemplate}
	 */
	private void updateResources(String newRuleTemplateName, String oldRuleTemplateName) {
		
		//Parsable and short string resources have different keys so we need to call the method twice
		getRuleFacade().updateRuleTemplateResources(newRuleTemplateName, oldRuleTemplateName, resourceMapShort, ".short");
		getRuleFacade().updateRuleTemplateResources(newRuleTemplateName, oldRuleTemplateName, resourceMapParsable, ".parsable");

		ResourceManager.updateBundles();
	}

	/**
	 * Provides a list of items for selection the rule type of the currently edited ruleTemplate.
	 *
	 * @return {@link List} of {@link SelectItem} for each rule type
	 */
	public List<SelectItem> getRuleTypeItems(){
		final List<SelectItem> selectItems = new ArrayList<>();

		for(final RuleType ruleType : RuleType.values()){
			final String label = ruleType.name();
			// The submitted value is the ordinal, so reordering the RuleType constants changes
			// which type each value means.
			selectItems.add(new SelectItem(ruleType.ordinal(), label));
		}
		return selectItems;
	}
	
	/**
	 * Validates the currently edited rule template
	 * 
	 * @param context - Current faces context
	 * @param input - Current UI components
	 * @param value - User input
	 * @throws ValidatorException - If compilation of template fails
	 */
	public void validateTemplate(FacesContext context, UIComponent input, Object value) throws ValidatorException {
				
		//Validate may be called on other input fields, need to carefully cast generic Object parameter to String
		if(value != null && value instanceof String){
			
			// Only String values are validated; null or other types pass without error.
			String text = (String)value;
			
			//Get a map of keys that have to be parsed (they are listed in the template header)
			Map<String, Object> paramMap = getDefaultParameters(text);
			
			//Validate the rule template
			String errorText = getRuleFacade().validateRuleTemplate(paramMap, text);
			
			//Compilation failed, throw exception
			if (errorText != null) {
				throwValidatorException(LanguageUtil.getBundleString("adminRuleTemplate.compileFailure"), errorText);
			}
		}
	}
	
	/**
	 * This method collects all parts of the rule template that describe the parameters corresponding
	 * to Facts during rule evaluation.
	 * 
	 * @param text - The full rule template source code
	 * @return {@link Map} of {@link String}, {@link Object} - Parameter names mapped to default values
	 */
	private Map<String, Object> getDefaultParameters(String text) {

		// With no "template header" line the map stays empty and validation runs with no
		// parameters.
		final Map<String, Object> paramMap = new HashMap<>();

		//Split template at lines. This regex should work on *nix and windows!
		final String[] lines = text.split("\r?\n");
		
		//Determines whether the parser is inside the header of the rule template
		boolean isInHeader = false;
		
		for (final String line : lines) {

			// The header starts after any line that contains "template header"; that line is not a
			// key. Every later non-empty line becomes a parameter name with default "0". Lines are
			// not trimmed, so "  level" and "level" are different keys, and duplicate lines
			// collapse into one entry. Example: "template header\nname\nlevel\n\npackage x;" gives
			// {name=0, level=0}.
			if (line.contains("template header")) {
				isInHeader = true;
				continue;
			}

			// Only a line starting at column zero with "package" or "import" ends the scan. The
			// break stops parsing even before a header is seen, so a template whose package line
			// comes first yields an empty map.
			if (line.startsWith("package") || line.startsWith("import")) {
				isInHeader = false;
				break;
			}

			if (isInHeader && line.length() > 0) {
				paramMap.put(line, "0");
			}
		}
		
		return paramMap;
	}

	/**
	 * Throws a dynamically created {@link ValidatorException} to indicate the outcome of the validation.
	 * 
	 * @param summaryMessage - Summary of the validation outcome
	 * @param detailMessage - Details of the validation outcome
	 * @throws ValidatorException when called
	 */
	public void throwValidatorException(final String summaryMessage, final String detailMessage) throws ValidatorException {
		final FacesMessage message = new FacesMessage(summaryMessage, detailMessage);
		// Always throws; callers never continue past this call.
		throw new ValidatorException(message);
	}

	public RuleTemplateDTO getDto() { return dto; }
	public void setDto(RuleTemplateDTO dto) { this.dto = dto; }

	public boolean isUpdate() { return update; }
	public void setUpdate(boolean update) { this.update = update; }

	/**
	 * Name and text delegate to dto, so dto must be set before the view binds them.
	 */
	public String getName() { return dto.getName(); }
	public void setName(String name) { dto.setName(name); }

	public String getText() { return dto.getText(); }
	public void setText(String text) { dto.setText(text); }
	
	public List<Locale> getLocaleList() { return localeList; }
	
	public HashMap<Integer, String> getResourceMapShort() { return resourceMapShort; }
	public void setResourceMapShort(HashMap<Integer, String> resourceMapShort) { this.resourceMapShort = resourceMapShort; }

	public HashMap<Integer, String> getResourceMapParsable() { return resourceMapParsable; }
	public void setResourceMapParsable(HashMap<Integer, String> resourceMapParsable) { this.resourceMapParsable = resourceMapParsable; }
	
	public boolean isShowResources() { return showResources; }
	public void setShowResources(boolean showResources) { this.showResources = showResources; }
}
