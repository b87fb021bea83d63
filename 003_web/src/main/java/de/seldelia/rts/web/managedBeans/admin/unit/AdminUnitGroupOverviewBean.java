/*
 * Lists unit groups in a JSF table and routes the row actions. initialize loads the groups and
 * wraps them in a ListDataModel; deleteAction, editAction and subgroupAction act on the row the
 * table currently points at. The navigation actions record this page as the parent view and, for
 * edit and subgroup, hand the chosen row to the adminUnitGroup bean before navigating there.
 */
package de.seldelia.rts.web.managedBeans.admin.unit;

import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.logicAccess.masterData.UnitDataAccess;
import de.seldelia.rts.web.managedBeans.DataBean;
import de.seldelia.rts.web.managedBeans.Updateable;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

import java.util.List;

import javax.faces.model.ListDataModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Presents units and unit groups in a list.
 * 
 */
public class AdminUnitGroupOverviewBean extends DataBean implements Updateable, ILifeCycleAware {

	/** Logger */
	private static final Log log = LogFactory.getLog(AdminUnitGroupOverviewBean.class);

	/** Data Model. */
	private ListDataModel dataModel;

	/**
	 * Passed as the first argument of getUnitModelsWithRelation and never changed in this class,
	 * so the list always loads with false.
	 */
	private boolean basicUnit = false;

	public ListDataModel getDataModel() {
		return dataModel;
	}

	public void setDataModel(ListDataModel dataModel) {
		this.dataModel = dataModel;
	}

	@Override
	public void onPageLoad() {
		// Loads only when no model exists yet, so later page loads keep the current rows until a
		// successful delete reloads them.
		if (dataModel == null)
			initialize();
	}

	@Override
	public void initialize() {
		List list = UnitDataAccess.getUnitModelsWithRelation(basicUnit, false, true);
		checkData(list);
		dataModel = new ListDataModel(list);
	}

	/**
	 * Delete object action
	 * 
	 * @return Navigation String
	 */
	public String deleteAction() {
		UnitDTO unitDTO = (UnitDTO) dataModel.getRowData();
		// On a failed delete a message is shown and the list is not reloaded.
		if (!UnitDataAccess.deleteUnit(unitDTO)) {
			RtsUtil.addMessageFromBundle("adminUnitGroup.deleteFailed", "");
			return null;
		}

		initialize();
		return null;
	}

	/**
	 * Navigate to the screen for creating a new unit group
	 * 
	 * @return Navigation String
	 */
	public String newAction() {
		SessionController.setParentView("adminUnitGroupOverview");
		log.debug("new action called");
		return "adminUnitGroup";
	}

	public String editAction() {
		log.debug("edit action called");
		UnitDTO unitDTO = (UnitDTO) dataModel.getRowData();
		AdminUnitGroupBean adminUnitGroupBean = (AdminUnitGroupBean) RtsUtil.getManagedBean("adminUnitGroup");
		adminUnitGroupBean.setUpdateUnitDTO(unitDTO);
		SessionController.setParentView("adminUnitGroupOverview");
		return "adminUnitGroup";
	}

	public String subgroupAction() {
		log.debug("subGroup called");
		UnitDTO unitDTO = (UnitDTO) dataModel.getRowData();
		AdminUnitGroupBean adminUnitGroupBean = (AdminUnitGroupBean) RtsUtil.getManagedBean("adminUnitGroup");
		// Unlike editAction, the row becomes the parent of a new group rather than the group being
		// edited.
		adminUnitGroupBean.setParentGroup(unitDTO);
		SessionController.setParentView("adminUnitGroupOverview");
		return "adminUnitGroup";
	}
}
