/*
 * Stand-in for the RTS server's entities (de.seldelia.wwt.datamodel, not part of this project): an aircraft stand.
 */
package de.seldelia.wwt.datamodel.fis;

import de.seldelia.wwt.datamodel.tenant.Tenant;

import java.io.Serializable;

/**
 * An aircraft stand of the airport, whose state (which flights are at it) the FIS interface reports. The id is given
 * by the server when the stand is stored.
 */
public class Stand implements Serializable {
	private static final long serialVersionUID = 1L;

	private int id;
	private String name;
	private int tenantId;
	private Tenant tenant;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getTenantId() {
		return tenantId;
	}

	public void setTenantId(int tenantId) {
		this.tenantId = tenantId;
	}

	public Tenant getTenant() {
		return tenant;
	}

	public void setTenant(Tenant tenant) {
		this.tenant = tenant;
	}
}
