package de.seldelia.rts.web.managedBeans.common.unitSelection;

import de.seldelia.rts.web.managedBeans.common.dataSelection.AbstractSelectionBean;
import de.seldelia.rts.web.managedBeans.common.tree.UnitTreeBean;
import de.seldelia.rts.web.managedBeans.common.tree.UnitTypeTreeBean;
import de.seldelia.rts.web.managedBeans.common.tree.base.AjaxTreeBean;
import de.seldelia.rts.web.managedBeans.common.tree.base.IAjaxTreeOnSelect;
import de.seldelia.rts.web.managedBeans.common.tree.node.AjaxTreeNode;
import de.seldelia.rts.web.managedBeans.common.tree.node.IAjaxTreeNodeOnCheckedChange;
import de.seldelia.rts.web.managedBeans.common.tree.node.NodeUtil;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.rts.web.util.SectionsUtil;
import de.seldelia.wwt.datamodel.unit.typeIdentity.UnitTypeIdentity;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Stack;

import javax.faces.event.AjaxBehaviorEvent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Backing bean for the unit selection panel.
 *
**/

public class UnitSelectionBean extends AbstractSelectionBean implements IAjaxTreeOnSelect, IAjaxTreeNodeOnCheckedChange {

    // ---------------- Constants ------------------------------------------------------------------------------

    private static final Log log = LogFactory.getLog(UnitSelectionBean.class);

    // ---------------- Attributes ------------------------------------------------------------------------------

    /**
     * Data bean for {@link UnitTreeBean}.
     */
    private UnitTreeBean unitTree;

    /**
     * Data bean for {@link UnitTypeTreeBean}.
     */
    private UnitTypeTreeBean unitTypeTree;

    /**
     * Unit selection model.
     */
    private IUnitSelection unitSelection;

    /**
     * Data bean for {@link UnitSelectionDataBean}.
     */
    private UnitSelectionDataBean unitData;

    /**
     * Parameter that indicates if administration org-model or deployment org-model was selected
     */
    private Boolean useAdminModel;

    // ---------------- Constructors ------------------------------------------------------------------------------

    public UnitSelectionBean() {

        log.debug("Constructed: " + this);

        // construct beans
        unitTree = new UnitTreeBean(this);
        unitTypeTree = new UnitTypeTreeBean(this);
        unitData = new UnitSelectionDataBean();

        // expand tree at root
        unitTree.expandFirstNode();
        // Both trees are expanded again in setShowRootGroup once the root group setting is known.
        unitTypeTree.expandFirstNode();

        // Handlers are registered only after both trees exist, because onAjaxTreeNodeCheckedChange
        // reads both.
        unitTree.setOnCheckedHandler(this);
        unitTypeTree.setOnCheckedHandler(this);
    }

    // ---------- Methods ---------------------------------------------------------------------------------------

    /**
     * Selects the data of a tree node in single selection mode, if it fits the display type.
     *
     * @param tree Tree containing the node
     * @param affectedNode Selected tree node
     */
    @Override
    public void ajaxTreeOnSelect(AjaxTreeBean tree, AjaxTreeNode affectedNode) {

        // Clicking a tree node selects only in single-selection mode and once a model is set.
        // Multi-selection goes through the checkboxes and multiSelectAction.
        if (unitSelection == null || multiSelect) {
            return;
        }

        // test display mode
        switch (displayType) {
            // LEAF accepts only nodes of the tree's leaf type and GROUP only the other types. Any
            // other display type accepts every node.
            case LEAF:
                if (affectedNode.getType() != tree.getLeaf()) {
                    return;
                }
                break;
            case GROUP:
                if (affectedNode.getType() == tree.getLeaf()) {
                    return;
                }
                break;
            default:
                break;
        }

        // set new selection
        Object data = affectedNode.getData();
        unitDataSelection(data);

    }

    /**
     * Notifies that the one of the {@link UnitSelectionBean}'s entries got selected.
     *
     * @param e Action event from clicking on an entry
     */
    @Override
    public void selectAction(AjaxBehaviorEvent e) {
        log.debug("Unit Table Selected (ajax)");

        // Set selected row as selection
        Object data = unitData.getFilterList().getRowData();
        unitDataSelection(data);
    }

    /**
     * Notifies that the one of the {@link UnitSelectionBean}'s entries got selected.
     * ... Server side version for navigation outcome
     *
     */
    public void selectActionServer() {
        log.debug("Unit Table Selected (ajax)");

        // Set selected row as selection
        Object data = unitData.getFilterList().getRowData();
        unitDataSelection(data);
    }

    @Override
    public String serverAction() {
        log.debug("Server-side selection -> navigating...");

        String navString = SectionsUtil.getDetailView( unitSelection.isBasicSelected());
        // In JSF a null outcome redisplays the current view, so navigation happens only when the
        // detail view differs from the current one.
        if (RtsUtil.getNavigationOutcomeForCurrentView().equals(navString)) {
            return null;
        } else {
            return navString;
        }
    }
    
    /**
     * Same navigation rule as serverAction.
     */
    public String contentInfoServerAction() {
        
        log.debug("Server-side selection -> navigating...");

        String navString = SectionsUtil.getDetailView( unitSelection.isBasicSelected());
        if (RtsUtil.getNavigationOutcomeForCurrentView().equals(navString)) {
            return null;
        } else {
            return navString;
        }
        
    }
    
    public void unitDataSelection(Object data) {
        if (data != null) {

            // Checkin only
            if (data instanceof UnitDTO) {
                // A single unit replaces the whole previous selection.
                Set<Long> unitIds = new HashSet<>();
                unitIds.add(((UnitDTO) data).getUnitId());
                unitSelection.setSelectedUnitIds(new ArrayList<>(unitIds));
                log.debug("Selecting " + ((UnitDTO) data).getUnitName());
            }
            
            // Checkin with Type
            if (data instanceof UnitTypeIdentity) {
                // For a type node, the selection is taken from the children of the type tree's
                // selected node, not from the passed data. Every child's data must be a UnitDTO.
                // The set drops duplicate IDs.
                Set<Long> unitIds = new HashSet<>();
                
                for(AjaxTreeNode dto : unitTypeTree.getSelectedNode().getChildren()){
                    unitIds.add(((UnitDTO) dto.getData()).getUnitId());
                }
                unitSelection.setSelectedUnitIds(new ArrayList<>(unitIds));
                log.debug("Selecting " + ((UnitTypeIdentity) data).getName());
            }
        }
    }

    // -- Mass selection ------------------------------------------------------------------------------------------

    @Override
    public void multiSelectAction() {
        log.debug("Multi Selected");

        Set<Long> unitIds = new HashSet<>();
        // The selection is rebuilt from scratch from the unit tree's checks. Each returned node's
        // data must be a UnitDTO.
        List<AjaxTreeNode> nodes = NodeUtil.getCheckedNodesWithoutChildren(showRootGroup, unitTree.getRootNode(), unitTree.isDisableCheckMode());

        for (AjaxTreeNode node : nodes) {
            Long unitId = ((UnitDTO) node.getData()).getUnitId();
            unitIds.add(unitId);
        }

        // set selection in the backing bean
        unitSelection.setSelectedUnitIds(new ArrayList<>(unitIds));
    }

    /**
     * Uncheck old tree, and check new tree accordingly
     * Called by changing tab in IndexPage/Content-tab
     */
    public void typeTreeTabNext() {
        // Type tree checks are copied to the unit tree first, because multiSelectAction reads only
        // the unit tree.
        syncTrees(unitTypeTree, unitTree, null);
        multiSelectAction();
    }

    /**
     * Called by changing tab in IndexPage/Content-tab
     * Toggles checkboxes of the unit tree according to its leaves
     */
    public void unitTreeTabNext() {
        log.debug("unitTreeTabNext");
        NodeUtil.toggleCheckboxCheckedByLeaves(unitTree.getRootNode(), unitTree.isDisableCheckMode());
        multiSelectAction();
    }

    @Override
    public void treeReset() {
        log.debug("Tree reset");
        // Clears the checks and the selected node in both trees. The selection model itself is
        // left unchanged.
        NodeUtil.resetCheckboxAndChildrens(unitTypeTree.getRootNode());
        NodeUtil.resetCheckboxAndChildrens(unitTree.getRootNode());

        unitTree.setSelectedNode(null);
        unitTypeTree.setSelectedNode(null);
    }

    // -------------------- Getters and Setters ------------------------------------------------------------------------

    public void setUnitTree(UnitTreeBean unitTree) {
        this.unitTree = unitTree;
    }

    public UnitTreeBean getUnitTree() {
        return unitTree;
    }

    /**
     * Stores the unit selection model so that we do not have to modify it oftener.
     *
     * @param unitSelection Model to be stored
     */
    public void setUnitSelection(IUnitSelection unitSelection) {

        log.debug("setUnitSelection");

        // Once initialized, a model that is already set is kept and later calls are ignored.
        // Before that, each call replaces it.
        if (initialized && this.unitSelection != null) {
            return;
        }

        this.unitSelection = unitSelection;
        // multiSelect is taken from the model before the trees are expanded and rechecked.
        this.multiSelect = unitSelection.isMultiUnitSelected();
        expandTreeToSelection();
        recheckTree();
    }

    /**
     * Expand tree to selected units
     *
     */
    protected void expandTreeToSelection() {

        log.debug("Expand tree to selection");

        // Without a model or without IDs, nothing is expanded.
        if (unitSelection == null || unitSelection.getSelectedUnitIds() == null) {
            return;
        }

        List<Long> ids = unitSelection.getSelectedUnitIds();

        // Create node list
        Stack<AjaxTreeNode> nodes = new Stack<>();
        // Both trees are searched in the same pass.
        nodes.add(unitTypeTree.getRootNode());
        nodes.add(unitTree.getRootNode());

        // Go through the node tree to search the right nodes
        while (!nodes.isEmpty()) {
            AjaxTreeNode node = nodes.pop();

            try {
                // Identifiers are parsed as numbers. Non-numeric ones such as "root" throw and are
                // skipped, but their children are still queued.
                if (ids.contains(Long.parseLong(node.getIdentifier()))) {
                    node.expand(true);
                }
            } catch (NumberFormatException nfe) {
                 // pass. This happens when checking the "root" node.
            }         

            // Add child nodes to check
            nodes.addAll(node.getChildren());
        }
    }

    /**
     * Sets the checked values of the tree according to the selection.
     *
     * @see UnitTreeBean#setIdentifiers(List)
     */
    private void recheckTree() {

        List<String> identifiers = new ArrayList<>();

        // If root shall be checked
        if (unitSelection.isAllSelected()) {

            // When all is selected, "root" is the only identifier and individual IDs are not
            // listed.
            identifiers.add("root");

            // else make a list of all checked IDs as strings
        } else if (unitSelection.getSelectedUnitIds() != null) {

            for (Long id : unitSelection.getSelectedUnitIds()) {

                // Null IDs are skipped so that no "null" identifier reaches the tree.
                if (id != null) {
                    identifiers.add(id.toString());
                }
            }
        }

        // set IDs in Tree
        // Trees are synchronized by a listener in UnitSelectionBean
        unitTree.setIdentifiers(identifiers);
    }

    public IUnitSelection getUnitSelection() {
        return unitSelection;
    }

    @Override
    public void setDisplayType(String value) {

        // parse string to display type
        DisplayType displayType = DisplayType.getDisplayType(value);
        // An unknown value leaves the current display type unchanged.
        if (displayType == null) {
            return;
        }

        this.displayType = displayType;
        unitData.setDisplayType(displayType);
    }

    /**
     * @see AbstractSelectionBean#setShowRootGroup(Boolean)
     */
    @Override
    public void setShowRootGroup(Boolean showRootGroup) {
        log.debug("setShowRootGroup");
        //only set root groups at the first call
        if (initialized && this.showRootGroup != null) {
            return;
        }

        // The value is stored only on the first call after construction or after initialized is
        // reset; later calls return before this point.
        this.showRootGroup = showRootGroup;
        unitData.setShowRootGroup(showRootGroup);
        unitTree.setShowRootGroup(showRootGroup);
        unitTypeTree.setShowRootGroup(showRootGroup);

        // expand tree at root
        unitTree.expandFirstNode();
        unitTypeTree.expandFirstNode();

        // From here on, setUnitSelection and setShowRootGroup keep their first values.
        initialized = true;

        expandTreeToSelection();
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setUnitData(UnitSelectionDataBean unitData) {
        this.unitData = unitData;
    }

    public UnitSelectionDataBean getUnitData() {
        return unitData;
    }

    public void setUseAdminModel(Boolean useAdminModel) {
        log.debug("setUseAdminModel");
        //only update when the value changes
        if (useAdminModel == null || useAdminModel.equals(this.useAdminModel)) {
            return;
        }

        // A null or unchanged value returns before this point, so the data list and trees are
        // reloaded only on a real change.
        this.useAdminModel = useAdminModel;
        unitData.setUseAdminModel(useAdminModel);
        unitTree.setUseAdminModel(useAdminModel);
        unitTypeTree.setUseAdminModel(useAdminModel);

        // The trees were reloaded, so the expansion to the selection is applied again.
        expandTreeToSelection();
    }

    /**
     * Stores the unitTypeTree so that we do not have to modify it oftener.
     *
     * @param unitTypeTree UnitTypeTree to be stored
     */
    public void setUnitTypeTree(UnitTypeTreeBean unitTypeTree) {
        this.unitTypeTree = unitTypeTree;
    }

    /**
     * Gets the unitTypeTree
     * 
     * @return unitTypeTree Underlying unitTypeTree
     */
    public UnitTypeTreeBean getUnitTypeTree() {
        return unitTypeTree;
    }

    /*
     *  Override methods of its super class
     */
    /**
     * Handle mode changes, reset tree and update selection
     *
     */
    @Override
    public void changeMultiSelect() {
        // Switching mode only clears checks and selected nodes; the selection model keeps its IDs.
        treeReset();
    }

    @Override
    public void onAjaxTreeNodeCheckedChange(AjaxTreeNode node) {

        // The source tree is found by comparing roots. A change in the unit tree drives the type
        // tree, and any other change drives the unit tree.
        if (unitTree.getRootNode().equals(node.getRootNode())) {
            syncTrees(unitTree, unitTypeTree, node);
        } else {
            syncTrees(unitTypeTree, unitTree, node);
        }
    }

    /**
    * Synchronizes the checkboxes of the basic unit leaves of one tree with the checked unit leaves of another tree.
    * Called by changed checkbox in trees
    * @param fromTree Tree whose checked units are taken over
    * @param toTree Tree whose checkboxes are set
    * @param changedNode Node with changed checkbox
    */
    public void syncTrees(AjaxTreeBean fromTree, AjaxTreeBean toTree, AjaxTreeNode changedNode) {

        // Only UnitDTO leaves of the source tree contribute unit IDs.
        AjaxTreeNode[] checkedUnits = NodeUtil.getNodes(fromTree.getRootNode(), true, true, null, null);
        List<Long> checkedUnitIds = new ArrayList<>();
        for (AjaxTreeNode node : checkedUnits) {
            if (node.getData() instanceof UnitDTO && node.isLeaf()) {
                Long unitId = ((UnitDTO) node.getData()).getUnitId();
                checkedUnitIds.add(unitId);
            }
        }
        // switch checkbox and select nodes with parents with according units
        for (AjaxTreeNode node : NodeUtil.getNodes(toTree.getRootNode(), false, true, null, null)) {
            // Only basic unit leaves of the target are touched. Each one is set by whether its ID
            // is checked in the source, and nodeCheckedChanged runs in both cases.
            if (node.getData() instanceof UnitDTO && node.isLeaf()) {
                Long unitId = ((UnitDTO) node.getData()).getUnitId();
                if (((UnitDTO) node.getData()).isBasic()) {
                    if (checkedUnitIds.contains(unitId)) {
                        node.setCheckboxChecked(true);
                        NodeUtil.nodeCheckedChanged(node);
                    } else {
                        node.setCheckboxChecked(false);
                        NodeUtil.nodeCheckedChanged(node);
                    }
                }
            }
        }
        //TODO also change selected content types of unit
        //need to redo unit selection method in order to prevent just redealing with unit types in material/request selection    
    }
}
