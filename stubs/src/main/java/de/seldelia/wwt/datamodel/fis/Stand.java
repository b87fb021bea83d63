/*
 * Stand-in for the RTS server's entities (de.seldelia.wwt.datamodel, not part of this project): an aircraft stand.
 */
package de.seldelia.wwt.datamodel.fis;

import de.seldelia.wwt.datamodel.tenant.Tenant;

import java.io.Serializable;

/**
 * An aircraft stand of the airport, whose state (which flights are at it) the FIS interface reports.
 */
public class Stand implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	private int tenantId;
	private Tenant tenant;

	public String getName() {
		return name;
	}

	public int getTenantId() {
		return tenantId;
	}

	public void setTenantId(int tenantId) {
		this.tenantId = tenantId;
	}

	public void setTenant(Tenant tenant) {
		this.tenant = tenant;
	}
}
