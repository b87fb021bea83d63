/*
 * Stand-in for the RTS server's entities (de.seldelia.wwt.datamodel, not part of this project): a parameter value
 * of a notification rule.
 */
package de.seldelia.wwt.datamodel.rules;

import java.io.Serializable;

/**
 * The value of one parameter of a notification rule.
 */
public class RuleParameter implements Serializable {
	private static final long serialVersionUID = 1L;

	private RuleEntry ruleEntry;
	private String key;
	private String value;

	public void setRuleEntry(RuleEntry ruleEntry) {
		this.ruleEntry = ruleEntry;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
