/*
 * Stand-in for the RTS server's entities (de.seldelia.wwt.datamodel, not part of this project): a rule of the rule
 * engine.
 */
package de.seldelia.wwt.datamodel.rules;

import java.io.Serializable;

/**
 * A rule of the rule engine of the RTS server: its text in the rule language and whether it is active; the id is
 * given by the server.
 */
public class Rule implements Serializable {
	private static final long serialVersionUID = 1L;

	private int id;
	private String name;
	private String description;
	private String text;
	private RuleType ruleType;
	private boolean active;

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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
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

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}
}
