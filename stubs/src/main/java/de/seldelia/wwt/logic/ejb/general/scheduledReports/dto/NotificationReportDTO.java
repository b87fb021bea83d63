/*
 * Stand-in for the RTS server's EJB layer (de.seldelia.wwt.logic.ejb, not part of this project):
 * the scheduled report of notifications (messages) of one type.
 */
package de.seldelia.wwt.logic.ejb.general.scheduledReports.dto;

/**
 * A scheduled report of the notifications of one message type over the chosen units.
 */
public class NotificationReportDTO extends ScheduledUnitReportDTO {

	private static final long serialVersionUID = 1L;

	private Long messageId;

	/**
	 * Copies the settings of another report, including units and message type if it has them.
	 *
	 * @param source the report to copy
	 */
	public NotificationReportDTO(ScheduledReportDTO source) {
		super(source);
		if (source instanceof NotificationReportDTO) {
			this.messageId = ((NotificationReportDTO) source).messageId;
		}
	}

	/**
	 * @return the message type reported, null for all
	 */
	public Long getMessageId() {
		return messageId;
	}

	public void setMessageId(Long messageId) {
		this.messageId = messageId;
	}
}
