/*
 * Stand-in for the RTS server's data synchronisation module (de.seldelia.datasync, not part of this project): the
 * key of a meta information of a task.
 */
package de.seldelia.datasync.datamodel.metainfo;

import java.io.Serializable;

/**
 * The key of a meta information of a datasync task: the task and the name of the entry.
 */
public class DatasyncTaskMetainfoPK implements Serializable {

	private static final long serialVersionUID = 1L;

	private long taskId;

	private String metaKey;

	public long getTaskId() {
		return taskId;
	}

	public void setTaskId(long taskId) {
		this.taskId = taskId;
	}

	public String getMetaKey() {
		return metaKey;
	}

	public void setMetaKey(String metaKey) {
		this.metaKey = metaKey;
	}

	/**
	 * Keys are equal if task and name are.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof DatasyncTaskMetainfoPK)) {
			return false;
		}
		DatasyncTaskMetainfoPK other = (DatasyncTaskMetainfoPK) obj;
		return taskId == other.taskId && (metaKey == null ? other.metaKey == null : metaKey.equals(other.metaKey));
	}

	@Override
	public int hashCode() {
		return 31 * (int) (taskId ^ (taskId >>> 32)) + (metaKey == null ? 0 : metaKey.hashCode());
	}
}
