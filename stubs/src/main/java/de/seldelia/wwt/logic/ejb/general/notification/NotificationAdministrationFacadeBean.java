/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.general.notification, not part of this project): the notification administration facade on the stand-in's store.
 */
package de.seldelia.wwt.logic.ejb.general.notification;

import de.seldelia.wwt.datamodel.notification.Notification;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.ejb.DuplicateKeyException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import standin.rts.Store;

/**
 * The implementation of {@link NotificationAdministrationFacadeLocal} in the RTS server stand-in. A notification's
 * id is the message id the units send, so the administrator gives it; notifications handed out are copies.
 */
public class NotificationAdministrationFacadeBean implements NotificationAdministrationFacadeLocal {

	private static final Log log = LogFactory.getLog(NotificationAdministrationFacadeBean.class);

	@Override
	public boolean deleteNotification(long notificationId) {
		synchronized (Store.class) {
			Notification stored = notification(notificationId);
			if (stored == null) {
				return false;
			}
			log.debug("deleting notification " + notificationId);
			return Store.remove(stored);
		}
	}

	/**
	 * Returns all notifications, ordered by id.
	 */
	@Override
	public List<Notification> getAllNotifications() {
		List<Notification> notifications = new ArrayList<Notification>(Store.all(Notification.class));
		Collections.sort(notifications, new Comparator<Notification>() {
			@Override
			public int compare(Notification a, Notification b) {
				return Long.compare(a.getId(), b.getId());
			}
		});
		return Store.detachAll(notifications);
	}

	@Override
	public String getNotifyRuleParameterValue(String listName, String listValue) {
		throw new UnsupportedOperationException("NotificationAdministrationFacadeLocal.getNotifyRuleParameterValue");
	}

	/**
	 * Stores a new notification under its id.
	 * 
	 * @throws DuplicateKeyException
	 *             if a notification with the id is stored
	 */
	@Override
	public boolean saveNotification(Notification notification) throws DuplicateKeyException {
		synchronized (Store.class) {
			if (notification(notification.getId()) != null) {
				throw new DuplicateKeyException("notification " + notification.getId() + " exists");
			}
			Store.add(Store.detach(notification));
			return true;
		}
	}

	/**
	 * Stores the changed name and colour of a notification; returns false if none has the id.
	 */
	@Override
	public boolean updateNotification(Notification notification) {
		synchronized (Store.class) {
			Notification stored = notification(notification.getId());
			if (stored == null) {
				return false;
			}
			stored.setDefaultName(notification.getDefaultName());
			stored.setRgbColor(notification.getRgbColor());
			Store.audit("UPDATE", stored);
			return true;
		}
	}

	/**
	 * @return the stored notification with the id, null if there is none
	 */
	private static Notification notification(long notificationId) {
		for (Notification notification : Store.all(Notification.class)) {
			if (notification.getId() == notificationId) {
				return notification;
			}
		}
		return null;
	}
}
