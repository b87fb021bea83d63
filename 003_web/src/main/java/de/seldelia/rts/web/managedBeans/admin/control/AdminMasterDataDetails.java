package de.seldelia.rts.web.managedBeans.admin.control;

import de.seldelia.rts.web.logicAccess.masterData.CommonDataAccess;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.wwt.logic.web.admin.dto.MasterDataCountDTO;

/**
 * The bean class for second layer of the admin startpage is providing detailed master data information
 * 
 * 
 */
public class AdminMasterDataDetails implements ILifeCycleAware {

	/** The adminStartpageDTO which contains master data statistics. */
	private MasterDataCountDTO adminStartpageDTO;

	/**
	 * {@inheritDoc}
	 * 
	 * @see ILifeCycleAware#onPageLoad()
	 */

	@Override
	public void onPageLoad() {

		/** Starting point - retrieving/initialize master data masterDataStartpageCountDto. */

		if (adminStartpageDTO == null)
			adminStartpageDTO = CommonDataAccess.getAdminStartpageDTO();
	}

	/**
	 * @return the adminStartpageDTO
	 */
	public MasterDataCountDTO getAdminStartpageDTO() {
		// This stays null until onPageLoad has run. After that it is loaded once and kept, so
		// later page loads on the same bean do not refresh the counts.
		return adminStartpageDTO;
	}
}
