/*
 * Stand-in for the Liferay portal API (old String-id API; the portal is a host that is not run here): thrown when
 * the portal's services cannot be located because no portal runs.
 */
package com.liferay.portal.kernel.bean;

/**
 * The portal's bean locator cannot give a service, as when the portal is not running. Unchecked, as in Liferay.
 */
public class BeanLocatorException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public BeanLocatorException(String message) {
		super(message);
	}
}
