/*
 * Part of the RTS server stand-in (the RTS server is not part of this project): the events the units sent to the
 * server, by kind, as the server counts them for its event statistics and performance counters, read from the
 * recorded data of the units in the store.
 */
package standin.rts;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.seldelia.wwt.datamodel.measurement.MeasurementHistory;

/**
 * The events of the units by kind. The kinds are the names of the event types and of the performance counter event
 * mappings: <code>StateEvents</code> (a record of the state history), <code>GdataEvents</code> (a position),
 * <code>NotifyEvents</code>, <code>UseEvents</code> (a log-on or log-off of an operator: a state record whose
 * operator differs from that of the unit's record before it in the same state model), <code>KeepaliveEvents</code>,
 * <code>ScanmanMsgEvents</code> (a message of the on-board computer) and <code>MeasurementEvents</code>.
 */
public final class UnitEvents {

	private UnitEvents() {
	}

	/**
	 * @param kind
	 *            the kind of the events
	 * @param unitId
	 *            the unit, null for all units
	 * @return per event the time the unit created it and its transmission delay (from creation to the server's
	 *         receipt, milliseconds; -1 where the server records no receipt: states, uses, on-board messages)
	 */
	public static List<long[]> events(String kind, Long unitId) {
		List<long[]> events = new ArrayList<long[]>();
		if ("StateEvents".equals(kind)) {
			for (StateChange record : Store.all(StateChange.class)) {
				if (of(unitId, record.getUnitId())) {
					events.add(new long[] { record.getBegin(), -1 });
				}
			}
		} else if ("GdataEvents".equals(kind)) {
			for (UnitPosition position : Store.all(UnitPosition.class)) {
				if (of(unitId, position.getUnitId())) {
					events.add(new long[] { position.getTime(), position.getReceived() - position.getTime() });
				}
			}
		} else if ("NotifyEvents".equals(kind)) {
			for (UnitNotification notification : Store.all(UnitNotification.class)) {
				if (of(unitId, notification.getUnitId())) {
					events.add(new long[] { notification.getCreated(), notification.getReceived() - notification.getCreated() });
				}
			}
		} else if ("UseEvents".equals(kind)) {
			Map<String, Long> lastOperator = new HashMap<String, Long>();
			List<StateChange> records = Store.all(StateChange.class);
			Collections.sort(records, new Comparator<StateChange>() {
				@Override
				public int compare(StateChange a, StateChange b) {
					return Long.compare(a.getBegin(), b.getBegin());
				}
			});
			for (StateChange record : records) {
				if (of(unitId, record.getUnitId())) {
					String key = record.getUnitId() + "/" + record.getStateModelId();
					Long before = lastOperator.get(key);
					Long operator = record.getUseUserId();
					if (before == null ? operator != null : !before.equals(operator)) {
						events.add(new long[] { record.getBegin(), -1 });
					}
					lastOperator.put(key, operator);
				}
			}
		} else if ("KeepaliveEvents".equals(kind)) {
			for (KeepAlive keepAlive : Store.all(KeepAlive.class)) {
				if (of(unitId, keepAlive.getUnitId())) {
					events.add(new long[] { keepAlive.getCreated(), keepAlive.getReceived() - keepAlive.getCreated() });
				}
			}
		} else if ("ScanmanMsgEvents".equals(kind)) {
			for (InfomanMessage message : Store.all(InfomanMessage.class)) {
				if (of(unitId, message.getUnitId())) {
					events.add(new long[] { message.getCreated(), -1 });
				}
			}
		} else if ("MeasurementEvents".equals(kind)) {
			for (MeasurementHistory value : Store.all(MeasurementHistory.class)) {
				if (of(unitId, value.getUnitId())) {
					events.add(new long[] { value.getCreateTime(), value.getReceiveTime() - value.getCreateTime() });
				}
			}
		}
		return events;
	}

	private static boolean of(Long unitId, long recordUnitId) {
		return unitId == null || unitId.longValue() == recordUnitId;
	}
}
