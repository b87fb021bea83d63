/*
 * Stand-in for the Liferay portal API (old String-id API; the portal is a host that is not run here): a checked
 * exception of the portal services.
 */
package com.liferay.portal;

/**
 * An error of the portal's business logic.
 */
public class PortalException extends Exception {

	private static final long serialVersionUID = 1L;
}
