/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.general.reportaudit, not part of this project): the report audit facade on the stand-in's store.
 */
package de.seldelia.wwt.logic.ejb.general.reportaudit;

import de.seldelia.wwt.datamodel.audit.ReportAudit;

import java.util.List;

import standin.rts.Store;

/**
 * The implementation of {@link ReportAuditFacadeLocal} in the RTS server stand-in.
 */
public class ReportAuditFacadeBean implements ReportAuditFacadeLocal {

	@Override
	public void createReportAudit(ReportAudit reportAudit) {
		Store.add(reportAudit);
	}

	@Override
	public List<ReportAudit> getReportAudits() {
		throw new UnsupportedOperationException("ReportAuditFacadeLocal.getReportAudits");
	}

	@Override
	public List<ReportAudit> getReportAudits(long beginTime, long endTime) {
		throw new UnsupportedOperationException("ReportAuditFacadeLocal.getReportAudits");
	}
}
