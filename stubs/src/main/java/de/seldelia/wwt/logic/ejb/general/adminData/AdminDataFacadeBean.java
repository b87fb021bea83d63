/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.general.adminData, not part of this project): the data maintenance facade on the stand-in's store.
 */
package de.seldelia.wwt.logic.ejb.general.adminData;

import de.seldelia.wwt.datamodel.infoman.setup.InfomanSetupHistory;
import de.seldelia.wwt.datamodel.measurement.MeasurementHistory;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.logic.web.data.fastlanereader.base.FastLaneBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import standin.rts.InfomanMessage;
import standin.rts.KeepAlive;
import standin.rts.StateChange;
import standin.rts.Store;
import standin.rts.UnitNotification;
import standin.rts.UnitPosition;

/**
 * The implementation of {@link AdminDataFacadeLocal} in the RTS server stand-in. The history tables are the stored
 * records of the units: state changes (STATE_HISTORY, by their begin), the operators of state changes (USE_HISTORY: a
 * deleted row takes the operator from the state change), positions (GDATA_HISTORY, by their time), notifications,
 * keep-alives and on-board messages (NOTIFICATION_, KEEPALIVE_, SCANMAN_MESSAGE_HISTORY, by the time the unit created
 * them), measured values (MEASUREMENT_HISTORY) and the setups of the on-board computer (INFOMAN_SETUP_HISTORY, of the
 * unit whose serial number they carry), both by their create time. A row is older than the end time if its time lies
 * before it.
 */
public class AdminDataFacadeBean implements AdminDataFacadeLocal {

	private static final Log log = LogFactory.getLog(AdminDataFacadeBean.class);

	@Override
	public int deleteHistoryData(FastLaneBase.HistoryTable[] historyTables, Long unitId, Long endTime) {
		synchronized (Store.class) {
			int deleted = 0;
			for (FastLaneBase.HistoryTable table : historyTables) {
				for (Object row : rows(table, unitId, endTime.longValue())) {
					if (table == FastLaneBase.HistoryTable.USE_HISTORY) {
						((StateChange) row).setUseUserId(null);
					} else {
						Store.remove(row);
					}
					deleted++;
				}
			}
			log.info("deleted " + deleted + " history rows of unit " + unitId + " before " + endTime);
			return deleted;
		}
	}

	@Override
	public HashMap<FastLaneBase.HistoryTable, Integer> getCountHistoryData(FastLaneBase.HistoryTable[] historyTables, Long unitId, Long endTime) {
		HashMap<FastLaneBase.HistoryTable, Integer> counts = new HashMap<FastLaneBase.HistoryTable, Integer>();
		for (FastLaneBase.HistoryTable table : historyTables) {
			counts.put(table, Integer.valueOf(rows(table, unitId, endTime.longValue()).size()));
		}
		return counts;
	}

	/**
	 * @return the stored rows of the history table of the unit (of all units if null) older than the end time
	 */
	private static List<Object> rows(FastLaneBase.HistoryTable table, Long unitId, long endTime) {
		List<Object> rows = new ArrayList<Object>();
		switch (table) {
		case STATE_HISTORY:
		case USE_HISTORY:
			for (StateChange change : Store.all(StateChange.class)) {
				if (of(unitId, change.getUnitId()) && change.getBegin() < endTime
						&& (table == FastLaneBase.HistoryTable.STATE_HISTORY || change.getUseUserId() != null)) {
					rows.add(change);
				}
			}
			break;
		case GDATA_HISTORY:
			for (UnitPosition position : Store.all(UnitPosition.class)) {
				if (of(unitId, position.getUnitId()) && position.getTime() < endTime) {
					rows.add(position);
				}
			}
			break;
		case NOTIFICATION_HISTORY:
			for (UnitNotification notification : Store.all(UnitNotification.class)) {
				if (of(unitId, notification.getUnitId()) && notification.getCreated() < endTime) {
					rows.add(notification);
				}
			}
			break;
		case KEEPALIVE_HISTORY:
			for (KeepAlive keepAlive : Store.all(KeepAlive.class)) {
				if (of(unitId, keepAlive.getUnitId()) && keepAlive.getCreated() < endTime) {
					rows.add(keepAlive);
				}
			}
			break;
		case MEASUREMENT_HISTORY:
			for (MeasurementHistory value : Store.all(MeasurementHistory.class)) {
				if (of(unitId, value.getUnitId()) && value.getCreateTime() < endTime) {
					rows.add(value);
				}
			}
			break;
		case SCANMAN_MESSAGE_HISTORY:
			for (InfomanMessage message : Store.all(InfomanMessage.class)) {
				if (of(unitId, message.getUnitId()) && message.getCreated() < endTime) {
					rows.add(message);
				}
			}
			break;
		case INFOMAN_SETUP_HISTORY:
			for (InfomanSetupHistory setup : Store.all(InfomanSetupHistory.class)) {
				if (setup.getCreateTime() < endTime && (unitId == null || serialNumberOf(unitId.longValue()) != null
						&& serialNumberOf(unitId.longValue()).equals(setup.getInfomanSn()))) {
					rows.add(setup);
				}
			}
			break;
		}
		return rows;
	}

	private static boolean of(Long unitId, long rowUnitId) {
		return unitId == null || unitId.longValue() == rowUnitId;
	}

	/**
	 * @return the serial number of the on-board computer of the stored unit, null if none
	 */
	private static String serialNumberOf(long unitId) {
		for (UnitModel unit : Store.all(UnitModel.class)) {
			if (unit.getUnitId() == unitId) {
				return unit.getSerialNumber();
			}
		}
		return null;
	}
}
