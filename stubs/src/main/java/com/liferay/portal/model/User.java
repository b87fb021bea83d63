/*
 * Stand-in for the Liferay portal API (old String-id API; the portal is a host that is not run here): a portal user.
 */
package com.liferay.portal.model;

/**
 * A user of the portal.
 */
public interface User {

	String getUserId();

	String getCompanyId();

	/**
	 * @return the user's personal group (community), <code>null</code> if none
	 */
	Group getGroup();
}
