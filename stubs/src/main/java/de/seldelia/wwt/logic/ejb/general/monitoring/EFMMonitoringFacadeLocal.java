/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.general.monitoring, not part of this project): the local interface of the system monitoring facade.
 */
package de.seldelia.wwt.logic.ejb.general.monitoring;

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

import javax.ejb.Local;

/**
 * Local business interface of the system monitoring facade: the monitoring groups, keys, sensors and signals,
 * and the monitored values of the system and the units (traffic, transmission delays ...).
 */
@Local
public interface EFMMonitoringFacadeLocal {

	/**
	 * Stores a new monitoring group.
	 */
	void createMonitoringGroupDefn(MonitoringGroupDefn group);

	/**
	 * Stores a new monitoring key.
	 */
	void createMonitoringKeyDefn(MonitoringKeyDefn key);

	/**
	 * Stores a new monitoring sensor.
	 */
	void createMonitoringSensorDefn(MonitoringSensorDefn sensor);

	/**
	 * Stores a new monitoring sensor group.
	 */
	void createMonitoringSensorGroupDefn(MonitoringSensorGroupDefn sensorGroup);

	/**
	 * Removes the monitoring group.
	 */
	void deleteMonitoringGroupDefn(MonitoringGroupDefn group);

	/**
	 * Removes the monitoring key.
	 */
	void deleteMonitoringKeyDefn(MonitoringKeyDefn key);

	/**
	 * Removes the monitoring sensor.
	 */
	void deleteMonitoringSensorDefn(MonitoringSensorDefn sensor);

	/**
	 * Removes the monitoring sensor group.
	 */
	void deleteMonitoringSensorGroupDefn(MonitoringSensorGroupDefn sensorGroup);

	/**
	 * Removes the system signal.
	 */
	void deleteSystemSignalMonitoring(SystemSignalMonitoring signal);

	/**
	 * Removes the system signals with the given keys.
	 */
	void deleteSystemSignalsMonitoring(List<SystemSignalMonitoring.PK> signals);

	/**
	 * Removes the unit signal.
	 */
	void deleteUnitSignalMonitoring(UnitSignalMonitoring signal);

	/**
	 * Removes the unit signals with the given keys.
	 */
	void deleteUnitSignalsMonitoring(List<UnitSignalMonitoring.PK> signals);

	/**
	 * Returns all monitoring sensor groups.
	 */
	List<MonitoringSensorGroupDefn> getAllMonitoringGroupDefns();

	/**
	 * Returns all monitoring sensors.
	 */
	List<MonitoringSensorDefn> getAllMonitoringSensors();

	/**
	 * Returns the monitoring sensors that are not reserved to the super administrator.
	 */
	List<MonitoringSensorDefn> getAllMonitoringSensorsNoneSA();

	/**
	 * Returns the time of the latest system value of the monitoring key.
	 */
	long getLatestTimestampForMonitoringKeyInSystemMonitoringValue(int keyId);

	/**
	 * Returns the time of the latest value of the monitoring key for the unit.
	 */
	long getLatestTimestampForMonitoringKeyInUnitMonitoringValue(int keyId, long unitId);

	/**
	 * Returns the monitoring group with the given id.
	 */
	MonitoringGroupDefn getMonitoringGroupDefnById(int groupId);

	/**
	 * Returns the monitoring groups of the type.
	 */
	List<MonitoringGroupDefn> getMonitoringGroupDefnByType(String type);

	/**
	 * Returns all monitoring groups.
	 */
	List<MonitoringGroupDefn> getMonitoringGroupDefns();

	/**
	 * Returns the monitoring key with the given id.
	 */
	MonitoringKeyDefn getMonitoringKeyDefnById(int keyId);

	/**
	 * Returns the monitoring keys of the monitoring group.
	 */
	List<MonitoringKeyDefn> getMonitoringKeyDefnByMonitoringGroupId(int groupId);

	/**
	 * Returns the monitoring sensor group with the given id.
	 */
	MonitoringSensorGroupDefn getMonitoringSensorGroupById(int sensorGroupId);

	/**
	 * Returns the monitoring sensors of the sensor group.
	 */
	List<MonitoringSensorDefn> getMonitoringSensorsByGroup(MonitoringSensorGroupDefn sensorGroup);

	/**
	 * Returns the monitoring sensors of the sensor group that are not reserved to administrators.
	 */
	List<MonitoringSensorDefn> getMonitoringSensorsByGroupNoneAdmin(MonitoringSensorGroupDefn sensorGroup);

	/**
	 * Returns per monitoring key the sum of the values in the time range, of the monitoring or of the other values.
	 */
	Map<Integer, Long> getSummarized(long beginTime, long endTime, List<Integer> keyIds, boolean monitoring);

	/**
	 * Returns per monitoring key the sum of the values of the units in the time range.
	 */
	Map<Integer, Long> getSummarizedForUnits(long beginTime, long endTime, List<Integer> keyIds, List<Long> unitIds);

	/**
	 * Returns the traffic of the units per monitoring key in the time range, as table rows.
	 */
	List<List> getSummerizedTraffic(long beginTime, long endTime, List<Long> unitIds, int keyId);

	/**
	 * Returns the system values of the monitoring key.
	 */
	List<SystemMonitoringValue> getSystemMonitoringValueByMonitoringKeyDefnId(int keyId);

	/**
	 * Returns the system value of the monitoring key at the time.
	 */
	SystemMonitoringValue getSystemMonitoringValueByPK(int keyId, long timestamp);

	/**
	 * Returns the system values of the monitoring key in the time range.
	 */
	List<SystemMonitoringValue> getSystemMonitoringValuesByMonitoringKeyForTimeperiode(int keyId, long beginTime, long endTime);

	/**
	 * Returns the system signals of the monitoring group.
	 */
	List<SystemSignalMonitoring> getSystemSignalMonitoringByMonitoringGroup(int groupId);

	/**
	 * Returns the distribution of the transmission delays of the units and keys in the time range, as table rows.
	 */
	List<List> getTransmissionDelayDistribution(long beginTime, long endTime, List<Long> unitIds, List<Integer> keyIds);

	/**
	 * Returns how far the transmission delays of the units and keys kept their limits in the time range, as table
	 * rows.
	 */
	List<List> getTransmissionDelayLimitFulfill(long beginTime, long endTime, List<Long> unitIds, List<Integer> keyIds);

	/**
	 * Returns the unit values of the monitoring key.
	 */
	List<UnitMonitoringValue> getUnitMonitoringValueByMonitoringKeyDefnId(int keyId);

	/**
	 * Returns the value of the monitoring key for the unit at the time.
	 */
	UnitMonitoringValue getUnitMonitoringValueByPK(int keyId, long timestamp, long unitId);

	/**
	 * Returns the values of the monitoring key for the unit in the time range.
	 */
	List<UnitMonitoringValue> getUnitMonitoringValuesByMonitoringKeyAndUnitForTimeperiode(int keyId, long unitId, long beginTime, long endTime);

	/**
	 * Returns the unit signals of the monitoring group.
	 */
	List<UnitSignalMonitoring> getUnitSignalMonitoringByMonitoringGroup(int groupId);

	/**
	 * Stores the changed monitoring group.
	 */
	void updateMonitoringGroupDefn(MonitoringGroupDefn group);

	/**
	 * Stores the changed monitoring key.
	 */
	void updateMonitoringKeyDefn(MonitoringKeyDefn key);

	/**
	 * Stores the changed monitoring sensor.
	 */
	void updateMonitoringSensorDefn(MonitoringSensorDefn sensor);

	/**
	 * Stores the changed monitoring sensor group.
	 */
	void updateMonitoringSensorGroupDefn(MonitoringSensorGroupDefn sensorGroup);

}
