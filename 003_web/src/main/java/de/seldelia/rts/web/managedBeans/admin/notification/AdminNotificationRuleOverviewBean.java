/*
 * Lists notification rule entries on the admin page and hands a new or selected entry to the
 * "adminNotificationRule" editing bean. On page load the rule facade is cached in a static field,
 * every rule template without a parameter key list is parsed, and the table model is rebuilt from
 * the facade's rule entries, each wrapped in a DTO with its template and owner. The delete and
 * edit actions read the clicked row from that model, so they rely on onPageLoad having built it
 * first.
 */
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
 * Overview over RTS notification rules
 *
 */
public class AdminNotificationRuleOverviewBean extends DataBean implements ILifeCycleAware {

	/** Unique id for serialization */
	private static final long serialVersionUID = 3966822503633705059L;
	
	private static final String LAYOUT = "adminLayout";
	
	
	/** The logger */
	private final static Log log = LogFactory.getLog(AdminNotificationRuleOverviewBean.class);
	
	/**
	 * Only replaced when checkData accepts the rebuilt list, otherwise the previous model stays;
	 * being transient, it is lost on serialization until the next page load.
	 */
	private transient ListDataModel dataModel;
	
	/**
	 * Static, so it is shared by every instance; AdminRuleBean also gets its facade through
	 * getRuleFacade here.
	 */
	private static RuleFacadeLocal ruleFacade;
	
	/** Constants needed for creating a subscription session */
	public static final String NOTIYSESSIONFACADE_SESSION_KEY = "notifySessionFacade";
	
	private String sessionUsername = null;
	
	public AdminNotificationRuleOverviewBean() {}
	
	@Override
	public void onPageLoad() {
		ruleFacade = getRuleFacade();
		// first safe set parameter keys in template entities
		updateTemplateParameterKeys();
		
		// now we can start
		update();
	}
	
	private void update() {
		// Each entry costs two more facade calls, one for its template and one for its owner.
		List<RuleEntry> ruleEntries = getRuleFacade().getRuleEntries();
		ArrayList<RuleEntryDTO> ruleEntryDTOs = new ArrayList<RuleEntryDTO>(ruleEntries.size());
		for (RuleEntry ruleEntry : ruleEntries)
			ruleEntryDTOs.add(
					new RuleEntryDTO(ruleEntry, 
										 getRuleFacade().getRuleTemplate(ruleEntry),
										 getRuleFacade().getRuleEntryOwner(ruleEntry.getId())));
		if(checkData(ruleEntryDTOs))
			dataModel = new ListDataModel(ruleEntryDTOs);
	}

	/**
	 * Looked up from EJBAccess on first use only, then reused.
	 */
	public static RuleFacadeLocal getRuleFacade() {
		if (ruleFacade == null)
			ruleFacade = EJBAccess.getRuleFacade(); 
		return ruleFacade;
	}
	
	public String deleteRuleAction() {
		RuleEntryDTO rule = (RuleEntryDTO)dataModel.getRowData();
		if(rule != null) {
			getRuleFacade().deleteRuleEntry(rule.getRuleEntry());
			// The engine is reinitialised after the deletion and before the table is reloaded.
			getRuleFacade().initRuleEngine();
			update();
		}
		return null;
	}
	
	public String createRuleAction() {
		// Always starts from the first template; an empty template list makes get(0) throw
		// IndexOutOfBoundsException.
		RuleTemplate ruleTemplate = (RuleTemplate) getRuleFacade().getRuleTemplates().get(0);
		RuleEntryDTO rule = new RuleEntryDTO(new RuleEntry(), ruleTemplate, RtsUtil.getRemoteUser());
		AdminNotificationRuleBean bean = (AdminNotificationRuleBean) RtsUtil.getManagedBean("adminNotificationRule");
		// The DTO gets a fresh RuleEntry owned by the current remote user, and update false marks
		// it as new for the editing bean.
		bean.setUpdate(false);
		bean.setDto(rule);
		bean.setLayout(LAYOUT);
		return "adminNotificationRuleNew";
	}
	
	public String editRuleAction() {
		RuleEntryDTO rule = (RuleEntryDTO)dataModel.getRowData();
		if(rule != null) {
			// The template is fetched again from the facade before handover; the edit outcome is
			// returned even when no row was selected.
			rule.setRuleTemplate(getRuleFacade().getRuleTemplate(rule.getRuleEntry()));
			AdminNotificationRuleBean bean = (AdminNotificationRuleBean) RtsUtil.getManagedBean("adminNotificationRule");
			bean.setDto(rule);
			bean.setUpdate(true);
			bean.setLayout(LAYOUT);
		}
		return "adminNotificationRuleEdit";
	}
	
	private void updateTemplateParameterKeys() {
		List<RuleTemplate> templates = getRuleFacade().getRuleTemplates();
		for (RuleTemplate template : templates) {
			// Only templates without a key list are parsed, so later page loads skip those already
			// done.
			if (template.getParameterKeyList() == null) {
				getRuleFacade().parseParameters(template);
			}
		}
	}

	public ListDataModel getDataModel() {
		return dataModel;
	}

	public void setDataModel(ListDataModel dataModel) {
		this.dataModel = dataModel;
	}

}
