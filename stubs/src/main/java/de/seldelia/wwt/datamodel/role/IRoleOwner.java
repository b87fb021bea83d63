/*
 * Stand-in for the RTS server's entities (de.seldelia.wwt.datamodel, not part of this project): what roles can be
 * assigned to.
 */
package de.seldelia.wwt.datamodel.role;

/**
 * An owner of roles (a user account or a user group); the role administration hands out the roles of such an
 * owner.
 */
public interface IRoleOwner {
}
