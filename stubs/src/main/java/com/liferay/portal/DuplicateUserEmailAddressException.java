/*
 * Stand-in for the Liferay portal API (old String-id API; the portal is a host that is not run here): thrown when an
 * e-mail address is already taken.
 */
package com.liferay.portal;

/**
 * Another portal user already has the e-mail address.
 */
public class DuplicateUserEmailAddressException extends PortalException {

	private static final long serialVersionUID = 1L;
}
