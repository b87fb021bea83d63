/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.general.notification, not part of this project): the local interface of the notification administration facade.
 */
package de.seldelia.wwt.logic.ejb.general.notification;

import de.seldelia.wwt.datamodel.notification.Notification;

import java.util.List;

import javax.ejb.DuplicateKeyException;
import javax.ejb.Local;

/**
 * Local business interface of the notification administration facade: the notifications (messages) units can
 * raise.
 */
@Local
public interface NotificationAdministrationFacadeLocal {

	/**
	 * Removes the notification; returns whether it was removed.
	 */
	boolean deleteNotification(long notificationId);

	/**
	 * Returns all notifications.
	 */
	List<Notification> getAllNotifications();

	/**
	 * Returns the display value of a rule parameter value from the named list.
	 */
	String getNotifyRuleParameterValue(String listName, String listValue);

	/**
	 * Stores a new notification; returns whether it was stored; throws if its id is taken.
	 */
	boolean saveNotification(Notification notification) throws DuplicateKeyException;

	/**
	 * Stores the changed notification; returns whether it was stored.
	 */
	boolean updateNotification(Notification notification);

}
