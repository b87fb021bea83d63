package de.seldelia.rts.web.logicAccess.masterData;

import de.seldelia.rts.web.logicAccess.ejbAccess.EJBAccess;
import de.seldelia.wwt.datamodel.scheduledJob.ScheduledJobDefn;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and changes scheduled job definitions through the facade, and controls execution through
 * the timer bean.
 */
public class AdminScheduledJobAccess {

	/** 
	 * Logger
	 */
	private static final Log log = LogFactory.getLog(AdminScheduledJobAccess.class);
	
	
	/**
	 * Get all ScheduledJobDefns
	 * 
	 * @return list of ScheduledJobDefns
	 */
	public static List<ScheduledJobDefn> allScheduledJobDefns(){
		return EJBAccess.getScheduledJobFacade().getScheduledJobDefn();
	}
	
	
	/**
	 * Get all enabled ScheduledJobDefns
	 * 
	 * @return list of enabled ScheduledJobDefns
	 */
	public static List<ScheduledJobDefn> allEnabledScheduledJobDefns(){
		return EJBAccess.getScheduledJobFacade().getEnabledScheduledJobDefn();
	}


	/**
	 * Save a ScheduledJobDefn
	 * 
	 * @param schedJob
	 * @return successful
	 */
	public static boolean saveScheduledJob(ScheduledJobDefn schedJob){
		// False means the facade threw; the exception is logged and swallowed, as in the update
		// and delete methods below.
		boolean sucessful = false;
		try{
			EJBAccess.getScheduledJobFacade().createScheduledJobDefn(schedJob);
			sucessful = true;
			
		} catch(Exception ex){
			log.error("runs into", ex);
		}
		return sucessful;
	}
	
	
	/**
	 * Update a ScheduledJobDefn
	 * 
	 * @param schedJob
	 * @return successful
	 */
	public static boolean updateScheduledJob(ScheduledJobDefn schedJob) {
		boolean sucessful = false;
		try{
			EJBAccess.getScheduledJobFacade().updateScheduledJobDefn(schedJob);
			sucessful = true;
		} catch(Exception ex){
			log.error("runs into: ", ex);
		}
		return sucessful;
	}
	
	
	/**
	 * Delete a ScheduledJobDefn
	 * 
	 * @param schedJob
	 * @return successful
	 */
	public static boolean deleteScheduledJob(ScheduledJobDefn schedJob) {
		boolean sucessful = false;
		try{
			EJBAccess.getScheduledJobFacade().deleteScheduledJobDefn(schedJob);
			sucessful = true;
		} catch(Exception ex){
			log.error("runs into: ", ex);
		}
		return sucessful;
	}

	
	/**
	 * Wrapper for reinitialization of scheduled jobs
	 */
	public static void reinitScheduledJobs(){
		// Exceptions from the timer are not caught here, unlike in the boolean wrappers above.
		EJBAccess.getScheduledJobTimer().reinit();
	}

	
	/**
	 * Wrapper for running a single job immediately
	 * 
	 * @param scheduledJob
	 */
	public static void runScheduledJob(ScheduledJobDefn scheduledJob) {
		// Goes through the timer bean rather than the facade, and any exception reaches the
		// caller.
		EJBAccess.getScheduledJobTimer().runSingleJob(scheduledJob);
	}

	
}
