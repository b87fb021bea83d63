package de.seldelia.rts.web.managedBeans.admin.control;

import de.seldelia.rts.web.logicAccess.masterData.dto.ReportAuditDTO;
import de.seldelia.rts.web.managedBeans.SelectionBean;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.rts.web.util.time.TimeConvert;

/**
 * admin report audit details managed bean
 * 
 * 
 */
public class AdminReportAuditDetailBean extends SelectionBean {

	private static final long serialVersionUID = 3513539192498758677L;

	/** The report audit */
	private ReportAuditDTO              dto;

	/** current page index */
	private int pageIndex;

	/**
	 * returns the duration
	 * 
	 * @return duration
	 */
	public String getDuration() {
		// An end time that is null or not positive means the audited report has not finished, so
		// no duration is returned; isEndTimeEmpty applies the same rule.
		long beginTime = dto.getReportAudit().getBeginTime();
		Long endTime = dto.getReportAudit().getEndTime();
		if (endTime != null && endTime > 0) {
			return TimeConvert.createCustomLongSelection(beginTime, endTime);
		}
		return null;
	}

	/**
	 * perform the logic corresponding to cancel action
	 * 
	 * @return "adminReportAudit"
	 */
	public String backAction() {
	    AdminReportAuditBean bean = (AdminReportAuditBean) RtsUtil.getManagedBean("adminReportAudit");
		return "adminReportAudit";
	}

	/**
	 * returns the report audit
	 * 
	 * @return report audit
	 */
	public ReportAuditDTO getReportAuditDTO() {
		return dto;
	}

	/**
	 * set the report audit
	 * 
	 * @param dto report audit
	 */
	public void setReportAuditDTO(ReportAuditDTO dto) {
		this.dto = dto;
		// Precondition: dto and its report audit are non-null. The audited unit ids become the
		// inherited unit selection.
		super.setSelectedUnitIds(dto.getReportAudit().getUnitIds());
	}

	/**
	 * @return the pageIndex
	 */
	public int getPageIndex() {
		return pageIndex;
	}

	/**
	 * @param pageIndex the pageIndex to set
	 */
	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	/**
	 * check end time for null or zero
	 * 
	 * @return true if null or zero
	 */
	public boolean isEndTimeEmpty() {
		Long endTime = dto.getReportAudit().getEndTime();
		// Mirrors getDuration, which returns a duration exactly when this returns false.
		return endTime == null || endTime <= 0;
	}

}
