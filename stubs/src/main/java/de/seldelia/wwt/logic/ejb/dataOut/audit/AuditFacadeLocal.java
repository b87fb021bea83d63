/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.dataOut.audit, not part of this project): the local interface of the audit facade.
 */
package de.seldelia.wwt.logic.ejb.dataOut.audit;

import de.seldelia.wwt.datamodel.audit.Auditdata;
import de.seldelia.wwt.datamodel.module.ModuleType;

import java.util.List;

import javax.ejb.Local;

/**
 * Local business interface of the audit facade: the audit log of changes and the log of system accesses (logins,
 * logouts).
 */
@Local
public interface AuditFacadeLocal {

	/**
	 * Returns the audit log entries written between begin and end time.
	 */
	List<Auditdata> getLog(long beginTime, long endTime);

	/**
	 * Returns the system access entries written between begin and end time.
	 */
	List<Auditdata> getSystemAccessLog(long beginTime, long endTime);

	/**
	 * Logs an access to the system with the client's browser, operating system, languages and address.
	 */
	void logSystemAccess(ModuleType module, ActionType action, String username, String browserName, String browserVersion, String operatingSystem, String languages, String ipAddress, String userAgent);

}
