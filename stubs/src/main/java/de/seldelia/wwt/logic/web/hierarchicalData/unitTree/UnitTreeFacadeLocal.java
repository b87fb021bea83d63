/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.web.hierarchicalData.unitTree, not part of this project): the local interface of the unit tree facade.
 */
package de.seldelia.wwt.logic.web.hierarchicalData.unitTree;

import de.seldelia.wwt.logic.web.hierarchicalData.unitTree.dto.UnitTreeNode;

import javax.ejb.Local;

/**
 * Local business interface of the unit tree facade: the tree of unit groups and units.
 */
@Local
public interface UnitTreeFacadeLocal {

	/**
	 * Returns the root of the unit tree, only the units the user may see and without the deleted ones if asked to.
	 */
	UnitTreeNode getWebTreeModel(boolean filtered, boolean withoutDeletedUnits);

}
