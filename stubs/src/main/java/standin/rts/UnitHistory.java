/*
 * Part of the RTS server stand-in (the RTS server is not part of this project): the recorded data of the units
 * (positions, keep-alives, notifications, on-board messages, state history) in the store, as the history data
 * facades select it for a report.
 */
package standin.rts;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import de.seldelia.wwt.datamodel.area.Area;
import de.seldelia.wwt.datamodel.area.AreaPoints;
import de.seldelia.wwt.datamodel.shift.Shift;
import de.seldelia.wwt.datamodel.shift.ShiftDefn;
import de.seldelia.wwt.datamodel.use.user.UseUser;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser.UseUserAdminFacadeBean;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeBean;
import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dataSelection.filter.ShiftTimeFilter;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTO;

/**
 * Selects the recorded data of a unit for a report and computes what the report data carries besides the stored
 * values: the operator who drove the unit, the area a position lies in, the NMEA records of a position. Days and
 * shifts are taken in UTC.
 */
public final class UnitHistory {

	/** Milliseconds per day. */
	private static final long DAY = 24L * 60L * 60L * 1000L;

	/** Kilometres per nautical mile. */
	private static final double KM_PER_NAUTICAL_MILE = 1.852;

	private UnitHistory() {
	}

	/**
	 * The time a report selection covers: its interval (without interval, current data: all until now) and the shifts
	 * of its time filters; for one unit of a group also only the times it was a member (see
	 * {@link UnitFacadeBean#membershipSpans}).
	 */
	public static final class Period {

		private final long from;

		private final long to;

		/** the time filters, each a list of shift definitions; a time counts if it lies in a shift of each */
		private final List<ShiftTimeFilter> filters;

		/** the spans {begin, end (0 while it lasts)} the unit stood for the selection in, null for all the time */
		private List<long[]> spans;

		Period(ReportSelectionDTO selection) {
			if (selection.getInterval() == null) {
				from = Long.MIN_VALUE;
				to = System.currentTimeMillis();
			} else {
				from = selection.getInterval().getStartMillis();
				to = selection.getInterval().getEndMillis();
			}
			filters = selection.getTimeFilters();
		}

		/**
		 * @return whether the point in time lies in the period and in the shifts of all time filters
		 */
		public boolean contains(long time) {
			if (time < from || time > to || !inSpans(time, time)) {
				return false;
			}
			for (ShiftTimeFilter filter : filters) {
				if (!inShift(filter, time)) {
					return false;
				}
			}
			return true;
		}

		/**
		 * @return whether the span (end 0 while it lasts) overlaps the period; time filters count at its begin
		 */
		public boolean overlaps(long begin, long end) {
			long last = end == 0 ? System.currentTimeMillis() : end;
			if (last < from || begin > to || !inSpans(begin, last)) {
				return false;
			}
			for (ShiftTimeFilter filter : filters) {
				if (!inShift(filter, Math.max(begin, from))) {
					return false;
				}
			}
			return true;
		}

		/**
		 * @return whether the times from begin to last overlap one of the spans (always without spans)
		 */
		private boolean inSpans(long begin, long last) {
			if (spans == null) {
				return true;
			}
			for (long[] span : spans) {
				if (span[0] <= last && (span[1] == 0 || span[1] >= begin)) {
					return true;
				}
			}
			return false;
		}

		/**
		 * @return whether the time lies in a shift of one of the filter's shift definitions (a shift may begin on the
		 *         day before)
		 */
		private static boolean inShift(ShiftTimeFilter filter, long time) {
			long midnight = time - ((time % DAY) + DAY) % DAY;
			for (long day = midnight - DAY; day <= midnight; day += DAY) {
				Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
				calendar.setTimeInMillis(day);
				int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
				for (ShiftDefn shiftDefn : filter.getShiftDefns()) {
					for (Shift shift : shiftDefn.getShifts()) {
						long begin = day + shift.getBeginTime();
						if (shift.getDayOfWeek() == dayOfWeek && time >= begin && time < begin + shift.getDuration()) {
							return true;
						}
					}
				}
			}
			return false;
		}
	}

	/**
	 * @return the period of the report selection
	 */
	public static Period period(ReportSelectionDTO selection) {
		return new Period(selection);
	}

	/**
	 * @return the period of the report selection for the unit: only the times it stood for the selection
	 */
	public static Period period(ReportSelectionDTO selection, long unitId) {
		Period period = new Period(selection);
		period.spans = UnitFacadeBean.membershipSpans(selection, unitId);
		return period;
	}

	/**
	 * @return the stored positions of the unit, by time
	 */
	public static List<UnitPosition> positions(long unitId) {
		List<UnitPosition> positions = new ArrayList<UnitPosition>();
		for (UnitPosition position : Store.all(UnitPosition.class)) {
			if (position.getUnitId() == unitId) {
				positions.add(position);
			}
		}
		Collections.sort(positions, new Comparator<UnitPosition>() {
			@Override
			public int compare(UnitPosition a, UnitPosition b) {
				return Long.compare(a.getTime(), b.getTime());
			}
		});
		return positions;
	}

	/**
	 * @return the stored keep-alive messages of the unit, by creation time
	 */
	public static List<KeepAlive> keepAlives(long unitId) {
		List<KeepAlive> keepAlives = new ArrayList<KeepAlive>();
		for (KeepAlive keepAlive : Store.all(KeepAlive.class)) {
			if (keepAlive.getUnitId() == unitId) {
				keepAlives.add(keepAlive);
			}
		}
		Collections.sort(keepAlives, new Comparator<KeepAlive>() {
			@Override
			public int compare(KeepAlive a, KeepAlive b) {
				return Long.compare(a.getCreated(), b.getCreated());
			}
		});
		return keepAlives;
	}

	/**
	 * @return the stored notifications of the unit, by creation time
	 */
	public static List<UnitNotification> notifications(long unitId) {
		List<UnitNotification> notifications = new ArrayList<UnitNotification>();
		for (UnitNotification notification : Store.all(UnitNotification.class)) {
			if (notification.getUnitId() == unitId) {
				notifications.add(notification);
			}
		}
		Collections.sort(notifications, new Comparator<UnitNotification>() {
			@Override
			public int compare(UnitNotification a, UnitNotification b) {
				return Long.compare(a.getCreated(), b.getCreated());
			}
		});
		return notifications;
	}

	/**
	 * @return the stored on-board messages of the unit, by creation time
	 */
	public static List<InfomanMessage> infomanMessages(long unitId) {
		List<InfomanMessage> messages = new ArrayList<InfomanMessage>();
		for (InfomanMessage message : Store.all(InfomanMessage.class)) {
			if (message.getUnitId() == unitId) {
				messages.add(message);
			}
		}
		Collections.sort(messages, new Comparator<InfomanMessage>() {
			@Override
			public int compare(InfomanMessage a, InfomanMessage b) {
				return Long.compare(a.getCreated(), b.getCreated());
			}
		});
		return messages;
	}

	/**
	 * @return the state history of the unit in all state models, by begin
	 */
	public static List<StateChange> states(long unitId) {
		List<StateChange> states = new ArrayList<StateChange>();
		for (StateChange state : Store.all(StateChange.class)) {
			if (state.getUnitId() == unitId) {
				states.add(state);
			}
		}
		Collections.sort(states, new Comparator<StateChange>() {
			@Override
			public int compare(StateChange a, StateChange b) {
				return Long.compare(a.getBegin(), b.getBegin());
			}
		});
		return states;
	}

	/**
	 * @return the id of the operator who drove the unit at the time (by its state history), null if none was logged on
	 */
	public static Long operatorIdAt(long unitId, long time) {
		for (StateChange state : states(unitId)) {
			if (state.getUseUserId() != null && state.getBegin() <= time && time < state.getEndOr(Long.MAX_VALUE)) {
				return state.getUseUserId();
			}
		}
		return null;
	}

	/**
	 * @return the operator (a copy) who drove the unit at the time, null if none was logged on
	 */
	public static UseUser operatorAt(long unitId, long time) {
		return operator(operatorIdAt(unitId, time));
	}

	/**
	 * @return the state record as report data of the unit: begin and end as stored (receipt at the same times, the
	 *         state history holds no receipt times) and its operator
	 */
	public static StateDTO stateDTO(StateChange record, UnitDTO unit) {
		StateDTO state = new StateDTO();
		state.setId(Long.valueOf(record.getId()));
		state.setUnit(unit);
		state.setStateModelId(record.getStateModelId());
		state.setStateId(record.getStateId());
		state.setBeginTime(record.getBegin());
		state.setEndTime(record.getEnd());
		state.setBeginReceiveTime(record.getBegin());
		state.setEndReceiveTime(record.getEnd());
		state.setUseUser(operator(record.getUseUserId()));
		return state;
	}

	/**
	 * @return the operator (a copy) with the id, null for null
	 */
	public static UseUser operator(Long useUserId) {
		return useUserId == null ? null : new UseUserAdminFacadeBean().getUseUserById(useUserId.longValue());
	}

	/**
	 * @return the last position the unit reported at or before the time, null if none
	 */
	public static UnitPosition positionAt(long unitId, long time) {
		UnitPosition last = null;
		for (UnitPosition position : positions(unitId)) {
			if (position.getTime() <= time) {
				last = position;
			}
		}
		return last;
	}

	/**
	 * @return the stored area (not deleted) whose polygon holds the point, the first one stored if several do, null
	 *         if none does
	 */
	public static Area areaAt(int latMsec, int longMsec) {
		for (Area area : Store.all(Area.class)) {
			if (!area.isDeleted() && inside(area.getPoints(), latMsec, longMsec)) {
				return area;
			}
		}
		return null;
	}

	/**
	 * @return the area the unit was in at the time (by its last position), null if none or no position
	 */
	public static Area areaOfUnitAt(long unitId, long time) {
		UnitPosition position = positionAt(unitId, time);
		return position == null ? null : areaAt(position.getLatMsec(), position.getLongMsec());
	}

	/**
	 * Ray casting: whether the point lies inside the polygon of the points.
	 */
	private static boolean inside(List<AreaPoints> polygon, int latMsec, int longMsec) {
		boolean inside = false;
		for (int i = 0, j = polygon.size() - 1; i < polygon.size(); j = i++) {
			double yi = polygon.get(i).getLatMsec();
			double xi = polygon.get(i).getLongMsec();
			double yj = polygon.get(j).getLatMsec();
			double xj = polygon.get(j).getLongMsec();
			if ((yi > latMsec) != (yj > latMsec) && longMsec < (xj - xi) * (latMsec - yi) / (yj - yi) + xi) {
				inside = !inside;
			}
		}
		return inside;
	}

	/**
	 * @return the NMEA RMC record of the position (time and date in UTC, speed in knots, status A for a trusted fix,
	 *         V else)
	 */
	public static String rmc(UnitPosition position) {
		Calendar utc = utc(position.getTime());
		String body = String.format(Locale.ROOT, "GPRMC,%02d%02d%02d.00,%s,%s,%s,%.1f,%.1f,%02d%02d%02d,,",
				utc.get(Calendar.HOUR_OF_DAY), utc.get(Calendar.MINUTE), utc.get(Calendar.SECOND),
				position.isTrusted() ? "A" : "V", nmeaAngle(position.getLatMsec(), 2, 'N', 'S'),
				nmeaAngle(position.getLongMsec(), 3, 'E', 'W'), position.getSpeedKmh() / KM_PER_NAUTICAL_MILE,
				(double) position.getCourse(), utc.get(Calendar.DAY_OF_MONTH), utc.get(Calendar.MONTH) + 1,
				utc.get(Calendar.YEAR) % 100);
		return "$" + body + "*" + checksum(body);
	}

	/**
	 * @return the NMEA GGA record of the position (time in UTC, fix quality 1 for a trusted fix, 0 else, altitude in
	 *         metres; satellites, dilution and geoid are not recorded)
	 */
	public static String gga(UnitPosition position) {
		Calendar utc = utc(position.getTime());
		String body = String.format(Locale.ROOT, "GPGGA,%02d%02d%02d.00,%s,%s,%d,,,%.1f,M,,M,,",
				utc.get(Calendar.HOUR_OF_DAY), utc.get(Calendar.MINUTE), utc.get(Calendar.SECOND),
				nmeaAngle(position.getLatMsec(), 2, 'N', 'S'), nmeaAngle(position.getLongMsec(), 3, 'E', 'W'),
				position.isTrusted() ? 1 : 0, position.getAltitude());
		return "$" + body + "*" + checksum(body);
	}

	private static Calendar utc(long time) {
		Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		utc.setTimeInMillis(time);
		return utc;
	}

	/**
	 * @return the angle as NMEA degrees and minutes (e.g. 5002.0000,N)
	 */
	private static String nmeaAngle(int msec, int degreeDigits, char positive, char negative) {
		long abs = Math.abs((long) msec);
		long degrees = abs / 3600000L;
		double minutes = (abs - degrees * 3600000L) / 60000d;
		return String.format(Locale.ROOT, "%0" + degreeDigits + "d%07.4f,%c", degrees, minutes,
				msec < 0 ? negative : positive);
	}

	/**
	 * @return the NMEA checksum of the record body (the XOR of its characters) as two hex digits
	 */
	private static String checksum(String body) {
		int sum = 0;
		for (char c : body.toCharArray()) {
			sum ^= c;
		}
		return String.format("%02X", sum);
	}
}
