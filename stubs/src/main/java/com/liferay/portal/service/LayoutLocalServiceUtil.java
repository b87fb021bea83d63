/*
 * Stand-in for the Liferay portal API (old String-id API; the portal is a host that is not run here): the local
 * layout (page) service. No portal runs, so every call throws BeanLocatorException, as Liferay does without a bean
 * locator.
 */
package com.liferay.portal.service;

import java.util.List;

import com.liferay.portal.PortalException;
import com.liferay.portal.SystemException;
import com.liferay.portal.kernel.bean.BeanLocatorException;
import com.liferay.portal.model.Layout;

/**
 * The portal's layout (page) service. Without a running portal no service can be located: every method throws
 * {@link BeanLocatorException}.
 */
public class LayoutLocalServiceUtil {

	private LayoutLocalServiceUtil() {
	}

	public static List<Layout> getLayouts(String ownerId, String parentLayoutId) throws SystemException {
		throw notLocated();
	}

	public static Layout getLayout(String layoutId, String ownerId) throws PortalException, SystemException {
		throw notLocated();
	}

	private static BeanLocatorException notLocated() {
		return new BeanLocatorException("BeanLocator has not been set (no portal is running)");
	}
}
