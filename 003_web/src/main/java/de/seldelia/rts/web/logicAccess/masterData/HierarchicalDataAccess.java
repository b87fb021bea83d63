/*
 * Loads the unit tree from the unit tree facade in two flavours.
 */
package de.seldelia.rts.web.logicAccess.masterData;

import de.seldelia.rts.web.logicAccess.ejbAccess.EJBAccess;
import de.seldelia.wwt.logic.web.hierarchicalData.unitTree.dto.UnitTreeNode;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class HierarchicalDataAccess {
  
  @SuppressWarnings("unused")
  private static final Log log = LogFactory.getLog(HierarchicalDataAccess.class);
  
  /**
   * Identifier string "root", exposed as a public constant.
   */
  public static final String ROOT_ID = "root";
  
  
  
  
  
  
  /**
   * Full tree: not filtered, with deleted units included.
   */
  public static UnitTreeNode getUnitTree() {
    return getWebTreeModel(false, false);
  }
  
  
  
  public static UnitTreeNode getUnitTreeWithoutDeletedUnits(boolean filtered) {
    // Always excludes deleted units; filtered is passed through.
    return getWebTreeModel(filtered, true);
  }
  
  
  
  /**
   * Each call fetches a fresh tree from the facade.
   */
  private static UnitTreeNode getWebTreeModel(boolean filtered, boolean withoutDeletedUnits) {
    UnitTreeNode dto = null;
    dto = EJBAccess.getUnitTreeFacade().getWebTreeModel(filtered, withoutDeletedUnits);
    return dto;
  }

}
