/*
 * Stand-in for the RTS server's entities (de.seldelia.wwt.datamodel, not part of this project): a notification
 * rule of a user.
 */
package de.seldelia.wwt.datamodel.rules;

import de.seldelia.wwt.datamodel.account.Account;
import de.seldelia.wwt.datamodel.locale.Locale;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A rule a user made from a rule template: the values of its parameters, the language its messages are sent in and
 * whether it is active.
 */
public class RuleEntry implements Serializable {
	private static final long serialVersionUID = 1L;

	private long id;
	private String name;
	private boolean active;
	private Integer localeId;
	private Locale locale;
	private Account account;
	private RuleTemplate ruleTemplate;
	private int ruleTemplateId;
	private List<RuleParameter> ruleParameters = new ArrayList<RuleParameter>();

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public Integer getLocaleId() {
		return localeId;
	}

	public void setLocaleId(Integer localeId) {
		this.localeId = localeId;
	}

	public void setLocale(Locale locale) {
		this.locale = locale;
	}

	public Account getAccount() {
		return account;
	}

	public void setAccount(Account account) {
		this.account = account;
	}

	public void setRuleTemplate(RuleTemplate ruleTemplate) {
		this.ruleTemplate = ruleTemplate;
	}

	public int getRuleTemplateId() {
		return ruleTemplateId;
	}

	public void setRuleTemplateId(int ruleTemplateId) {
		this.ruleTemplateId = ruleTemplateId;
	}

	public List<RuleParameter> getRuleParameters() {
		return ruleParameters;
	}

	public void setRuleParameters(List<RuleParameter> ruleParameters) {
		this.ruleParameters = ruleParameters;
	}
}
