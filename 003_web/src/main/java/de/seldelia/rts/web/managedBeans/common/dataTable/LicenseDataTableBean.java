package de.seldelia.rts.web.managedBeans.common.dataTable;

import de.seldelia.rts.web.i18n.LanguageUtil;

/**
 * Managed Bean for Licenses Data Table
 */
public class LicenseDataTableBean extends DataTableBean {

	/**
	 * The license-specific empty text is always shown, and the base class permission checks are
	 * not used.
	 */
	@Override
	public String getNoDataMessage() {
		return LanguageUtil.getBundleString("common.noData.licenses");
	}


}
