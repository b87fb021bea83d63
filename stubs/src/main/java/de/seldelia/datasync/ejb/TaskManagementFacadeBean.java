/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.datasync.ejb, not part of this project): the task management facade, with the methods the web calls (JNDI name datasync/TaskManagementFacade/local) on the stand-in's store.
 */
package de.seldelia.datasync.ejb;

import de.seldelia.datasync.datamodel.DatasyncResource;
import de.seldelia.datasync.datamodel.DatasyncTask;
import de.seldelia.domain.values.datasync.DatasyncResourceValue;

import java.util.List;

/**
 * The implementation of {@link TaskManagementFacadeLocal} in the RTS server stand-in.
 */
public class TaskManagementFacadeBean implements TaskManagementFacadeLocal {

	@Override
	public List<DatasyncTask> getAllTasksInformationPeriod(long begin, long end) {
		throw new UnsupportedOperationException("TaskManagementFacadeLocal.getAllTasksInformationPeriod");
	}

	@Override
	public List<DatasyncTask> findAllTasksPeriodWithMeta(long begin, long end) {
		throw new UnsupportedOperationException("TaskManagementFacadeLocal.findAllTasksPeriodWithMeta");
	}

	@Override
	public List<DatasyncTask> findAllOpenTasksWithResources(long begin, long end) {
		throw new UnsupportedOperationException("TaskManagementFacadeLocal.findAllOpenTasksWithResources");
	}

	@Override
	public DatasyncTask storeTask(DatasyncTask task, boolean update) {
		throw new UnsupportedOperationException("TaskManagementFacadeLocal.storeTask");
	}

	@Override
	public void removeTask(DatasyncTask task) {
		throw new UnsupportedOperationException("TaskManagementFacadeLocal.removeTask");
	}

	@Override
	public void forceTaskReannouncement(long taskId) {
		throw new UnsupportedOperationException("TaskManagementFacadeLocal.forceTaskReannouncement");
	}

	@Override
	public List<DatasyncResource> getAllResourceInformationPeriod(long begin, long end) {
		throw new UnsupportedOperationException("TaskManagementFacadeLocal.getAllResourceInformationPeriod");
	}

	@Override
	public List<DatasyncResource> getResources() {
		throw new UnsupportedOperationException("TaskManagementFacadeLocal.getResources");
	}

	@Override
	public List<DatasyncResource> getResourcesForTask(long taskId) {
		throw new UnsupportedOperationException("TaskManagementFacadeLocal.getResourcesForTask");
	}

	@Override
	public DatasyncResource getResourceWithMetaById(long resourceId) {
		throw new UnsupportedOperationException("TaskManagementFacadeLocal.getResourceWithMetaById");
	}

	@Override
	public DatasyncResourceValue findResourceValue(long resourceId) {
		throw new UnsupportedOperationException("TaskManagementFacadeLocal.findResourceValue");
	}

	@Override
	public DatasyncResource storeResource(DatasyncResource resource, boolean update) {
		throw new UnsupportedOperationException("TaskManagementFacadeLocal.storeResource");
	}

	@Override
	public void removeResource(DatasyncResource resource) {
		throw new UnsupportedOperationException("TaskManagementFacadeLocal.removeResource");
	}
}
