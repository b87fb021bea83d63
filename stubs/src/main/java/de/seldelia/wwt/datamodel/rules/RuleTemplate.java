/*
 * Stand-in for the RTS server's entities (de.seldelia.wwt.datamodel, not part of this project): a template of
 * rules.
 */
package de.seldelia.wwt.datamodel.rules;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A template the users make notification rules from: a rule text with parameters; <code>parameterKeys</code> lists
 * the keys of the parameters, separated by commas (null until the text has been parsed).
 */
public class RuleTemplate implements Serializable {
	private static final long serialVersionUID = 1L;

	private int id;
	private String name;
	private String text;
	private RuleType ruleType;
	private String parameterKeys;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public RuleType getRuleType() {
		return ruleType;
	}

	public void setRuleType(RuleType ruleType) {
		this.ruleType = ruleType;
	}

	public String getParameterKeys() {
		return parameterKeys;
	}

	public void setParameterKeys(String parameterKeys) {
		this.parameterKeys = parameterKeys;
	}

	/**
	 * Returns the keys of the parameters of the template.
	 * 
	 * @return the keys in the order of <code>parameterKeys</code>, or null if the parameters have not been parsed
	 */
	public List<String> getParameterKeyList() {
		if (parameterKeys == null) {
			return null;
		}
		List<String> keys = new ArrayList<String>();
		for (String key : parameterKeys.split(",")) {
			String trimmed = key.trim();
			if (!trimmed.isEmpty()) {
				keys.add(trimmed);
			}
		}
		return keys;
	}
}
