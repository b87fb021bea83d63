/*
 * Stand-in for the Liferay portal API (old String-id API; the portal is a host that is not run here): the user
 * service. No portal runs, so every call throws BeanLocatorException, as Liferay does without a bean locator.
 */
package com.liferay.portal.service;

import java.rmi.RemoteException;
import java.util.Locale;

import com.liferay.portal.PortalException;
import com.liferay.portal.SystemException;
import com.liferay.portal.kernel.bean.BeanLocatorException;
import com.liferay.portal.model.User;

/**
 * The portal's user service. Without a running portal no service can be located: every method throws
 * {@link BeanLocatorException}.
 */
public class UserServiceUtil {

	private UserServiceUtil() {
	}

	public static User getUserById(String userId) throws PortalException, SystemException, RemoteException {
		throw notLocated();
	}

	public static User getUserByEmailAddress(String companyId, String emailAddress)
			throws PortalException, SystemException, RemoteException {
		throw notLocated();
	}

	public static User addUser(String companyId, boolean autoUserId, String userId, boolean autoPassword,
			String password1, String password2, boolean passwordReset, String emailAddress, Locale locale,
			String firstName, String middleName, String lastName, String nickName, String prefixId, String suffixId,
			boolean male, int birthdayMonth, int birthdayDay, int birthdayYear, String jobTitle,
			String organizationId, String locationId) throws PortalException, SystemException, RemoteException {
		throw notLocated();
	}

	public static void addGroupUsers(String groupId, String[] userIds)
			throws PortalException, SystemException, RemoteException {
		throw notLocated();
	}

	public static User updateUser(String userId, String password, String emailAddress, String languageId,
			String timeZoneId, String greeting, String resolution, String comments, String firstName,
			String middleName, String lastName, String nickName, String prefixId, String suffixId, boolean male,
			int birthdayMonth, int birthdayDay, int birthdayYear, String smsSn, String aimSn, String icqSn,
			String jabberSn, String msnSn, String skypeSn, String ymSn, String jobTitle, String organizationId,
			String locationId) throws PortalException, SystemException, RemoteException {
		throw notLocated();
	}

	public static User updatePassword(String userId, String password1, String password2, boolean passwordReset)
			throws PortalException, SystemException, RemoteException {
		throw notLocated();
	}

	public static void updateActive(String userId, boolean active)
			throws PortalException, SystemException, RemoteException {
		throw notLocated();
	}

	public static void deleteUser(String userId) throws PortalException, SystemException, RemoteException {
		throw notLocated();
	}

	private static BeanLocatorException notLocated() {
		return new BeanLocatorException("BeanLocator has not been set (no portal is running)");
	}
}
