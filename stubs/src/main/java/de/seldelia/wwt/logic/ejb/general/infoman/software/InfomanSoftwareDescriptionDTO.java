/*
 * Stand-in for the RTS server's EJB layer (de.seldelia.wwt.logic.ejb, not part of this project):
 * a row of the list of installable Infoman software packages.
 */
package de.seldelia.wwt.logic.ejb.general.infoman.software;

import java.io.Serializable;

/**
 * Wraps the description of an available Infoman software package.
 */
public class InfomanSoftwareDescriptionDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private InfomanSoftwareDescriptionValue infomanSoftwareDescription;

	/**
	 * @param infomanSoftwareDescription the description of the package
	 */
	public InfomanSoftwareDescriptionDTO(InfomanSoftwareDescriptionValue infomanSoftwareDescription) {
		this.infomanSoftwareDescription = infomanSoftwareDescription;
	}

	public InfomanSoftwareDescriptionValue getInfomanSoftwareDescription() {
		return infomanSoftwareDescription;
	}
}
