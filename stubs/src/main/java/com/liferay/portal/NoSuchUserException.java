/*
 * Stand-in for the Liferay portal API (old String-id API; the portal is a host that is not run here): thrown when a
 * user does not exist.
 */
package com.liferay.portal;

/**
 * The portal has no user with the given id.
 */
public class NoSuchUserException extends PortalException {

	private static final long serialVersionUID = 1L;
}
