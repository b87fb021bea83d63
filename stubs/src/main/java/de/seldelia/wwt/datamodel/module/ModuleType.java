/*
 * Stand-in for the RTS server's entities (de.seldelia.wwt.datamodel, not part of this project): the known modules.
 */
package de.seldelia.wwt.datamodel.module;

/**
 * The modules of the RTS server, each with the id of its module entity.
 */
public enum ModuleType {
	/** the texts of the web front end */
	WEB(1),
	/** the names of the state models and states */
	STATE_MODEL(2),
	/** the files of the download center */
	DOWNLOAD_CENTER(3),
	/** the files of the generated scheduled reports */
	SCHEDULED_REPORTS(4);

	private final int value;

	private ModuleType(int value) {
		this.value = value;
	}

	/**
	 * Returns the id of the module.
	 * 
	 * @return the module id
	 */
	public int getValue() {
		return value;
	}
}
