/*
 * Stand-in for the RTS server's data synchronisation module (de.seldelia.datasync, not part of this project): a meta
 * information of a resource.
 */
package de.seldelia.datasync.datamodel.metainfo;

import java.io.Serializable;

/**
 * A named value attached to a datasync resource. Two entries are the same if their keys (resource and name) are.
 */
public class DatasyncResourceMetainfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private final DatasyncResourceMetainfoPK pk = new DatasyncResourceMetainfoPK();

	private String value;

	/**
	 * @return the key, to be filled in by the creator
	 */
	public DatasyncResourceMetainfoPK getPk() {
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
		return obj instanceof DatasyncResourceMetainfo && pk.equals(((DatasyncResourceMetainfo) obj).pk);
	}

	@Override
	public int hashCode() {
		return pk.hashCode();
	}
}
