/*
 * Backs a page where an administrator selects a group in a unit tree and edits its member units in
 * a two-list picklist. Selecting a non-leaf node calls ajaxTreeOnSelect, which stores the node and
 * refills both lists through groupSelected. savePicklistAction writes the assigned units, plus the
 * child ids returned by getChildrenIdsByParentId, as the group's children. It then rebuilds the
 * tree with the selection and expansion restored. deleteAction removes the group with all nested
 * children and sets isFirstPageLoad, so the next onPageLoad builds a fresh tree.
 */
package de.seldelia.rts.web.managedBeans.admin.unit;

import de.seldelia.rts.web.components.picklist.PicklistItem;
import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.logicAccess.masterData.UnitDataAccess;
import de.seldelia.rts.web.managedBeans.DataBean;
import de.seldelia.rts.web.managedBeans.common.tree.UnitTreeBean;
import de.seldelia.rts.web.managedBeans.common.tree.base.AjaxTreeBean;
import de.seldelia.rts.web.managedBeans.common.tree.base.IAjaxTreeOnSelect;
import de.seldelia.rts.web.managedBeans.common.tree.base.TreeConstants;
import de.seldelia.rts.web.managedBeans.common.tree.node.AjaxTreeNode;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import javax.faces.event.ValueChangeEvent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Displays a picklist to add or remove items to the children of a custom folder.
 * 
 */
public class AdminUnitGroupMembersBean extends DataBean implements ILifeCycleAware, IAjaxTreeOnSelect{

	private static final long serialVersionUID = 8617379858766677877L;

	/** Logger */
	protected static final Log log = LogFactory.getLog(AdminUnitGroupMembersBean.class);

	private ArrayList<PicklistItem> availableUnits = new ArrayList<PicklistItem>();

	/**
	 * Units currently shown as members, filled from the leaf children of the selected tree node;
	 * the picklist edits this list and savePicklistAction reads it.
	 */
	private ArrayList<PicklistItem> assignedUnits = new ArrayList<PicklistItem>();

	/* stores unit id and name of ALL units. */
	private HashMap<Long, String> allUnits = new HashMap<Long, String>();

	/** the group, whose children will be edited */
	private long selectedGroupId;
	private UnitTreeBean unitTree;
	private AjaxTreeNode selectedNode;

	/** Flag to determine, if the data needs to be initalized. */
	private boolean isFirstPageLoad = true;

	private boolean pickListChanged = false;

	private boolean rootSelected = false;

	private boolean newFolderSelected = false;

	private String selectedGroupName;

	public AdminUnitGroupMembersBean() {
	}

	@Override
	public void onPageLoad() {
		if (isFirstPageLoad) {
			log.debug("onPageLoad");
			// Cleared before initialize so later page loads keep the existing tree; deleteAction
			// sets it back to true to force a rebuild.
			isFirstPageLoad = false;
			initialize();
		}
	}
	
	public void initialize() {
		unitTree = new UnitTreeBean(true);
		unitTree.setShowRootGroup(false);
		unitTree.addOnSelectHandler(this);
		unitTree.setSelectedNodeByPath(selectedNode);
		unitTree.showSelectedNode();
	}

	@Override
	public void ajaxTreeOnSelect(AjaxTreeBean tree, AjaxTreeNode affectedNode) {
		if(affectedNode != null) {
			// Leaf nodes are ignored; only non-leaf nodes change the stored selection and refill
			// the picklist.
			if(!affectedNode.getType().equals(TreeConstants.UnitTreeItem.LEAF.getValue())){
				selectedNode = unitTree.getSelectedNode();
				groupSelected(affectedNode);
			}
		}
	}
	
	public void pickListChanged(ValueChangeEvent event) {
		pickListChanged = true;
	}

	public String newGroup() {
		UnitDTO unitDTO = UnitDataAccess.getUnit(selectedGroupId);
		AdminUnitGroupBean adminUnitGroupBean = (AdminUnitGroupBean) RtsUtil.getManagedBean("adminUnitGroup");
		adminUnitGroupBean.setParentGroup(unitDTO);
		SessionController.setParentView("adminUnitGroupMembers");
		return "adminUnitGroup";
	}

	public String savePicklistAction() {
		// keep the existing non-basic children and add the assigned units behind them
		long[] nonBasics = UnitDataAccess.getChildrenIdsByParentId(selectedGroupId, 0);
		// Assigned ids fill the front of the array and the existing child ids are copied behind
		// them; for example, assigned values "7" and "9" with existing children [3] give [7, 9,
		// 3].
		long[] allChildren = new long[nonBasics.length + assignedUnits.size()];

		for (int i = 0; i < assignedUnits.size(); i++) {
			// Picklist values are unit id strings; a non-numeric value makes parseLong throw
			// NumberFormatException.
			allChildren[i] = Long.parseLong(assignedUnits.get(i).getValue());
		}

		// The sorting runs after the ids were copied, so it only affects display order, not the
		// saved order of children.
		Collections.sort(availableUnits);
		Collections.sort(assignedUnits);

		System.arraycopy(nonBasics, 0, allChildren, assignedUnits.size(), nonBasics.length);

		// save unit relations and end editing...
		UnitModel model = UnitDataAccess.getUnit(selectedGroupId).getUnitModel();

		List<UnitModel> assignedModels = new ArrayList<UnitModel>();
		// Each child id is loaded separately to get its UnitModel; the resulting list replaces the
		// group's child models before updateUnitModelRelations persists them.
		for (int i = 0; i < allChildren.length; i++) {
			assignedModels.add(UnitDataAccess.getUnit(Long.valueOf(allChildren[i])).getUnitModel());
		}
		model.setChildModel(assignedModels);

		UnitDataAccess.updateUnitModelRelations(model);
		// The expansion state is read before initializeTree rebuilds the tree and is applied again
		// afterwards, together with the previous selection.
		String expansionState = unitTree.getTreeExpansionState();
		unitTree.initializeTree();
		unitTree.setSelectedNodeByPath(selectedNode);
		unitTree.setTreeExpansionState(expansionState);
		unitTree.showSelectedNode();
		return null;
	}

	/**
	 * Fills the map with id and name of all units
	 * 
	 */
	public void retrieveAllAvailableUnits() {
		List<UnitDTO> unitList = UnitDataAccess.getUnitModels(true, false);
		allUnits.clear();
		for (UnitDTO unitDto : unitList) {
			allUnits.put(unitDto.getUnitId(), unitDto.getUnitName());
		}
	}

	/**
	 * Walks depth first, listing each child before its own descendants; for a parent with children
	 * A (which has child B) and C, the result is [A, B, C], without the parent, which deleteAction
	 * appends last.
	 */
	private ArrayList<Long> collectFolders(long parent) {
		ArrayList<Long> list = new ArrayList<Long>();
		long[] childrenIds = UnitDataAccess.getChildrenIdsByParentId(parent, 0);
		for (long childUnitId : childrenIds) {
			list.add(childUnitId);
			list.addAll(collectFolders(childUnitId));
		}
		return list;

	}

	/**
	 * Does nothing while rootSelected is set; groupSelected resets that flag to false on every
	 * selection.
	 */
	public String deleteAction() {
		if (rootSelected) {
			return null;
		}
		ArrayList<Long> list = collectFolders(selectedGroupId);
		list.add(selectedGroupId);
		for (long l : list) {
			long childUnitId = l;
			UnitDTO unitDTO = UnitDataAccess.getUnit(childUnitId);
			UnitDataAccess.deleteUnit(unitDTO);
		}
		isFirstPageLoad = true;
		selectedGroupId = 0;
		newFolderSelected = false;
		return null;
	}

	public void groupSelected(AjaxTreeNode node) {
		log.debug("Group Selected " + node.getLabel());
		rootSelected = false;
		newFolderSelected = true;

		String nodeId = node.getIdentifier(); 
		// The node with identifier "root" maps to id 0; any other identifier must be a numeric
		// unit id, so "42" gives 42.
		selectedGroupId = nodeId.equals("root") ? 0 : Long.parseLong(nodeId);
		selectedGroupName = node.getLabel();

		String selectedType = node.getType();
		if (!selectedType.equals(TreeConstants.UnitTreeItem.LEAF.getValue())) {
			availableUnits.clear();
			assignedUnits.clear();
			retrieveAllAvailableUnits();

			// Only direct leaf children count as members; nested groups and their units are not
			// listed.
			for (AjaxTreeNode currentNode : node.getChildren()) {
				if (currentNode.getType().equals(TreeConstants.UnitTreeItem.LEAF.getValue())) {
					assignedUnits.add(new PicklistItem(currentNode.getIdentifier(), currentNode.getLabel()));
				}
			}
			
			Set<Long> allUnitsSet = allUnits.keySet();

			for (Long unitId : allUnitsSet) {
				availableUnits.add(new PicklistItem(String.valueOf(unitId), allUnits.get(unitId)));
			}

			Collections.sort(availableUnits);
			Collections.sort(assignedUnits);
		}
	}

	public String getSelectedGroupName() {
		return selectedGroupName;
	}

	public ArrayList<PicklistItem> getAvailableUnits() {
		return availableUnits;
	}

	public void setAvailableUnits(ArrayList<PicklistItem> availableUnits) {
		this.availableUnits = availableUnits;
	}

	public ArrayList<PicklistItem> getAssignedUnits() {
		return assignedUnits;
	}

	public void setAssignedUnits(ArrayList<PicklistItem> assignedUnits) {
		this.assignedUnits = assignedUnits;
	}

	public boolean isNewFolderSelected() {
		return newFolderSelected;
	}

	public void setNewFolderSelected(boolean newFolderSelected) {
		this.newFolderSelected = newFolderSelected;
	}

	public UnitTreeBean getUnitTree() {
		return unitTree;
	}

	public void setUnitTree(UnitTreeBean unitTree) {
		this.unitTree = unitTree;
	}

	public boolean isPickListChanged() {
		return pickListChanged;
	}

}
