/*
 * Stand-in for the RTS server's EJB layer (de.seldelia.wwt.logic.ejb, not part of this project):
 * the columns of the performance counter table of system accesses (audit data).
 */
package de.seldelia.wwt.logic.ejb.general.tableMappings;

/**
 * Counters of the system accesses written to the audit log.
 */
public enum PerformanceCounterAuditDataTableMapping {

	@CounterColumn("login")
	Login,
	@CounterColumn("logout")
	Logout
}
