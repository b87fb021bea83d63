/*
 * Stand-in for the RTS server's entities (de.seldelia.wwt.datamodel, not part of this project): a tenant (an
 * operator company at the airport).
 */
package de.seldelia.wwt.datamodel.tenant;

import java.io.Serializable;

/**
 * A tenant: a company whose users, operators and stands are kept apart from those of the other tenants.
 */
public class Tenant implements Serializable {
	private static final long serialVersionUID = 1L;

	private int id;
	private String name;
	private String iataCode;
	private String timezone;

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

	public String getIataCode() {
		return iataCode;
	}

	public void setIataCode(String iataCode) {
		this.iataCode = iataCode;
	}

	public String getTimezone() {
		return timezone;
	}

	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}
}
