/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.datasync.ejb, not part of this project): the task management facade, with the methods the web calls (JNDI name datasync/TaskManagementFacade/local) on the stand-in's store.
 */
package de.seldelia.datasync.ejb;

import de.seldelia.datasync.datamodel.DatasyncResource;
import de.seldelia.datasync.datamodel.DatasyncTask;
import de.seldelia.datasync.datamodel.metainfo.DatasyncResourceMetainfo;
import de.seldelia.datasync.datamodel.metainfo.DatasyncTaskMetainfo;
import de.seldelia.domain.values.datasync.DatasyncResourceValue;
import de.seldelia.util.constants.internalStates.datasync.DataSyncTaskStatus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import javax.ejb.EJBException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import standin.rts.Store;

/**
 * The implementation of {@link TaskManagementFacadeLocal} in the RTS server stand-in. Tasks and resources are stored
 * with their meta information; a stored task refers to the stored resources it delivers, which are looked up anew by
 * their ids whenever a task is handed out (so that a changed resource shows its change and a removed one is gone).
 * A task or resource is valid in a period if its validity (from, till or open) overlaps it. Tasks and resources handed
 * out are copies.
 */
public class TaskManagementFacadeBean implements TaskManagementFacadeLocal {

	private static final Log log = LogFactory.getLog(TaskManagementFacadeBean.class);

	/** the key of the meta information in which a reannouncement records its time */
	static final String REANNOUNCED = "reannounced";

	@Override
	public List<DatasyncTask> getAllTasksInformationPeriod(long begin, long end) {
		throw new UnsupportedOperationException("TaskManagementFacadeLocal.getAllTasksInformationPeriod");
	}

	/**
	 * @return copies of the tasks valid in the period, in the order they were stored, with their meta information
	 *         (without their resources, see {@link #getResourcesForTask(long)})
	 */
	@Override
	public List<DatasyncTask> findAllTasksPeriodWithMeta(long begin, long end) {
		synchronized (Store.class) {
			List<DatasyncTask> tasks = new ArrayList<DatasyncTask>();
			for (DatasyncTask task : Store.all(DatasyncTask.class)) {
				if (valid(task.getValidFrom(), task.getValidTill(), begin, end)) {
					tasks.add(copy(task, false));
				}
			}
			return tasks;
		}
	}

	@Override
	public List<DatasyncTask> findAllOpenTasksWithResources(long begin, long end) {
		throw new UnsupportedOperationException("TaskManagementFacadeLocal.findAllOpenTasksWithResources");
	}

	/**
	 * Stores a new task under the next free id (update <code>false</code>) or changes the stored task with the id:
	 * client, state, validity, meta information (taken over for the task's id) and the stored resources with the ids
	 * of the task's resources.
	 * 
	 * @return a copy of the task as stored, with its resources
	 * @throws EJBException
	 *             if a task to update is not stored, or one of its resources is not
	 */
	@Override
	public DatasyncTask storeTask(DatasyncTask task, boolean update) {
		synchronized (Store.class) {
			DatasyncTask stored;
			if (update) {
				stored = storedTask(task.getTaskId());
				if (stored == null) {
					throw new EJBException("no datasync task " + task.getTaskId());
				}
			} else {
				stored = new DatasyncTask();
				stored.setTaskId(nextTaskId());
			}
			List<DatasyncResource> resources = new ArrayList<DatasyncResource>();
			if (task.getResources() != null) {
				for (DatasyncResource resource : task.getResources()) {
					DatasyncResource storedResource = storedResource(resource.getResourceId());
					if (storedResource == null) {
						throw new EJBException("no datasync resource " + resource.getResourceId());
					}
					resources.add(storedResource);
				}
			}
			List<DatasyncTaskMetainfo> metainfos = new ArrayList<DatasyncTaskMetainfo>();
			if (task.getMetainfos() != null) {
				for (DatasyncTaskMetainfo metainfo : Store.detachAll(task.getMetainfos())) {
					metainfo.getPk().setTaskId(stored.getTaskId());
					metainfos.add(metainfo);
				}
			}
			stored.setClientId(task.getClientId());
			stored.setStatus(task.getStatus());
			stored.setValidFrom(task.getValidFrom());
			stored.setValidTill(task.getValidTill());
			stored.setMetainfos(metainfos);
			stored.setResources(resources);
			if (!update) {
				Store.add(stored);
			} else {
				Store.audit("UPDATE", stored);
			}
			log.info((update ? "updated" : "inserted") + " datasync task " + stored.getTaskId() + " for client "
					+ stored.getClientId() + " with " + resources.size() + " resources");
			return copy(stored, true);
		}
	}

	/**
	 * Removes the task with the id of the given one; an unknown id changes nothing.
	 */
	@Override
	public void removeTask(DatasyncTask task) {
		synchronized (Store.class) {
			DatasyncTask stored = storedTask(task.getTaskId());
			if (stored != null) {
				Store.remove(stored);
				log.info("removed datasync task " + stored.getTaskId());
			}
		}
	}

	/**
	 * Announces the task's resources once more: the task goes back to the state
	 * {@link DataSyncTaskStatus#INITIAL} (its resources are to be delivered again), and its meta information
	 * {@value #REANNOUNCED} records the time of the announcement (UTC).
	 * 
	 * @throws EJBException
	 *             if the task is not stored
	 */
	@Override
	public void forceTaskReannouncement(long taskId) {
		synchronized (Store.class) {
			DatasyncTask stored = storedTask(taskId);
			if (stored == null) {
				throw new EJBException("no datasync task " + taskId);
			}
			stored.setStatus(DataSyncTaskStatus.INITIAL.ID);
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss 'UTC'");
			format.setTimeZone(TimeZone.getTimeZone("UTC"));
			DatasyncTaskMetainfo reannounced = new DatasyncTaskMetainfo();
			reannounced.getPk().setTaskId(taskId);
			reannounced.getPk().setMetaKey(REANNOUNCED);
			reannounced.setValue(format.format(new Date()));
			stored.getMetainfos().remove(reannounced);
			stored.getMetainfos().add(reannounced);
			log.info("reannounced datasync task " + taskId + " at " + reannounced.getValue());
		}
	}

	/**
	 * @return copies of the resources valid in the period, in the order they were stored, with their meta information
	 *         but without their content (marked as present if it is)
	 */
	@Override
	public List<DatasyncResource> getAllResourceInformationPeriod(long begin, long end) {
		synchronized (Store.class) {
			List<DatasyncResource> resources = new ArrayList<DatasyncResource>();
			for (DatasyncResource resource : Store.all(DatasyncResource.class)) {
				if (valid(resource.getValidFrom(), resource.getValidTill(), begin, end)) {
					resources.add(copy(resource, false));
				}
			}
			return resources;
		}
	}

	@Override
	public List<DatasyncResource> getResources() {
		throw new UnsupportedOperationException("TaskManagementFacadeLocal.getResources");
	}

	/**
	 * @return copies of the resources the task delivers, with meta information and content; for the id 0 (a task
	 *         not yet stored) all resources, the ones such a task may take
	 */
	@Override
	public List<DatasyncResource> getResourcesForTask(long taskId) {
		synchronized (Store.class) {
			List<DatasyncResource> resources = new ArrayList<DatasyncResource>();
			if (taskId == 0) {
				for (DatasyncResource resource : Store.all(DatasyncResource.class)) {
					resources.add(copy(resource, true));
				}
			} else {
				DatasyncTask task = storedTask(taskId);
				if (task != null) {
					for (DatasyncResource resource : resources(task)) {
						resources.add(copy(resource, true));
					}
				}
			}
			return resources;
		}
	}

	/**
	 * @return a copy of the resource with meta information and content, null if it is not stored
	 */
	@Override
	public DatasyncResource getResourceWithMetaById(long resourceId) {
		synchronized (Store.class) {
			DatasyncResource resource = storedResource(resourceId);
			return resource == null ? null : copy(resource, true);
		}
	}

	@Override
	public DatasyncResourceValue findResourceValue(long resourceId) {
		throw new UnsupportedOperationException("TaskManagementFacadeLocal.findResourceValue");
	}

	/**
	 * Stores a new resource under the next free id (update <code>false</code>) or changes the stored resource with
	 * the id: name, checksum, validity, content and the meta information (taken over for the resource's id). A
	 * resource to update that comes without content keeps the stored content.
	 * 
	 * @return a copy of the resource as stored
	 * @throws EJBException
	 *             if a resource to update is not stored
	 */
	@Override
	public DatasyncResource storeResource(DatasyncResource resource, boolean update) {
		synchronized (Store.class) {
			DatasyncResource stored;
			if (update) {
				stored = storedResource(resource.getResourceId());
				if (stored == null) {
					throw new EJBException("no datasync resource " + resource.getResourceId());
				}
			} else {
				stored = new DatasyncResource();
				stored.setResourceId(nextResourceId());
			}
			List<DatasyncResourceMetainfo> metainfos = new ArrayList<DatasyncResourceMetainfo>();
			if (resource.getMetainfos() != null) {
				for (DatasyncResourceMetainfo metainfo : Store.detachAll(resource.getMetainfos())) {
					metainfo.getPk().setResourceId(stored.getResourceId());
					metainfos.add(metainfo);
				}
			}
			stored.setResourceName(resource.getResourceName());
			stored.setChecksum(resource.getChecksum());
			stored.setValidFrom(resource.getValidFrom());
			stored.setValidTill(resource.getValidTill());
			stored.setMetainfos(metainfos);
			if (resource.getResource() != null) {
				stored.setResource(resource.getResource().clone());
			}
			stored.setContentPresent(stored.getResource() != null);
			if (!update) {
				Store.add(stored);
			} else {
				Store.audit("UPDATE", stored);
			}
			log.info((update ? "updated" : "inserted") + " datasync resource " + stored.getResourceId() + " "
					+ stored.getResourceName());
			return copy(stored, true);
		}
	}

	/**
	 * Removes the resource with the id of the given one; the tasks that delivered it no longer do. An unknown id
	 * changes nothing.
	 */
	@Override
	public void removeResource(DatasyncResource resource) {
		synchronized (Store.class) {
			DatasyncResource stored = resource == null ? null : storedResource(resource.getResourceId());
			if (stored != null) {
				Store.remove(stored);
				for (DatasyncTask task : Store.all(DatasyncTask.class)) {
					task.setResources(resources(task));
				}
				log.info("removed datasync resource " + stored.getResourceId() + " " + stored.getResourceName());
			}
		}
	}

	/**
	 * @return whether a validity (till 0: open end) overlaps the period [begin, end]
	 */
	private static boolean valid(long validFrom, long validTill, long begin, long end) {
		return validFrom <= end && (validTill == 0 || validTill >= begin);
	}

	/**
	 * @return a copy of the stored task with its meta information, and with (copies of) its resources or none
	 */
	private static DatasyncTask copy(DatasyncTask stored, boolean withResources) {
		DatasyncTask task = new DatasyncTask();
		task.setTaskId(stored.getTaskId());
		task.setClientId(stored.getClientId());
		task.setStatus(stored.getStatus());
		task.setValidFrom(stored.getValidFrom());
		task.setValidTill(stored.getValidTill());
		task.setMetainfos(Store.detachAll(stored.getMetainfos()));
		List<DatasyncResource> resources = new ArrayList<DatasyncResource>();
		if (withResources) {
			for (DatasyncResource resource : resources(stored)) {
				resources.add(copy(resource, true));
			}
		}
		task.setResources(resources);
		return task;
	}

	/**
	 * @return a copy of the stored resource with its meta information, with its content or without it (then marked
	 *         as present if it is)
	 */
	private static DatasyncResource copy(DatasyncResource stored, boolean withContent) {
		DatasyncResource resource = new DatasyncResource();
		resource.setResourceId(stored.getResourceId());
		resource.setResourceName(stored.getResourceName());
		resource.setChecksum(stored.getChecksum());
		resource.setValidFrom(stored.getValidFrom());
		resource.setValidTill(stored.getValidTill());
		resource.setMetainfos(Store.detachAll(stored.getMetainfos()));
		resource.setContentPresent(stored.getResource() != null);
		if (withContent && stored.getResource() != null) {
			resource.setResource(stored.getResource().clone());
		}
		return resource;
	}

	/**
	 * @return the stored resources the stored task refers to, those still stored, looked up by their ids
	 */
	private static List<DatasyncResource> resources(DatasyncTask task) {
		List<DatasyncResource> resources = new ArrayList<DatasyncResource>();
		if (task.getResources() != null) {
			for (DatasyncResource reference : task.getResources()) {
				DatasyncResource resource = storedResource(reference.getResourceId());
				if (resource != null) {
					resources.add(resource);
				}
			}
		}
		return resources;
	}

	private static long nextTaskId() {
		long id = 1;
		for (DatasyncTask task : Store.all(DatasyncTask.class)) {
			id = Math.max(id, task.getTaskId() + 1);
		}
		return id;
	}

	private static long nextResourceId() {
		long id = 1;
		for (DatasyncResource resource : Store.all(DatasyncResource.class)) {
			id = Math.max(id, resource.getResourceId() + 1);
		}
		return id;
	}

	/**
	 * @return the stored task with the id, null if there is none
	 */
	private static DatasyncTask storedTask(long taskId) {
		for (DatasyncTask task : Store.all(DatasyncTask.class)) {
			if (task.getTaskId() == taskId) {
				return task;
			}
		}
		return null;
	}

	/**
	 * @return the stored resource with the id, null if there is none
	 */
	private static DatasyncResource storedResource(long resourceId) {
		for (DatasyncResource resource : Store.all(DatasyncResource.class)) {
			if (resource.getResourceId() == resourceId) {
				return resource;
			}
		}
		return null;
	}
}
