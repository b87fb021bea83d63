/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.dataOut.audit, not part of this project): the audit facade on the stand-in's store.
 */
package de.seldelia.wwt.logic.ejb.dataOut.audit;

import de.seldelia.wwt.datamodel.audit.Auditdata;
import de.seldelia.wwt.datamodel.module.ModuleType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import standin.rts.Store;

/**
 * The implementation of {@link AuditFacadeLocal} in the RTS server stand-in. The audit log is the {@link Auditdata}
 * in the store: the system accesses (entries without modified entity) that the web front end and the server's login
 * (see <code>standin.jboss.JBossRealm</code>) write, and the changes of data (entries with modified entity). Entries
 * handed out are copies, newest first.
 */
public class AuditFacadeBean implements AuditFacadeLocal {

	private static final Log log = LogFactory.getLog(AuditFacadeBean.class);

	/**
	 * Returns the changes of data written from begin to end time (both included), newest first.
	 */
	@Override
	public List<Auditdata> getLog(long beginTime, long endTime) {
		return entries(beginTime, endTime, false);
	}

	/**
	 * Returns the system accesses (logins and logouts) written from begin to end time (both included), newest first.
	 */
	@Override
	public List<Auditdata> getSystemAccessLog(long beginTime, long endTime) {
		return entries(beginTime, endTime, true);
	}

	/**
	 * Writes a system access of the user now.
	 */
	@Override
	public void logSystemAccess(ModuleType module, ActionType action, String username, String browserName, String browserVersion, String operatingSystem, String languages, String ipAddress, String userAgent) {
		Store.add(new Auditdata(System.currentTimeMillis(), module.name(), action.name(), username, browserName, browserVersion,
				operatingSystem, languages, ipAddress, userAgent));
		log.info(action + " of " + username + " written to the system access log");
	}

	/**
	 * @return copies of the system accesses or of the changes of data from begin to end, newest first (of the same
	 *         time, the one written last first)
	 */
	private static List<Auditdata> entries(long beginTime, long endTime, boolean systemAccess) {
		List<Auditdata> entries = new ArrayList<Auditdata>();
		for (Auditdata entry : Store.all(Auditdata.class)) {
			if ((entry.getModifiedEntity() == null) == systemAccess && entry.getTime() >= beginTime
					&& entry.getTime() <= endTime) {
				entries.add(0, entry);
			}
		}
		Collections.sort(entries, new Comparator<Auditdata>() {
			@Override
			public int compare(Auditdata a, Auditdata b) {
				return a.getTime() > b.getTime() ? -1 : a.getTime() < b.getTime() ? 1 : 0;
			}
		});
		return Store.detachAll(entries);
	}
}
