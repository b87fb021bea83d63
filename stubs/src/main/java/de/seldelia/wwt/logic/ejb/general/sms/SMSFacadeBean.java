/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.general.sms, not part of this project): the SMS facade on the stand-in's store.
 */
package de.seldelia.wwt.logic.ejb.general.sms;

import de.seldelia.wwt.datamodel.sms.SMS;

import java.util.List;

/**
 * The implementation of {@link SMSFacadeLocal} in the RTS server stand-in.
 */
public class SMSFacadeBean implements SMSFacadeLocal {

	@Override
	public List<SMS> getAllSMS() {
		throw new UnsupportedOperationException("SMSFacadeLocal.getAllSMS");
	}

	@Override
	public void removeSMS(int smsId) {
		throw new UnsupportedOperationException("SMSFacadeLocal.removeSMS");
	}

	@Override
	public void saveSMS(SMS sms) {
		throw new UnsupportedOperationException("SMSFacadeLocal.saveSMS");
	}
}
