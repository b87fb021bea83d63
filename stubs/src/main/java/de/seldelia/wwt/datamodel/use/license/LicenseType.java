/*
 * Stand-in for the RTS server's entities (de.seldelia.wwt.datamodel, not part of this project): a type of operator
 * licence.
 */
package de.seldelia.wwt.datamodel.use.license;

import de.seldelia.util.date.DateUtil;

import java.io.Serializable;

/**
 * A type of licence an operator can hold (e.g. for a kind of vehicle), valid for <code>duration</code> units of
 * <code>durationType</code> from the day it is issued.
 */
public class LicenseType implements Serializable {
	private static final long serialVersionUID = 1L;

	private int id;
	private String name;
	private int duration;
	private DateUtil.DurationType durationType;
	private boolean deleted;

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

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public DateUtil.DurationType getDurationType() {
		return durationType;
	}

	public void setDurationType(DateUtil.DurationType durationType) {
		this.durationType = durationType;
	}

	/**
	 * @return whether the type is marked as deleted (no longer offered for new licences)
	 */
	public boolean isDeleted() {
		return deleted;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}
}
