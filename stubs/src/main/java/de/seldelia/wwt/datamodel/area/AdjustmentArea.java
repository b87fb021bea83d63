/*
 * Stand-in for the RTS server's entities (de.seldelia.wwt.datamodel, not part of this project): an adjustment area
 * of the airport map.
 */
package de.seldelia.wwt.datamodel.area;

import java.io.Serializable;

/**
 * A rectangle of the airport map (in map coordinates) in which the positions of the units are adjusted.
 */
public class AdjustmentArea implements Serializable {
	private static final long serialVersionUID = 1L;

	private int id;
	private String name;
	private String description;
	private int x1;
	private int y1;
	private int x2;
	private int y2;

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

	public int getX1() {
		return x1;
	}

	public void setX1(int x1) {
		this.x1 = x1;
	}

	public int getY1() {
		return y1;
	}

	public void setY1(int y1) {
		this.y1 = y1;
	}

	public int getX2() {
		return x2;
	}

	public void setX2(int x2) {
		this.x2 = x2;
	}

	public int getY2() {
		return y2;
	}

	public void setY2(int y2) {
		this.y2 = y2;
	}
}
