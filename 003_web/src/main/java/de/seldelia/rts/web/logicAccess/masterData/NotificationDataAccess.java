package de.seldelia.rts.web.logicAccess.masterData;

import de.seldelia.rts.web.logicAccess.ejbAccess.EJBAccess;
import de.seldelia.wwt.datamodel.notification.Notification;

import java.util.List;

import javax.ejb.DuplicateKeyException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class is the access point for notification data.
 */
public class NotificationDataAccess {

	/**
	 * This is a log instance of this class.
	 */
	private static final Log log = LogFactory
			.getLog(NotificationDataAccess.class);

	/**
	 * This method returns a list of all notifications.
	 * 
	 * @return a list of notifications
	 */
	public static List<Notification> getAllNotifys() {
		List<Notification> list = null;

		// The null assignment above is always replaced by the facade result, which is returned
		// unchanged.
		list = EJBAccess.getNotificationAdministrationFacade()
				.getAllNotifications();
		return list;
	}

	/**
	 * This method saves a notification.
	 * 
	 * @param notification
	 *            the notification to save
	 * @return true if successful; false otherwise
	 */
	public static boolean saveNotification(Notification notification)
			throws DuplicateKeyException {
		boolean success = false;
		// Nothing is caught here. A DuplicateKeyException from the facade reaches the caller, and
		// the boolean is the facade's own result.
		success = EJBAccess.getNotificationAdministrationFacade()
				.saveNotification(notification);
		return success;
	}

	/**
	 * This method updates a notification.
	 * 
	 * @param value the notification to save
	 * @return true if successful; false otherwise
	 */
	public static boolean updateNotification(Notification value) {
		boolean success = false;
		success = EJBAccess.getNotificationAdministrationFacade().updateNotification(value);
		return success;
	}

	/**
	 * This method deletes a notification.
	 * 
	 * @param notificationId Id of notification which should be deleted.
	 *
	 * @return true if successful; false otherwise
	 */
	public static boolean deleteNotification(long notificationId) {
		// The id is logged before the call, so the request shows in the log even when the delete
		// throws.
		log.debug("deleteNotification called with notificationId: " + notificationId);
		boolean success = false;
		success = EJBAccess.getNotificationAdministrationFacade().deleteNotification(notificationId);
		return success;
	}
	
	public static String getNotifyRuleParameterValue(String listName, String listValue) {
		String value = "";
		// The initial empty string is always overwritten. The facade result is returned unchanged,
		// null included.
		value = EJBAccess.getNotificationAdministrationFacade().getNotifyRuleParameterValue(listName, listValue);
		return value;
	}
}
