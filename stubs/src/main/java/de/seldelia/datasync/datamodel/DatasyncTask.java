/*
 * Stand-in for the RTS server's data synchronisation module (de.seldelia.datasync, not part of this project): the
 * task entity.
 */
package de.seldelia.datasync.datamodel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import de.seldelia.datasync.datamodel.metainfo.DatasyncTaskMetainfo;

/**
 * A task to deliver resources to one device (client, a unit), valid for a period, with its state (see
 * {@link de.seldelia.util.constants.internalStates.datasync.DataSyncTaskStatus}) and meta information.
 */
public class DatasyncTask implements Serializable {

	private static final long serialVersionUID = 1L;

	private long taskId;

	private long clientId;

	private int status;

	private long validFrom;

	private long validTill;

	private boolean selected;

	private List<DatasyncTaskMetainfo> metainfos = new ArrayList<DatasyncTaskMetainfo>();

	private List<DatasyncResource> resources = new ArrayList<DatasyncResource>();

	/**
	 * @return the id, 0 while the task is not stored
	 */
	public long getTaskId() {
		return taskId;
	}

	public void setTaskId(long taskId) {
		this.taskId = taskId;
	}

	/**
	 * @return the id of the unit the task delivers to
	 */
	public long getClientId() {
		return clientId;
	}

	public void setClientId(long clientId) {
		this.clientId = clientId;
	}

	/**
	 * @return the id of the task's state
	 */
	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * @return the start of validity, in milliseconds since 1970
	 */
	public long getValidFrom() {
		return validFrom;
	}

	public void setValidFrom(long validFrom) {
		this.validFrom = validFrom;
	}

	/**
	 * @return the end of validity, in milliseconds since 1970; 0 for an open end
	 */
	public long getValidTill() {
		return validTill;
	}

	public void setValidTill(long validTill) {
		this.validTill = validTill;
	}

	/**
	 * @return whether the task is marked in the overview table
	 */
	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public List<DatasyncTaskMetainfo> getMetainfos() {
		return metainfos;
	}

	public void setMetainfos(List<DatasyncTaskMetainfo> metainfos) {
		this.metainfos = metainfos;
	}

	/**
	 * @return the resources the task delivers
	 */
	public List<DatasyncResource> getResources() {
		return resources;
	}

	public void setResources(List<DatasyncResource> resources) {
		this.resources = resources;
	}
}
