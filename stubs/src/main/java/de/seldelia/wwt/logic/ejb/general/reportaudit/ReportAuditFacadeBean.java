/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.general.reportaudit, not part of this project): the report audit facade on the stand-in's store.
 */
package de.seldelia.wwt.logic.ejb.general.reportaudit;

import de.seldelia.wwt.datamodel.audit.ReportAudit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import standin.rts.Store;

/**
 * The implementation of {@link ReportAuditFacadeLocal} in the RTS server stand-in: the {@link ReportAudit}s the web
 * front end writes when a user runs a report, kept in the store. Entries handed out are copies, newest first.
 */
public class ReportAuditFacadeBean implements ReportAuditFacadeLocal {

	@Override
	public void createReportAudit(ReportAudit reportAudit) {
		Store.add(Store.detach(reportAudit));
	}

	/**
	 * Returns all report audit entries, newest first.
	 */
	@Override
	public List<ReportAudit> getReportAudits() {
		return getReportAudits(Long.MIN_VALUE, Long.MAX_VALUE);
	}

	/**
	 * Returns the report audit entries of the reports run from begin to end time (both included), newest first.
	 */
	@Override
	public List<ReportAudit> getReportAudits(long beginTime, long endTime) {
		List<ReportAudit> audits = new ArrayList<ReportAudit>();
		for (ReportAudit audit : Store.all(ReportAudit.class)) {
			long execTime = execTime(audit);
			if (execTime >= beginTime && execTime <= endTime) {
				audits.add(audit);
			}
		}
		Collections.sort(audits, new Comparator<ReportAudit>() {
			@Override
			public int compare(ReportAudit a, ReportAudit b) {
				return execTime(a) > execTime(b) ? -1 : execTime(a) < execTime(b) ? 1 : 0;
			}
		});
		return Store.detachAll(audits);
	}

	/**
	 * @return when the report was run, else the begin of its selection
	 */
	private static long execTime(ReportAudit audit) {
		Long time = audit.getExecTime() != null ? audit.getExecTime() : audit.getBeginTime();
		return time == null ? 0L : time.longValue();
	}
}
