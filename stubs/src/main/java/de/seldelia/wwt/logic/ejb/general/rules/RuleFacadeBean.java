/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.general.rules, not part of this project): the rule facade on the stand-in's store.
 */
package de.seldelia.wwt.logic.ejb.general.rules;

import de.seldelia.wwt.datamodel.rules.EmailTemplate;
import de.seldelia.wwt.datamodel.rules.Rule;
import de.seldelia.wwt.datamodel.rules.RuleEntry;
import de.seldelia.wwt.datamodel.rules.RuleTemplate;

import java.util.List;
import java.util.Map;

/**
 * The implementation of {@link RuleFacadeLocal} in the RTS server stand-in.
 */
public class RuleFacadeBean implements RuleFacadeLocal {

	@Override
	public void createEmailTemplate(EmailTemplate emailTemplate) {
		throw new UnsupportedOperationException("RuleFacadeLocal.createEmailTemplate");
	}

	@Override
	public void createRule(Rule rule) {
		throw new UnsupportedOperationException("RuleFacadeLocal.createRule");
	}

	@Override
	public void createRuleEntry(RuleEntry ruleEntry) {
		throw new UnsupportedOperationException("RuleFacadeLocal.createRuleEntry");
	}

	@Override
	public void createRuleTemplate(RuleTemplate ruleTemplate) {
		throw new UnsupportedOperationException("RuleFacadeLocal.createRuleTemplate");
	}

	@Override
	public void createRuleTemplateResources(String ruleTemplateName, Map<Integer, String> resources, String suffix) {
		throw new UnsupportedOperationException("RuleFacadeLocal.createRuleTemplateResources");
	}

	@Override
	public void deleteEmailTemplate(EmailTemplate emailTemplate) {
		throw new UnsupportedOperationException("RuleFacadeLocal.deleteEmailTemplate");
	}

	@Override
	public void deleteRule(Rule rule) {
		throw new UnsupportedOperationException("RuleFacadeLocal.deleteRule");
	}

	@Override
	public void deleteRuleEntry(RuleEntry ruleEntry) {
		throw new UnsupportedOperationException("RuleFacadeLocal.deleteRuleEntry");
	}

	@Override
	public void deleteRuleTemplate(RuleTemplate ruleTemplate) {
		throw new UnsupportedOperationException("RuleFacadeLocal.deleteRuleTemplate");
	}

	@Override
	public List<EmailTemplate> getEmailTemplates() {
		throw new UnsupportedOperationException("RuleFacadeLocal.getEmailTemplates");
	}

	@Override
	public List<EmailTemplate> getEmailTemplatesByRuleTemplateId(int ruleTemplateId) {
		throw new UnsupportedOperationException("RuleFacadeLocal.getEmailTemplatesByRuleTemplateId");
	}

	@Override
	public String[] getFriendlyRuleParameterValue(String key, String value) {
		throw new UnsupportedOperationException("RuleFacadeLocal.getFriendlyRuleParameterValue");
	}

	@Override
	public List<RuleEntry> getRuleEntries() {
		throw new UnsupportedOperationException("RuleFacadeLocal.getRuleEntries");
	}

	@Override
	public List<RuleEntry> getRuleEntries(long accountId) {
		throw new UnsupportedOperationException("RuleFacadeLocal.getRuleEntries");
	}

	@Override
	public String getRuleEntryOwner(long ruleEntryId) {
		throw new UnsupportedOperationException("RuleFacadeLocal.getRuleEntryOwner");
	}

	@Override
	public RuleTemplate getRuleTemplate(int ruleTemplateId) {
		throw new UnsupportedOperationException("RuleFacadeLocal.getRuleTemplate");
	}

	@Override
	public RuleTemplate getRuleTemplate(RuleEntry ruleEntry) {
		throw new UnsupportedOperationException("RuleFacadeLocal.getRuleTemplate");
	}

	@Override
	public List<RuleTemplate> getRuleTemplates() {
		throw new UnsupportedOperationException("RuleFacadeLocal.getRuleTemplates");
	}

	@Override
	public List<Rule> getRules() {
		throw new UnsupportedOperationException("RuleFacadeLocal.getRules");
	}

	@Override
	public void initRuleEngine() {
		throw new UnsupportedOperationException("RuleFacadeLocal.initRuleEngine");
	}

	@Override
	public boolean isEmailTemplateUsed(EmailTemplate emailTemplate) {
		throw new UnsupportedOperationException("RuleFacadeLocal.isEmailTemplateUsed");
	}

	@Override
	public boolean isRuleTemplateReferenced(RuleTemplate ruleTemplate) {
		throw new UnsupportedOperationException("RuleFacadeLocal.isRuleTemplateReferenced");
	}

	@Override
	public RuleTemplate parseParameters(RuleTemplate ruleTemplate) {
		throw new UnsupportedOperationException("RuleFacadeLocal.parseParameters");
	}

	@Override
	public void removeRuleTemplateResources(String ruleTemplateName, String suffix) {
		throw new UnsupportedOperationException("RuleFacadeLocal.removeRuleTemplateResources");
	}

	@Override
	public void updateEmailTemplate(EmailTemplate emailTemplate) {
		throw new UnsupportedOperationException("RuleFacadeLocal.updateEmailTemplate");
	}

	@Override
	public void updateRule(Rule rule) {
		throw new UnsupportedOperationException("RuleFacadeLocal.updateRule");
	}

	@Override
	public void updateRuleEntry(RuleEntry ruleEntry) {
		throw new UnsupportedOperationException("RuleFacadeLocal.updateRuleEntry");
	}

	@Override
	public void updateRuleTemplate(RuleTemplate ruleTemplate) {
		throw new UnsupportedOperationException("RuleFacadeLocal.updateRuleTemplate");
	}

	@Override
	public void updateRuleTemplateResources(String newRuleTemplateName, String oldRuleTemplateName, Map<Integer, String> resources, String suffix) {
		throw new UnsupportedOperationException("RuleFacadeLocal.updateRuleTemplateResources");
	}

	@Override
	public String validateRule(String text) {
		throw new UnsupportedOperationException("RuleFacadeLocal.validateRule");
	}

	@Override
	public String validateRuleTemplate(Map<String, Object> parameters, String text) {
		throw new UnsupportedOperationException("RuleFacadeLocal.validateRuleTemplate");
	}
}
