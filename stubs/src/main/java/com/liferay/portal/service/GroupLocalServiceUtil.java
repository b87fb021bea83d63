/*
 * Stand-in for the Liferay portal API (old String-id API; the portal is a host that is not run here): the local
 * group service. No portal runs, so every call throws BeanLocatorException, as Liferay does without a bean locator.
 */
package com.liferay.portal.service;

import java.util.LinkedHashMap;
import java.util.List;

import com.liferay.portal.SystemException;
import com.liferay.portal.kernel.bean.BeanLocatorException;
import com.liferay.portal.model.Group;

/**
 * The portal's group (community) service. Without a running portal no service can be located: every method throws
 * {@link BeanLocatorException}.
 */
public class GroupLocalServiceUtil {

	private GroupLocalServiceUtil() {
	}

	public static List<Group> search(String companyId, String name, String description,
			LinkedHashMap<String, Object> params, int begin, int end) throws SystemException {
		throw new BeanLocatorException("BeanLocator has not been set (no portal is running)");
	}
}
