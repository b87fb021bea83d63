/*
 * Stand-in for the Liferay portal API (old String-id API; the portal is a host that is not run here): the local role
 * service. No portal runs, so every call throws BeanLocatorException, as Liferay does without a bean locator.
 */
package com.liferay.portal.service;

import com.liferay.portal.PortalException;
import com.liferay.portal.SystemException;
import com.liferay.portal.kernel.bean.BeanLocatorException;

/**
 * The portal's role service. Without a running portal no service can be located: every method throws
 * {@link BeanLocatorException}.
 */
public class RoleLocalServiceUtil {

	private RoleLocalServiceUtil() {
	}

	public static void setUserRoles(String userId, String[] roleIds) throws PortalException, SystemException {
		throw new BeanLocatorException("BeanLocator has not been set (no portal is running)");
	}
}
