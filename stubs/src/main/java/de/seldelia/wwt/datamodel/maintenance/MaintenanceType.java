/*
 * Stand-in for the RTS server's entities (de.seldelia.wwt.datamodel, not part of this project): a type of
 * maintenance.
 */
package de.seldelia.wwt.datamodel.maintenance;

import de.seldelia.util.date.DateUtil;
import de.seldelia.util.jpa.entity.EntityBase;

import java.util.ArrayList;
import java.util.List;

/**
 * A type of maintenance of the units, due after a number of operating hours (<code>hoursInterval</code>) and/or a
 * time (<code>timeInterval</code> in units of <code>durationType</code>), registered for units and unit groups (the
 * units below a group inherit its types). Types are equal when they have the same id.
 */
public class MaintenanceType extends EntityBase {
	private static final long serialVersionUID = 1L;

	private int id;
	private String name;
	private Integer hoursInterval;
	private Integer timeInterval;
	private DateUtil.DurationType durationType;
	private List<Long> unitIds = new ArrayList<Long>();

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

	public Integer getHoursInterval() {
		return hoursInterval;
	}

	public void setHoursInterval(Integer hoursInterval) {
		this.hoursInterval = hoursInterval;
	}

	public Integer getTimeInterval() {
		return timeInterval;
	}

	public void setTimeInterval(Integer timeInterval) {
		this.timeInterval = timeInterval;
	}

	public DateUtil.DurationType getDurationType() {
		return durationType;
	}

	public void setDurationType(DateUtil.DurationType durationType) {
		this.durationType = durationType;
	}

	/**
	 * @return the ids of the units and unit groups the type is registered for
	 */
	public List<Long> getUnitIds() {
		return unitIds;
	}

	public void setUnitIds(List<Long> unitIds) {
		this.unitIds = unitIds;
	}

	@Override
	protected Object primaryKey() {
		return id == 0 ? null : Integer.valueOf(id);
	}
}
