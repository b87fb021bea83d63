/*
 * Stand-in for the Liferay portal API (old String-id API; the portal is a host that is not run here): the info of a
 * portlet.
 */
package com.liferay.portal.model;

/**
 * The descriptive info (title, keywords) of a portlet.
 */
public interface PortletInfo {
}
