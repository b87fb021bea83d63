/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.general.monitoring, not part of this project): the system monitoring facade on the stand-in's store.
 */
package de.seldelia.wwt.logic.ejb.general.monitoring;

import de.seldelia.wwt.datamodel.monitoring.MonitoringGroupDefn;
import de.seldelia.wwt.datamodel.monitoring.MonitoringKeyDefn;
import de.seldelia.wwt.datamodel.monitoring.MonitoringSensorDefn;
import de.seldelia.wwt.datamodel.monitoring.MonitoringSensorGroupDefn;
import de.seldelia.wwt.datamodel.monitoring.SignalMonitoringBase;
import de.seldelia.wwt.datamodel.monitoring.SignalState;
import de.seldelia.wwt.datamodel.monitoring.SystemMonitoringValue;
import de.seldelia.wwt.datamodel.monitoring.SystemSignalMonitoring;
import de.seldelia.wwt.datamodel.monitoring.UnitMonitoringValue;
import de.seldelia.wwt.datamodel.monitoring.UnitSignalMonitoring;

import de.seldelia.wwt.datamodel.configuration.ConfigurationParameter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.ejb.EJBException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import standin.rts.Store;
import standin.rts.Transmission;

/**
 * The implementation of {@link EFMMonitoringFacadeLocal} in the RTS server stand-in. The monitoring keys are stored on
 * their own, each referring to its group; the monitored values are stored as SystemMonitoringValue (of the server)
 * and UnitMonitoringValue (of a unit) records, which the charts and the traffic report read; the transmission delay
 * reports classify the stored messages of the units ({@link Transmission}).
 */
public class EFMMonitoringFacadeBean implements EFMMonitoringFacadeLocal {

	private static final Log log = LogFactory.getLog(EFMMonitoringFacadeBean.class);

	/**
	 * Stores the new group under the next free id, without keys (they are stored on their own), and gives the group
	 * its id.
	 */
	@Override
	public void createMonitoringGroupDefn(MonitoringGroupDefn group) {
		synchronized (Store.class) {
			int id = 0;
			for (MonitoringGroupDefn stored : Store.all(MonitoringGroupDefn.class)) {
				id = Math.max(id, stored.getId());
			}
			MonitoringGroupDefn copy = Store.detach(group);
			copy.setId(id + 1);
			copy.getMonitoringKeys().clear();
			Store.add(copy);
			group.setId(copy.getId());
			log.info("created monitoring group " + copy.getId() + " " + copy.getName());
		}
	}

	/**
	 * Stores the new key of its (stored) group under the next free id and gives the key its id.
	 */
	@Override
	public void createMonitoringKeyDefn(MonitoringKeyDefn key) {
		synchronized (Store.class) {
			MonitoringGroupDefn group = groupOf(key);
			int id = 0;
			for (MonitoringKeyDefn stored : Store.all(MonitoringKeyDefn.class)) {
				id = Math.max(id, stored.getId());
			}
			MonitoringKeyDefn copy = Store.detach(key);
			copy.setId(id + 1);
			copy.setMonitoringGroupDefn(group);
			Store.add(copy);
			key.setId(copy.getId());
			log.info("created monitoring key " + copy.getId() + " " + copy.getName() + " of group " + group.getId());
		}
	}

	/**
	 * Stores the new sensor of its (stored) sensor group under the next free id and gives the sensor its id; its
	 * monitoring group (<code>groupId</code>), if it has one, must be stored. Its state is not stored: the sensors
	 * handed out carry the state of their group's signals.
	 */
	@Override
	public void createMonitoringSensorDefn(MonitoringSensorDefn sensor) {
		synchronized (Store.class) {
			MonitoringSensorGroupDefn sensorGroup = sensorGroupOf(sensor);
			checkMonitoringGroup(sensor);
			int id = 0;
			for (MonitoringSensorDefn stored : Store.all(MonitoringSensorDefn.class)) {
				id = Math.max(id, stored.getId());
			}
			MonitoringSensorDefn copy = Store.detach(sensor);
			copy.setId(id + 1);
			copy.setMonitoringSensorGroupDefn(sensorGroup);
			copy.setMonitoringGroup(null);
			copy.setValue(null);
			Store.add(copy);
			sensor.setId(copy.getId());
			log.info("created monitoring sensor " + copy.getId() + " " + copy.getName() + " in sensor group "
					+ sensorGroup.getId());
		}
	}

	/**
	 * Stores the new sensor group under the next free id and gives the sensor group its id.
	 */
	@Override
	public void createMonitoringSensorGroupDefn(MonitoringSensorGroupDefn sensorGroup) {
		synchronized (Store.class) {
			int id = 0;
			for (MonitoringSensorGroupDefn stored : Store.all(MonitoringSensorGroupDefn.class)) {
				id = Math.max(id, stored.getId());
			}
			MonitoringSensorGroupDefn copy = Store.detach(sensorGroup);
			copy.setId(id + 1);
			Store.add(copy);
			sensorGroup.setId(copy.getId());
			log.info("created monitoring sensor group " + copy.getId() + " " + copy.getName());
		}
	}

	/**
	 * Removes the group with its keys; refused (as the database would refuse it for the rows referring to them) while
	 * a sensor shows the group or a key of it has values or signals.
	 */
	@Override
	public void deleteMonitoringGroupDefn(MonitoringGroupDefn group) {
		synchronized (Store.class) {
			MonitoringGroupDefn stored = storedGroup(group.getId());
			if (stored == null) {
				throw new EJBException("no monitoring group " + group.getId());
			}
			for (MonitoringSensorDefn sensor : Store.all(MonitoringSensorDefn.class)) {
				if (sensor.getGroupId() != null && sensor.getGroupId().intValue() == group.getId()) {
					throw new EJBException("monitoring group " + group.getId() + " is shown by sensor " + sensor.getId());
				}
			}
			List<MonitoringKeyDefn> keys = new ArrayList<MonitoringKeyDefn>();
			for (MonitoringKeyDefn key : Store.all(MonitoringKeyDefn.class)) {
				if (key.getMonitoringGroupDefn() != null && key.getMonitoringGroupDefn().getId() == group.getId()) {
					checkUnused(key);
					keys.add(key);
				}
			}
			for (MonitoringKeyDefn key : keys) {
				Store.remove(key);
			}
			Store.remove(stored);
			log.info("removed monitoring group " + group.getId() + " with " + keys.size() + " keys");
		}
	}

	/**
	 * Removes the key; refused (as the database would refuse it for the rows referring to it) while it has values or
	 * signals.
	 */
	@Override
	public void deleteMonitoringKeyDefn(MonitoringKeyDefn key) {
		synchronized (Store.class) {
			MonitoringKeyDefn stored = storedKey(key.getId());
			if (stored == null) {
				throw new EJBException("no monitoring key " + key.getId());
			}
			checkUnused(stored);
			Store.remove(stored);
			log.info("removed monitoring key " + key.getId());
		}
	}

	/**
	 * Removes the sensor.
	 */
	@Override
	public void deleteMonitoringSensorDefn(MonitoringSensorDefn sensor) {
		synchronized (Store.class) {
			MonitoringSensorDefn stored = storedSensor(sensor.getId());
			if (stored == null) {
				throw new EJBException("no monitoring sensor " + sensor.getId());
			}
			Store.remove(stored);
			log.info("removed monitoring sensor " + sensor.getId());
		}
	}

	/**
	 * Removes the sensor group; refused (as the database would refuse it for the rows referring to it) while it holds
	 * sensors.
	 */
	@Override
	public void deleteMonitoringSensorGroupDefn(MonitoringSensorGroupDefn sensorGroup) {
		synchronized (Store.class) {
			MonitoringSensorGroupDefn stored = storedSensorGroup(sensorGroup.getId());
			if (stored == null) {
				throw new EJBException("no monitoring sensor group " + sensorGroup.getId());
			}
			for (MonitoringSensorDefn sensor : Store.all(MonitoringSensorDefn.class)) {
				if (sensor.getMonitoringSensorGroupDefn() == stored) {
					throw new EJBException("monitoring sensor group " + sensorGroup.getId() + " holds sensor "
							+ sensor.getId());
				}
			}
			Store.remove(stored);
			log.info("removed monitoring sensor group " + sensorGroup.getId());
		}
	}

	/**
	 * Removes the stored system signal with the key of the signal.
	 */
	@Override
	public void deleteSystemSignalMonitoring(SystemSignalMonitoring signal) {
		deleteSystemSignalsMonitoring(Collections.singletonList(signal.getPk()));
	}

	/**
	 * Removes the stored system signals with the keys.
	 */
	@Override
	public void deleteSystemSignalsMonitoring(List<SystemSignalMonitoring.PK> signals) {
		synchronized (Store.class) {
			int removed = 0;
			for (SystemSignalMonitoring stored : Store.all(SystemSignalMonitoring.class)) {
				if (signals.contains(stored.getPk())) {
					Store.remove(stored);
					removed++;
				}
			}
			log.info("removed " + removed + " system signals");
		}
	}

	/**
	 * Removes the stored unit signal with the key of the signal.
	 */
	@Override
	public void deleteUnitSignalMonitoring(UnitSignalMonitoring signal) {
		deleteUnitSignalsMonitoring(Collections.singletonList(signal.getPk()));
	}

	/**
	 * Removes the stored unit signals with the keys.
	 */
	@Override
	public void deleteUnitSignalsMonitoring(List<UnitSignalMonitoring.PK> signals) {
		synchronized (Store.class) {
			int removed = 0;
			for (UnitSignalMonitoring stored : Store.all(UnitSignalMonitoring.class)) {
				if (signals.contains(stored.getPk())) {
					Store.remove(stored);
					removed++;
				}
			}
			log.info("removed " + removed + " unit signals");
		}
	}

	/**
	 * Returns copies of all stored sensor groups, by id.
	 */
	@Override
	public List<MonitoringSensorGroupDefn> getAllMonitoringGroupDefns() {
		List<MonitoringSensorGroupDefn> sensorGroups = Store.all(MonitoringSensorGroupDefn.class);
		Collections.sort(sensorGroups, new Comparator<MonitoringSensorGroupDefn>() {
			@Override
			public int compare(MonitoringSensorGroupDefn a, MonitoringSensorGroupDefn b) {
				return a.getId() < b.getId() ? -1 : a.getId() == b.getId() ? 0 : 1;
			}
		});
		return Store.detachAll(sensorGroups);
	}

	/**
	 * Returns copies of all stored sensors (see {@link #copySensors(MonitoringSensorGroupDefn, boolean)}).
	 */
	@Override
	public List<MonitoringSensorDefn> getAllMonitoringSensors() {
		return copySensors(null, false);
	}

	/**
	 * Returns copies of the stored sensors not reserved to the super administrator (see
	 * {@link #copySensors(MonitoringSensorGroupDefn, boolean)}).
	 */
	@Override
	public List<MonitoringSensorDefn> getAllMonitoringSensorsNoneSA() {
		return copySensors(null, true);
	}

	/**
	 * Returns the time of the latest stored value of the key on the server, 0 if it has none.
	 */
	@Override
	public long getLatestTimestampForMonitoringKeyInSystemMonitoringValue(int keyId) {
		long latest = 0;
		for (SystemMonitoringValue value : systemValues(keyId, Long.MIN_VALUE, Long.MAX_VALUE)) {
			latest = Math.max(latest, value.getTimestamp());
		}
		return latest;
	}

	/**
	 * Returns the time of the latest stored value of the key on the unit, 0 if it has none.
	 */
	@Override
	public long getLatestTimestampForMonitoringKeyInUnitMonitoringValue(int keyId, long unitId) {
		long latest = 0;
		for (UnitMonitoringValue value : unitValues(keyId, Collections.singletonList(unitId), Long.MIN_VALUE,
				Long.MAX_VALUE)) {
			latest = Math.max(latest, value.getTimestamp());
		}
		return latest;
	}

	/**
	 * Returns a copy of the stored monitoring group with the id, with its keys; null if there is none.
	 */
	@Override
	public MonitoringGroupDefn getMonitoringGroupDefnById(int groupId) {
		MonitoringGroupDefn group = storedGroup(groupId);
		return group == null ? null : copyWithKeys(group);
	}

	/**
	 * Returns copies of the stored monitoring groups of the type (the name of a MonitoringGroupTypes), each with its
	 * keys.
	 */
	@Override
	public List<MonitoringGroupDefn> getMonitoringGroupDefnByType(String type) {
		List<MonitoringGroupDefn> groups = new ArrayList<MonitoringGroupDefn>();
		for (MonitoringGroupDefn group : Store.all(MonitoringGroupDefn.class)) {
			if (group.getType() != null && group.getType().equals(type)) {
				groups.add(copyWithKeys(group));
			}
		}
		return groups;
	}

	/**
	 * Returns copies of all stored monitoring groups, each with its keys.
	 */
	@Override
	public List<MonitoringGroupDefn> getMonitoringGroupDefns() {
		List<MonitoringGroupDefn> groups = new ArrayList<MonitoringGroupDefn>();
		for (MonitoringGroupDefn group : Store.all(MonitoringGroupDefn.class)) {
			groups.add(copyWithKeys(group));
		}
		return groups;
	}

	/**
	 * Returns a copy of the stored monitoring key with the id (its group a copy with all its keys); null if there is
	 * none.
	 */
	@Override
	public MonitoringKeyDefn getMonitoringKeyDefnById(int keyId) {
		for (MonitoringKeyDefn key : Store.all(MonitoringKeyDefn.class)) {
			if (key.getId() == keyId) {
				if (key.getMonitoringGroupDefn() == null) {
					return Store.detach(key);
				}
				for (MonitoringKeyDefn copy : copyWithKeys(key.getMonitoringGroupDefn()).getMonitoringKeys()) {
					if (copy.getId() == keyId) {
						return copy;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Returns copies of the stored monitoring keys of the group, by id.
	 */
	@Override
	public List<MonitoringKeyDefn> getMonitoringKeyDefnByMonitoringGroupId(int groupId) {
		MonitoringGroupDefn group = storedGroup(groupId);
		if (group == null) {
			return new ArrayList<MonitoringKeyDefn>();
		}
		return new ArrayList<MonitoringKeyDefn>(copyWithKeys(group).getMonitoringKeys());
	}

	/**
	 * Returns a copy of the stored sensor group with the id, null if there is none.
	 */
	@Override
	public MonitoringSensorGroupDefn getMonitoringSensorGroupById(int sensorGroupId) {
		return Store.detach(storedSensorGroup(sensorGroupId));
	}

	/**
	 * Returns copies of the stored sensors of the sensor group (see
	 * {@link #copySensors(MonitoringSensorGroupDefn, boolean)}).
	 */
	@Override
	public List<MonitoringSensorDefn> getMonitoringSensorsByGroup(MonitoringSensorGroupDefn sensorGroup) {
		return copySensors(sensorGroup, false);
	}

	/**
	 * Returns copies of the stored sensors of the sensor group that are not reserved to the super administrator (see
	 * {@link #copySensors(MonitoringSensorGroupDefn, boolean)}).
	 */
	@Override
	public List<MonitoringSensorDefn> getMonitoringSensorsByGroupNoneAdmin(MonitoringSensorGroupDefn sensorGroup) {
		return copySensors(sensorGroup, true);
	}

	/**
	 * Sums the values of each of the keys in the period (begin inclusive, end exclusive): of all units if
	 * <code>monitoring</code> (the keys of a unit monitoring group), else of the server. Keys without values in the
	 * period are left out; sums are rounded to whole numbers.
	 */
	@Override
	public Map<Integer, Long> getSummarized(long beginTime, long endTime, List<Integer> keyIds, boolean monitoring) {
		Map<Integer, Long> sums = new LinkedHashMap<Integer, Long>();
		for (Integer keyId : keyIds) {
			double sum = 0;
			boolean found = false;
			if (monitoring) {
				for (UnitMonitoringValue value : unitValues(keyId, null, beginTime, endTime)) {
					sum += value.getValue();
					found = true;
				}
			} else {
				for (SystemMonitoringValue value : systemValues(keyId, beginTime, endTime)) {
					sum += value.getValue() == null ? 0 : value.getValue();
					found = true;
				}
			}
			if (found) {
				sums.put(keyId, Math.round(sum));
			}
		}
		return sums;
	}

	/**
	 * Sums the values of each of the keys on the units in the period (begin inclusive, end exclusive). Keys without
	 * values there are left out; sums are rounded to whole numbers.
	 */
	@Override
	public Map<Integer, Long> getSummarizedForUnits(long beginTime, long endTime, List<Integer> keyIds, List<Long> unitIds) {
		Map<Integer, Long> sums = new LinkedHashMap<Integer, Long>();
		for (Integer keyId : keyIds) {
			List<UnitMonitoringValue> values = unitValues(keyId, unitIds, beginTime, endTime);
			if (!values.isEmpty()) {
				double sum = 0;
				for (UnitMonitoringValue value : values) {
					sum += value.getValue();
				}
				sums.put(keyId, Math.round(sum));
			}
		}
		return sums;
	}

	/**
	 * Sums the values of the key (the traffic report asks for the bytes from and to the units) over the units, per time
	 * they were recorded at, in the period (begin inclusive, end exclusive).
	 * 
	 * @return one row per time, by time: the time (Long), the sum (Long, rounded)
	 */
	@Override
	public List<List> getSummerizedTraffic(long beginTime, long endTime, List<Long> unitIds, int keyId) {
		Map<Long, Double> sums = new TreeMap<Long, Double>();
		for (UnitMonitoringValue value : unitValues(keyId, unitIds, beginTime, endTime)) {
			Double sum = sums.get(value.getTimestamp());
			sums.put(value.getTimestamp(), (sum == null ? 0 : sum) + value.getValue());
		}
		List<List> rows = new ArrayList<List>();
		for (Map.Entry<Long, Double> sum : sums.entrySet()) {
			rows.add(Arrays.<Object> asList(sum.getKey(), Math.round(sum.getValue())));
		}
		return rows;
	}

	/**
	 * Returns copies of all stored values of the key on the server, by time.
	 */
	@Override
	public List<SystemMonitoringValue> getSystemMonitoringValueByMonitoringKeyDefnId(int keyId) {
		return Store.detachAll(systemValues(keyId, Long.MIN_VALUE, Long.MAX_VALUE));
	}

	/**
	 * Returns a copy of the stored value of the key on the server at the time, null if there is none.
	 */
	@Override
	public SystemMonitoringValue getSystemMonitoringValueByPK(int keyId, long timestamp) {
		for (SystemMonitoringValue value : systemValues(keyId, timestamp, timestamp + 1)) {
			return Store.detach(value);
		}
		return null;
	}

	/**
	 * Returns copies of the stored values of the key on the server in the period (begin inclusive, end exclusive), by
	 * time.
	 */
	@Override
	public List<SystemMonitoringValue> getSystemMonitoringValuesByMonitoringKeyForTimeperiode(int keyId, long beginTime, long endTime) {
		return Store.detachAll(systemValues(keyId, beginTime, endTime));
	}

	/**
	 * Returns copies of the stored system signals raised by the keys of the group, the latest first.
	 */
	@Override
	public List<SystemSignalMonitoring> getSystemSignalMonitoringByMonitoringGroup(int groupId) {
		List<SystemSignalMonitoring> signals = new ArrayList<SystemSignalMonitoring>();
		for (SystemSignalMonitoring signal : Store.all(SystemSignalMonitoring.class)) {
			if (isKeyOfGroup(signal.getPk().getMonitoringKeyDefnId(), groupId)) {
				signals.add(signal);
			}
		}
		Collections.sort(signals, new Comparator<SystemSignalMonitoring>() {
			@Override
			public int compare(SystemSignalMonitoring a, SystemSignalMonitoring b) {
				return Long.valueOf(b.getTimestamp()).compareTo(a.getTimestamp());
			}
		});
		return Store.detachAll(signals);
	}

	/**
	 * Counts the messages the units sent that the server received in the period (begin inclusive, end exclusive) per
	 * transmission delay class, for the classes of the keys; a message's class is the first of the configured classes
	 * (healthReport.event.transmissionDelay.detailedCategories, upper limits in seconds, with their keys in
	 * ...monitoringKeyDefnId) its delay does not exceed, else the out of range class (...outOfRange.monitoringKeyDefnId).
	 * 
	 * @return one row per key with messages, by key id: the key id (Integer), its name, its unit, the number of
	 *         messages (Long)
	 */
	@Override
	public List<List> getTransmissionDelayDistribution(long beginTime, long endTime, List<Long> unitIds, List<Integer> keyIds) {
		Map<Integer, Long> counts = new TreeMap<Integer, Long>();
		DelayClasses classes = new DelayClasses();
		for (Transmission transmission : transmissions(unitIds, beginTime, endTime)) {
			Integer keyId = classes.keyOf(transmission.getDelay());
			if (keyId != null && keyIds.contains(keyId)) {
				Long count = counts.get(keyId);
				counts.put(keyId, count == null ? 1 : count + 1);
			}
		}
		List<List> rows = new ArrayList<List>();
		for (Map.Entry<Integer, Long> count : counts.entrySet()) {
			MonitoringKeyDefn key = storedKey(count.getKey());
			rows.add(Arrays.<Object> asList(count.getKey(), key == null ? "" : key.getName(),
					key == null ? "" : key.getUnit(), count.getValue()));
		}
		return rows;
	}

	/**
	 * Counts per hour the messages the units sent that the server received in the period (begin inclusive, end
	 * exclusive) whose transmission delay class (see {@link #getTransmissionDelayDistribution}) is one of the keys'.
	 * Every hour in which the server received a message of the units gets a row, so that calls for the classes up to
	 * a limit and for those beyond it give the same hours.
	 * 
	 * @return one row per hour, by time: the begin of the hour (Long), the number of messages (Long)
	 */
	@Override
	public List<List> getTransmissionDelayLimitFulfill(long beginTime, long endTime, List<Long> unitIds, List<Integer> keyIds) {
		Map<Long, Long> counts = new TreeMap<Long, Long>();
		DelayClasses classes = new DelayClasses();
		for (Transmission transmission : transmissions(unitIds, beginTime, endTime)) {
			long hour = transmission.getReceived() - transmission.getReceived() % HOUR;
			Long count = counts.get(hour);
			Integer keyId = classes.keyOf(transmission.getDelay());
			boolean counted = keyId != null && keyIds.contains(keyId);
			counts.put(hour, (count == null ? 0 : count) + (counted ? 1 : 0));
		}
		List<List> rows = new ArrayList<List>();
		for (Map.Entry<Long, Long> count : counts.entrySet()) {
			rows.add(Arrays.<Object> asList(count.getKey(), count.getValue()));
		}
		return rows;
	}

	/**
	 * Returns copies of all stored values of the key on all units, by time.
	 */
	@Override
	public List<UnitMonitoringValue> getUnitMonitoringValueByMonitoringKeyDefnId(int keyId) {
		return Store.detachAll(unitValues(keyId, null, Long.MIN_VALUE, Long.MAX_VALUE));
	}

	/**
	 * Returns a copy of the stored value of the key on the unit at the time, null if there is none.
	 */
	@Override
	public UnitMonitoringValue getUnitMonitoringValueByPK(int keyId, long timestamp, long unitId) {
		for (UnitMonitoringValue value : unitValues(keyId, Collections.singletonList(unitId), timestamp, timestamp + 1)) {
			return Store.detach(value);
		}
		return null;
	}

	/**
	 * Returns copies of the stored values of the key on the unit in the period (begin inclusive, end exclusive), by
	 * time.
	 */
	@Override
	public List<UnitMonitoringValue> getUnitMonitoringValuesByMonitoringKeyAndUnitForTimeperiode(int keyId, long unitId, long beginTime, long endTime) {
		return Store.detachAll(unitValues(keyId, Collections.singletonList(unitId), beginTime, endTime));
	}

	/**
	 * Returns copies of the stored unit signals raised by the keys of the group, the latest first.
	 */
	@Override
	public List<UnitSignalMonitoring> getUnitSignalMonitoringByMonitoringGroup(int groupId) {
		List<UnitSignalMonitoring> signals = new ArrayList<UnitSignalMonitoring>();
		for (UnitSignalMonitoring signal : Store.all(UnitSignalMonitoring.class)) {
			if (isKeyOfGroup(signal.getPk().getMonitoringKeyDefnId(), groupId)) {
				signals.add(signal);
			}
		}
		Collections.sort(signals, new Comparator<UnitSignalMonitoring>() {
			@Override
			public int compare(UnitSignalMonitoring a, UnitSignalMonitoring b) {
				return Long.valueOf(b.getTimestamp()).compareTo(a.getTimestamp());
			}
		});
		return Store.detachAll(signals);
	}

	/**
	 * Stores the name, description and type of the group (its keys are stored on their own).
	 */
	@Override
	public void updateMonitoringGroupDefn(MonitoringGroupDefn group) {
		synchronized (Store.class) {
			MonitoringGroupDefn stored = storedGroup(group.getId());
			if (stored == null) {
				throw new EJBException("no monitoring group " + group.getId());
			}
			stored.setName(group.getName());
			stored.setDescription(group.getDescription());
			stored.setType(group.getType());
			Store.audit("UPDATE", stored);
			log.info("updated monitoring group " + group.getId());
		}
	}

	/**
	 * Stores the name, description, unit, colour and (stored) group of the key.
	 */
	@Override
	public void updateMonitoringKeyDefn(MonitoringKeyDefn key) {
		synchronized (Store.class) {
			MonitoringKeyDefn stored = storedKey(key.getId());
			if (stored == null) {
				throw new EJBException("no monitoring key " + key.getId());
			}
			MonitoringGroupDefn group = groupOf(key);
			stored.setName(key.getName());
			stored.setDescription(key.getDescription());
			stored.setUnit(key.getUnit());
			stored.setRgbColor(key.getRgbColor());
			stored.setMonitoringGroupDefn(group);
			Store.audit("UPDATE", stored);
			log.info("updated monitoring key " + key.getId());
		}
	}

	/**
	 * Stores the name, chart type, time range, monitoring group (if it has one), visibility and (stored) sensor group of
	 * the sensor (its state is that of its group's signals).
	 */
	@Override
	public void updateMonitoringSensorDefn(MonitoringSensorDefn sensor) {
		synchronized (Store.class) {
			MonitoringSensorDefn stored = storedSensor(sensor.getId());
			if (stored == null) {
				throw new EJBException("no monitoring sensor " + sensor.getId());
			}
			MonitoringSensorGroupDefn sensorGroup = sensorGroupOf(sensor);
			checkMonitoringGroup(sensor);
			stored.setName(sensor.getName());
			stored.setChartType(sensor.getChartType());
			stored.setDuration(sensor.getDuration());
			if (sensor.getGroupId() != null) {
				stored.setGroupId(sensor.getGroupId());
			}
			stored.setOnlyForSA(sensor.isOnlyForSA());
			stored.setMonitoringSensorGroupDefn(sensorGroup);
			Store.audit("UPDATE", stored);
			log.info("updated monitoring sensor " + sensor.getId());
		}
	}

	/**
	 * Stores the name of the sensor group.
	 */
	@Override
	public void updateMonitoringSensorGroupDefn(MonitoringSensorGroupDefn sensorGroup) {
		synchronized (Store.class) {
			MonitoringSensorGroupDefn stored = storedSensorGroup(sensorGroup.getId());
			if (stored == null) {
				throw new EJBException("no monitoring sensor group " + sensorGroup.getId());
			}
			stored.setName(sensorGroup.getName());
			Store.audit("UPDATE", stored);
			log.info("updated monitoring sensor group " + sensorGroup.getId());
		}
	}

	/**
	 * @return the stored monitoring group with the id, null if there is none
	 */
	private static MonitoringGroupDefn storedGroup(int groupId) {
		for (MonitoringGroupDefn group : Store.all(MonitoringGroupDefn.class)) {
			if (group.getId() == groupId) {
				return group;
			}
		}
		return null;
	}

	/**
	 * Copies a stored monitoring group together with its keys: the stored keys refer to their group
	 * (<code>monitoringGroupDefn</code>); the copy's <code>monitoringKeys</code> are copies of the stored keys of the
	 * group, by id, each referring to the copy.
	 */
	private static MonitoringGroupDefn copyWithKeys(MonitoringGroupDefn group) {
		List<Serializable> objects = new ArrayList<Serializable>();
		objects.add(group);
		List<MonitoringKeyDefn> keys = new ArrayList<MonitoringKeyDefn>();
		for (MonitoringKeyDefn key : Store.all(MonitoringKeyDefn.class)) {
			if (key.getMonitoringGroupDefn() != null && key.getMonitoringGroupDefn().getId() == group.getId()) {
				keys.add(key);
			}
		}
		Collections.sort(keys, new Comparator<MonitoringKeyDefn>() {
			@Override
			public int compare(MonitoringKeyDefn a, MonitoringKeyDefn b) {
				return a.getId() < b.getId() ? -1 : a.getId() == b.getId() ? 0 : 1;
			}
		});
		objects.addAll(keys);
		List<Serializable> copies = Store.detachAll(objects);
		MonitoringGroupDefn copy = (MonitoringGroupDefn) copies.get(0);
		copy.getMonitoringKeys().clear();
		for (Serializable key : copies.subList(1, copies.size())) {
			((MonitoringKeyDefn) key).setMonitoringGroupDefn(copy);
			copy.getMonitoringKeys().add((MonitoringKeyDefn) key);
		}
		return copy;
	}

	/** one hour in milliseconds */
	private static final long HOUR = 3600000L;

	/** the configuration parameters of the transmission delay classes */
	private static final String DELAY_CLASSES = "healthReport.event.transmissionDelay.detailedCategories";

	/**
	 * @return the stored monitoring key with the id, null if there is none
	 */
	private static MonitoringKeyDefn storedKey(int keyId) {
		for (MonitoringKeyDefn key : Store.all(MonitoringKeyDefn.class)) {
			if (key.getId() == keyId) {
				return key;
			}
		}
		return null;
	}

	/**
	 * @return the stored values of the key on the server from begin (inclusive) to end (exclusive), by time
	 */
	private static List<SystemMonitoringValue> systemValues(int keyId, long begin, long end) {
		List<SystemMonitoringValue> values = new ArrayList<SystemMonitoringValue>();
		for (SystemMonitoringValue value : Store.all(SystemMonitoringValue.class)) {
			if (value.getMonitoringKeyDefn() != null && value.getMonitoringKeyDefn().getId() == keyId
					&& value.getTimestamp() >= begin && value.getTimestamp() < end) {
				values.add(value);
			}
		}
		Collections.sort(values, new Comparator<SystemMonitoringValue>() {
			@Override
			public int compare(SystemMonitoringValue a, SystemMonitoringValue b) {
				return Long.valueOf(a.getTimestamp()).compareTo(b.getTimestamp());
			}
		});
		return values;
	}

	/**
	 * @param unitIds
	 *            the units, null for all
	 * @return the stored values of the key on the units from begin (inclusive) to end (exclusive), by time
	 */
	private static List<UnitMonitoringValue> unitValues(int keyId, List<Long> unitIds, long begin, long end) {
		List<UnitMonitoringValue> values = new ArrayList<UnitMonitoringValue>();
		for (UnitMonitoringValue value : Store.all(UnitMonitoringValue.class)) {
			if (value.getMonitoringKeyDefnId() == keyId && (unitIds == null || unitIds.contains(value.getUnitId()))
					&& value.getTimestamp() >= begin && value.getTimestamp() < end) {
				values.add(value);
			}
		}
		Collections.sort(values, new Comparator<UnitMonitoringValue>() {
			@Override
			public int compare(UnitMonitoringValue a, UnitMonitoringValue b) {
				return Long.valueOf(a.getTimestamp()).compareTo(b.getTimestamp());
			}
		});
		return values;
	}

	/**
	 * @return the stored messages of the units the server received from begin (inclusive) to end (exclusive)
	 */
	private static List<Transmission> transmissions(List<Long> unitIds, long begin, long end) {
		List<Transmission> transmissions = new ArrayList<Transmission>();
		for (Transmission transmission : Store.all(Transmission.class)) {
			if (unitIds != null && unitIds.contains(transmission.getUnitId()) && transmission.getReceived() >= begin
					&& transmission.getReceived() < end) {
				transmissions.add(transmission);
			}
		}
		return transmissions;
	}

	/**
	 * The transmission delay classes of the stored configuration: upper limits in seconds with their monitoring keys,
	 * and the key of the delays beyond the last limit.
	 */
	private static class DelayClasses {
		private final TreeMap<Long, Integer> keyByLimit = new TreeMap<Long, Integer>();
		private Integer outOfRangeKey;

		DelayClasses() {
			int[] limits = integers(DELAY_CLASSES);
			int[] keys = integers(DELAY_CLASSES + ".monitoringKeyDefnId");
			int[] outOfRange = integers(DELAY_CLASSES + ".outOfRange.monitoringKeyDefnId");
			if (limits.length != keys.length) {
				log.warn("the transmission delay classes and their monitoring keys do not match: " + DELAY_CLASSES);
			}
			for (int i = 0; i < Math.min(limits.length, keys.length); i++) {
				keyByLimit.put(limits[i] * 1000L, keys[i]);
			}
			outOfRangeKey = outOfRange.length > 0 ? outOfRange[0] : null;
		}

		/**
		 * @return the key of the class of the delay (milliseconds), null if there is none
		 */
		Integer keyOf(long delay) {
			Map.Entry<Long, Integer> limit = keyByLimit.ceilingEntry(delay);
			return limit == null ? outOfRangeKey : limit.getValue();
		}

		/**
		 * @return the comma separated numbers of the stored configuration parameter, none if it is not stored
		 */
		private static int[] integers(String parameterId) {
			for (ConfigurationParameter parameter : Store.all(ConfigurationParameter.class)) {
				if (parameterId.equals(parameter.getId()) && parameter.getParameterValue() != null
						&& parameter.getParameterValue().trim().length() > 0) {
					String[] parts = parameter.getParameterValue().split(",");
					int[] numbers = new int[parts.length];
					for (int i = 0; i < parts.length; i++) {
						numbers[i] = Integer.parseInt(parts[i].trim());
					}
					return numbers;
				}
			}
			return new int[0];
		}
	}

	/**
	 * @return the stored group the key names, which must be stored
	 */
	private static MonitoringGroupDefn groupOf(MonitoringKeyDefn key) {
		MonitoringGroupDefn group = key.getMonitoringGroupDefn() == null ? null : storedGroup(key.getMonitoringGroupDefn()
				.getId());
		if (group == null) {
			throw new EJBException("monitoring key " + key.getName() + " without a stored monitoring group");
		}
		return group;
	}

	/**
	 * @return whether the stored key with the id belongs to the group
	 */
	private static boolean isKeyOfGroup(int keyId, int groupId) {
		MonitoringKeyDefn key = storedKey(keyId);
		return key != null && key.getMonitoringGroupDefn() != null && key.getMonitoringGroupDefn().getId() == groupId;
	}

	/**
	 * Refuses a key that has values or signals (the database would refuse to remove it for the rows referring to it).
	 */
	private static void checkUnused(MonitoringKeyDefn key) {
		int keyId = key.getId();
		boolean used = !systemValues(keyId, Long.MIN_VALUE, Long.MAX_VALUE).isEmpty()
				|| !unitValues(keyId, null, Long.MIN_VALUE, Long.MAX_VALUE).isEmpty();
		for (SystemSignalMonitoring signal : Store.all(SystemSignalMonitoring.class)) {
			used |= signal.getPk().getMonitoringKeyDefnId() == keyId;
		}
		for (UnitSignalMonitoring signal : Store.all(UnitSignalMonitoring.class)) {
			used |= signal.getPk().getMonitoringKeyDefnId() == keyId;
		}
		if (used) {
			throw new EJBException("monitoring key " + keyId + " has values or signals");
		}
	}

	/**
	 * @return the stored sensor with the id, null if there is none
	 */
	private static MonitoringSensorDefn storedSensor(int sensorId) {
		for (MonitoringSensorDefn sensor : Store.all(MonitoringSensorDefn.class)) {
			if (sensor.getId() == sensorId) {
				return sensor;
			}
		}
		return null;
	}

	/**
	 * @return the stored sensor group with the id, null if there is none
	 */
	private static MonitoringSensorGroupDefn storedSensorGroup(int sensorGroupId) {
		for (MonitoringSensorGroupDefn sensorGroup : Store.all(MonitoringSensorGroupDefn.class)) {
			if (sensorGroup.getId() == sensorGroupId) {
				return sensorGroup;
			}
		}
		return null;
	}

	/**
	 * @return the stored sensor group the sensor names, which must be stored
	 */
	private static MonitoringSensorGroupDefn sensorGroupOf(MonitoringSensorDefn sensor) {
		MonitoringSensorGroupDefn sensorGroup = sensor.getMonitoringSensorGroupDefn() == null ? null
				: storedSensorGroup(sensor.getMonitoringSensorGroupDefn().getId());
		if (sensorGroup == null) {
			throw new EJBException("monitoring sensor " + sensor.getName() + " without a stored sensor group");
		}
		return sensorGroup;
	}

	/**
	 * Refuses a sensor whose monitoring group (<code>groupId</code>, if it has one) is not stored.
	 */
	private static void checkMonitoringGroup(MonitoringSensorDefn sensor) {
		if (sensor.getGroupId() != null && storedGroup(sensor.getGroupId()) == null) {
			throw new EJBException("no monitoring group " + sensor.getGroupId() + " for sensor " + sensor.getName());
		}
	}

	/**
	 * Copies the stored sensors for handing out, by id: each with its sensor group, the monitoring group of its
	 * <code>groupId</code> (with its keys) and the state of that group's signals (see {@link #sensorState(int)}).
	 * 
	 * @param sensorGroup
	 *            the sensor group of the sensors, null for all
	 * @param noneSA
	 *            whether to leave out the sensors reserved to the super administrator
	 */
	private static List<MonitoringSensorDefn> copySensors(MonitoringSensorGroupDefn sensorGroup, boolean noneSA) {
		synchronized (Store.class) {
			List<MonitoringSensorDefn> sensors = new ArrayList<MonitoringSensorDefn>();
			for (MonitoringSensorDefn sensor : Store.all(MonitoringSensorDefn.class)) {
				if ((sensorGroup == null || sensor.getMonitoringSensorGroupDefn() != null
						&& sensor.getMonitoringSensorGroupDefn().getId() == sensorGroup.getId())
						&& !(noneSA && sensor.isOnlyForSA())) {
					sensors.add(sensor);
				}
			}
			Collections.sort(sensors, new Comparator<MonitoringSensorDefn>() {
				@Override
				public int compare(MonitoringSensorDefn a, MonitoringSensorDefn b) {
					return a.getId() < b.getId() ? -1 : a.getId() == b.getId() ? 0 : 1;
				}
			});
			List<MonitoringSensorDefn> copies = Store.detachAll(sensors);
			for (MonitoringSensorDefn copy : copies) {
				MonitoringGroupDefn group = copy.getGroupId() == null ? null : storedGroup(copy.getGroupId());
				copy.setMonitoringGroup(group == null ? null : copyWithKeys(group));
				copy.setValue(group == null ? SignalState.OK : sensorState(group.getId()));
			}
			return copies;
		}
	}

	/**
	 * The state of a sensor showing the group, as the server keeps it: the worst state of the latest signals of the
	 * group's keys (the latest per key, and per unit for unit signals); OK while there are none.
	 */
	private static SignalState sensorState(int groupId) {
		Map<String, SignalMonitoringBase> latest = new HashMap<String, SignalMonitoringBase>();
		Map<String, Long> times = new HashMap<String, Long>();
		for (SystemSignalMonitoring signal : Store.all(SystemSignalMonitoring.class)) {
			int keyId = signal.getPk().getMonitoringKeyDefnId();
			if (isKeyOfGroup(keyId, groupId)) {
				keepLatest(latest, times, "key " + keyId, signal, signal.getTimestamp());
			}
		}
		for (UnitSignalMonitoring signal : Store.all(UnitSignalMonitoring.class)) {
			int keyId = signal.getPk().getMonitoringKeyDefnId();
			if (isKeyOfGroup(keyId, groupId)) {
				keepLatest(latest, times, "key " + keyId + " unit " + signal.getUnitId(), signal, signal.getTimestamp());
			}
		}
		SignalState worst = SignalState.OK;
		for (SignalMonitoringBase signal : latest.values()) {
			if (signal.getValueState() != null && signal.getValueState().getValue() > worst.getValue()) {
				worst = signal.getValueState();
			}
		}
		return worst;
	}

	/**
	 * Keeps the signal as the latest of its source (a key, or a key on a unit) if it is later than the one kept.
	 */
	private static void keepLatest(Map<String, SignalMonitoringBase> latest, Map<String, Long> times, String source,
			SignalMonitoringBase signal, long time) {
		Long kept = times.get(source);
		if (kept == null || kept.longValue() < time) {
			latest.put(source, signal);
			times.put(source, time);
		}
	}
}
