/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.general.scheduledJob, not part of this project): the local interface of the scheduled job facade.
 */
package de.seldelia.wwt.logic.ejb.general.scheduledJob;

import de.seldelia.wwt.datamodel.scheduledJob.ScheduledJobDefn;

import java.util.List;

import javax.ejb.Local;

/**
 * Local business interface of the scheduled job facade: the definitions of the jobs the server runs on a
 * schedule.
 */
@Local
public interface ScheduledJobFacadeLocal {

	/**
	 * Stores a new job definition.
	 */
	void createScheduledJobDefn(ScheduledJobDefn job);

	/**
	 * Removes the job definition.
	 */
	void deleteScheduledJobDefn(ScheduledJobDefn job);

	/**
	 * Returns the enabled job definitions.
	 */
	List<ScheduledJobDefn> getEnabledScheduledJobDefn();

	/**
	 * Returns all job definitions.
	 */
	List<ScheduledJobDefn> getScheduledJobDefn();

	/**
	 * Stores the changed job definition.
	 */
	void updateScheduledJobDefn(ScheduledJobDefn job);

}
