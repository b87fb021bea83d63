/*
 * Stand-in for the RTS server's EJB layer (de.seldelia.wwt.logic.ejb, not part of this project):
 * the scheduled report of state peaks of a state model.
 */
package de.seldelia.wwt.logic.ejb.general.scheduledReports.dto;

/**
 * A scheduled peak report of one state model over the chosen units.
 */
public class PeakModelReportDTO extends ScheduledUnitReportDTO {

	private static final long serialVersionUID = 1L;

	private Integer stateModelId;

	/**
	 * Copies the settings of another report, including units and state model if it has them.
	 *
	 * @param source the report to copy
	 */
	public PeakModelReportDTO(ScheduledReportDTO source) {
		super(source);
		if (source instanceof PeakModelReportDTO) {
			this.stateModelId = ((PeakModelReportDTO) source).stateModelId;
		}
	}

	/**
	 * @return the state model reported, null for none chosen
	 */
	public Integer getStateModelId() {
		return stateModelId;
	}

	public void setStateModelId(Integer stateModelId) {
		this.stateModelId = stateModelId;
	}
}
