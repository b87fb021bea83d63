/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.general.monitoring, not part of this project): the system monitoring facade on the stand-in's store.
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

/**
 * The implementation of {@link EFMMonitoringFacadeLocal} in the RTS server stand-in.
 */
public class EFMMonitoringFacadeBean implements EFMMonitoringFacadeLocal {

	@Override
	public void createMonitoringGroupDefn(MonitoringGroupDefn group) {
		throw new UnsupportedOperationException("EFMMonitoringFacadeLocal.createMonitoringGroupDefn");
	}

	@Override
	public void createMonitoringKeyDefn(MonitoringKeyDefn key) {
		throw new UnsupportedOperationException("EFMMonitoringFacadeLocal.createMonitoringKeyDefn");
	}

	@Override
	public void createMonitoringSensorDefn(MonitoringSensorDefn sensor) {
		throw new UnsupportedOperationException("EFMMonitoringFacadeLocal.createMonitoringSensorDefn");
	}

	@Override
	public void createMonitoringSensorGroupDefn(MonitoringSensorGroupDefn sensorGroup) {
		throw new UnsupportedOperationException("EFMMonitoringFacadeLocal.createMonitoringSensorGroupDefn");
	}

	@Override
	public void deleteMonitoringGroupDefn(MonitoringGroupDefn group) {
		throw new UnsupportedOperationException("EFMMonitoringFacadeLocal.deleteMonitoringGroupDefn");
	}

	@Override
	public void deleteMonitoringKeyDefn(MonitoringKeyDefn key) {
		throw new UnsupportedOperationException("EFMMonitoringFacadeLocal.deleteMonitoringKeyDefn");
	}

	@Override
	public void deleteMonitoringSensorDefn(MonitoringSensorDefn sensor) {
		throw new UnsupportedOperationException("EFMMonitoringFacadeLocal.deleteMonitoringSensorDefn");
	}

	@Override
	public void deleteMonitoringSensorGroupDefn(MonitoringSensorGroupDefn sensorGroup) {
		throw new UnsupportedOperationException("EFMMonitoringFacadeLocal.deleteMonitoringSensorGroupDefn");
	}

	@Override
	public void deleteSystemSignalMonitoring(SystemSignalMonitoring signal) {
		throw new UnsupportedOperationException("EFMMonitoringFacadeLocal.deleteSystemSignalMonitoring");
	}

	@Override
	public void deleteSystemSignalsMonitoring(List<SystemSignalMonitoring.PK> signals) {
		throw new UnsupportedOperationException("EFMMonitoringFacadeLocal.deleteSystemSignalsMonitoring");
	}

	@Override
	public void deleteUnitSignalMonitoring(UnitSignalMonitoring signal) {
		throw new UnsupportedOperationException("EFMMonitoringFacadeLocal.deleteUnitSignalMonitoring");
	}

	@Override
	public void deleteUnitSignalsMonitoring(List<UnitSignalMonitoring.PK> signals) {
		throw new UnsupportedOperationException("EFMMonitoringFacadeLocal.deleteUnitSignalsMonitoring");
	}

	@Override
	public List<MonitoringSensorGroupDefn> getAllMonitoringGroupDefns() {
		throw new UnsupportedOperationException("EFMMonitoringFacadeLocal.getAllMonitoringGroupDefns");
	}

	@Override
	public List<MonitoringSensorDefn> getAllMonitoringSensors() {
		throw new UnsupportedOperationException("EFMMonitoringFacadeLocal.getAllMonitoringSensors");
	}

	@Override
	public List<MonitoringSensorDefn> getAllMonitoringSensorsNoneSA() {
		throw new UnsupportedOperationException("EFMMonitoringFacadeLocal.getAllMonitoringSensorsNoneSA");
	}

	@Override
	public long getLatestTimestampForMonitoringKeyInSystemMonitoringValue(int keyId) {
		throw new UnsupportedOperationException("EFMMonitoringFacadeLocal.getLatestTimestampForMonitoringKeyInSystemMonitoringValue");
	}

	@Override
	public long getLatestTimestampForMonitoringKeyInUnitMonitoringValue(int keyId, long unitId) {
		throw new UnsupportedOperationException("EFMMonitoringFacadeLocal.getLatestTimestampForMonitoringKeyInUnitMonitoringValue");
	}

	@Override
	public MonitoringGroupDefn getMonitoringGroupDefnById(int groupId) {
		throw new UnsupportedOperationException("EFMMonitoringFacadeLocal.getMonitoringGroupDefnById");
	}

	@Override
	public List<MonitoringGroupDefn> getMonitoringGroupDefnByType(String type) {
		throw new UnsupportedOperationException("EFMMonitoringFacadeLocal.getMonitoringGroupDefnByType");
	}

	@Override
	public List<MonitoringGroupDefn> getMonitoringGroupDefns() {
		throw new UnsupportedOperationException("EFMMonitoringFacadeLocal.getMonitoringGroupDefns");
	}

	@Override
	public MonitoringKeyDefn getMonitoringKeyDefnById(int keyId) {
		throw new UnsupportedOperationException("EFMMonitoringFacadeLocal.getMonitoringKeyDefnById");
	}

	@Override
	public List<MonitoringKeyDefn> getMonitoringKeyDefnByMonitoringGroupId(int groupId) {
		throw new UnsupportedOperationException("EFMMonitoringFacadeLocal.getMonitoringKeyDefnByMonitoringGroupId");
	}

	@Override
	public MonitoringSensorGroupDefn getMonitoringSensorGroupById(int sensorGroupId) {
		throw new UnsupportedOperationException("EFMMonitoringFacadeLocal.getMonitoringSensorGroupById");
	}

	@Override
	public List<MonitoringSensorDefn> getMonitoringSensorsByGroup(MonitoringSensorGroupDefn sensorGroup) {
		throw new UnsupportedOperationException("EFMMonitoringFacadeLocal.getMonitoringSensorsByGroup");
	}

	@Override
	public List<MonitoringSensorDefn> getMonitoringSensorsByGroupNoneAdmin(MonitoringSensorGroupDefn sensorGroup) {
		throw new UnsupportedOperationException("EFMMonitoringFacadeLocal.getMonitoringSensorsByGroupNoneAdmin");
	}

	@Override
	public Map<Integer, Long> getSummarized(long beginTime, long endTime, List<Integer> keyIds, boolean monitoring) {
		throw new UnsupportedOperationException("EFMMonitoringFacadeLocal.getSummarized");
	}

	@Override
	public Map<Integer, Long> getSummarizedForUnits(long beginTime, long endTime, List<Integer> keyIds, List<Long> unitIds) {
		throw new UnsupportedOperationException("EFMMonitoringFacadeLocal.getSummarizedForUnits");
	}

	@Override
	public List<List> getSummerizedTraffic(long beginTime, long endTime, List<Long> unitIds, int keyId) {
		throw new UnsupportedOperationException("EFMMonitoringFacadeLocal.getSummerizedTraffic");
	}

	@Override
	public List<SystemMonitoringValue> getSystemMonitoringValueByMonitoringKeyDefnId(int keyId) {
		throw new UnsupportedOperationException("EFMMonitoringFacadeLocal.getSystemMonitoringValueByMonitoringKeyDefnId");
	}

	@Override
	public SystemMonitoringValue getSystemMonitoringValueByPK(int keyId, long timestamp) {
		throw new UnsupportedOperationException("EFMMonitoringFacadeLocal.getSystemMonitoringValueByPK");
	}

	@Override
	public List<SystemMonitoringValue> getSystemMonitoringValuesByMonitoringKeyForTimeperiode(int keyId, long beginTime, long endTime) {
		throw new UnsupportedOperationException("EFMMonitoringFacadeLocal.getSystemMonitoringValuesByMonitoringKeyForTimeperiode");
	}

	@Override
	public List<SystemSignalMonitoring> getSystemSignalMonitoringByMonitoringGroup(int groupId) {
		throw new UnsupportedOperationException("EFMMonitoringFacadeLocal.getSystemSignalMonitoringByMonitoringGroup");
	}

	@Override
	public List<List> getTransmissionDelayDistribution(long beginTime, long endTime, List<Long> unitIds, List<Integer> keyIds) {
		throw new UnsupportedOperationException("EFMMonitoringFacadeLocal.getTransmissionDelayDistribution");
	}

	@Override
	public List<List> getTransmissionDelayLimitFulfill(long beginTime, long endTime, List<Long> unitIds, List<Integer> keyIds) {
		throw new UnsupportedOperationException("EFMMonitoringFacadeLocal.getTransmissionDelayLimitFulfill");
	}

	@Override
	public List<UnitMonitoringValue> getUnitMonitoringValueByMonitoringKeyDefnId(int keyId) {
		throw new UnsupportedOperationException("EFMMonitoringFacadeLocal.getUnitMonitoringValueByMonitoringKeyDefnId");
	}

	@Override
	public UnitMonitoringValue getUnitMonitoringValueByPK(int keyId, long timestamp, long unitId) {
		throw new UnsupportedOperationException("EFMMonitoringFacadeLocal.getUnitMonitoringValueByPK");
	}

	@Override
	public List<UnitMonitoringValue> getUnitMonitoringValuesByMonitoringKeyAndUnitForTimeperiode(int keyId, long unitId, long beginTime, long endTime) {
		throw new UnsupportedOperationException("EFMMonitoringFacadeLocal.getUnitMonitoringValuesByMonitoringKeyAndUnitForTimeperiode");
	}

	@Override
	public List<UnitSignalMonitoring> getUnitSignalMonitoringByMonitoringGroup(int groupId) {
		throw new UnsupportedOperationException("EFMMonitoringFacadeLocal.getUnitSignalMonitoringByMonitoringGroup");
	}

	@Override
	public void updateMonitoringGroupDefn(MonitoringGroupDefn group) {
		throw new UnsupportedOperationException("EFMMonitoringFacadeLocal.updateMonitoringGroupDefn");
	}

	@Override
	public void updateMonitoringKeyDefn(MonitoringKeyDefn key) {
		throw new UnsupportedOperationException("EFMMonitoringFacadeLocal.updateMonitoringKeyDefn");
	}

	@Override
	public void updateMonitoringSensorDefn(MonitoringSensorDefn sensor) {
		throw new UnsupportedOperationException("EFMMonitoringFacadeLocal.updateMonitoringSensorDefn");
	}

	@Override
	public void updateMonitoringSensorGroupDefn(MonitoringSensorGroupDefn sensorGroup) {
		throw new UnsupportedOperationException("EFMMonitoringFacadeLocal.updateMonitoringSensorGroupDefn");
	}
}
