/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.general.rules, not part of this project): the rule facade on the stand-in's store.
 */
package de.seldelia.wwt.logic.ejb.general.rules;

import de.seldelia.wwt.datamodel.account.Account;
import de.seldelia.wwt.datamodel.area.Area;
import de.seldelia.wwt.datamodel.locale.Locale;
import de.seldelia.wwt.datamodel.module.ModuleType;
import de.seldelia.wwt.datamodel.notification.Notification;
import de.seldelia.wwt.datamodel.resourceString.ResourceString;
import de.seldelia.wwt.datamodel.rules.EmailTemplate;
import de.seldelia.wwt.datamodel.rules.Rule;
import de.seldelia.wwt.datamodel.rules.RuleEntry;
import de.seldelia.wwt.datamodel.rules.RuleParameter;
import de.seldelia.wwt.datamodel.rules.RuleTemplate;
import de.seldelia.wwt.datamodel.stateModel.State;
import de.seldelia.wwt.datamodel.stateModel.StateModel;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeBean;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import standin.rts.Store;
import standin.rts.UserStore;

/**
 * The implementation of {@link RuleFacadeLocal} in the RTS server stand-in. Rule templates, rules, rule entries and
 * e-mail templates are stored objects (ids given by the store); a stored rule entry or e-mail template refers to the
 * stored rule template (and a rule entry to the stored account of its owner, none for the super administrator).
 * The localized texts of a rule template are resource strings of the web module under
 * <code>de.seldelia.rules.template.&lt;name&gt;&lt;suffix&gt;</code>. There is no rule engine: validating a
 * rule or rule template checks the structure of its text in the rule language (rules with <code>when</code>,
 * <code>then</code> and <code>end</code>; a template's header naming every parameter the text uses), and
 * (re)starting the engine checks the active rules and counts the active rule entries.
 */
public class RuleFacadeBean implements RuleFacadeLocal {

	private static final Log log = LogFactory.getLog(RuleFacadeBean.class);

	/** the prefix of the resource strings of rule templates */
	private static final String TEMPLATE_RESOURCE_PREFIX = "de.seldelia.rules.template.";

	/** a placeholder of a rule template's parameter, e.g. <code>@{unitId}</code> */
	private static final Pattern PLACEHOLDER = Pattern.compile("@\\{([\\w.]+)\\}");

	// e-mail templates

	@Override
	public void createEmailTemplate(EmailTemplate emailTemplate) {
		synchronized (Store.class) {
			EmailTemplate stored = Store.detach(emailTemplate);
			int id = 0;
			for (EmailTemplate other : Store.all(EmailTemplate.class)) {
				id = Math.max(id, other.getId());
			}
			stored.setId(id + 1);
			attach(stored);
			Store.add(stored);
			emailTemplate.setId(stored.getId());
		}
	}

	@Override
	public void updateEmailTemplate(EmailTemplate emailTemplate) {
		synchronized (Store.class) {
			EmailTemplate stored = emailTemplate(emailTemplate.getId());
			if (stored == null) {
				throw new IllegalArgumentException("no e-mail template " + emailTemplate.getId());
			}
			EmailTemplate edited = Store.detach(emailTemplate);
			attach(edited);
			Store.replace(stored, edited);
		}
	}

	@Override
	public void deleteEmailTemplate(EmailTemplate emailTemplate) {
		synchronized (Store.class) {
			EmailTemplate stored = emailTemplate(emailTemplate.getId());
			if (stored != null) {
				Store.remove(stored);
			}
		}
	}

	@Override
	public List<EmailTemplate> getEmailTemplates() {
		return Store.detachAll(Store.all(EmailTemplate.class));
	}

	@Override
	public List<EmailTemplate> getEmailTemplatesByRuleTemplateId(int ruleTemplateId) {
		List<EmailTemplate> templates = new ArrayList<EmailTemplate>();
		for (EmailTemplate emailTemplate : Store.all(EmailTemplate.class)) {
			if (emailTemplate.getRuleTemplate() != null && emailTemplate.getRuleTemplate().getId() == ruleTemplateId) {
				templates.add(emailTemplate);
			}
		}
		return Store.detachAll(templates);
	}

	/**
	 * An e-mail template is used by the rule entries of its rule template whose messages are sent in its language.
	 */
	@Override
	public boolean isEmailTemplateUsed(EmailTemplate emailTemplate) {
		if (emailTemplate.getRuleTemplate() == null || emailTemplate.getLocale() == null) {
			return false;
		}
		for (RuleEntry ruleEntry : Store.all(RuleEntry.class)) {
			if (ruleEntry.getRuleTemplateId() == emailTemplate.getRuleTemplate().getId()
					&& emailTemplate.getLocale().getId().equals(ruleEntry.getLocaleId())) {
				return true;
			}
		}
		return false;
	}

	// rules

	@Override
	public void createRule(Rule rule) {
		synchronized (Store.class) {
			Rule stored = Store.detach(rule);
			int id = 0;
			for (Rule other : Store.all(Rule.class)) {
				id = Math.max(id, other.getId());
			}
			stored.setId(id + 1);
			Store.add(stored);
			rule.setId(stored.getId());
		}
	}

	@Override
	public void updateRule(Rule rule) {
		synchronized (Store.class) {
			Rule stored = rule(rule.getId());
			if (stored == null) {
				throw new IllegalArgumentException("no rule " + rule.getId());
			}
			Store.replace(stored, Store.detach(rule));
		}
	}

	@Override
	public void deleteRule(Rule rule) {
		synchronized (Store.class) {
			Rule stored = rule(rule.getId());
			if (stored != null) {
				Store.remove(stored);
			}
		}
	}

	@Override
	public List<Rule> getRules() {
		return Store.detachAll(Store.all(Rule.class));
	}

	@Override
	public String validateRule(String text) {
		return checkRules(text);
	}

	// rule templates

	@Override
	public void createRuleTemplate(RuleTemplate ruleTemplate) {
		synchronized (Store.class) {
			RuleTemplate stored = Store.detach(ruleTemplate);
			int id = 0;
			for (RuleTemplate other : Store.all(RuleTemplate.class)) {
				id = Math.max(id, other.getId());
			}
			stored.setId(id + 1);
			stored.setParameterKeys(parameterKeys(stored.getText()));
			Store.add(stored);
			ruleTemplate.setId(stored.getId());
		}
	}

	/**
	 * Stores the changed name, type and text of the rule template, with the parameters read anew from the text; the
	 * e-mail templates and rule entries of the template refer to the changed one.
	 */
	@Override
	public void updateRuleTemplate(RuleTemplate ruleTemplate) {
		synchronized (Store.class) {
			RuleTemplate stored = ruleTemplate(ruleTemplate.getId());
			if (stored == null) {
				throw new IllegalArgumentException("no rule template " + ruleTemplate.getId());
			}
			stored.setName(ruleTemplate.getName());
			stored.setRuleType(ruleTemplate.getRuleType());
			stored.setText(ruleTemplate.getText());
			stored.setParameterKeys(parameterKeys(ruleTemplate.getText()));
			Store.audit("UPDATE", stored);
		}
	}

	/**
	 * Removes the rule template together with its e-mail templates and the rule entries made from it.
	 */
	@Override
	public void deleteRuleTemplate(RuleTemplate ruleTemplate) {
		synchronized (Store.class) {
			RuleTemplate stored = ruleTemplate(ruleTemplate.getId());
			if (stored == null) {
				return;
			}
			for (EmailTemplate emailTemplate : Store.all(EmailTemplate.class)) {
				if (emailTemplate.getRuleTemplate() != null && emailTemplate.getRuleTemplate().getId() == stored.getId()) {
					Store.remove(emailTemplate);
				}
			}
			for (RuleEntry ruleEntry : Store.all(RuleEntry.class)) {
				if (ruleEntry.getRuleTemplateId() == stored.getId()) {
					Store.remove(ruleEntry);
				}
			}
			Store.remove(stored);
		}
	}

	@Override
	public RuleTemplate getRuleTemplate(int ruleTemplateId) {
		return Store.detach(ruleTemplate(ruleTemplateId));
	}

	@Override
	public RuleTemplate getRuleTemplate(RuleEntry ruleEntry) {
		return getRuleTemplate(ruleEntry.getRuleTemplateId());
	}

	@Override
	public List<RuleTemplate> getRuleTemplates() {
		return Store.detachAll(Store.all(RuleTemplate.class));
	}

	@Override
	public boolean isRuleTemplateReferenced(RuleTemplate ruleTemplate) {
		for (RuleEntry ruleEntry : Store.all(RuleEntry.class)) {
			if (ruleEntry.getRuleTemplateId() == ruleTemplate.getId()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Reads the parameter keys out of the header of the template's text and stores them with the stored template.
	 */
	@Override
	public RuleTemplate parseParameters(RuleTemplate ruleTemplate) {
		String keys = parameterKeys(ruleTemplate.getText());
		ruleTemplate.setParameterKeys(keys);
		synchronized (Store.class) {
			RuleTemplate stored = ruleTemplate(ruleTemplate.getId());
			if (stored != null) {
				stored.setParameterKeys(keys);
			}
		}
		return ruleTemplate;
	}

	@Override
	public String validateRuleTemplate(Map<String, Object> parameters, String text) {
		if (text == null || text.trim().isEmpty()) {
			return "The template text is empty.";
		}
		if (!text.trim().startsWith("template header")) {
			return "The template must start with \"template header\".";
		}
		if (parameters.isEmpty()) {
			return "The template header names no parameter.";
		}
		if (!Pattern.compile("(?m)^\\s*template\\s+\"[^\"]+\"").matcher(text).find()) {
			return "The template has no line template \"<name>\".";
		}
		if (!Pattern.compile("(?m)^\\s*end\\s+template\\s*$").matcher(text).find()) {
			return "The template is not closed by \"end template\".";
		}
		Matcher placeholder = PLACEHOLDER.matcher(text);
		while (placeholder.find()) {
			String key = placeholder.group(1);
			if (!key.startsWith("row.") && !parameters.containsKey(key)) {
				return "The parameter @{" + key + "} is not named in the template header.";
			}
		}
		return checkRules(text);
	}

	@Override
	public void createRuleTemplateResources(String ruleTemplateName, Map<Integer, String> resources, String suffix) {
		synchronized (Store.class) {
			removeRuleTemplateResources(ruleTemplateName, suffix);
			for (Map.Entry<Integer, String> resource : resources.entrySet()) {
				if (resource.getKey() != null && resource.getValue() != null && !resource.getValue().trim().isEmpty()) {
					ResourceString resourceString = new ResourceString(TEMPLATE_RESOURCE_PREFIX + ruleTemplateName + suffix,
							resource.getKey(), ModuleType.WEB.getValue(), resource.getValue().trim());
					resourceString.setCustomized(true);
					Store.add(resourceString);
				}
			}
		}
	}

	@Override
	public void updateRuleTemplateResources(String newRuleTemplateName, String oldRuleTemplateName, Map<Integer, String> resources, String suffix) {
		synchronized (Store.class) {
			removeRuleTemplateResources(oldRuleTemplateName, suffix);
			createRuleTemplateResources(newRuleTemplateName, resources, suffix);
		}
	}

	@Override
	public void removeRuleTemplateResources(String ruleTemplateName, String suffix) {
		String key = TEMPLATE_RESOURCE_PREFIX + ruleTemplateName + suffix;
		synchronized (Store.class) {
			for (ResourceString resourceString : Store.all(ResourceString.class)) {
				if (resourceString.getModuleId() == ModuleType.WEB.getValue() && key.equals(resourceString.getPk())) {
					Store.remove(resourceString);
				}
			}
		}
	}

	// rule entries

	@Override
	public void createRuleEntry(RuleEntry ruleEntry) {
		synchronized (Store.class) {
			RuleEntry stored = Store.detach(ruleEntry);
			long id = 0;
			for (RuleEntry other : Store.all(RuleEntry.class)) {
				id = Math.max(id, other.getId());
			}
			stored.setId(id + 1);
			attach(stored);
			Store.add(stored);
			ruleEntry.setId(stored.getId());
		}
	}

	/**
	 * Stores the changed parameters, language, template and state of the rule entry; its owner stays.
	 */
	@Override
	public void updateRuleEntry(RuleEntry ruleEntry) {
		synchronized (Store.class) {
			RuleEntry stored = ruleEntry(ruleEntry.getId());
			if (stored == null) {
				throw new IllegalArgumentException("no rule entry " + ruleEntry.getId());
			}
			RuleEntry edited = Store.detach(ruleEntry);
			edited.setAccount(stored.getAccount());
			attach(edited);
			Store.replace(stored, edited);
		}
	}

	@Override
	public void deleteRuleEntry(RuleEntry ruleEntry) {
		synchronized (Store.class) {
			RuleEntry stored = ruleEntry(ruleEntry.getId());
			if (stored != null) {
				Store.remove(stored);
			}
		}
	}

	@Override
	public List<RuleEntry> getRuleEntries() {
		return Store.detachAll(Store.all(RuleEntry.class));
	}

	@Override
	public List<RuleEntry> getRuleEntries(long accountId) {
		List<RuleEntry> entries = new ArrayList<RuleEntry>();
		for (RuleEntry ruleEntry : Store.all(RuleEntry.class)) {
			if (ruleEntry.getAccount() != null && ruleEntry.getAccount().getId() == accountId) {
				entries.add(ruleEntry);
			}
		}
		return Store.detachAll(entries);
	}

	/**
	 * @return the user name of the owner, null for a rule entry of the super administrator (or none with the id)
	 */
	@Override
	public String getRuleEntryOwner(long ruleEntryId) {
		RuleEntry ruleEntry = ruleEntry(ruleEntryId);
		if (ruleEntry == null || ruleEntry.getAccount() == null) {
			return null;
		}
		Account owner = UserStore.account(ruleEntry.getAccount().getId());
		return owner == null ? ruleEntry.getAccount().getUsername() : owner.getUsername();
	}

	/**
	 * Returns the resource key of a parameter value's display text (null if it has none) and the stored name of the
	 * thing the value names (notification, unit, state model, state, area, locale), or the value itself.
	 */
	@Override
	public String[] getFriendlyRuleParameterValue(String key, String value) {
		if (value == null) {
			return new String[] { null, "" };
		}
		if ("notificationId".equals(key)) {
			for (Notification notification : Store.all(Notification.class)) {
				if (Long.toString(notification.getId()).equals(value)) {
					return new String[] { "notification." + value, notification.getDefaultName() };
				}
			}
			return new String[] { "notification." + value, value };
		}
		if ("unitId".equals(key)) {
			UnitModel unit = number(value) ? UnitFacadeBean.unit(Long.valueOf(value)) : null;
			return new String[] { null, unit == null || unit.getUnitIdentity() == null ? value : unit.getUnitIdentity().getName() };
		}
		if ("stateModelId".equals(key)) {
			for (StateModel stateModel : Store.all(StateModel.class)) {
				if (Integer.toString(stateModel.getId()).equals(value)) {
					return new String[] { "stateModel." + value, stateModel.getRemark() };
				}
			}
			return new String[] { "stateModel." + value, value };
		}
		if ("stateId".equals(key)) {
			for (State state : Store.all(State.class)) {
				if (Integer.toString(state.getId()).equals(value)) {
					return new String[] { "state." + value, state.getRemark() };
				}
			}
			return new String[] { "state." + value, value };
		}
		if ("areaId".equals(key)) {
			for (Area area : Store.all(Area.class)) {
				if (area.getAreaId() != null && area.getAreaId().toString().equals(value)) {
					return new String[] { null, area.getName() };
				}
			}
			return new String[] { null, value };
		}
		if ("localeId".equals(key)) {
			for (Locale locale : Store.all(Locale.class)) {
				if (locale.getId() != null && locale.getId().toString().equals(value)) {
					return new String[] { null, locale.getName() };
				}
			}
		}
		return new String[] { null, value };
	}

	/**
	 * Checks the active rules and counts the active rule entries, as a restart of the rule engine loads them.
	 */
	@Override
	public void initRuleEngine() {
		int rules = 0;
		for (Rule rule : Store.all(Rule.class)) {
			if (rule.isActive()) {
				String error = checkRules(rule.getText());
				if (error == null) {
					rules++;
				} else {
					log.warn("rule " + rule.getName() + " not loaded: " + error);
				}
			}
		}
		int entries = 0;
		for (RuleEntry ruleEntry : Store.all(RuleEntry.class)) {
			if (ruleEntry.isActive() && ruleTemplate(ruleEntry.getRuleTemplateId()) != null) {
				entries++;
			}
		}
		log.info("rule engine started with " + rules + " rules and " + entries + " rule entries");
	}

	// helpers

	/**
	 * Lets a rule entry or e-mail template about to be stored refer to the stored rule template, locale and account.
	 */
	private static void attach(Object object) {
		if (object instanceof EmailTemplate) {
			EmailTemplate emailTemplate = (EmailTemplate) object;
			if (emailTemplate.getRuleTemplate() != null) {
				emailTemplate.setRuleTemplate(ruleTemplate(emailTemplate.getRuleTemplate().getId()));
			}
			if (emailTemplate.getLocale() != null) {
				emailTemplate.setLocale(locale(emailTemplate.getLocale().getId()));
			}
		} else if (object instanceof RuleEntry) {
			RuleEntry ruleEntry = (RuleEntry) object;
			ruleEntry.setRuleTemplate(ruleTemplate(ruleEntry.getRuleTemplateId()));
			if (ruleEntry.getLocaleId() != null) {
				ruleEntry.setLocale(locale(ruleEntry.getLocaleId()));
			}
			if (ruleEntry.getAccount() != null) {
				ruleEntry.setAccount(UserStore.account(ruleEntry.getAccount().getId()));
			}
			for (RuleParameter parameter : ruleEntry.getRuleParameters()) {
				parameter.setRuleEntry(ruleEntry);
			}
		}
	}

	/**
	 * Reads the parameter keys from the header of a rule template: the lines after "template header" up to the
	 * first empty line or the package or import declarations.
	 * 
	 * @return the keys, separated by commas
	 */
	private static String parameterKeys(String text) {
		Set<String> keys = new LinkedHashSet<String>();
		if (text != null) {
			boolean inHeader = false;
			for (String line : text.split("\r?\n")) {
				String trimmed = line.trim();
				if (trimmed.startsWith("template header")) {
					inHeader = true;
				} else if (inHeader && (trimmed.isEmpty() || trimmed.startsWith("package") || trimmed.startsWith("import"))) {
					break;
				} else if (inHeader) {
					keys.add(trimmed);
				}
			}
		}
		StringBuilder joined = new StringBuilder();
		for (String key : keys) {
			if (joined.length() > 0) {
				joined.append(',');
			}
			joined.append(key);
		}
		return joined.toString();
	}

	/**
	 * Checks the structure of the rules in a text of the rule language: at least one rule, each
	 * <code>rule "name"</code> followed by <code>when</code>, <code>then</code> and <code>end</code>.
	 * 
	 * @return the first error, null if there is none
	 */
	private static String checkRules(String text) {
		if (text == null || text.trim().isEmpty()) {
			return "The rule text is empty.";
		}
		int rules = 0;
		String rule = null;
		String expected = null;
		int lineNumber = 0;
		for (String line : text.split("\r?\n")) {
			lineNumber++;
			String trimmed = line.trim();
			if (trimmed.startsWith("rule ") || trimmed.equals("rule")) {
				if (rule != null) {
					return "Line " + lineNumber + ": rule " + rule + " is not closed by \"end\".";
				}
				if (!trimmed.matches("rule\\s+(\"[^\"]+\"|\\S+).*")) {
					return "Line " + lineNumber + ": the rule has no name.";
				}
				rule = trimmed.substring(4).trim();
				expected = "when";
				rules++;
			} else if (rule != null && (trimmed.equals("when") || trimmed.equals("then") || trimmed.equals("end"))) {
				if (!trimmed.equals(expected)) {
					return "Line " + lineNumber + ": \"" + expected + "\" expected in rule " + rule + ", found \"" + trimmed + "\".";
				}
				if (trimmed.equals("end")) {
					rule = null;
					expected = null;
				} else {
					expected = trimmed.equals("when") ? "then" : "end";
				}
			}
		}
		if (rule != null) {
			return "Rule " + rule + ": \"" + expected + "\" is missing.";
		}
		if (rules == 0) {
			return "The text holds no rule.";
		}
		return null;
	}

	private static boolean number(String value) {
		return value.matches("-?\\d+");
	}

	private static RuleTemplate ruleTemplate(int ruleTemplateId) {
		for (RuleTemplate ruleTemplate : Store.all(RuleTemplate.class)) {
			if (ruleTemplate.getId() == ruleTemplateId) {
				return ruleTemplate;
			}
		}
		return null;
	}

	private static EmailTemplate emailTemplate(int emailTemplateId) {
		for (EmailTemplate emailTemplate : Store.all(EmailTemplate.class)) {
			if (emailTemplate.getId() == emailTemplateId) {
				return emailTemplate;
			}
		}
		return null;
	}

	private static Rule rule(int ruleId) {
		for (Rule rule : Store.all(Rule.class)) {
			if (rule.getId() == ruleId) {
				return rule;
			}
		}
		return null;
	}

	private static RuleEntry ruleEntry(long ruleEntryId) {
		for (RuleEntry ruleEntry : Store.all(RuleEntry.class)) {
			if (ruleEntry.getId() == ruleEntryId) {
				return ruleEntry;
			}
		}
		return null;
	}

	private static Locale locale(Integer localeId) {
		for (Locale locale : Store.all(Locale.class)) {
			if (locale.getId() != null && locale.getId().equals(localeId)) {
				return locale;
			}
		}
		return null;
	}
}
