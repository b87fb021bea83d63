package de.seldelia.rts.web.logicAccess.masterData;

import de.seldelia.rts.web.logicAccess.ejbAccess.EJBAccess;
import de.seldelia.wwt.datamodel.area.AdjustmentArea;
import de.seldelia.wwt.datamodel.area.Area;
import de.seldelia.wwt.datamodel.area.AreaPoints;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.DuplicateKeyException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *  Class provides methods to access area object data in database
 *          
 */

public class AreaDataAccess {

	/** 
	 * Logger
	 */
	private static final Log log = LogFactory.getLog(AreaDataAccess.class);

	/**
	 * Consolidates the function for accessing the list of all areas
	 * @return
	 */
	public static List<Area> getAllAreas() {
		List<Area> list = null;
		list = EJBAccess.getCommonDataFacade().getAllAreas();
		return list;
	}

	
	
	/**
	 * Gets all adjustment areas
	 * 
	 * @return All available adjustment areas
	 */
	public static List<AdjustmentArea> getAdjustmentAreas() {
		// The result is copied into a new ArrayList, so callers can change the list without
		// touching the facade's collection. The order follows the facade's iterator.
		List<AdjustmentArea> list = new ArrayList<AdjustmentArea>();
		Iterator<AdjustmentArea> iterator = EJBAccess.getAdjustmentFacade().getAdjustmentAreas().iterator();
		while (iterator.hasNext()) {
			AdjustmentArea currentAreaValue = iterator.next();
			list.add(currentAreaValue);
		}
		return list;
	}
	


	/**
	 * Saves taken object of adjustment areas to database
	 * 
	 * @param value
	 *            The adjustment area
	 * @return boolean value for operation success
	 */
	public static boolean createAdjustmentArea(AdjustmentArea value) {
		// success stays false unless the facade call returns normally.
		boolean success = false;
		try {
			EJBAccess.getAdjustmentFacade().createAdjustmentArea(value);
			success = true;
		} catch (DuplicateKeyException d) {
			log.error("runs into ", d);
		} catch (CreateException c) {
			log.error("runs into ", c);
		}
		return success;
	}

	/**
	 * Updates the changed data of the given adjustment area by its id
	 * 
	 * @param value
	 *            The adjustment area
	 * @return success indicator
	 */
	public static boolean updateAdjustmentArea(AdjustmentArea value) {
		boolean success = false;
		try {
			// This catches every Exception, a wider net than the create method uses.
			EJBAccess.getAdjustmentFacade().updateAdjustmentArea(value);
			success = true;
		} catch (Exception e) {
			log.error("runs into ", e);
		}
		return success;
	}

	/**
	 * Delete adjustment area via given adjustment id
	 * 
	 * @param areaId
	 *            The id
	 */
	public static void deleteAdjustmentArea(int areaId) {
		// Returns nothing, so the caller cannot tell whether the area was deleted. Finder and
		// remove failures are only logged.
		try {
			EJBAccess.getAdjustmentFacade().deleteAdjustmentArea(areaId);
		} catch (FinderException fe) {
			log.error("runs into ", fe);
		} catch (RemoveException re) {
			log.error("runs into ", re);
		}
	}

	/**
	 * Adjusts a unit to the given adjustment area
	 * 
	 * @param unitId
	 *            The unit id
	 * @param areaId
	 *            The id
	 */
	public static boolean adjust(long unitId, int areaId) {
		boolean success = false;
		// Only FinderException is caught; any other exception from the facade propagates to the
		// caller.
		try {
			EJBAccess.getAdjustmentFacade().adjust(unitId, areaId);
			success = true;
		} catch (FinderException fe) {
			log.error("runs into ", fe);
		}
		return success;
	}
	
	
	public static void createArea(Area area, Collection<AreaPoints> points, Long siteID){
		// No exception handling here, so save failures reach the caller.
		EJBAccess.getAreaInFacadeBean().saveAreaDatas(area, points, siteID);
	}
	
	public static void deleteAreas(HashMap<Object, Area> newAreas, HashMap<Object, ArrayList<AreaPoints>> newPoints, Long airportId){
		EJBAccess.getAreaInFacadeBean().updateAllAreas(newAreas, newPoints, airportId);
	}
	
	public static void editAreas(HashMap<Object, Area> newAreas, HashMap<Object, ArrayList<AreaPoints>> newPoints, Long airportId){
		EJBAccess.getAreaInFacadeBean().updateAllAreas(newAreas, newPoints, airportId);
	}
}
