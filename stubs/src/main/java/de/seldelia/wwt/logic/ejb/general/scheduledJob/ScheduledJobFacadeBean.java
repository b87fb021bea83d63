/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.general.scheduledJob, not part of this project): the scheduled job facade on the stand-in's store.
 */
package de.seldelia.wwt.logic.ejb.general.scheduledJob;

import de.seldelia.wwt.datamodel.scheduledJob.ScheduledJobDefn;

import java.util.List;

/**
 * The implementation of {@link ScheduledJobFacadeLocal} in the RTS server stand-in.
 */
public class ScheduledJobFacadeBean implements ScheduledJobFacadeLocal {

	@Override
	public void createScheduledJobDefn(ScheduledJobDefn job) {
		throw new UnsupportedOperationException("ScheduledJobFacadeLocal.createScheduledJobDefn");
	}

	@Override
	public void deleteScheduledJobDefn(ScheduledJobDefn job) {
		throw new UnsupportedOperationException("ScheduledJobFacadeLocal.deleteScheduledJobDefn");
	}

	@Override
	public List<ScheduledJobDefn> getEnabledScheduledJobDefn() {
		throw new UnsupportedOperationException("ScheduledJobFacadeLocal.getEnabledScheduledJobDefn");
	}

	@Override
	public List<ScheduledJobDefn> getScheduledJobDefn() {
		throw new UnsupportedOperationException("ScheduledJobFacadeLocal.getScheduledJobDefn");
	}

	@Override
	public void updateScheduledJobDefn(ScheduledJobDefn job) {
		throw new UnsupportedOperationException("ScheduledJobFacadeLocal.updateScheduledJobDefn");
	}
}
