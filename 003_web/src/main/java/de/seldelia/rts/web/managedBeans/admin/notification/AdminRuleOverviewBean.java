/*
 * Lists rules on the admin page and hands a new, selected or copied rule to the "adminRule" bean.
 * On page load the rule engine is initialised and each rule from the facade is wrapped in a
 * RuleDTO with a fresh empty RuleEntry for the table. Create and copy pass update false and edit
 * passes true, which decides whether AdminRuleBean later calls createRule or updateRule. This
 * facade cache is a static field separate from the one in AdminNotificationRuleOverviewBean.
 */
package de.seldelia.rts.web.managedBeans.admin.notification;

import de.seldelia.rts.web.logicAccess.ejbAccess.EJBAccess;
import de.seldelia.rts.web.logicAccess.masterData.dto.RuleDTO;
import de.seldelia.rts.web.managedBeans.DataBean;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.datamodel.rules.Rule;
import de.seldelia.wwt.datamodel.rules.RuleEntry;
import de.seldelia.wwt.logic.ejb.general.rules.RuleFacadeLocal;

import java.util.ArrayList;
import java.util.List;

import javax.faces.model.ListDataModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Overview over RTS notification rules
 *
 */
public class AdminRuleOverviewBean extends DataBean implements ILifeCycleAware {

	/** Unique id for serialization */
	private static final long serialVersionUID = 3966822503633705059L;

	/** The logger */
	private final static Log log = LogFactory.getLog(AdminRuleOverviewBean.class);
	
	private transient ListDataModel dataModel;
	
	/**
	 * Static and lazily filled by getRuleFacade, so every instance shares one facade.
	 */
	private static RuleFacadeLocal ruleFacade;
	
	/** Constants needed for creating a subscription session */
	public static final String NOTIYSESSIONFACADE_SESSION_KEY = "notifySessionFacade";
	
	private String sessionUsername = null;
	
	public AdminRuleOverviewBean() {}
	
	@Override
	public void onPageLoad() {
		// Stored again here, then used directly, since getRuleFacade has just ensured it is set.
		ruleFacade = getRuleFacade();
		// init tool
		ruleFacade.initRuleEngine();
		
		// now we can start
		update();
	}
	
	private void update() {
		List<Rule> rules = getRuleFacade().getRules();
		ArrayList<RuleDTO> ruleDTOs = new ArrayList<RuleDTO>(rules.size());
		for (Rule rule : rules)
			ruleDTOs.add(
					new RuleDTO(new RuleEntry(), 
										 rule));
		// The table is only replaced when checkData accepts the list.
		if(checkData(ruleDTOs))
			dataModel = new ListDataModel(ruleDTOs);
	}

	public static RuleFacadeLocal getRuleFacade() {
		if (ruleFacade == null)
			ruleFacade = EJBAccess.getRuleFacade(); 
		return ruleFacade;
	}
	
	public String createTemplateAction() {
		RuleDTO rule = new RuleDTO(new RuleEntry(), new Rule());
		AdminRuleBean bean = (AdminRuleBean) RtsUtil.getManagedBean("adminRule");
		bean.setUpdate(false);
		bean.setDto(rule);
		return "adminRule";
	}
	
	public String editTemplateAction() {
		RuleDTO template = (RuleDTO)dataModel.getRowData();
		if(template != null) {
			AdminRuleBean bean = (AdminRuleBean) RtsUtil.getManagedBean("adminRule");
			bean.setDto(template);
			bean.setUpdate(true);
		}
		return "adminRule";
	}

	public String deleteTemplateAction() {
		// Here, unlike in AdminNotificationRuleOverviewBean, the table is reloaded before the
		// engine is reinitialised.
		RuleDTO dto = (RuleDTO)dataModel.getRowData();
		if(dto != null) {
			getRuleFacade().deleteRule(dto.getRule());
			update();
			getRuleFacade().initRuleEngine();
		}
		return null;
	}

	/**
	 * Copies a rule template
	 * @return adminRule
	 */
	public String copyAction() {
		// create rule copy
		RuleDTO oldRuleDTO = (RuleDTO) dataModel.getRowData();
		if(oldRuleDTO != null) {
			Rule oldRule = oldRuleDTO.getRule();
			// Only type, description, active flag and text are carried over; everything else stays
			// at the new Rule's defaults, and update false makes the save create a separate rule.
			Rule newRule = new Rule();
			newRule.setRuleType(oldRule.getRuleType());
			newRule.setDescription(oldRule.getDescription());
			newRule.setActive(oldRule.isActive());
			newRule.setText(oldRule.getText());
			RuleDTO newDTO = new RuleDTO(new RuleEntry(), newRule);
			AdminRuleBean bean = (AdminRuleBean) RtsUtil.getManagedBean("adminRule");
			bean.setDto(newDTO);
			bean.setUpdate(false);
		}
		return "adminRule";
	}
	
	public ListDataModel getDataModel() {
		return dataModel;
	}

	public void setDataModel(ListDataModel dataModel) {
		this.dataModel = dataModel;
	}

}
