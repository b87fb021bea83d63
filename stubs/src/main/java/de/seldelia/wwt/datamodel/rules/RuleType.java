/*
 * Stand-in for the RTS server's entities (de.seldelia.wwt.datamodel, not part of this project): the types of
 * rules.
 */
package de.seldelia.wwt.datamodel.rules;

/**
 * The types of rules of the rule engine.
 */
public enum RuleType {
	/** a rule that sends a notification (e.g. an e-mail) */
	NOTIFICATION
}
