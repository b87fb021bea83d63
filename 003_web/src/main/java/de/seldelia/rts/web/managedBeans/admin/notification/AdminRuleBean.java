package de.seldelia.rts.web.managedBeans.admin.notification;

import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.masterData.dto.RuleDTO;
import de.seldelia.rts.web.managedBeans.SelectionBean;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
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
 * Backing bean for CRUD operations on RTS notification rules
 *
 */
public class AdminRuleBean extends SelectionBean implements ILifeCycleAware {

	/** Unique id for serialization */
	private static final long serialVersionUID = -1197944730697888039L;


	/** The logger */
	private final static Log log = LogFactory.getLog(AdminRuleBean.class);

	private transient RuleFacadeLocal ruleFacade;
	
	private RuleDTO dto = null;
	
	private boolean update = true;
	
	/**
	 * Constructor
	 */
	public AdminRuleBean() {}


	@Override
	public void onPageLoad() {
		initialize();
	}

	private RuleFacadeLocal getRuleFacade() {
		// Uses the static facade shared with AdminNotificationRuleOverviewBean rather than looking
		// one up separately.
		ruleFacade = AdminNotificationRuleOverviewBean.getRuleFacade();
		return ruleFacade;
	}

	
	/**
	 * Initialize the data model.
	 */
	public void initialize() {}
	
	/**
	 * Returns all available rule types as a select item list
	 * @return All rule types as a list of {@link SelectItem}
	 */
	public List<SelectItem> getRuleTypeItems() {
		List<SelectItem> selectItems = new ArrayList<SelectItem>();
		for (RuleType ruleType : RuleType.values()) {
			// The enum constant name is shown as the label.
			String label = ruleType.name();
			// The item value is the enum ordinal, so reordering the RuleType constants changes
			// which type a stored value refers to.
			selectItems.add(new SelectItem(ruleType.ordinal(),
					    					 label));
			
		}
		return selectItems;
	}
	
	/**
	 * JSF validator used to allow gracefuly failing to compile a rule template
	 * @param context Current context
	 * @param input Input components
	 * @param value Rule template text
	 * @throws ValidatorException Thrown if rule is invalid
	 */
	public void validateTemplate(FacesContext context,
                          				 UIComponent input,
                          				 Object value) throws ValidatorException {
		// Null and non-String values are accepted without checking.
		if(value == null || !(value instanceof String))
			return;
		
		String text = (String) value;
		// validateRule returns null for a valid rule; otherwise the returned text becomes the
		// detail of the validation message.
		String errorText = getRuleFacade().validateRule(text);
		if(errorText != null)
			throwValidatorException(LanguageUtil.getBundleString("adminRule.compileFailure"), errorText); //$NON-NLS-1$;
	}


	/**
	 * Action to save the current template.
	 * @return String for navigation
	 */
	public String saveTemplateAction() {
		// The update flag chooses between modifying an existing rule and creating a new one.
		if(isUpdate())
			getRuleFacade().updateRule(dto.getRule());
		else
			getRuleFacade().createRule(dto.getRule());
		// The engine is re-initialised after every save.
		getRuleFacade().initRuleEngine();
		return "adminRuleOverview"; //$NON-NLS-1$
	}
	
	/**
	 * @param text Rule template text from which to extract default paramater values
	 * @return A map containing default paramater values specified in a rule template
	 */
	private Map<String, Object> getDefaultParameters(String text) {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		String[] lines = text.split("\r?\n"); //$NON-NLS-1$
		
		boolean isInHeader = false;
		for (String line: lines) {
			if(line.contains("template header")) { //$NON-NLS-1$
				isInHeader = true;
			} else if(line.startsWith("package") || line.startsWith("import")) { //$NON-NLS-1$ //$NON-NLS-2$
				isInHeader = false;
				return paramMap; // end search if first non header line encountered
			} else if(isInHeader && line.length() > 0) {
				paramMap.put(line, "0"); //$NON-NLS-1$
			}
		}
		return paramMap;
	}
	
	/**
	 * Throws a JSF Validator exception
	 * @param summaryMessage Summary for the facelet 
	 * @param detailMessage Detail for facelet
	 * @throws ValidatorException Javax validator exception 
	 */
	public void throwValidatorException(String summaryMessage, 
												   String detailMessage) 
											throws ValidatorException {
		 FacesMessage message = new FacesMessage(summaryMessage,
				 detailMessage);
		// Always throws; JSF reports the message on the validated component.
		throw new ValidatorException(message);
	}
	
	public RuleDTO getDto() {
		return dto;
	}

	public void setDto(RuleDTO dto) {
		this.dto = dto;
	}


	public boolean isUpdate() {
		return update;
	}


	public void setUpdate(boolean update) {
		this.update = update;
	}

	public String getName() {
		return dto.getName();
	}
	
	public void setName(String name) {
		dto.setName(name);
	}
	
	
}
