package de.seldelia.rts.web.managedBeans.admin.reporting;

import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.logic.ejb.general.scheduledReports.dto.GeneratedReportDTO;

/**
 * Bean that handles the display of details for generated reports
 */
public class AdminGeneratedReportsDetailBean {

	/**
	 * Set by AdminGeneratedReportsBean.showDetails before navigating to this page.
	 */
	private GeneratedReportDTO dto;
	private int pageIndex;
	
	/**
	* Return to the generated reports overview
	* @return String with rule
	*/
	public String backAction() {		
		AdminGeneratedReportsBean bean = (AdminGeneratedReportsBean) RtsUtil.getManagedBean("adminGeneratedReports");
		// The overview keeps its loaded list, since its onPageLoad initializes only when the model
		// is null.
		return "adminGeneratedReports"; 
	}

	public GeneratedReportDTO getGeneratedReportDTO() {
		return dto;
	}

	public void setGeneratedReportDTO(GeneratedReportDTO dto) {
		this.dto = dto;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}	
}
