/*
 * Backs the detail report selection page: it builds the non-unit, unit and operator report lists,
 * and it checks the user's unit access before navigating. On page load, initialize refills all
 * three lists through filterSelection. The session's basic flag picks unit sections when set and
 * group sections otherwise. nextAction takes the parent's outcome first, then, for unit requests
 * only, splits the selected units into permitted and insufficient lists.
 */
package de.seldelia.rts.web.managedBeans.detail;

import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.logicAccess.masterData.UnitDataAccess;
import de.seldelia.rts.web.managedBeans.common.dataSelection.DataSelectionDTO;
import de.seldelia.rts.web.managedBeans.common.dataSelection.ReportSelectionBean;
import de.seldelia.rts.web.managedBeans.common.dataSelection.ReportSelectionDTOFactory;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

import java.util.List;

import javax.faces.model.ListDataModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The Class DetailSelectionBean.
 * 
 */
public class DetailSelectionBean extends ReportSelectionBean implements ILifeCycleAware {

	private static final Log log = LogFactory.getLog(DetailSelectionBean.class);

	/**
	 * Instantiates a new detail selection bean.
	 */
	public DetailSelectionBean() {

		// Each new instance applies the session controller's non-point-now default time selection.
		SessionController.setDefaultTimeSelectionNonPointNow();

	}

	/* (non-Javadoc)
	 * @see de.seldelia.rts.web.phaseListener.ILifeCycleAware#onPageLoad()
	 */
	@Override
	public void onPageLoad() {

		initialize();
	}

	/* (non-Javadoc)
	 * @see de.seldelia.rts.web.managedBeans.common.dataSelection.ReportSelectionBean#initialize()
	 */
	@Override
	public void initialize() {

		log.debug("Initializing Reports");

		boolean basic = SessionController.getSessionDataBean().isBasicSelected();

		nonUnitReports = filterSelection(RtsConfig.Sections.FACTS_NON_UNIT);
		// The basic flag switches the unit list between the FACTS_UNIT and FACTS_GROUP sections.
		unitReports = filterSelection(basic ? RtsConfig.Sections.FACTS_UNIT : RtsConfig.Sections.FACTS_GROUP);
		operatorReports = filterSelection(RtsConfig.Sections.FACTS_OPERATOR);

	}

	/* (non-Javadoc)
	 * @see de.seldelia.rts.web.managedBeans.common.dataSelection.ReportSelectionBean#nextAction()
	 */
	@Override
	public String nextAction() {

		// The parent's outcome is computed up front; it is returned unchanged for non-unit
		// requests and passed on to the permission page otherwise.
		String navString = super.nextAction();

		switch (requestType) {
			case UNIT:
				boolean basic = SessionController.getSessionDataBean().isBasicSelected();
				// The returned array holds permitted units at index 0 and units lacking permission
				// at index 1; the generic array needs the unchecked suppression.
				@SuppressWarnings("unchecked")
				List<UnitDTO>[] accessListArray = UnitDataAccess
								.getAccessUnitLists(ReportSelectionDTOFactory.buildUnitReportSelectionDTO(SessionController.getSessionDataBean(),
												true));
				ListDataModel permissionsModel = new ListDataModel(accessListArray[0]);
				ListDataModel insufficientPermissionsModel = new ListDataModel(accessListArray[1]);
				// With no permitted unit, a basic-or-group specific message is posted and null
				// keeps the user on the current view.
				if (permissionsModel.getRowCount() == 0) {
					if (basic) {
						RtsUtil.addMessageFromBundle("validation.detailSelection.noUnitReportPermission", "");
					} else {
						RtsUtil.addMessageFromBundle("validation.detailSelection.noGroupReportPermission", "");
					}
					return null;
				} else if (insufficientPermissionsModel.getRowCount() != 0) {
					DetailCheckPermissionsBean bean = (DetailCheckPermissionsBean) RtsUtil.getManagedBean("detailCheckPermissions");
					bean.setPermissionsModel(permissionsModel);
					bean.setInsufficientPermissionsModel(insufficientPermissionsModel);
					bean.setNavString(navString);
					return "detailCheckPermissions";
				}
				// Every selected unit is permitted, so the parent's outcome is used directly.
				break;
			default:
		}

		return navString;
	}

	/* (non-Javadoc)
	 * @see de.seldelia.rts.web.managedBeans.common.dataSelection.ReportSelectionBean#getUnitReports()
	 */
	@Override
	public List<DataSelectionDTO> getUnitReports() {

		boolean basic = SessionController.getSessionDataBean().isBasicSelected();

		// Recomputed on every call so the list follows the current basic flag even without a page
		// reload.
		unitReports = filterSelection(basic ? RtsConfig.Sections.FACTS_UNIT : RtsConfig.Sections.FACTS_GROUP);

		return unitReports;
	}

}
