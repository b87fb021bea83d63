package de.seldelia.rts.web.logicAccess.masterData;

import de.seldelia.rts.web.logicAccess.ejbAccess.EJBAccess;
import de.seldelia.wwt.datamodel.sms.SMS;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SMSDataAccess {

	private static final Log log = LogFactory.getLog(SMSDataAccess.class);

	/**
	 * Method return list all of SMSs, which are existed in DB
	 * 
	 * @return list of all SMSs
	 */
	public static List<SMS> getAllSMS() {
		List<SMS> result = EJBAccess.getSMSFacade().getAllSMS();
		return result;
	}

	/**
	 * Method removes the given SMS
	 * 
	 * @param smsValue
	 * @return always true
	 */
	public static boolean deleteSMS(SMS smsValue) {
		// The returned value is constant. A failed removal shows up only as an exception from the
		// facade. smsValue must be non-null.
		EJBAccess.getSMSFacade().removeSMS(smsValue.getId());
		return true;
	}

	/**
	 * Method saves the given SMS
	 * 
	 * @param smsValue
	 * @return always true
	 */
	public static boolean saveSMS(SMS smsValue) {
		// Same as deleteSMS: true is returned regardless, and errors arrive only as exceptions.
		EJBAccess.getSMSFacade().saveSMS(smsValue);
		return true;
	}
}
