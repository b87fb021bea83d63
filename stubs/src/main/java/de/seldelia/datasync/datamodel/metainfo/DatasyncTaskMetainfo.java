/*
 * Stand-in for the RTS server's data synchronisation module (de.seldelia.datasync, not part of this project): a meta
 * information of a task.
 */
package de.seldelia.datasync.datamodel.metainfo;

import java.io.Serializable;

/**
 * A named value attached to a datasync task. Two entries are the same if their keys (task and name) are.
 */
public class DatasyncTaskMetainfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private final DatasyncTaskMetainfoPK pk = new DatasyncTaskMetainfoPK();

	private String value;

	/**
	 * @return the key, to be filled in by the creator
	 */
	public DatasyncTaskMetainfoPK getPk() {
		return pk;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof DatasyncTaskMetainfo && pk.equals(((DatasyncTaskMetainfo) obj).pk);
	}

	@Override
	public int hashCode() {
		return pk.hashCode();
	}
}
