/*
 * Stand-in for the RTS server's domain values (de.seldelia.domain, not part of this project): the value of a
 * datasync resource as the synchronisation logic hands it out.
 */
package de.seldelia.domain.values.datasync;

import java.io.Serializable;

/**
 * The value of a datasync resource, as {@link de.seldelia.datasync.ejb.TaskManagementFacadeLocal#findResourceValue}
 * answers it. The web only passes it on, so it carries no members here.
 */
public class DatasyncResourceValue implements Serializable {

	private static final long serialVersionUID = 1L;
}
