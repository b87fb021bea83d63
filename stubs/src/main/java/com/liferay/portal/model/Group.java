/*
 * Stand-in for the Liferay portal API (old String-id API; the portal is a host that is not run here): a portal group
 * (community).
 */
package com.liferay.portal.model;

/**
 * A group (community) of the portal.
 */
public interface Group {

	String getGroupId();
}
