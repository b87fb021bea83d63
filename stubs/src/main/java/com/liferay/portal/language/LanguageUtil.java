/*
 * Stand-in for the Liferay portal API (old String-id API; the portal is a host that is not run here): the portal's
 * message texts. No portal runs, so the call throws BeanLocatorException, as Liferay does without a bean locator.
 */
package com.liferay.portal.language;

import com.liferay.portal.kernel.bean.BeanLocatorException;
import com.liferay.portal.model.User;

/**
 * The portal's message texts in the language of a user. Without a running portal the texts cannot be located:
 * {@link #get(User, String)} throws {@link BeanLocatorException}.
 */
public class LanguageUtil {

	private LanguageUtil() {
	}

	public static String get(User user, String key) {
		throw new BeanLocatorException("BeanLocator has not been set (no portal is running)");
	}
}
