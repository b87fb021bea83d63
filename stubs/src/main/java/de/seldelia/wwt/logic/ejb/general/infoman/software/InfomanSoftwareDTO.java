/*
 * Stand-in for the RTS server's EJB layer (de.seldelia.wwt.logic.ejb, not part of this project):
 * an Infoman software package, as uploaded or edited.
 */
package de.seldelia.wwt.logic.ejb.general.infoman.software;

import de.seldelia.wwt.datamodel.infoman.software.InfomanSoftware;

import java.io.Serializable;

/**
 * Carries an Infoman software package (with its content) between the web front end and the server.
 */
public class InfomanSoftwareDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private InfomanSoftware infomanSoftware;

	/**
	 * @param infomanSoftware the software package
	 */
	public InfomanSoftwareDTO(InfomanSoftware infomanSoftware) {
		this.infomanSoftware = infomanSoftware;
	}

	public InfomanSoftware getInfomanSoftware() {
		return infomanSoftware;
	}
}
