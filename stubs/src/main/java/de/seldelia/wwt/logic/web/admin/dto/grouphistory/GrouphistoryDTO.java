/*
 * Stand-in for the RTS server's web DTOs (de.seldelia.wwt.logic.web, not part of this project): a membership of a unit in a unit group.
 */
package de.seldelia.wwt.logic.web.admin.dto.grouphistory;

import java.io.Serializable;

/**
 * A past or present membership of a unit in a unit group, as recorded in the group history.
 */
public class GrouphistoryDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Grouphistory grouphistory;

	/**
	 * @param grouphistory the group history entry
	 */
	public GrouphistoryDTO(Grouphistory grouphistory) {
		this.grouphistory = grouphistory;
	}

	public Grouphistory getGrouphistory() {
		return grouphistory;
	}

	/**
	 * An entry of the group history: the membership with its id, ending at the end time (0 while it lasts).
	 */
	public static class Grouphistory implements Serializable {

		private static final long serialVersionUID = 1L;

		private Long groupHistoryId;

		private long endTime;

		public Long getGroupHistoryId() {
			return groupHistoryId;
		}

		public void setGroupHistoryId(Long groupHistoryId) {
			this.groupHistoryId = groupHistoryId;
		}

		/**
		 * @return the end of the membership in milliseconds, 0 while it lasts
		 */
		public long getEndTime() {
			return endTime;
		}

		public void setEndTime(long endTime) {
			this.endTime = endTime;
		}
	}
}
