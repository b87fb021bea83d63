/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.general.sms, not part of this project): the local interface of the SMS facade.
 */
package de.seldelia.wwt.logic.ejb.general.sms;

import de.seldelia.wwt.datamodel.sms.SMS;

import java.util.List;

import javax.ejb.Local;

/**
 * Local business interface of the SMS facade: the text messages sent to and received from the units.
 */
@Local
public interface SMSFacadeLocal {

	/**
	 * Returns all text messages.
	 */
	List<SMS> getAllSMS();

	/**
	 * Removes the text message.
	 */
	void removeSMS(int smsId);

	/**
	 * Stores the new or changed text message.
	 */
	void saveSMS(SMS sms);

}
