/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.general.sms, not part of this project): the SMS facade on the stand-in's store.
 */
package de.seldelia.wwt.logic.ejb.general.sms;

import de.seldelia.wwt.datamodel.sms.SMS;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import standin.rts.Store;

/**
 * The implementation of {@link SMSFacadeLocal} in the RTS server stand-in. Text messages handed out are copies; a new
 * message without id (0) gets the next free one.
 */
public class SMSFacadeBean implements SMSFacadeLocal {

	private static final Log log = LogFactory.getLog(SMSFacadeBean.class);

	/**
	 * Returns all text messages, ordered by id.
	 */
	@Override
	public List<SMS> getAllSMS() {
		List<SMS> messages = new ArrayList<SMS>(Store.all(SMS.class));
		Collections.sort(messages, new Comparator<SMS>() {
			@Override
			public int compare(SMS a, SMS b) {
				return Integer.compare(a.getId(), b.getId());
			}
		});
		return Store.detachAll(messages);
	}

	@Override
	public void removeSMS(int smsId) {
		synchronized (Store.class) {
			SMS stored = sms(smsId);
			if (stored != null) {
				Store.remove(stored);
			}
		}
	}

	/**
	 * Stores the message: it replaces the stored one with its id; a message without id, or with one not stored yet,
	 * is added (without id under the next free one).
	 */
	@Override
	public void saveSMS(SMS sms) {
		synchronized (Store.class) {
			SMS stored = sms.getId() == 0 ? null : sms(sms.getId());
			if (sms.getId() == 0) {
				int id = 0;
				for (SMS other : Store.all(SMS.class)) {
					id = Math.max(id, other.getId());
				}
				sms.setId(id + 1);
			}
			log.debug("storing SMS " + sms.getId());
			if (stored != null) {
				Store.replace(stored, Store.detach(sms));
			} else {
				Store.add(Store.detach(sms));
			}
		}
	}

	/**
	 * @return the stored message with the id, null if there is none
	 */
	private static SMS sms(int smsId) {
		for (SMS sms : Store.all(SMS.class)) {
			if (sms.getId() == smsId) {
				return sms;
			}
		}
		return null;
	}
}
