/*
 * Stand-in for the RTS server's data synchronisation module (de.seldelia.datasync, not part of this project): the
 * key of a meta information of a resource.
 */
package de.seldelia.datasync.datamodel.metainfo;

import java.io.Serializable;

/**
 * The key of a meta information of a datasync resource: the resource and the name of the entry.
 */
public class DatasyncResourceMetainfoPK implements Serializable {

	private static final long serialVersionUID = 1L;

	private long resourceId;

	private String metaKey;

	public long getResourceId() {
		return resourceId;
	}

	public void setResourceId(long resourceId) {
		this.resourceId = resourceId;
	}

	public String getMetaKey() {
		return metaKey;
	}

	public void setMetaKey(String metaKey) {
		this.metaKey = metaKey;
	}

	/**
	 * Keys are equal if resource and name are.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof DatasyncResourceMetainfoPK)) {
			return false;
		}
		DatasyncResourceMetainfoPK other = (DatasyncResourceMetainfoPK) obj;
		return resourceId == other.resourceId
				&& (metaKey == null ? other.metaKey == null : metaKey.equals(other.metaKey));
	}

	@Override
	public int hashCode() {
		return 31 * (int) (resourceId ^ (resourceId >>> 32)) + (metaKey == null ? 0 : metaKey.hashCode());
	}
}
