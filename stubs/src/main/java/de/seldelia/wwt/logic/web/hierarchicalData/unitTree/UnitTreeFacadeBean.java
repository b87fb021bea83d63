/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.web.hierarchicalData.unitTree, not part of this project): the unit tree facade on the stand-in's store.
 */
package de.seldelia.wwt.logic.web.hierarchicalData.unitTree;

import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeBean;
import de.seldelia.wwt.logic.web.common.dto.DTOFactory;
import de.seldelia.wwt.logic.web.hierarchicalData.unitTree.dto.UnitTreeNode;

import java.security.Principal;
import java.util.Set;

import standin.jboss.SecurityAssociation;

/**
 * The implementation of {@link UnitTreeFacadeLocal} in the RTS server stand-in.
 */
public class UnitTreeFacadeBean implements UnitTreeFacadeLocal {

	@Override
	public UnitTreeNode getWebTreeModel(boolean filtered, boolean withoutDeletedUnits) {
		Set<Long> permitted = null;
		Principal caller = SecurityAssociation.getCallerPrincipal();
		if (filtered) {
			permitted = new UnitFacadeBean().getUnitIdsForPermissionByUsername(caller == null ? null : caller.getName());
		}
		return node(UnitFacadeBean.unit(0L), permitted, withoutDeletedUnits);
	}

	/**
	 * @return the tree node of the unit with the nodes of its children; groups stay if a unit below them is permitted
	 */
	private static UnitTreeNode node(UnitModel unit, Set<Long> permitted, boolean withoutDeletedUnits) {
		if (unit == null || withoutDeletedUnits && unit.getDeleted()) {
			return null;
		}
		UnitTreeNode node = new UnitTreeNode(DTOFactory.buildUnitDTO(unit, unit.getUnitIdentity(), unit.getUnitTypeIdentity()));
		for (UnitModel child : unit.getChildModel()) {
			UnitTreeNode childNode = node(child, permitted, withoutDeletedUnits);
			if (childNode != null) {
				node.addChild(childNode);
			}
		}
		boolean root = unit.getUnitId() == 0L;
		if (permitted != null && !root && !permitted.contains(unit.getUnitId()) && !node.hasChildren()) {
			return null;
		}
		return node;
	}
}
