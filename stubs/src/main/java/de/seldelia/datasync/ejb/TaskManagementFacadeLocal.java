/*
 * Stand-in for the RTS server's data synchronisation module (de.seldelia.datasync, not part of this project): the
 * local interface of the task management facade, with the methods the web calls (JNDI name
 * datasync/TaskManagementFacade/local).
 */
package de.seldelia.datasync.ejb;

import java.util.List;

import de.seldelia.datasync.datamodel.DatasyncResource;
import de.seldelia.datasync.datamodel.DatasyncTask;
import de.seldelia.domain.values.datasync.DatasyncResourceValue;

/**
 * Manages the datasync tasks and resources: which files are delivered to which devices, and when.
 */
public interface TaskManagementFacadeLocal {

	/**
	 * @return the open tasks valid in the period [begin, end]
	 */
	List<DatasyncTask> getAllTasksInformationPeriod(long begin, long end);

	/**
	 * @return the tasks valid in the period [begin, end], with their meta information
	 */
	List<DatasyncTask> findAllTasksPeriodWithMeta(long begin, long end);

	/**
	 * @return the open tasks valid in the period [begin, end], with their resources
	 */
	List<DatasyncTask> findAllOpenTasksWithResources(long begin, long end);

	/**
	 * Stores a new task (update <code>false</code>, the task gets its id) or changes a stored one.
	 *
	 * @return the task as stored
	 */
	DatasyncTask storeTask(DatasyncTask task, boolean update);

	void removeTask(DatasyncTask task);

	/**
	 * Announces the resources of a task to the devices once more.
	 */
	void forceTaskReannouncement(long taskId);

	/**
	 * @return the resources valid in the period [begin, end]
	 */
	List<DatasyncResource> getAllResourceInformationPeriod(long begin, long end);

	/**
	 * @return all resources, with their meta information
	 */
	List<DatasyncResource> getResources();

	/**
	 * @return the resources of a task, with their meta information; for the id 0 (a task not yet stored) the
	 *         resources it may take
	 */
	List<DatasyncResource> getResourcesForTask(long taskId);

	/**
	 * @return the resource with its meta information, <code>null</code> if unknown
	 */
	DatasyncResource getResourceWithMetaById(long resourceId);

	/**
	 * @return the value of the resource, <code>null</code> if unknown
	 */
	DatasyncResourceValue findResourceValue(long resourceId);

	/**
	 * Stores a new resource (update <code>false</code>, the resource gets its id) or changes a stored one.
	 *
	 * @return the resource as stored
	 */
	DatasyncResource storeResource(DatasyncResource resource, boolean update);

	void removeResource(DatasyncResource resource);
}
