/*
 * Stand-in for the RTS server's entities (de.seldelia.wwt.datamodel, not part of this project): a scheduled job.
 */
package de.seldelia.wwt.datamodel.scheduledJob;

import java.io.Serializable;
import java.util.Date;

/**
 * A job that the web front end schedules: when it runs (a cron expression), the class it starts (entry point) and
 * whether it is enabled; and what the server's timer recorded on it: when it last ran and when it runs next.
 */
public class ScheduledJobDefn implements Serializable {
	private static final long serialVersionUID = 1L;

	private int id;
	private String name;
	private String description;
	private String cronexpr;
	private String entryPoint;
	private Boolean enabled;
	private Date lastRun;
	private Date nextRun;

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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getCronexpr() {
		return cronexpr;
	}

	public void setCronexpr(String cronexpr) {
		this.cronexpr = cronexpr;
	}

	public String getEntryPoint() {
		return entryPoint;
	}

	public void setEntryPoint(String entryPoint) {
		this.entryPoint = entryPoint;
	}

	public Boolean getEnabled() {
		return enabled;
	}

	public void setEnabled(Boolean enabled) {
		this.enabled = enabled;
	}

	public Date getLastRun() {
		return lastRun;
	}

	public void setLastRun(Date lastRun) {
		this.lastRun = lastRun;
	}

	public Date getNextRun() {
		return nextRun;
	}

	public void setNextRun(Date nextRun) {
		this.nextRun = nextRun;
	}
}
