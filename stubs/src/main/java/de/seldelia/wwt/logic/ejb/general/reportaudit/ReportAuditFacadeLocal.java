/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.general.reportaudit, not part of this project): the local interface of the report audit facade.
 */
package de.seldelia.wwt.logic.ejb.general.reportaudit;

import de.seldelia.wwt.datamodel.audit.ReportAudit;

import java.util.List;

import javax.ejb.Local;

/**
 * Local business interface of the report audit facade: the log of the reports the users ran.
 */
@Local
public interface ReportAuditFacadeLocal {

	/**
	 * Stores a report audit entry.
	 */
	void createReportAudit(ReportAudit reportAudit);

	/**
	 * Returns all report audit entries.
	 */
	List<ReportAudit> getReportAudits();

	/**
	 * Returns the report audit entries of the time range.
	 */
	List<ReportAudit> getReportAudits(long beginTime, long endTime);

}
