/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.interfaces.scheduledjob, not part of this project): the local interface of the scheduled job timer.
 */
package de.seldelia.wwt.logic.ejb.interfaces.scheduledjob;

import de.seldelia.wwt.datamodel.scheduledJob.ScheduledJobDefn;

import javax.ejb.Local;

/**
 * Local business interface of the scheduled job timer, which runs the scheduled jobs.
 */
@Local
public interface ScheduledJobTimerLocal {

	/**
	 * Reads the enabled job definitions anew and schedules them.
	 */
	void reinit();

	/**
	 * Runs the job once, now.
	 */
	void runSingleJob(ScheduledJobDefn job);

}
