package de.seldelia.rts.web.managedBeans.admin.control;

import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.datamodel.audit.Auditdata;

/**
 * The Class AdminAuditdataDetailBean is used to manage the display of the detail information of an audit data.
 *
 */
public class AdminAuditdataDetailBean {
	
	/**
	 * The audit data.
	 */
	private Auditdata dataValue;
	
	/**
	 * Variable for saving the last index of the table display (for going back to last used page).
	 */
	private int pageIndex;
	
	/**
	 * Goes back to the auditdata overview.
	 *
	 * @return the audit data overview navigation case
	 */
	public String backAction() {
		AdminAuditdataBean bean = (AdminAuditdataBean) RtsUtil.getManagedBean("adminAuditdata");
		// The overview keeps its list and selections on return, because its onPageLoad reloads
		// only while dataList is null.
		return "adminAuditdata";		
	}
	
	/**
	 * Gets the audit data.
	 *
	 * @return the audit data
	 */
	public Auditdata getAuditdataValue() {
		return dataValue;
	}
	
	/**
	 * Sets the audit data.
	 *
	 * @param dataValue the new audit data
	 */
	public void setAuditdataValue(Auditdata dataValue) {		
		this.dataValue = dataValue;		
	}

	/**
	 * Gets the page index.
	 *
	 * @return the page index
	 */
	public int getPageIndex() {
		return pageIndex;
	}

	/**
	 * Sets the page index.
	 *
	 * @param pageIndex the new page index
	 */
	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}
}
