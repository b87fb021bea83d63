/*
 * Stand-in for the RTS server's EJB layer (de.seldelia.wwt.logic.ejb, not part of this project):
 * the scheduled status (state) reports.
 */
package de.seldelia.wwt.logic.ejb.general.scheduledReports.dto;

/**
 * A scheduled status report over the chosen units: the status model, optionally one status, and optionally the
 * restriction to the {@code topN} units with the longest time in one status.
 */
public class StatusReportDTO extends ScheduledUnitReportDTO {

	private static final long serialVersionUID = 1L;

	private Integer statusModelId;

	private Integer stateId;

	private Integer topStateId;

	private int topN;

	/**
	 * Copies the settings of another report, including units and status settings if it has them.
	 *
	 * @param source the report to copy
	 */
	public StatusReportDTO(ScheduledReportDTO source) {
		super(source);
		if (source instanceof StatusReportDTO) {
			StatusReportDTO status = (StatusReportDTO) source;
			this.statusModelId = status.statusModelId;
			this.stateId = status.stateId;
			this.topStateId = status.topStateId;
			this.topN = status.topN;
		}
	}

	/**
	 * @return the status model reported, null for the first one
	 */
	public Integer getStatusModelId() {
		return statusModelId;
	}

	public void setStatusModelId(Integer statusModelId) {
		this.statusModelId = statusModelId;
	}

	/**
	 * @return the one status reported, null for all
	 */
	public Integer getStateId() {
		return stateId;
	}

	public void setStateId(Integer stateId) {
		this.stateId = stateId;
	}

	/**
	 * @return the status the top-N ranking is made by, null for no ranking
	 */
	public Integer getTopStateId() {
		return topStateId;
	}

	public void setTopStateId(Integer topStateId) {
		this.topStateId = topStateId;
	}

	/**
	 * @return the number of units ranked, 0 for no ranking
	 */
	public int getTopN() {
		return topN;
	}

	public void setTopN(int topN) {
		this.topN = topN;
	}
}
