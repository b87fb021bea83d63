/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.dataOut.audit, not part of this project): the audit facade on the stand-in's store.
 */
package de.seldelia.wwt.logic.ejb.dataOut.audit;

import de.seldelia.wwt.datamodel.audit.Auditdata;
import de.seldelia.wwt.datamodel.module.ModuleType;

import java.util.List;

import standin.rts.Store;

/**
 * The implementation of {@link AuditFacadeLocal} in the RTS server stand-in.
 */
public class AuditFacadeBean implements AuditFacadeLocal {

	@Override
	public List<Auditdata> getLog(long beginTime, long endTime) {
		throw new UnsupportedOperationException("AuditFacadeLocal.getLog");
	}

	@Override
	public List<Auditdata> getSystemAccessLog(long beginTime, long endTime) {
		throw new UnsupportedOperationException("AuditFacadeLocal.getSystemAccessLog");
	}

	@Override
	public void logSystemAccess(ModuleType module, ActionType action, String username, String browserName, String browserVersion, String operatingSystem, String languages, String ipAddress, String userAgent) {
		Store.add(new Auditdata(System.currentTimeMillis(), module.name(), action.name(), username, browserName, browserVersion,
				operatingSystem, languages, ipAddress, userAgent));
	}
}
