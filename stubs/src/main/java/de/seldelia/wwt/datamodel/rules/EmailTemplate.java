/*
 * Stand-in for the RTS server's entities (de.seldelia.wwt.datamodel, not part of this project): the e-mail text of
 * a rule template in one language.
 */
package de.seldelia.wwt.datamodel.rules;

import de.seldelia.wwt.datamodel.locale.Locale;

import java.io.Serializable;

/**
 * The text of the e-mails that the rules of a rule template send, in one language.
 */
public class EmailTemplate implements Serializable {
	private static final long serialVersionUID = 1L;

	private int id;
	private RuleTemplate ruleTemplate;
	private Locale locale;
	private String text;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public RuleTemplate getRuleTemplate() {
		return ruleTemplate;
	}

	public void setRuleTemplate(RuleTemplate ruleTemplate) {
		this.ruleTemplate = ruleTemplate;
	}

	public Locale getLocale() {
		return locale;
	}

	public void setLocale(Locale locale) {
		this.locale = locale;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
