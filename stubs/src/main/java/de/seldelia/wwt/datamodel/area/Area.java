/*
 * Stand-in for the RTS server's entities (de.seldelia.wwt.datamodel, not part of this project): an area of the
 * airport (a geofence).
 */
package de.seldelia.wwt.datamodel.area;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An area of the airport map (e.g. an apron or a parking position), drawn as a polygon of area points. The
 * position reports of a unit name the area it is in; with <code>geofencing</code> on, leaving or entering it is
 * reported. <code>unitId</code> is the airport (unit group) the area belongs to, null for all. The stand-in keeps
 * the corners of the polygon with the area (<code>points</code>).
 */
public class Area implements Serializable {
	private static final long serialVersionUID = 1L;

	private Integer areaId;
	private String name;
	private String area;
	private String description;
	private Integer priority;
	private boolean geofencing;
	private boolean deleted;
	private Long unitId;
	private List<AreaPoints> points = new ArrayList<AreaPoints>();

	public Integer getAreaId() {
		return areaId;
	}

	public void setAreaId(Integer areaId) {
		this.areaId = areaId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setPriority(Integer priority) {
		this.priority = priority;
	}

	public void setGeofencing(boolean geofencing) {
		this.geofencing = geofencing;
	}

	public boolean isDeleted() {
		return deleted;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	public Long getUnitId() {
		return unitId;
	}

	public void setUnitId(Long unitId) {
		this.unitId = unitId;
	}

	/**
	 * @return the corners of the polygon, in their order
	 */
	public List<AreaPoints> getPoints() {
		return points;
	}

	public void setPoints(List<AreaPoints> points) {
		this.points = points;
	}
}
