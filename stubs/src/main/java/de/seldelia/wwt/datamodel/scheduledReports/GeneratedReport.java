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
	/** the id of the file storage entry holding the report file */
	private int fileId;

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

	public void setId(long id) {
		this.id = id;
	}

	public Long getScheduledReportId() {
		return scheduledReportId;
	}

	public long getProcessDuration() {
		return processDuration;
	}

	public int getDataSize() {
		return dataSize;
	}

	public String getEmails() {
		return emails;
	}

	public Short getErrorCode() {
		return errorCode;
	}

	public void setReport(byte[] report) {
		this.report = report;
	}

	/**
	 * @return the id of the file storage entry holding the report file
	 */
	public int getFileId() {
		return fileId;
	}

	public void setFileId(int fileId) {
		this.fileId = fileId;
	}
}
