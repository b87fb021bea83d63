/*
 * Stand-in for the RTS server's entities (de.seldelia.wwt.datamodel, not part of this project): a signal of a
 * unit.
 */
package de.seldelia.wwt.datamodel.monitoring;

import java.io.Serializable;

/**
 * A signal raised by a monitoring key on a unit, keyed by the key, the unit and the time.
 */
public class UnitSignalMonitoring extends SignalMonitoringBase {
	/**
	 * The key of a unit signal: the monitoring key that raised it, the unit and when.
	 */
	public static class PK implements Serializable {
		private static final long serialVersionUID = 1L;

		private final int monitoringKeyDefnId;
		private final long unitId;
		private final long timestamp;

		public PK(int monitoringKeyDefnId, long unitId, long timestamp) {
			this.monitoringKeyDefnId = monitoringKeyDefnId;
			this.unitId = unitId;
			this.timestamp = timestamp;
		}

		public int getMonitoringKeyDefnId() {
			return monitoringKeyDefnId;
		}

		@Override
		public boolean equals(Object object) {
			return object instanceof PK && ((PK) object).monitoringKeyDefnId == monitoringKeyDefnId
					&& ((PK) object).unitId == unitId && ((PK) object).timestamp == timestamp;
		}

		@Override
		public int hashCode() {
			return (31 * monitoringKeyDefnId + (int) (unitId ^ unitId >>> 32)) * 31 + (int) (timestamp ^ timestamp >>> 32);
		}
	}

	private static final long serialVersionUID = 1L;

	private PK pk;

	public PK getPk() {
		return pk;
	}

	public void setPk(PK pk) {
		this.pk = pk;
	}

	/**
	 * Returns the unit that raised the signal.
	 * 
	 * @return the unit id
	 */
	public long getUnitId() {
		return pk.unitId;
	}

	/**
	 * Returns when the signal was raised.
	 * 
	 * @return the time, milliseconds since 1970
	 */
	public long getTimestamp() {
		return pk.timestamp;
	}
}
