package de.seldelia.rts.web.logicAccess.masterData;

import de.seldelia.rts.web.logicAccess.ejbAccess.EJBAccess;
import de.seldelia.wwt.datamodel.shift.ShiftDefn;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Static access layer over the local shift facade. Write methods map any exception to false, while
 * reads propagate exceptions.
 */
public class ShiftDataAccess {
	private static final Log log = LogFactory.getLog(ShiftDataAccess.class);

	/**
	 * returns all shift definitions
	 * 
	 * @return list of shift definitions
	 */
	public static List<ShiftDefn> getAllShifts() {

		// Not wrapped, so facade errors reach the caller.
		List<ShiftDefn> shifts = EJBAccess.getShiftFacadeLocal().getShiftDefns();
		return shifts;
	}

	/**
	 * creates new shift definition
	 * 
	 * @param shift
	 */
	public static boolean createShiftDefn(ShiftDefn shift) {
		// true means the facade call returned normally. Any Exception is logged and turned into
		// false instead of being thrown.
		try {
			EJBAccess.getShiftFacadeLocal().createShiftDefn(shift);
			return true;
		} catch (Exception e) {
			log.error("Error occured", e);
			return false;
		}
	}

	/**
	 * updates shift definition in system
	 * 
	 * @param shift
	 */
	public static boolean updateShiftDefn(ShiftDefn shift) {
		try {
			EJBAccess.getShiftFacadeLocal().updateShiftDefn(shift);
			return true;
		} catch (Exception e) {
			log.error("Error occured", e);
			return false;
		}
	}

	/**
	 * removes shift definition from system
	 * 
	 * @param shift
	 */
	public static boolean deleteShiftDefn(ShiftDefn shift) {
		try {
			EJBAccess.getShiftFacadeLocal().removeShiftDefn(shift);
			return true;
		} catch (Exception e) {
			log.error("Error occured", e);
			return false;
		}
	}

}
