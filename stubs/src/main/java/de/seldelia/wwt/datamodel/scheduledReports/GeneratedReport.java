/*
 * Stand-in for the RTS server's entities (de.seldelia.wwt.datamodel, not part of this project): a report generated
 * by the report scheduler.
 */
package de.seldelia.wwt.datamodel.scheduledReports;

import java.io.Serializable;

/**
 * A report document produced by a scheduled report: when it was made, how long it took, the mail recipients and
 * the error code if it failed.
 */
public class GeneratedReport implements Serializable {
	private static final long serialVersionUID = 1L;

	private long id;
	private Long scheduledReportId;
	private long createTime;
	private long processDuration;
	private int dataSize;
	private String emails;
	private Short errorCode;
	private byte[] report;

	public long getId() {
		return id;
	}

	public void setScheduledReportId(Long scheduledReportId) {
		this.scheduledReportId = scheduledReportId;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setProcessDuration(long processDuration) {
		this.processDuration = processDuration;
	}

	public void setDataSize(int dataSize) {
		this.dataSize = dataSize;
	}

	public void setEmails(String emails) {
		this.emails = emails;
	}

	public void setErrorCode(Short errorCode) {
		this.errorCode = errorCode;
	}

	public byte[] getReport() {
		return report;
	}
}
