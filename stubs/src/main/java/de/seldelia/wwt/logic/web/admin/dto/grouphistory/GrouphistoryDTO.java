/*
 * Stand-in for the RTS server's web DTOs (de.seldelia.wwt.logic.web, not part of this project): a membership of a unit in a unit group.
 */
package de.seldelia.wwt.logic.web.admin.dto.grouphistory;

import java.io.Serializable;

/**
 * A past or present membership of a unit in a unit group, as recorded in the group history, with the name of the
 * group.
 */
public class GrouphistoryDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Grouphistory grouphistory;

	private String groupName;

	/**
	 * @param grouphistory the group history entry
	 */
	public GrouphistoryDTO(Grouphistory grouphistory) {
		this.grouphistory = grouphistory;
	}

	/**
	 * @param grouphistory the group history entry
	 * @param groupName the name of the group of the entry
	 */
	public GrouphistoryDTO(Grouphistory grouphistory, String groupName) {
		this.grouphistory = grouphistory;
		this.groupName = groupName;
	}

	public Grouphistory getGrouphistory() {
		return grouphistory;
	}

	/**
	 * @return the name of the group the unit was a member of
	 */
	public String getGroupName() {
		return groupName;
	}

	/**
	 * An entry of the group history: the membership of the unit in the group with its id, from the start time to
	 * the end time (0 while it lasts).
	 */
	public static class Grouphistory implements Serializable {

		private static final long serialVersionUID = 1L;

		private Long groupHistoryId;

		private long unitId;

		private long groupId;

		private long startTime;

		private long endTime;

		public Long getGroupHistoryId() {
			return groupHistoryId;
		}

		public void setGroupHistoryId(Long groupHistoryId) {
			this.groupHistoryId = groupHistoryId;
		}

		/**
		 * @return the id of the basic unit
		 */
		public long getUnitId() {
			return unitId;
		}

		public void setUnitId(long unitId) {
			this.unitId = unitId;
		}

		/**
		 * @return the id of the unit group
		 */
		public long getGroupId() {
			return groupId;
		}

		public void setGroupId(long groupId) {
			this.groupId = groupId;
		}

		/**
		 * @return the begin of the membership in milliseconds
		 */
		public long getStartTime() {
			return startTime;
		}

		public void setStartTime(long startTime) {
			this.startTime = startTime;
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
