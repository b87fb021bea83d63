/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.general.rules, not part of this project): the local interface of the rule facade.
 */
package de.seldelia.wwt.logic.ejb.general.rules;

import de.seldelia.wwt.datamodel.rules.EmailTemplate;
import de.seldelia.wwt.datamodel.rules.Rule;
import de.seldelia.wwt.datamodel.rules.RuleEntry;
import de.seldelia.wwt.datamodel.rules.RuleTemplate;

import java.util.List;
import java.util.Map;

import javax.ejb.Local;

/**
 * Local business interface of the rule facade: the notification rules (rule templates, rules, rule entries of
 * the users), the e-mail templates, and the rule engine running them.
 */
@Local
public interface RuleFacadeLocal {

	/**
	 * Stores a new e-mail template.
	 */
	void createEmailTemplate(EmailTemplate emailTemplate);

	/**
	 * Stores a new rule.
	 */
	void createRule(Rule rule);

	/**
	 * Stores a new rule entry.
	 */
	void createRuleEntry(RuleEntry ruleEntry);

	/**
	 * Stores a new rule template.
	 */
	void createRuleTemplate(RuleTemplate ruleTemplate);

	/**
	 * Stores the localized texts (locale id to text) of the rule template under its name and the suffix.
	 */
	void createRuleTemplateResources(String ruleTemplateName, Map<Integer, String> resources, String suffix);

	/**
	 * Removes the e-mail template.
	 */
	void deleteEmailTemplate(EmailTemplate emailTemplate);

	/**
	 * Removes the rule.
	 */
	void deleteRule(Rule rule);

	/**
	 * Removes the rule entry.
	 */
	void deleteRuleEntry(RuleEntry ruleEntry);

	/**
	 * Removes the rule template.
	 */
	void deleteRuleTemplate(RuleTemplate ruleTemplate);

	/**
	 * Returns all e-mail templates.
	 */
	List<EmailTemplate> getEmailTemplates();

	/**
	 * Returns the e-mail templates of the rule template.
	 */
	List<EmailTemplate> getEmailTemplatesByRuleTemplateId(int ruleTemplateId);

	/**
	 * Returns the display values of a rule parameter value.
	 */
	String[] getFriendlyRuleParameterValue(String key, String value);

	/**
	 * Returns all rule entries.
	 */
	List<RuleEntry> getRuleEntries();

	/**
	 * Returns the rule entries of the account.
	 */
	List<RuleEntry> getRuleEntries(long accountId);

	/**
	 * Returns the user name of the owner of the rule entry.
	 */
	String getRuleEntryOwner(long ruleEntryId);

	/**
	 * Returns the rule template with the given id.
	 */
	RuleTemplate getRuleTemplate(int ruleTemplateId);

	/**
	 * Returns the rule template of the rule entry.
	 */
	RuleTemplate getRuleTemplate(RuleEntry ruleEntry);

	/**
	 * Returns all rule templates.
	 */
	List<RuleTemplate> getRuleTemplates();

	/**
	 * Returns all rules.
	 */
	List<Rule> getRules();

	/**
	 * (Re)starts the rule engine with the stored rules.
	 */
	void initRuleEngine();

	/**
	 * Answers whether a rule entry uses the e-mail template.
	 */
	boolean isEmailTemplateUsed(EmailTemplate emailTemplate);

	/**
	 * Answers whether a rule entry refers to the rule template.
	 */
	boolean isRuleTemplateReferenced(RuleTemplate ruleTemplate);

	/**
	 * Reads the parameters out of the rule template's text and returns the template with them.
	 */
	RuleTemplate parseParameters(RuleTemplate ruleTemplate);

	/**
	 * Removes the localized texts of the rule template under its name and the suffix.
	 */
	void removeRuleTemplateResources(String ruleTemplateName, String suffix);

	/**
	 * Stores the changed e-mail template.
	 */
	void updateEmailTemplate(EmailTemplate emailTemplate);

	/**
	 * Stores the changed rule.
	 */
	void updateRule(Rule rule);

	/**
	 * Stores the changed rule entry.
	 */
	void updateRuleEntry(RuleEntry ruleEntry);

	/**
	 * Stores the changed rule template.
	 */
	void updateRuleTemplate(RuleTemplate ruleTemplate);

	/**
	 * Moves the localized texts of the rule template from the old to the new name and stores the given ones.
	 */
	void updateRuleTemplateResources(String newRuleTemplateName, String oldRuleTemplateName, Map<Integer, String> resources, String suffix);

	/**
	 * Validates the rule's text; returns the error text, or null if it is valid.
	 */
	String validateRule(String text);

	/**
	 * Validates the rule template's text with the parameter values; returns the error text, or null if it is valid.
	 */
	String validateRuleTemplate(Map<String, Object> parameters, String text);

}
