/*
 * Stand-in for the RTS server's entities (de.seldelia.wwt.datamodel, not part of this project): a type of
 * maintenance.
 */
package de.seldelia.wwt.datamodel.maintenance;

import de.seldelia.util.date.DateUtil;
import de.seldelia.util.jpa.entity.EntityBase;

/**
 * A type of maintenance of the units, due after a number of operating hours (<code>hoursInterval</code>) and/or a
 * time (<code>timeInterval</code> in units of <code>durationType</code>). Types are equal when they have the same
 * id.
 */
public class MaintenanceType extends EntityBase {
	private static final long serialVersionUID = 1L;

	private int id;
	private String name;
	private Integer hoursInterval;
	private Integer timeInterval;
	private DateUtil.DurationType durationType;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public Integer getHoursInterval() {
		return hoursInterval;
	}

	public Integer getTimeInterval() {
		return timeInterval;
	}

	public DateUtil.DurationType getDurationType() {
		return durationType;
	}

	@Override
	protected Object primaryKey() {
		return id == 0 ? null : Integer.valueOf(id);
	}
}
