/*
 * Stand-in for the RTS server's data synchronisation module (de.seldelia.datasync, not part of this project): the
 * resource entity.
 */
package de.seldelia.datasync.datamodel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import de.seldelia.datasync.datamodel.metainfo.DatasyncResourceMetainfo;

/**
 * A file the server delivers to the devices (e.g. a configuration or software package), valid for a period, with
 * meta information.
 */
public class DatasyncResource implements Serializable {

	private static final long serialVersionUID = 1L;

	private long resourceId;

	private String resourceName;

	private byte[] resource;

	private boolean contentPresent;

	private String checksum;

	private long validFrom;

	private long validTill;

	private List<DatasyncResourceMetainfo> metainfos = new ArrayList<DatasyncResourceMetainfo>();

	/**
	 * @return the id, 0 while the resource is not stored
	 */
	public long getResourceId() {
		return resourceId;
	}

	public void setResourceId(long resourceId) {
		this.resourceId = resourceId;
	}

	/**
	 * @return the file name of the resource
	 */
	public String getResourceName() {
		return resourceName;
	}

	public void setResourceName(String resourceName) {
		this.resourceName = resourceName;
	}

	/**
	 * @return the content of the file
	 */
	public byte[] getResource() {
		return resource;
	}

	public void setResource(byte[] resource) {
		this.resource = resource;
	}

	public void setContentPresent(boolean contentPresent) {
		this.contentPresent = contentPresent;
	}

	/**
	 * @return the checksum of the content as entered on upload
	 */
	public String getChecksum() {
		return checksum;
	}

	public void setChecksum(String checksum) {
		this.checksum = checksum;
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

	public List<DatasyncResourceMetainfo> getMetainfos() {
		return metainfos;
	}

	public void setMetainfos(List<DatasyncResourceMetainfo> metainfos) {
		this.metainfos = metainfos;
	}
}
