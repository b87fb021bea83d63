package de.seldelia.rts.web.test.dndTree;

import java.io.Serializable;

/**
 * Data element of the drag and drop TEST: an employee and the team it belongs to
 */
public class DnDTestDataBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * name of the employee
	 */
	private String name;

	/**
	 * short name of the team (VT, DV or SL)
	 */
	private String team;

	public DnDTestDataBean(String name, String team) {
		this.name = name;
		this.team = team;
	}

	public String getName() {
		return name;
	}

	public String getTeam() {
		return team;
	}
}
