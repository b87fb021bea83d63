/*
 * Stand-in for the Liferay portal API (old String-id API; the portal is a host that is not run here): a portal page.
 */
package com.liferay.portal.model;

/**
 * A page (layout) of the portal.
 */
public interface Layout {
}
