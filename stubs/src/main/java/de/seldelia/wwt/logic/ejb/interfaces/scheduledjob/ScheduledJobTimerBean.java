/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.interfaces.scheduledjob, not part of this project): the scheduled job timer on the stand-in's store.
 */
package de.seldelia.wwt.logic.ejb.interfaces.scheduledjob;

import de.seldelia.wwt.datamodel.scheduledJob.ScheduledJobDefn;

/**
 * The implementation of {@link ScheduledJobTimerLocal} in the RTS server stand-in.
 */
public class ScheduledJobTimerBean implements ScheduledJobTimerLocal {

	@Override
	public void reinit() {
		throw new UnsupportedOperationException("ScheduledJobTimerLocal.reinit");
	}

	@Override
	public void runSingleJob(ScheduledJobDefn job) {
		throw new UnsupportedOperationException("ScheduledJobTimerLocal.runSingleJob");
	}
}
