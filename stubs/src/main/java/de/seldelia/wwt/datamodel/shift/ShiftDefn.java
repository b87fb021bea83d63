/*
 * Stand-in for the RTS server's entities (de.seldelia.wwt.datamodel, not part of this project): a shift
 * definition.
 */
package de.seldelia.wwt.datamodel.shift;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A shift definition: a name and the shift times on the days of the week.
 */
public class ShiftDefn implements Serializable {
	private static final long serialVersionUID = 1L;

	private int id;
	private String name;
	private List<Shift> shifts = new ArrayList<Shift>();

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

	public List<Shift> getShifts() {
		return shifts;
	}
}
