/*
 * Stand-in for the RTS server's entities (de.seldelia.wwt.datamodel, not part of this project): a module the texts
 * of the user interface belong to.
 */
package de.seldelia.wwt.datamodel.module;

import de.seldelia.util.jpa.entity.EntityBase;

/**
 * A module of the RTS server whose texts are kept as resource strings (the web front end, the state models, the
 * download center).
 */
public class Module extends EntityBase {
	private static final long serialVersionUID = 1L;

	private Integer id;
	private String name;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	protected Object primaryKey() {
		return id;
	}
}
