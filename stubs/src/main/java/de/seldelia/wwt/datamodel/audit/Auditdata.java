/*
 * Stand-in for the RTS server's entities (de.seldelia.wwt.datamodel, not part of this project): an entry of the
 * audit log.
 */
package de.seldelia.wwt.datamodel.audit;

import java.io.Serializable;

/**
 * An entry of the audit log of the RTS server (who changed what, logins and logouts).
 */
public class Auditdata implements Serializable {
	private static final long serialVersionUID = 1L;
}
