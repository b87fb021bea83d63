/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.general.notification, not part of this project): the notification administration facade on the stand-in's store.
 */
package de.seldelia.wwt.logic.ejb.general.notification;

import de.seldelia.wwt.datamodel.notification.Notification;

import java.util.List;

import javax.ejb.DuplicateKeyException;

/**
 * The implementation of {@link NotificationAdministrationFacadeLocal} in the RTS server stand-in.
 */
public class NotificationAdministrationFacadeBean implements NotificationAdministrationFacadeLocal {

	@Override
	public boolean deleteNotification(long notificationId) {
		throw new UnsupportedOperationException("NotificationAdministrationFacadeLocal.deleteNotification");
	}

	@Override
	public List<Notification> getAllNotifications() {
		throw new UnsupportedOperationException("NotificationAdministrationFacadeLocal.getAllNotifications");
	}

	@Override
	public String getNotifyRuleParameterValue(String listName, String listValue) {
		throw new UnsupportedOperationException("NotificationAdministrationFacadeLocal.getNotifyRuleParameterValue");
	}

	@Override
	public boolean saveNotification(Notification notification) throws DuplicateKeyException {
		throw new UnsupportedOperationException("NotificationAdministrationFacadeLocal.saveNotification");
	}

	@Override
	public boolean updateNotification(Notification notification) {
		throw new UnsupportedOperationException("NotificationAdministrationFacadeLocal.updateNotification");
	}
}
