/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.general.scheduledJob, not part of this project): the scheduled job facade on the stand-in's store.
 */
package de.seldelia.wwt.logic.ejb.general.scheduledJob;

import de.seldelia.wwt.datamodel.scheduledJob.ScheduledJobDefn;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.quartz.CronExpression;

import standin.rts.Store;

/**
 * The implementation of {@link ScheduledJobFacadeLocal} in the RTS server stand-in, on the stored job definitions,
 * handed out as copies ({@link Store#detach}). When a job last ran and when it runs next is the timer's
 * ({@link de.seldelia.wwt.logic.ejb.interfaces.scheduledjob.ScheduledJobTimerBean}) to record.
 */
public class ScheduledJobFacadeBean implements ScheduledJobFacadeLocal {

	private static final Log log = LogFactory.getLog(ScheduledJobFacadeBean.class);

	/**
	 * Stores a new job definition under the next free id.
	 * 
	 * @throws IllegalArgumentException
	 *             if its cron expression is given but not valid
	 */
	@Override
	public void createScheduledJobDefn(ScheduledJobDefn job) {
		checkCronExpression(job);
		synchronized (Store.class) {
			int id = 1;
			for (ScheduledJobDefn other : Store.all(ScheduledJobDefn.class)) {
				id = Math.max(id, other.getId() + 1);
			}
			ScheduledJobDefn stored = new ScheduledJobDefn();
			stored.setId(id);
			copy(job, stored);
			Store.add(stored);
			log.info("inserted scheduled job " + id + " " + stored.getName());
		}
	}

	/**
	 * Removes the job definition with the id of the given one.
	 */
	@Override
	public void deleteScheduledJobDefn(ScheduledJobDefn job) {
		synchronized (Store.class) {
			ScheduledJobDefn stored = find(job.getId());
			if (stored != null) {
				Store.remove(stored);
				log.info("removed scheduled job " + job.getId() + " " + stored.getName());
			}
		}
	}

	@Override
	public List<ScheduledJobDefn> getEnabledScheduledJobDefn() {
		throw new UnsupportedOperationException("ScheduledJobFacadeLocal.getEnabledScheduledJobDefn");
	}

	/**
	 * Returns copies of all job definitions, in the order they were stored.
	 */
	@Override
	public List<ScheduledJobDefn> getScheduledJobDefn() {
		return Store.detachAll(Store.all(ScheduledJobDefn.class));
	}

	/**
	 * Stores name, description, cron expression, entry point and whether it is enabled of the job definition with
	 * the id of the given one.
	 * 
	 * @throws IllegalArgumentException
	 *             if no job definition has the id, or its cron expression is given but not valid
	 */
	@Override
	public void updateScheduledJobDefn(ScheduledJobDefn job) {
		checkCronExpression(job);
		synchronized (Store.class) {
			ScheduledJobDefn stored = find(job.getId());
			if (stored == null) {
				throw new IllegalArgumentException("no scheduled job " + job.getId());
			}
			copy(job, stored);
			Store.audit("UPDATE", stored);
			log.info("updated scheduled job " + job.getId() + " " + stored.getName());
		}
	}

	/**
	 * @return the stored job definition with the id, null if there is none
	 */
	public static ScheduledJobDefn find(int id) {
		for (ScheduledJobDefn stored : Store.all(ScheduledJobDefn.class)) {
			if (stored.getId() == id) {
				return stored;
			}
		}
		return null;
	}

	private static void checkCronExpression(ScheduledJobDefn job) {
		String cronexpr = job.getCronexpr();
		if (cronexpr != null && cronexpr.trim().length() > 0 && !CronExpression.isValidExpression(cronexpr)) {
			throw new IllegalArgumentException("not a valid cron expression: " + cronexpr);
		}
	}

	private static void copy(ScheduledJobDefn from, ScheduledJobDefn to) {
		to.setName(from.getName());
		to.setDescription(from.getDescription());
		to.setCronexpr(from.getCronexpr());
		to.setEntryPoint(from.getEntryPoint());
		to.setEnabled(from.getEnabled());
	}
}
