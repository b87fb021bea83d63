package de.seldelia.rts.web.logicAccess.masterData;

import de.seldelia.rts.web.logicAccess.ejbAccess.EJBAccess;
import de.seldelia.wwt.datamodel.monitoring.MonitoringGroupDefn;
import de.seldelia.wwt.datamodel.monitoring.MonitoringKeyDefn;
import de.seldelia.wwt.datamodel.monitoring.MonitoringSensorDefn;
import de.seldelia.wwt.datamodel.monitoring.MonitoringSensorGroupDefn;
import de.seldelia.wwt.datamodel.monitoring.SystemMonitoringValue;
import de.seldelia.wwt.datamodel.monitoring.SystemSignalMonitoring;
import de.seldelia.wwt.datamodel.monitoring.UnitMonitoringValue;
import de.seldelia.wwt.datamodel.monitoring.UnitSignalMonitoring;

import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Class provides methods to access the monitoring defined in monitoring facade class
 */
public class AdminMonitoringAccess {

	/** 
	 * Logger
	 */
	private static final Log log = LogFactory.getLog(AdminMonitoringAccess.class);
	
	
	/**
	 * Get all the MonitoringGroupDefns
	 * @return
	 */
	public static List<MonitoringGroupDefn> allMonitoringGroups(){
		return EJBAccess.getEFMMonitoringFacade().getMonitoringGroupDefns();
	}


	/**
	 * Get MonitoringGroupDefn by ID
	 * 
	 * @param id
	 * @return MonitoringGroupDefn
	 */
	public static MonitoringGroupDefn getMonitoringGroupById(int id) {
		return EJBAccess.getEFMMonitoringFacade().getMonitoringGroupDefnById(id);
	}
	
	
	/**
	 * Get all MonitioringGroupDefn for a given type
	 * 
	 * @param type
	 * @return
	 */
	public static List<MonitoringGroupDefn> getMonitoringGroupByType(String type){
		return EJBAccess.getEFMMonitoringFacade().getMonitoringGroupDefnByType(type);
	}


	public static MonitoringKeyDefn getMonitoringKeyDefnById(int id) {
		return EJBAccess.getEFMMonitoringFacade().getMonitoringKeyDefnById(id);
	}
	
	
	/**
	 * Get all MonitoringSensorDefn
	 * 
	 * @return
	 */
	public static List<MonitoringSensorDefn> allMonitoringSensors(){
		return EJBAccess.getEFMMonitoringFacade().getAllMonitoringSensors();
	}
	
	
	/**
	 * Get all MonitoringSensorDefn without SA
	 * 
	 * @return
	 */
	public static List<MonitoringSensorDefn> allMonitoringSensorsNoneSA(){
		return EJBAccess.getEFMMonitoringFacade().getAllMonitoringSensorsNoneSA();
	}


	/**
	 * Get all MonitoringSensorGroupDefn
	 * 
	 * @return
	 */
	public static List<MonitoringSensorGroupDefn> allMonitoringSensorsGroups(){
		return EJBAccess.getEFMMonitoringFacade().getAllMonitoringGroupDefns();
	}

	
	/**
	 * Get all MonitoringKeyDefn for a MonitoringGroupDefn
	 * 
	 * @param groupID
	 * @return
	 */
	public static List<MonitoringKeyDefn> getAllKeyforGroup(int groupID){
		return EJBAccess.getEFMMonitoringFacade().getMonitoringKeyDefnByMonitoringGroupId(groupID);
	}
	
	
	/**
	 * Save a MonitoringGroupDefn
	 * 
	 * @param group
	 * @return successful
	 */
	public static boolean saveGroup(MonitoringGroupDefn group){
		// The flag turns true only after the facade call returns. So false means the call threw;
		// the exception is logged and not rethrown. The other boolean create, update and delete
		// wrappers in this class follow the same rule.
		boolean sucessful = false;
		try{
			EJBAccess.getEFMMonitoringFacade().createMonitoringGroupDefn(group);
			sucessful = true;
		} catch(Exception ex){
			// Only Exception subclasses are caught here; an Error still propagates to the caller.
			log.error("runs into", ex);
		}
		return sucessful;
	}
	
	
	/**
	 * Update a MonitoringGroupDefn
	 * 
	 * @param monitoringGroup
	 * @return successful
	 */
	public static boolean updateMonitoringGroup(MonitoringGroupDefn monitoringGroup) {
		boolean sucessful = false;
		try{
			EJBAccess.getEFMMonitoringFacade().updateMonitoringGroupDefn(monitoringGroup);
			sucessful = true;
		} catch(Exception ex){
			log.error("runs into: ", ex);
		}
		return sucessful;
	}
	
	
	/**
	 * Delete a MonitoringGroupDefn
	 * 
	 * @param monitoringGroup
	 * @return successful
	 */
	public static boolean deleteMonitoringGroup(MonitoringGroupDefn monitoringGroup) {
		boolean sucessful = false;
		try{
			EJBAccess.getEFMMonitoringFacade().deleteMonitoringGroupDefn(monitoringGroup);
			sucessful = true;
		} catch(Exception ex){
			log.error("runs into: ", ex);
		}
		return sucessful;
	}
	
	
	/**
	 * Delete a MonitoringSensorDefn
	 * 
	 * @param monitoringSensor
	 * @return successful
	 */
	public static boolean deleteMonitoringSensor(MonitoringSensorDefn monitoringSensor) {
		boolean sucessful = false;
		try{
			EJBAccess.getEFMMonitoringFacade().deleteMonitoringSensorDefn(monitoringSensor);
			sucessful = true;
		} catch(Exception ex){
			log.error("runs into: ", ex);
		}
		return sucessful;
	}

	
	/**
	 * Delete a MonitoringSensorGroupDefn
	 * 
	 * @param monitoringSensorGroup
	 * @return successful
	 */
	public static boolean deleteMonitoringSensorGroup(MonitoringSensorGroupDefn monitoringSensorGroup) {
		boolean sucessful = false;
		try{
			EJBAccess.getEFMMonitoringFacade().deleteMonitoringSensorGroupDefn(monitoringSensorGroup);
			sucessful = true;
		} catch(Exception ex){
			log.error("runs into: ", ex);
		}
		return sucessful;
	}
	
	
	/**
	 * Update MonitoringKkeyDefn
	 * 
	 * @param monitoringKey
	 * @return successfule
	 */
	public static boolean updateMonitoringKey(MonitoringKeyDefn monitoringKey) {
		boolean sucessful = false;
		try{
			EJBAccess.getEFMMonitoringFacade().updateMonitoringKeyDefn(monitoringKey);
			sucessful = true;
		} catch(Exception ex){
			log.error("runs into: ", ex);
		}
		return sucessful;
	}

	
	/**
	 * Update MonitoringSensorDefn
	 * 
	 * @param monitoringSensor
	 * @return successfule
	 */
	public static boolean updateMonitoringSensor(MonitoringSensorDefn monitoringSensor) {
		boolean sucessful = false;
		try{
			EJBAccess.getEFMMonitoringFacade().updateMonitoringSensorDefn(monitoringSensor);
			sucessful = true;
		} catch(Exception ex){
			log.error("runs into: ", ex);
		}
		return sucessful;
	}
	

	/**
	 * Update MonitoringSensorGroupDefn
	 * 
	 * @param monitoringSensorGroup
	 * @return successful
	 */
	public static boolean updateMonitoringSensorGroup(MonitoringSensorGroupDefn monitoringSensorGroup) {
		boolean sucessful = false;
		try{
			EJBAccess.getEFMMonitoringFacade().updateMonitoringSensorGroupDefn(monitoringSensorGroup);
			sucessful = true;
		} catch(Exception ex){
			log.error("runs into: ", ex);
		}
		return sucessful;
	}
	
	
	/**
	 * Delete a MonitoringKeyDefn
	 * 
	 * @param monitoringKey
	 * @return successful
	 */
	public static boolean deleteMonitoringKey(MonitoringKeyDefn monitoringKey) {
		boolean sucessful = false;
		try{
			EJBAccess.getEFMMonitoringFacade().deleteMonitoringKeyDefn(monitoringKey);
			sucessful = true;
		} catch(Exception ex){
			log.error("runs into: ", ex);
		}
		return sucessful;
	}

	
	/**
	 * Creates a MonitoringKeyDefn
	 * 
	 * @param monitoringKey
	 * @return successful
	 */
	public static boolean createMonitoringKey(MonitoringKeyDefn monitoringKey) {
		boolean sucessful = false;
		try{
			EJBAccess.getEFMMonitoringFacade().createMonitoringKeyDefn(monitoringKey);
			sucessful = true;
		} catch(Exception ex){
			log.error("runs into: ", ex);
		}
		return sucessful;
	}

	
	/**
	 * Creates a MonitoringSensorDefn
	 * 
	 * @param monitoringSensor
	 * @return successful
	 */
	public static boolean createMonitoringSensor(MonitoringSensorDefn monitoringSensor) {
		boolean sucessful = false;
		try{
			EJBAccess.getEFMMonitoringFacade().createMonitoringSensorDefn(monitoringSensor);
			sucessful = true;
		} catch(Exception ex){
			log.error("runs into: ", ex);
		}
		return sucessful;
	}


	
	/**
	 * Creates a MonitoringSensorGroupDefn
	 * 
	 * @param monitoringSensorGroup
	 * @return successful
	 */
	public static boolean createMonitoringSensorGroup(MonitoringSensorGroupDefn monitoringSensorGroup) {
		boolean sucessful = false;
		try{
			EJBAccess.getEFMMonitoringFacade().createMonitoringSensorGroupDefn(monitoringSensorGroup);
			sucessful = true;
		} catch(Exception ex){
			log.error("runs into: ", ex);
		}
		return sucessful;
	}

	
	/**
	 * Check if in system and unit monitoringvalues are values recorded that are assigned to 
	 * an monitoring key; returns true is there are no values assigned
	 * 
	 * @param monitoringKeyId
	 * @return
	 */
	public static boolean isNoValueDataAvailable(int monitoringKeyId){
		// The method starts as false, so it can only return true once both lookups have completed.
		boolean sucessful = false;
		try{
			List<SystemMonitoringValue> list1 = EJBAccess.getEFMMonitoringFacade().getSystemMonitoringValueByMonitoringKeyDefnId(monitoringKeyId);
			List<UnitMonitoringValue> list2 = EJBAccess.getEFMMonitoringFacade().getUnitMonitoringValueByMonitoringKeyDefnId(monitoringKeyId);
			// True only when the key has no system values and no unit values. One value in either
			// list makes it false.
			if (list1.size()+list2.size() == 0){
				sucessful = true;
			}
		} catch(Exception ex){
			// Any failure in either lookup, including a null list, leaves the result false. A
			// failed check therefore reads the same as values being present.
			log.error("runs inot: ", ex);
		}
		return sucessful;
	}
	

	/**
	 * Get a list of SystemSignalMonitoring using the MonitoringGroupDefn ID
	 * @param monitoringGroupDefnId
	 * @return List of SystemSignalMonitoring
	 */
	public static List<SystemSignalMonitoring> getSystemSignalMonitoringByMonitoringGroup(int monitoringGroupDefnId) {
		return EJBAccess.getEFMMonitoringFacade().getSystemSignalMonitoringByMonitoringGroup(monitoringGroupDefnId);
	}

	/**
	 * Get a list of UnitSignalMonitoring using the MonitoringGroupDefn ID
	 * @param monitoringGroupDefnId
	 * @return List of UnitSignalMonitoring
	 */
	public static List<UnitSignalMonitoring> getUnitSignalMonitoringByMonitoringGroup(int monitoringGroupDefnId) {
		return EJBAccess.getEFMMonitoringFacade().getUnitSignalMonitoringByMonitoringGroup(monitoringGroupDefnId);
	}

	/**
	 * provides the facade call to gather latest timestamp for unitMonitoringValue for monitoringKeyDefnId
	 * @param int monitoringKeyDefnId
	 * @param long unitId
	 * @return
	 */
	public static long getLatestTimestampForMonitoringKeyInUnitMonitoringValue(int monitoringKeyDefnId, long unitId){
		// Returns a primitive long, so the facade must supply a value; a null result cannot be
		// passed through here.
		return EJBAccess.getEFMMonitoringFacade().getLatestTimestampForMonitoringKeyInUnitMonitoringValue(monitoringKeyDefnId, unitId);
	}	

	/**
	 * provides the facade call to gather latest timestamp for systemMonitoringValue for monitoringKeyDefnId
	 * @param int monitoringKeyDefnId
	 * @return
	 */
	public static long getLatestTimestampForMonitoringKeyInSystemMonitoringValue(int monitoringKeyDefnId){
		return EJBAccess.getEFMMonitoringFacade().getLatestTimestampForMonitoringKeyInSystemMonitoringValue(monitoringKeyDefnId);
	}
	
	
	/**
	 * Get the UnitMonitoringValue with the assigned monitoringKeyDefnId, timestamp of the monitoring and unitID
	 * @param monitoringKeyDefnId
	 * @param timestamp
	 * @param unitId
	 * @return
	 */
	public static UnitMonitoringValue getUnitMonitoringValueByPK(int monitoringKeyDefnId, long timestamp, long unitId) {
		return EJBAccess.getEFMMonitoringFacade().getUnitMonitoringValueByPK(monitoringKeyDefnId, timestamp, unitId);
	}
	
	
	/**
	 * Get the SystemMonitoringValue with the selected monitoringKeyDefnId and timestamp
	 * @param monitoringKeyDefnId
	 * @param timestamp
	 * @return
	 */
	public static SystemMonitoringValue getSystemMonitoringValueByPK(int monitoringKeyDefnId, long timestamp) {
		return EJBAccess.getEFMMonitoringFacade().getSystemMonitoringValueByPK(monitoringKeyDefnId, timestamp);
	}
	
	
	/**
	 * returns the MonitoringSensorGroupDefn for a given id
	 * @param id
	 * @return
	 */
	public static MonitoringSensorGroupDefn getMonitoringSensorGroupDefnById(int id) {
		return EJBAccess.getEFMMonitoringFacade().getMonitoringSensorGroupById(id);
	}

	
	/**
	 * returns a list of MonitoringSensorDefn which are assigned to the MonitoringSensorGroupDefn
	 * @param group
	 * @return
	 */
	public static List<MonitoringSensorDefn> getMonitoringSensorDefnsByMonitoringSensorGroup(MonitoringSensorGroupDefn group) {
		return EJBAccess.getEFMMonitoringFacade().getMonitoringSensorsByGroup(group);
	}

	
	/**
	 * call facade function to get list of valid MonitoringSensorDefns for a MonitoringSensorGroupDefn from MonitroingFacade for none admins
	 * @param group
	 * @return
	 */
	public static List<MonitoringSensorDefn> getMonitoringSensorDefnsByMonitoringSensorGroupForNoneAdmin(MonitoringSensorGroupDefn group) {
		return EJBAccess.getEFMMonitoringFacade().getMonitoringSensorsByGroupNoneAdmin(group);
	}

	
	/**
	 * calling  function to get all valid SystemMonitoringValue by the monitoringKeyID within a defined timeframe
	 * @param int monitoringKeyDefnId
	 * @param long startDate
	 * @param long endDate
	 * @return
	 */
	public static List <SystemMonitoringValue> getSystemMonitoringValuesByMonitoringKeyForTimeperiode(int monitoringKeyDefnId, long startDate, long endDate){
		return EJBAccess.getEFMMonitoringFacade().getSystemMonitoringValuesByMonitoringKeyForTimeperiode(monitoringKeyDefnId, startDate, endDate);
	}
	
	/**
	 * calling  function to get all valid UnitMonitoringValue by the monitoringKeyID within a defined timeframe
	 * @param int monitoringKeyDefnId
	 * @param long unitId
	 * @param long startDate
	 * @param long endDate
	 * @return
	 */
	public static List <UnitMonitoringValue> getUnitMonitoringValuesByMonitoringKeyAndUnitForTimeperiode(int monitoringKeyDefnId, long unitId, long startDate, long endDate){
		return EJBAccess.getEFMMonitoringFacade().getUnitMonitoringValuesByMonitoringKeyAndUnitForTimeperiode(monitoringKeyDefnId, unitId, startDate, endDate);
	}

	public static boolean deleteUnitSignalMonitoring(UnitSignalMonitoring unitSignal) {
		// Same pattern as the other boolean wrappers: false means the facade threw, and the cause
		// is only logged.
		boolean successfull = false;

		try {
			EJBAccess.getEFMMonitoringFacade().deleteUnitSignalMonitoring(unitSignal);
			successfull = true;
		} catch (Exception e) {
			log.error("runs into: ", e);
		}

		return successfull;
	}

	
	/**
	 * All keys go to the facade in one call. The single boolean reports only whether that call
	 * threw, with no result for each key.
	 */
	public static boolean deleteUnitSignalsMonitoring(List<UnitSignalMonitoring.PK> unitSignals) {
		boolean successfull = false;

		try {
			EJBAccess.getEFMMonitoringFacade().deleteUnitSignalsMonitoring(unitSignals);
			successfull = true;
		} catch (Exception e) {
			log.error("runs into: ", e);
		}

		return successfull;
	}

	
	public static boolean deleteSystemSignalMonitoring(SystemSignalMonitoring systemSignal) {
		boolean successfull = false;

		try {
			EJBAccess.getEFMMonitoringFacade().deleteSystemSignalMonitoring(systemSignal);
			successfull = true;
		} catch (Exception e) {
			log.error("runs into: ", e);
		}

		return successfull;
	}

	
	/**
	 * Like deleteUnitSignalsMonitoring, this is one facade call for the whole list, with a single
	 * success flag.
	 */
	public static boolean deleteSystemSignalsMonitoring(List<SystemSignalMonitoring.PK> systemSignals) {
		boolean successfull = false;

		try {
			EJBAccess.getEFMMonitoringFacade().deleteSystemSignalsMonitoring(systemSignals);
			successfull = true;
		} catch (Exception e) {
			log.error("runs into: ", e);
		}

		return successfull;
	}

	
	/**
	 * Raw List<List> is passed through unchanged; the wrapper gives the inner rows no structure.
	 */
	public static List<List> getTransmissionDelayDistribution(long begin, long end, List<Long> units, List<Integer> keys) {
		return EJBAccess.getEFMMonitoringFacade().getTransmissionDelayDistribution(begin, end, units, keys);
	}

	
	/**
	 * Reads the older configuration facade and declares Exception, so the caller must handle
	 * lookup failures. Nothing is caught here.
	 */
	public static int getIntegerConfiguration(String contentDataKey) throws Exception {
		return EJBAccess.getOldConfigurationFacade().getInteger(contentDataKey);
	}

	
	public static boolean getBooleanConfiguration(String contentDataKey) throws Exception {
		return EJBAccess.getOldConfigurationFacade().getBoolean(contentDataKey);
	}

	public static int[] getIntegerArrayConfiguration(String key) throws Exception {
		return EJBAccess.getOldConfigurationFacade().getIntegerArray(key);
	}

	/**
	 * Takes the same arguments as getTransmissionDelayDistribution: a time range, unit ids and key
	 * ids.
	 */
	public static List<List> getTransmissionDelayLimitFulfill(long begin, long end, List<Long> units, List<Integer> keys) {
		return EJBAccess.getEFMMonitoringFacade().getTransmissionDelayLimitFulfill(begin, end, units, keys);
	}

	
	/**
	 * The facade method is named getSummerizedTraffic; this wrapper calls it under a different
	 * name.
	 */
	public static List<List> getTrafficSummerized(long startDate, long endDate, List<Long> unitIds, int key) {
		return EJBAccess.getEFMMonitoringFacade().getSummerizedTraffic(startDate, endDate, unitIds, key);
	}


	/**
	 * The boolean is passed straight to the facade and has no effect in this wrapper.
	 */
	public static Map<Integer, Long> getSummarized(long startDate, long endDate, List<Integer> keyIds, boolean monitoring) {
		return EJBAccess.getEFMMonitoringFacade().getSummarized(startDate, endDate, keyIds, monitoring);
	}

	public static Map<Integer, Long> getSummarizedForUnits(long startDate, long endDate, List<Integer> keyIds, List<Long> unitIds) {
		return EJBAccess.getEFMMonitoringFacade().getSummarizedForUnits(startDate, endDate, keyIds, unitIds);
	}
}
