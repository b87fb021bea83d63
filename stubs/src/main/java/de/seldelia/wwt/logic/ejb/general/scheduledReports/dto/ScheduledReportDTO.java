/*
 * Stand-in for the RTS server's EJB layer (de.seldelia.wwt.logic.ejb, not part of this project):
 * the common settings of a scheduled report.
 */
package de.seldelia.wwt.logic.ejb.general.scheduledReports.dto;

import de.seldelia.wwt.datamodel.account.Account;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * A scheduled report: what is produced ({@code reportType}, {@code reportDesign}), how often, in which format and
 * language, and to whom it is mailed (accounts and further addresses). The report types add their own settings
 * in subclasses, each created from a base with its copy constructor.
 */
public class ScheduledReportDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;

	private String reportName;

	private String reportType;

	private String reportDesign;

	private boolean enabled;

	private long createTime;

	private Long executionTime;

	private TimeInterval interval;

	private Locale locale;

	private OutputFormat outputFormat;

	private PageFormat pageFormat;

	/** Further recipients, each followed by a comma. */
	private String emails;

	private List<Account> accounts = new ArrayList<Account>();

	private HashMap<String, String> reportParameters = new HashMap<String, String>();
	/** true once the report is deleted; its generated reports stay */
	private boolean deleted;

	/**
	 * Creates an empty report, enabled, created now.
	 */
	public ScheduledReportDTO() {
		this.enabled = true;
		this.createTime = System.currentTimeMillis();
	}

	/**
	 * Copies the common settings of another report (lists and parameters into new containers).
	 *
	 * @param source the report to copy
	 */
	public ScheduledReportDTO(ScheduledReportDTO source) {
		this.id = source.id;
		this.reportName = source.reportName;
		this.reportType = source.reportType;
		this.reportDesign = source.reportDesign;
		this.enabled = source.enabled;
		this.createTime = source.createTime;
		this.executionTime = source.executionTime;
		this.interval = source.interval;
		this.locale = source.locale;
		this.outputFormat = source.outputFormat;
		this.pageFormat = source.pageFormat;
		this.emails = source.emails;
		this.deleted = source.deleted;
		if (source.accounts != null) {
			this.accounts = new ArrayList<Account>(source.accounts);
		}
		if (source.reportParameters != null) {
			this.reportParameters = new HashMap<String, String>(source.reportParameters);
		}
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getReportName() {
		return reportName;
	}

	public void setReportName(String reportName) {
		this.reportName = reportName;
	}

	public String getReportType() {
		return reportType;
	}

	public void setReportType(String reportType) {
		this.reportType = reportType;
	}

	/**
	 * @return the name of the report design file (without {@code .rptdesign})
	 */
	public String getReportDesign() {
		return reportDesign;
	}

	public void setReportDesign(String reportDesign) {
		this.reportDesign = reportDesign;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * @return the start of the period the report covers next
	 */
	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	/**
	 * @return when the report was last produced, null if never
	 */
	public Long getExecutionTime() {
		return executionTime;
	}

	public void setExecutionTime(Long executionTime) {
		this.executionTime = executionTime;
	}

	public TimeInterval getInterval() {
		return interval;
	}

	public void setInterval(TimeInterval interval) {
		this.interval = interval;
	}

	public Locale getLocale() {
		return locale;
	}

	public void setLocale(Locale locale) {
		this.locale = locale;
	}

	public OutputFormat getOutputFormat() {
		return outputFormat;
	}

	public void setOutputFormat(OutputFormat outputFormat) {
		this.outputFormat = outputFormat;
	}

	public PageFormat getPageFormat() {
		return pageFormat;
	}

	public void setPageFormat(PageFormat pageFormat) {
		this.pageFormat = pageFormat;
	}

	/**
	 * @return the further recipients, each followed by a comma, or null
	 */
	public String getEmails() {
		return emails;
	}

	public void setEmails(String emails) {
		this.emails = emails;
	}

	/**
	 * @return the accounts the report is mailed to; the list may be changed
	 */
	public List<Account> getAccounts() {
		return accounts;
	}

	/**
	 * @return the parameters handed to the report design; the map may be changed
	 */
	public HashMap<String, String> getReportParameters() {
		return reportParameters;
	}

	public void setReportParameters(HashMap<String, String> reportParameters) {
		this.reportParameters = reportParameters;
	}

	/**
	 * @return true once the report is deleted (its generated reports stay listed)
	 */
	public boolean isDeleted() {
		return deleted;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}
}
