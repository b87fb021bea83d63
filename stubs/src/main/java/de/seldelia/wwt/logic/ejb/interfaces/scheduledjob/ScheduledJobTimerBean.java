/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.interfaces.scheduledjob, not part of this project): the scheduled job timer on the stand-in's store.
 */
package de.seldelia.wwt.logic.ejb.interfaces.scheduledjob;

import de.seldelia.wwt.datamodel.scheduledJob.ScheduledJobDefn;
import de.seldelia.wwt.logic.ejb.general.scheduledJob.ScheduledJobFacadeBean;

import java.text.ParseException;
import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.quartz.CronExpression;

import standin.rts.Store;

/**
 * The implementation of {@link ScheduledJobTimerLocal} in the RTS server stand-in: it records on the stored job
 * definitions when each enabled one runs next (the next time its cron expression gives) and when a job was run.
 */
public class ScheduledJobTimerBean implements ScheduledJobTimerLocal {

	private static final Log log = LogFactory.getLog(ScheduledJobTimerBean.class);

	/**
	 * Schedules the stored job definitions anew: an enabled one with a cron expression runs next at the first time
	 * after now that the expression gives, the others not at all.
	 */
	@Override
	public void reinit() {
		Date now = new Date();
		synchronized (Store.class) {
			for (ScheduledJobDefn job : Store.all(ScheduledJobDefn.class)) {
				job.setNextRun(nextRun(job, now));
			}
		}
	}

	/**
	 * Runs the stored job definition with the id of the given one now: records the time as its last run.
	 * 
	 * @throws IllegalArgumentException
	 *             if no job definition has the id
	 */
	@Override
	public void runSingleJob(ScheduledJobDefn job) {
		synchronized (Store.class) {
			ScheduledJobDefn stored = ScheduledJobFacadeBean.find(job.getId());
			if (stored == null) {
				throw new IllegalArgumentException("no scheduled job " + job.getId());
			}
			stored.setLastRun(new Date());
			log.info("ran scheduled job " + stored.getId() + " " + stored.getName() + " (" + stored.getEntryPoint() + ")");
		}
	}

	private static Date nextRun(ScheduledJobDefn job, Date after) {
		String cronexpr = job.getCronexpr();
		if (!Boolean.TRUE.equals(job.getEnabled()) || cronexpr == null || cronexpr.trim().length() == 0) {
			return null;
		}
		try {
			return new CronExpression(cronexpr).getNextValidTimeAfter(after);
		} catch (ParseException ex) {
			log.warn("scheduled job " + job.getId() + " not scheduled: " + ex.getMessage());
			return null;
		}
	}
}
