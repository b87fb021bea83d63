/*
 * Stand-in for the RTS server's entities (de.seldelia.wwt.datamodel, not part of this project): a signal of the
 * RTS server.
 */
package de.seldelia.wwt.datamodel.monitoring;

import java.io.Serializable;

/**
 * A signal raised by a monitoring key of the RTS server, keyed by the key and the time.
 */
public class SystemSignalMonitoring extends SignalMonitoringBase {
	/**
	 * The key of a system signal: the monitoring key that raised it and when.
	 */
	public static class PK implements Serializable {
		private static final long serialVersionUID = 1L;

		private final int monitoringKeyDefnId;
		private final long timestamp;

		public PK(int monitoringKeyDefnId, long timestamp) {
			this.monitoringKeyDefnId = monitoringKeyDefnId;
			this.timestamp = timestamp;
		}

		public int getMonitoringKeyDefnId() {
			return monitoringKeyDefnId;
		}

		@Override
		public boolean equals(Object object) {
			return object instanceof PK && ((PK) object).monitoringKeyDefnId == monitoringKeyDefnId
					&& ((PK) object).timestamp == timestamp;
		}

		@Override
		public int hashCode() {
			return 31 * monitoringKeyDefnId + (int) (timestamp ^ timestamp >>> 32);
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
	 * Returns when the signal was raised.
	 * 
	 * @return the time, milliseconds since 1970
	 */
	public long getTimestamp() {
		return pk.timestamp;
	}
}
