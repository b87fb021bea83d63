package de.seldelia.rts.web.logicAccess.masterData;

import de.seldelia.datasync.datamodel.DatasyncResource;
import de.seldelia.datasync.datamodel.DatasyncTask;
import de.seldelia.domain.values.datasync.DatasyncResourceValue;
import de.seldelia.rts.web.logicAccess.ejbAccess.EJBAccess;

import java.util.List;

/**
 * 
 * This class deals with data transfer between client (calling bean) and service.
 * Main task is to transform the incoming data to the data model level. It uses
 * the managed EJB path.
 * 
 * 
 */
public class TaskManagmentDataAccess {
	
	/**
	 * Gets all task information for open datasync tasks for the specified time period
	 * 
	 * @param begin
	 *            Beginning of time period
	 * @param end
	 *            End of time period
	 * @return Returns all open datasync tasks for the specified time period
	 */
	public static List<DatasyncTask> getAllOpenTaskDescriptions(final long begin, final long end){
		// The begin and end values are passed on unchanged. Nothing here checks that begin is not
		// after end.
		return EJBAccess.getTaskManagementFacade().getAllTasksInformationPeriod(begin, end);
	}
	
	/**
	 * Finds all information for datasync tasks for the given time period
	 * 
	 * @param begin
	 *            Beginning of time period
	 * @param end
	 *            End of time period
	 * @return Returns all datasync tasks with metadata which are relevant for
	 *         display in the table view.
	 */
	public static List<DatasyncTask> findAllTasksPeriodWithMeta(final long begin, final long end){
		// Unlike getAllOpenTaskDescriptions, this returns tasks with the metadata needed for the
		// table view.
		return EJBAccess.getTaskManagementFacade().findAllTasksPeriodWithMeta(begin, end);
	}
	
	/**
	 * Gets all information for open datasync tasks for the given time periode with resources
	 * 
	 * @param begin
	 *            Beginning of time period
	 * @param end
	 *            End of time period
	 * @return Returns all open datasync tasks for the given time periode with resources
	 */
	public static List<DatasyncTask> findAllOpenTasksWithResources(final long begin, final long end){
		return EJBAccess.getTaskManagementFacade().findAllOpenTasksWithResources(begin, end);
	}
	
	/**
	 * Gets all information for already completed datasync resources for the
	 * specified time periode
	 * 
	 * @param begin
	 *            Beginning of time period
	 * @param end
	 *            End of time period
	 * @return Returns all successfully completed datasync resources
	 */
	public static List<DatasyncResource> getAllResourceInformation(final long begin, final long end){
		// Calls the same facade method as getResourcesByPeriod, so both methods return the same
		// result for the same period.
		return EJBAccess.getTaskManagementFacade().getAllResourceInformationPeriod(begin, end);
	}
	
	/**
	 * Gets all information for already completed datasync resources for the
	 * specified time periode
	 * 
	 * @param begin
	 *            Beginning of time period
	 * @param end
	 *            End of time period
	 * @return Returns all successfully completed datasync resources
	 */
	public static List<DatasyncResource> getResourcesByPeriod(final long begin, final long end){
		// Identical to getAllResourceInformation; both call getAllResourceInformationPeriod.
		return EJBAccess.getTaskManagementFacade().getAllResourceInformationPeriod(begin, end);
	}
	
	/**
	 * Gets all datasync resources
	 * 
	 * @return Returns a list of resources with meta data
	 */
	public static List<DatasyncResource> getResourcesWithMeta(){
		// Takes no filter and returns every resource the facade provides.
		return EJBAccess.getTaskManagementFacade().getResources();
	}
	
	/**
	 * Gets all datasync resources for the task with the given taskId
	 * 
	 * @param taskId
	 *            id of the task
	 * @return Returns a list of resources with meta data
	 */
	public static List<DatasyncResource> getResourcesWithMetaByTaskId(final long taskId){
		// Calls the same facade method as getResourcesForTask, so both return the same list for a
		// task id.
		return EJBAccess.getTaskManagementFacade().getResourcesForTask(taskId);
	}
	
	/**
	 * Gets all information for the given resource
	 * 
	 * @param resourceId
	 *            id of the resource
	 * @return Returns the resource with meta data
	 */
	public static DatasyncResource getResourceWithMetaById(final long resourceId){
		return EJBAccess.getTaskManagementFacade().getResourceWithMetaById(resourceId);
	}
	
	/**
	 * Gets the resource for a specified resource id
	 * 
	 * @param resourceId The resources id to be searched for
	 * @return Returns the resource for a specified resource id
	 */
	public static DatasyncResourceValue getResource(final long resourceId){
		return EJBAccess.getTaskManagementFacade().findResourceValue(resourceId);
	}
	
	/**
	 * Stores a newly created datasync resource into the database or updates an
	 * existing resource.
	 * 
	 * @param resource
	 *            Resource to be stored or updated
	 * @param update
	 *            <b>true</b> if an existing resource should be updated,
	 *            otherwise <b>false</b>
	 * @return Returns the datasync resource which may have been modified during
	 *         the persistence
	 */
	public static DatasyncResource storeResource(final DatasyncResource resource, final boolean update){
		// The update flag decides between storing a new resource and updating an existing one.
		// Callers should keep the returned object, because persistence may have modified it.
		return EJBAccess.getTaskManagementFacade().storeResource(resource, update);
	}

	/**
	 * Removes the given resource from the system
	 * 
	 * @param resource
	 *            Resource to be removed
	 */
	public static void removeResource(final DatasyncResource resource){
		// Returns nothing and catches nothing, so a failed removal reaches the caller as an
		// exception.
		EJBAccess.getTaskManagementFacade().removeResource(resource);
	}
	
	/**
	 * Stores a newly created datasync task into the database or updates an existing task.
	 * 
	 * @param task Task to be stored or updated
	 * @param update <b>true</b> if an existing task should be updated, otherwise <b>false</b>
	 * @return Returns the datasync task which may have been modified during the persistence
	 */
	public static DatasyncTask storeTask(final DatasyncTask task, final boolean update){
		// Same store-or-update rule as storeResource. Use the returned task, not the one passed
		// in.
		return EJBAccess.getTaskManagementFacade().storeTask(task, update);
	}

	/**
	 * Removes the given task from the system
	 * 
	 * @param task
	 *            Task to be removed
	 */
	public static void removeTask(final DatasyncTask task){
		EJBAccess.getTaskManagementFacade().removeTask(task);
	}

	/**
	 * Retrieves the {@link DatasyncResource}s that were included in the
	 * DatasyncTask with the given taskId.
	 * 
	 * @param taskId
	 *            is the id of the taks. Value greater than 0.
	 * @return list of {@link DatasyncResource}
	 */
	public static List<DatasyncResource> getResourcesForTask(final long taskId) {
		// Per the doc, the task id must be greater than 0, but it is passed on here without any
		// check.
		return EJBAccess.getTaskManagementFacade().getResourcesForTask(taskId);
	}
	
	/**
	 * Reannounces the availability of the resources for completed tasks
	 * to the synchronization logic
	 * 
	 * @param task Task for which the resources should be reannounced
	 */
	public static void reannounceTask(final DatasyncTask task){
		// Only the task id is sent to the facade. A null task throws NullPointerException here,
		// before the facade is called.
		EJBAccess.getTaskManagementFacade().forceTaskReannouncement(task.getTaskId());
	}
}
