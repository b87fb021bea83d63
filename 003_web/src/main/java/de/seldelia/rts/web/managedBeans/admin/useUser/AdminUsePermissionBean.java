package de.seldelia.rts.web.managedBeans.admin.useUser;

import de.seldelia.rts.web.logicAccess.masterData.UnitPermissionAccess;
import de.seldelia.wwt.datamodel.use.group.UseGroup;
import de.seldelia.wwt.logic.web.admin.dto.permission.UnitPermissionDTO;

import java.util.List;

import javax.faces.event.ActionEvent;
import javax.faces.model.ListDataModel;

/**
 * This Bean represents the form for the permission settings of the selected group.
 *
 */
public class AdminUsePermissionBean {

	/** Holds unit permissions of a group of use users. */
	private ListDataModel dataModelUnits;
	// Contains usergroup to set its permissions
	UseGroup useGroupValue = new UseGroup();

	/**
	 * Loads the unit permissions of useGroupValue into the table. Returns null to stay on the
	 * page.
	 */
	public String permissionsAction() {
		List<UnitPermissionDTO> unitPermDTOs = UnitPermissionAccess.getAllUnitPermissionDTOsForGroupId(useGroupValue.getId());
		dataModelUnits = new ListDataModel(unitPermDTOs);
		return null;
	}

	/**
	 * The same load as permissionsAction, but as an action listener without navigation.
	 */
	public void permissionsSaveAction(ActionEvent e) {
		List<UnitPermissionDTO> unitPermDTOs = UnitPermissionAccess.getAllUnitPermissionDTOsForGroupId(useGroupValue.getId());
		dataModelUnits = new ListDataModel(unitPermDTOs);
	}

	// JSF-getter- and setter methods
	public ListDataModel getDataModelUnits() {
		return dataModelUnits;
	}

	public void setDataModelUnits(ListDataModel dataModelUnits) {
		this.dataModelUnits = dataModelUnits;
	}
}
