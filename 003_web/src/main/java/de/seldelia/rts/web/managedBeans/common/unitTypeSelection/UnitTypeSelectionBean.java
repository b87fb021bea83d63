/*
 * Keeps a unit type tree and its table in step with an IUnitTypeSelection target by writing the
 * chosen unit type ids into it. In single-select mode a tree click reaches ajaxTreeOnSelect, is
 * filtered by displayType and stored as a one-id list by unitTypeDataSelection. In multi-select
 * mode multiSelectAction gathers the checked non-leaf nodes instead. Display type, root-group and
 * admin-model settings are pushed to both the tree and the data bean, and the shared initialized
 * flag locks the target and root-group setting once set.
 */
package de.seldelia.rts.web.managedBeans.common.unitTypeSelection;

import de.seldelia.rts.web.managedBeans.common.dataSelection.AbstractSelectionBean;
import de.seldelia.rts.web.managedBeans.common.tree.UnitTypeTreeBean;
import de.seldelia.rts.web.managedBeans.common.tree.base.AjaxTreeBean;
import de.seldelia.rts.web.managedBeans.common.tree.base.IAjaxTreeOnSelect;
import de.seldelia.rts.web.managedBeans.common.tree.node.AjaxTreeNode;
import de.seldelia.rts.web.managedBeans.common.tree.node.NodeUtil;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.datamodel.unit.typeIdentity.UnitTypeIdentity;

import java.util.ArrayList;
import java.util.List;

import javax.faces.event.AjaxBehaviorEvent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Selection bean for unit types, backed by a unit type tree and a unit type table.
 */
public class UnitTypeSelectionBean extends AbstractSelectionBean implements IAjaxTreeOnSelect
{
  /** Logger */
  private static final Log log = LogFactory.getLog(UnitTypeSelectionBean.class);

  /**
   * The tree is built with this bean, which implements IAjaxTreeOnSelect.
   */
  private UnitTypeTreeBean unitTypeTree = new UnitTypeTreeBean(this);
  private UnitTypeSelectionDataBean unitTypeData = new UnitTypeSelectionDataBean();
  /**
   * Null until setUnitTypeSelection is called; while null, tree clicks are ignored.
   */
  private IUnitTypeSelection unitTypeSelection;

  public UnitTypeSelectionBean()
  {
    super();
    unitTypeTree.expandFirstNode();
    // Hides the root group in both tree and table; when this call goes through it also sets
    // initialized.
    setShowRootGroup(false);
  }

  /**
   * virtual method implementation of the {@link IAjaxTreeOnSelect} parent interface for tree
   * synchronization with the selected data.
   */
  @Override
  public void ajaxTreeOnSelect(final AjaxTreeBean ajaxTreeBean, final AjaxTreeNode affectedNode)
  {
    // Multi-select picks are collected by multiSelectAction, so single clicks are dropped here.
    if (unitTypeSelection == null || multiSelect)
    {
      return;
    }

    // A display type other than LEAF or GROUP accepts any clicked node.
    switch (displayType)
    {
      case LEAF:
        // clicked group, but just leafs get accepted
        if (affectedNode.getType() != ajaxTreeBean.getLeaf()) { return; }
        break;

      case GROUP:
        // clicked leaf, but just groups get accepted
        if ((affectedNode.getType() == ajaxTreeBean.getLeaf())) { return; }
        break;
    }

    // store selection of affected node
    Object data = affectedNode.getData();
    unitTypeDataSelection(data);
  }

  public void unitTypeDataSelection(Object data)
  {
    if (data == null) { return; }
    // Nodes whose data is not a UnitTypeIdentity leave the current selection untouched.
    if (!(data instanceof UnitTypeIdentity))
    {
      return;
    }
    // Replaces the whole selection with a single id, e.g. clicking type 7 gives [7].
    List<Long> unitTypeIds = new ArrayList<Long>();
    unitTypeIds.add(((UnitTypeIdentity) data).getId());
    unitTypeSelection.setSelectedUnitTypeIds(unitTypeIds);
  }

  /**
   * method called on the last 'Next' step of a tree-ui-part.
   */
  public void typeTreeTabNext()
  {
    multiSelectAction();
  }

  /*
   * (non-Javadoc)
   *
   * @see de.seldelia.rts.web.managedBeans.common.dataSelection.AbstractSelectionBean#multiSelectAction()
   */
  @Override
  public void multiSelectAction()
  {
    log.debug("Multi Selected");
    List<Long> unitTypeIds = new ArrayList<Long>();
    List<AjaxTreeNode> nodes = NodeUtil.getCheckedNodesWithoutChildren(this.showRootGroup,
                                                                       unitTypeTree.getRootNode());
    // Leaf nodes are skipped, so checking group 3 and leaf 9 yields [3].
    for (AjaxTreeNode n : nodes)
    {
      // skip leafs
      if (n.getType().equals(unitTypeTree.getLeaf()))
      {
        continue;
      }
      // Every non-leaf node's data is cast to UnitTypeIdentity.
      Long unitTypeId = ((UnitTypeIdentity) n.getData()).getId();
      unitTypeIds.add(unitTypeId);
    }
    // Overwrites the previous selection; with nothing checked the list is empty.
    unitTypeSelection.setSelectedUnitTypeIds(unitTypeIds);
  }

  @Override
  public void treeReset()
  {
    NodeUtil.resetCheckboxAndChildrens(unitTypeTree.getRootNode());
    unitTypeTree.setSelectedNode(null);
  }

  public void treeFullReset()
  {
    treeReset();
    // Pushes the reset tree state into the target so its ids match the tree.
    multiSelectAction();
  }

  public void setUnitTypeTree(UnitTypeTreeBean unitTypeTree)
  {
    this.unitTypeTree = unitTypeTree;
  }

  public UnitTypeTreeBean getUnitTypeTree()
  {
    return unitTypeTree;
  }

  public void setUnitTypeSelection(IUnitTypeSelection unitTypeSelection)
  {
    // After initialization the first target set is kept and later targets are ignored.
    if (initialized && this.unitTypeSelection != null)
    {
      return;
    }
    this.unitTypeSelection = unitTypeSelection;
  }

  public IUnitTypeSelection getUnitTypeSelection()
  {
    return unitTypeSelection;
  }

  @Override
  public void setDisplayType(String value)
  {
    DisplayType displayType = DisplayType.getDisplayType(value);
    // Unknown display type strings leave the current type unchanged.
    if (displayType == null)
    {
      return;
    }
    this.displayType = displayType;
    // The table uses the same display type as the tree-click filter.
    this.unitTypeData.setDisplayType(this.displayType);
  }

  @Override
  public void setShowRootGroup(Boolean showRootGroup)
  {
    // After initialization only the first non-null value is accepted.
    if (initialized && this.showRootGroup != null)
    {
      return;
    }
    this.showRootGroup = showRootGroup;
    this.unitTypeData.setShowRootGroup(showRootGroup);
    this.unitTypeTree.setShowRootGroup(showRootGroup);
    this.unitTypeTree.expandFirstNode();
    // Marks the bean initialized, which also locks setUnitTypeSelection once a target exists.
    initialized = true;
  }

  public void setInitialized(boolean initialized)
  {
    this.initialized = initialized;
  }

  public boolean isInitialized()
  {
    return initialized;
  }

  public UnitTypeSelectionDataBean getUnitTypeData()
  {
    return unitTypeData;
  }

  public void setUnitTypeData(UnitTypeSelectionDataBean unitTypeData)
  {
    this.unitTypeData = unitTypeData;
  }

  public void setUseAdminModel(Boolean useAdminModel)
  {
    // The data bean reloads its unit list and reapplies its filter when this is set.
    unitTypeData.setUseAdminModel(useAdminModel);
    unitTypeTree.setUseAdminModel(useAdminModel);
  }

  @Override
  public void changeMultiSelect()
  {
  }

  @Override
  public void selectAction(AjaxBehaviorEvent ajaxEvent)
  {
    // Ajax events are not provided for the UnitTypeSelection yet
  }

  @Override
  public String serverAction()
  {
    log.debug("Server-side selection -> navigating...");

    // get the navigation string for the current view
    String navString = RtsUtil.getNavigationOutcomeForCurrentView();

    // Returns null to stay on the page when the outcome equals the current view's outcome,
    // otherwise that outcome for navigation.
    if (RtsUtil.getNavigationOutcomeForCurrentView().equals(navString))
    { return null; }
    else { return navString; }
  }
}
