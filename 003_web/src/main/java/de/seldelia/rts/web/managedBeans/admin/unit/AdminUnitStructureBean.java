package de.seldelia.rts.web.managedBeans.admin.unit;

import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.data.dispatcher.ChangeDispatcher;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.masterData.UnitDataAccess;
import de.seldelia.rts.web.managedBeans.DataBean;
import de.seldelia.rts.web.managedBeans.Updateable;
import de.seldelia.rts.web.managedBeans.common.data.RtsDataBean;
import de.seldelia.rts.web.managedBeans.common.tree.UnitTreeBean;
import de.seldelia.rts.web.managedBeans.common.tree.base.AjaxTreeBean;
import de.seldelia.rts.web.managedBeans.common.tree.base.IAjaxTreeOnSelect;
import de.seldelia.rts.web.managedBeans.common.tree.node.AjaxTreeNode;
import de.seldelia.rts.web.managedBeans.common.tree.node.IAjaxTreeNodeOnCheckedChange;
import de.seldelia.rts.web.managedBeans.common.tree.node.NodeUtil;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitAlreadyExistsInGroupException;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import javax.faces.event.AjaxBehaviorEvent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Managed bean providing the data for the unit structure administration view.
 */
public class AdminUnitStructureBean extends DataBean implements ILifeCycleAware, IAjaxTreeOnSelect, Updateable {
	private static final long serialVersionUID = 8617379858766677877L;

	protected static final Log log = LogFactory.getLog(AdminUnitStructureBean.class);

	// the two trees in this view
	private UnitTreeBean unitTreeSource;
	private UnitTreeBean unitTreeTarget;

	// search parameters
	private String searchSource = "";
	private String searchTarget = "";

	// the selected units
	private List<AjaxTreeNode> source = new ArrayList<AjaxTreeNode>();
	private List<AjaxTreeNode> target = new ArrayList<AjaxTreeNode>();

	// the move options
	private boolean moveHistory = false;
	private boolean multiSelect = false;

	// if true the trees are reloaded
	private boolean reload = false;

	public AdminUnitStructureBean() {
		initialize();
	}

	@Override
	public void onPageLoad() {
		log.debug("onPageLoad");
		// Trees are built on first use if they are missing.
		if (unitTreeSource == null || unitTreeTarget == null) {
			initialize();
		}
		// reload is reset before rebuilding, so the trees are rebuilt once per edit action and not
		// on every page load.
		if (reload) {
			reload = false;
			reInitialize();
		}
	}

	/**
	 * Reinit but keep treeExpansions and selections
	 */
	private void reInitialize() {
		log.debug("reinit");
		// initialize() replaces both tree objects, so the expansion states must be read before it
		// runs and applied to the new trees afterwards.
		String expansionSource = unitTreeSource.getTreeExpansionState();
		String expansionTarget = unitTreeTarget.getTreeExpansionState();

		initialize();

		unitTreeSource.setTreeExpansionState(expansionSource);
		unitTreeTarget.setTreeExpansionState(expansionTarget);

		// update selected and checked nodes
		// update source
		Stack<AjaxTreeNode> list = new Stack<AjaxTreeNode>();
		list.addAll(source);

		source.clear();

		while (!list.isEmpty()) {
			AjaxTreeNode n = list.pop();
			AjaxTreeNode r = NodeUtil.getChildrenByIdentifier(unitTreeSource.getRootNode(), n.getIdentifier());
			if (r != null)
				source.add(r);
		}

		// update target
		if (!target.isEmpty()) {
			// Only the first target entry is carried over, and it is selected again in the new
			// target tree. If its unit has gone, target stays empty.
			AjaxTreeNode n = target.get(0);
			AjaxTreeNode r = NodeUtil.getChildrenByIdentifier(unitTreeTarget.getRootNode(), n.getIdentifier());
			target.clear();
			if (r != null) {
				target.add(r);
				unitTreeTarget.setSelectedNode(r);
			}
		}

	}

	/**
	 * Initializes the trees
	 */
	@Override
	public void initialize() {
		log.debug("initialize");
		// initialize trees - needed if anything changes inside
		unitTreeSource = new UnitTreeBean(this, true);
		unitTreeSource.setShowRootGroup(false);
		unitTreeSource.setOnCheckedHandler(new IAjaxTreeNodeOnCheckedChange() {

			@Override
			public void onAjaxTreeNodeCheckedChange(AjaxTreeNode node) {
				// Checking a node adds it to source and unchecking removes it; this only happens
				// in multiSelect mode.
				if (node != null && multiSelect) {
					if (node.isCheckboxChecked()) {
						source.add(node);
					} else {
						source.remove(node);
					}
				}
			}
		});
		unitTreeSource.disableCheckMode();
		unitTreeTarget = new UnitTreeBean(this, true);
		unitTreeTarget.setShowRootGroup(false);

		// With a null event the source list is kept, so units already in source get their
		// checkboxes ticked again in the new tree when multiSelect is on.
		changeMultiSelect(null);
	}

	/**
	 * Calls of the proper method according to the type of the node, e.g. edit Unit or Edit Group
	 */
	public String edit() {
		log.debug("edit");

		AjaxTreeNode node = unitTreeSource.getSelectedNode();
		// Any node that is not a leaf, and also no selection, goes to the group branch. With no
		// selection that branch shows the "no group selected" message.
		if (node != null && unitTreeSource.getLeaf().equals(node.getType())) {
			return editUnit();
		} else {
			return editGroup();
		}
	}

	/**
	 * Calls of the proper method according to the type of the node, e.g. delete Unit or delete Group
	 */
	public String delete() {
		// Same dispatch as edit(): without a selection deleteGroup() reports that no group is
		// selected.
		AjaxTreeNode node = unitTreeSource.getSelectedNode();
		if (node != null && unitTreeSource.getLeaf().equals(node.getType())) {
			return deleteUnit();
		} else {
			return deleteGroup();
		}
	}

	/**
	 * calls creates a new unit as a child of selected unit
	 */
	public String createUnit() {
		log.debug("create unit");

		AjaxTreeNode node = unitTreeSource.getSelectedNode();

		// check if the selected node is a group (if no group is selected show message)
		if (node != null && !unitTreeSource.getLeaf().equals(node.getType())) {
			UnitDTO unitDTO;

			// get the selected group (parent of the new unit)
			unitDTO = (UnitDTO) node.getData();
			// The tree node data may not hold every field, so the unit is loaded again by its id.
			Long unitId = unitDTO.getUnitId();
			// ensure that the datatable contains all needed data
			unitDTO = UnitDataAccess.getUnit(unitId);

			// transfer the groupDTO to the AdminUnitBean
			AdminUnitBean bean = (AdminUnitBean) RtsUtil.getManagedBean("adminUnit");
			bean.setParentGroup(unitDTO);

			// force user to return to unitStructure
			SessionController.setParentView("adminUnitStructure");

			// Set so the trees are rebuilt when the user comes back to this view after the edit
			// page.
			reload = true;

			return "adminUnitNew";
		} else {
			String error = LanguageUtil.getBundleString("adminUnitStructure.error.noGroupSelected");
			RtsUtil.addMessage(error, "");
		}

		return null; // go back
	}

	/**
	 * Edits then selected Unit
	 */
	public String editUnit() {

		log.debug("edit unit");

		AjaxTreeNode node = unitTreeSource.getSelectedNode();

		// check if the selected node is a unit (if no unit is selected show message)
		if (node != null && unitTreeSource.getLeaf().equals(node.getType())) {
			UnitDTO unitDTO;

			// get the selected unit
			unitDTO = (UnitDTO) node.getData();
			Long unitId = unitDTO.getUnitId();
			// ensure that the datatable contains all needed data
			unitDTO = UnitDataAccess.getUnit(unitId);

			// transfer the unitDTO to the AdminUnitBean
			AdminUnitBean bean = (AdminUnitBean) RtsUtil.getManagedBean("adminUnit");
			bean.setUpdateUnitDTO(unitDTO);
			bean.setCopiedUnitDTO(false);

			// force user to return to unitStructure
			SessionController.setParentView("adminUnitStructure");

			reload = true;

			return "adminUnitEdit";
		} else {
			String error = LanguageUtil.getBundleString("adminUnitStructure.error.noUnitSelected");
			RtsUtil.addMessage(error, "");
		}

		return null; // go back
	}

	/**
	 * Creates a duplicate of the selected unit
	 */
	public String copyUnit() {

		log.debug("copy unit");

		AjaxTreeNode node = unitTreeSource.getSelectedNode();

		// check if the selected node is a unit (if no unit is selected show message)
		if (node != null && unitTreeSource.getLeaf().equals(node.getType())) {
			UnitDTO unitDTO;

			// get the selected unit
			unitDTO = (UnitDTO) node.getData();
			Long unitId = unitDTO.getUnitId();

			// The copy is loaded with its relations so the copy page gets the related data too.
			unitDTO = UnitDataAccess.getUnitWithRelation(unitId);

			// transfer the unitDTO to the AdminUnitBean
			AdminUnitBean bean = (AdminUnitBean) RtsUtil.getManagedBean("adminUnit");
			bean.setUpdateUnitDTO(unitDTO);
			bean.setCopiedUnitDTO(true);

			UnitDTO parent = (UnitDTO) node.getParent().getData();

			// The parent's data may be missing or have no id. In that case no parent group is
			// passed on.
			if (parent != null && parent.getUnitId() != null) {
				parent = UnitDataAccess.getUnitWithRelation(parent.getUnitId());
				bean.setParentGroup(parent);
			}

			// force user to return to unitStructure
			SessionController.setParentView("adminUnitStructure");

			reload = true;

			return "adminUnitCopy";
		} else {
			String error = LanguageUtil.getBundleString("adminUnitStructure.error.noUnitSelected");
			RtsUtil.addMessage(error, "");
		}

		return null; // go back

	}

	/**
	 * Deletes the selected unit
	 */
	public String deleteUnit() {

		log.debug("delete unit");

		AjaxTreeNode node = unitTreeSource.getSelectedNode();

		if (node != null && unitTreeSource.getLeaf().equals(node.getType())) {
			UnitDTO unitDTO;

			// get the selected unit
			unitDTO = (UnitDTO) node.getData();
			Long unitId = unitDTO.getUnitId();
			// ensure that the datatable contains all needed data
			unitDTO = UnitDataAccess.getUnit(unitId);

			// delete the unit from database
			UnitDataAccess.deleteUnit(unitDTO);
			// Other views are told about the deleted unit through its id.
			ChangeDispatcher.fireUnitChangedEvent(unitDTO.getUnitId());

			// delete the node there is no update
			source.remove(node);

			// The trees are rebuilt from the data source. Selected nodes whose units no longer
			// exist are dropped there as well.
			reInitialize();

			return null;
		} else {
			String error = LanguageUtil.getBundleString("adminUnitStructure.error.noUnitSelected");
			RtsUtil.addMessage(error, "");
		}

		return null;
	}

	/**
	 * Creates a new subgroup of the selected group
	 */
	public String createGroup() {
		log.debug("create subgroup");

		AjaxTreeNode node = unitTreeSource.getSelectedNode();

		// check if the selected node is a group (if no group is selected show message)
		if (node != null && !unitTreeSource.getLeaf().equals(node.getType())) {
			UnitDTO unitDTO;

			// get parent group (parent of subgroup)
			unitDTO = (UnitDTO) node.getData();
			Long unitId = unitDTO.getUnitId();
			// ensure that the datatable contains all needed data
			unitDTO = UnitDataAccess.getUnit(unitId);

			// transfer the groupDTO to the AdminUnitGroupBean
			AdminUnitGroupBean adminUnitGroupBean = (AdminUnitGroupBean) RtsUtil.getManagedBean("adminUnitGroup");
			adminUnitGroupBean.setParentGroup(unitDTO);

			// force user to return to unitStructure
			SessionController.setParentView("adminUnitStructure");

			reload = true;

			return "adminUnitGroup";
		} else {
			String error = LanguageUtil.getBundleString("adminUnitStructure.error.noGroupSelected");
			RtsUtil.addMessage(error, "");
		}

		return null; // go back
	}

	/**
	 * Edits the selected group
	 */
	public String editGroup() {
		log.debug("edit group");

		AjaxTreeNode node = unitTreeSource.getSelectedNode();

		// check if the selected node is a group (if no group is selected show message)
		if (node != null && !unitTreeSource.getLeaf().equals(node.getType())) {
			UnitDTO unitDTO;

			// get current group (which will be edited)
			unitDTO = (UnitDTO) node.getData();
			Long unitId = unitDTO.getUnitId();
			// ensure that the datatable contains all needed data
			unitDTO = UnitDataAccess.getUnit(unitId);

			// transfer the groupDTO to the AdminUnitGroupBean
			AdminUnitGroupBean adminUnitGroupBean = (AdminUnitGroupBean) RtsUtil.getManagedBean("adminUnitGroup");
			adminUnitGroupBean.setUpdateUnitDTO(unitDTO);

			// force user to return to unitStructure
			SessionController.setParentView("adminUnitStructure");

			reload = true;

			return "adminUnitGroup";
		} else {
			String error = LanguageUtil.getBundleString("adminUnitStructure.error.noGroupSelected");
			RtsUtil.addMessage(error, "");
		}

		return null; // go back
	}

	/**
	 * Deletes the selected group
	 */
	public String deleteGroup() {
		log.debug("delete group");

		AjaxTreeNode node = unitTreeSource.getSelectedNode();

		// check if the selected node is a group (if no group is selected show message)
		if (node != null && !unitTreeSource.getLeaf().equals(node.getType())) {
			UnitDTO unitDTO;

			// get current group (which will be deleted)
			unitDTO = (UnitDTO) node.getData();
			Long unitId = unitDTO.getUnitId();
			// ensure that the dataTable contains all needed data
			unitDTO = UnitDataAccess.getUnit(unitId);

			// delete the group from database
			if (!UnitDataAccess.deleteUnit(unitDTO)) {
				RtsUtil.addMessageFromBundle("adminUnitGroup.deleteFailed", "");
				return null;
			}
			// delete the node there is no update
			source.remove(node);

			reInitialize();

			return null;
		} else {
			String error = LanguageUtil.getBundleString("adminUnitStructure.error.noGroupSelected");
			RtsUtil.addMessage(error, "");
		}

		return null;

	}


	@Override
	public void ajaxTreeOnSelect(AjaxTreeBean tree, AjaxTreeNode node) {
		log.debug("selected tree=" + tree + ", node=" + node);
		if (tree != null && node != null) {
			// handle source tree selection
			if (tree.equals(unitTreeSource) && !multiSelect) {
				log.debug("source selected: " + node.getLabel());
				source.clear();
				source.add(node);
			} else if (tree.equals(unitTreeTarget)) {
				// Only groups can be a target. Clicking a unit keeps the previous target.
				if (unitTreeTarget.getLeaf().equals(node.getType())) {
					return; // groups only select for target
				}
				log.debug("target selected: " + node.getLabel());
				target.clear();
				target.add(node);
			}
		}
	}

	/**
	 * enable/disable source multiselect
	 * @param e the triggering ajax event, null when called internally
	 */
	public void changeMultiSelect(AjaxBehaviorEvent e) {
		log.debug("changeMultiSelect");

		NodeUtil.resetCheckboxAndChildrens(unitTreeSource.getRootNode());
		// A non-null event means the user toggled the option, so the old selection is dropped.
		// Internal calls keep source.
		if (e != null) {
			source.clear();
		}
		unitTreeSource.setShowCheckboxes(multiSelect);
		unitTreeSource.setSelectedNode(null);

		if (multiSelect) {
			for (AjaxTreeNode n : source) {
				String id = n.getIdentifier();
				NodeUtil.getChildrenByIdentifier(unitTreeSource.getRootNode(), id).setCheckboxChecked(true);
			}
		}

	}

	public String getTarget() {
		if (target != null && target.size() > 0) {
			StringBuilder sb = new StringBuilder();
			for (AjaxTreeNode node : target) {
				sb.append(node.getLabel() + ", ");
			}

			// Removes the trailing ", ", e.g. "A, B, " becomes "A, B". An empty list shows "---".
			return sb.delete(sb.length() - 2, sb.length()).toString();
		} else {
			return "---";
		}
	}

	/**
	 * @return the source units as a comma separated one-liner
	 */
	public String getSource() {
		if (source != null && source.size() > 0) {
			StringBuilder sb = new StringBuilder();
			for (AjaxTreeNode node : source) {
				sb.append(node.getLabel() + ", ");
			}

			// Same trimming as getTarget: "A, " becomes "A".
			return String.valueOf(sb.delete(sb.length() - 2, sb.length()));
		} else {
			return "---";
		}
	}

	/**
	 * The style is added and removed by this exact string, so both calls must use the same value.
	 */
	private final String searchCS = "background-color: #FF9999;";

	public void searchUnitSource() {
		search(searchSource, unitTreeSource);
	}

	public void searchUnitTarget() {
		search(searchTarget, unitTreeTarget);
	}

	/**
	 * Search for nodes in the tree.
	 * all nodes containing the searching string will get a highlighted style.
	 * 
	 * @param search the text to look for
	 * @param tree the tree to search in
	 */
	private void search(String search, AjaxTreeBean tree) {
		log.debug("Searching for " + search);

		// A null search returns before the walk, so existing highlights stay as they are.
		if (search == null)
			return;

		// Depth-first walk over every node. Nodes that do not match lose the highlight, so marks
		// from an earlier search are cleared.
		Stack<AjaxTreeNode> list = new Stack<AjaxTreeNode>();
		list.add(tree.getRootNode());

		while (!list.isEmpty()) {
			// get child
			AjaxTreeNode node = list.pop();

			// add child's children
			list.addAll(node.getChildren());

			String nodeLabel = node.getLabel();
			// use the localized name if localization parameter is set to true
			if (new RtsDataBean().isUseLocalizedUnitNames()) {
				// The label is used as part of the bundle key, e.g. "entity.unit.name." + "Lab".
				nodeLabel = LanguageUtil.getBundleString("entity.unit.name." + node.getLabel());
			}

			// if the label contains search and is not empty (all nodes contain "") set highlight
			if (nodeLabel.toLowerCase().contains(search.toLowerCase()) && !search.isEmpty()) {
				log.debug("Found " + node.getLabel());
				node.addCustomStyle(searchCS);
				node.expandParents();
			} else {
				node.removeCustomStyle(searchCS);
			}
		}
	}

	/**
	 * Moves the selected node of the source tree to the target
	 */
	public void moveSource() {
		// This local list shadows the field source, so only the selected node of the source tree
		// is moved, not the checked nodes. target must not be empty because move() reads its first
		// element.
		List<AjaxTreeNode> source = new ArrayList<AjaxTreeNode>();
		AjaxTreeNode selected = unitTreeSource.getSelectedNode();
		if (selected == null || target.isEmpty())
			return;
		source.add(selected);

		move(source, target);
	}

	/**
	 * Moves the source nodes to the selected node of the target tree
	 */
	public void moveTarget() {
		// This local list shadows the field target; the currently selected node of the target tree
		// is used as the destination.
		List<AjaxTreeNode> target = new ArrayList<AjaxTreeNode>();
		AjaxTreeNode selected = unitTreeTarget.getSelectedNode();
		if (selected == null)
			return;
		target.add(selected);

		move(source, target);
	}

	/**
	 * Moves the source nodes to the target
	 */
	public void moveUnits() {
		// if buttons gets disabled that call should never be performed
		if (!isMoveEnabled())
			return;

		move(source, target);
	}

	/**
	 * Move source units to target units/group
	 * 
	 * @param source the nodes to move
	 * @param target the destination, only the first node is used
	 */
	private boolean move(List<AjaxTreeNode> source, List<AjaxTreeNode> target) {
		// there can be only one node as target!
		AjaxTreeNode targetNode = target.get(0);

		for (AjaxTreeNode sourceNode : source) {
			Long unitId = Long.parseLong(sourceNode.getIdentifier());
			Long toParent = null;
			Long fromParent = null;

			AjaxTreeNode fromNode = sourceNode.getParent();
			if (fromNode != null && !fromNode.getIdentifier().equals("root")) {
				fromParent = Long.parseLong(fromNode.getIdentifier());
			}

			AjaxTreeNode toNode = targetNode;
			if (toNode != null && !toNode.getIdentifier().equals("root")) {
				toParent = Long.parseLong(toNode.getIdentifier());
			}

			// check if move to same groups (from != to)
			if (targetNode.getChildren().contains(sourceNode) || targetNode.equals(sourceNode.getParent())) {
				String error = LanguageUtil.getBundleString("tree.dragAndDrop.moveToSamePosition");
				RtsUtil.addMessage(error, "");
				continue;
			}

			// check if move into itself
			if (NodeUtil.getParentByIdentifier(targetNode, sourceNode.getIdentifier()) != null) {
				String error = LanguageUtil.getBundleString("tree.dragAndDrop.moveIntoItself");
				RtsUtil.addMessage(error, "");
				continue;
			}

			// if it's the same unit there is no change
			if (sourceNode.equals(targetNode)) {
				String error = LanguageUtil.getBundleString("tree.dragAndDrop.sourceEqualsDestination");
				RtsUtil.addMessage(error, "");
				continue;
			}

			// remove selected Object from old group, add selected Object to new Group and fire UnitChangEvent
			try{
			UnitDataAccess.moveUnit(unitId, fromParent, toParent, moveHistory);
			// A null id signals a general unit change.
			ChangeDispatcher.fireUnitChangedEvent(null);
			} catch(UnitAlreadyExistsInGroupException e) {
				String error = LanguageUtil.getBundleString("tree.dragAndDrop.unitAlreadyExistsInDestination");
				RtsUtil.addMessage(error, "");
				log.debug("Unit already exists in Destination.");
				continue;
			}
		}

		// clear selected nodes
		source.clear();

		reInitialize();

		// Always returns true, even when every node was skipped.
		return true;
	}

	/**
	 * Clears checkboxes, the source selection and the source list, but leaves the target as it is.
	 */
	public void treeReset() {
		NodeUtil.resetCheckboxAndChildrens(unitTreeSource.getRootNode());
		unitTreeSource.setSelectedNode(null);
		source.clear();
	}

	public UnitTreeBean getUnitTreeSource() {
		return unitTreeSource;
	}

	public void setUnitTreeSource(UnitTreeBean unitTreeSource) {
		this.unitTreeSource = unitTreeSource;
	}

	public UnitTreeBean getUnitTreeTarget() {
		return unitTreeTarget;
	}

	public void setUnitTreeTarget(UnitTreeBean unitTreeTarget) {
		this.unitTreeTarget = unitTreeTarget;
	}

	public boolean isMoveHistory() {
		return moveHistory;
	}

	public void setMoveHistory(boolean moveHistory) {
		this.moveHistory = moveHistory;
	}

	public boolean isMultiSelect() {
		return multiSelect;
	}

	public void setMultiSelect(boolean multiSelect) {
		this.multiSelect = multiSelect;
	}

	public String getSearchSource() {
		return searchSource;
	}

	public void setSearchSource(String searchSource) {
		this.searchSource = searchSource;
	}

	public String getSearchTarget() {
		return searchTarget;
	}

	public void setSearchTarget(String searchTarget) {
		this.searchTarget = searchTarget;
	}

	/**
	 * Move needs at least one source node and exactly one target group.
	 */
	public boolean isMoveEnabled() {
		return source.size() > 0 && target.size() == 1;
	}

}
