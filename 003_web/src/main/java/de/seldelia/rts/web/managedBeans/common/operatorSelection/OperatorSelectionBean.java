package de.seldelia.rts.web.managedBeans.common.operatorSelection;

import de.seldelia.rts.web.managedBeans.common.dataSelection.AbstractSelectionBean;
import de.seldelia.rts.web.managedBeans.common.tree.OperatorTreeBean;
import de.seldelia.rts.web.managedBeans.common.tree.base.AjaxTreeBean;
import de.seldelia.rts.web.managedBeans.common.tree.base.IAjaxTreeOnSelect;
import de.seldelia.rts.web.managedBeans.common.tree.node.AjaxTreeNode;
import de.seldelia.rts.web.managedBeans.common.tree.node.NodeUtil;
import de.seldelia.wwt.datamodel.use.group.UseGroup;
import de.seldelia.wwt.datamodel.use.user.UseUser;

import java.util.ArrayList;
import java.util.List;

import javax.faces.event.AjaxBehaviorEvent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Defines a managed bean class to select users or groups trough an operator
 * selection. A tree bean is associated to display the structure to the user.
 * 
 */
public class OperatorSelectionBean extends AbstractSelectionBean implements IAjaxTreeOnSelect {

	private static final Log log = LogFactory.getLog(OperatorSelectionBean.class);

	/**
	 * The tree reports node selections back through ajaxTreeOnSelect.
	 */
	private OperatorTreeBean operatorTree = new OperatorTreeBean(this);

	private IOperatorSelection operatorSelection;

	private OperatorSelectionDataBean operatorData = new OperatorSelectionDataBean();

	// methods

	public OperatorSelectionBean() {
		super();
		// Info: expand the first tree node
		operatorTree.expandFirstNode();
	}

	@Override
	public void ajaxTreeOnSelect(AjaxTreeBean tree, AjaxTreeNode affectedNode) {
		// Handles single selection only. It is ignored in multi-select mode or before a selection
		// target is set.
		if (operatorSelection == null || multiSelect)
			return;

		// sets the selection
		switch (displayType) {
		// LEAF accepts only leaf nodes and GROUP only non-leaf nodes. Any other type accepts both.
		case LEAF:
			if (affectedNode.getType() != tree.getLeaf())
				return;
			break;
		case GROUP:
			if (affectedNode.getType() == tree.getLeaf())
				return;
			break;
		default:
			break;
		}

		// fill in the data
		Object data = affectedNode.getData();
		operatorDataSelection(data);
	}

	@Override
	public void selectAction(AjaxBehaviorEvent e) {
		selectAction();
	}

	/**
	 * Method invoked during action of an outcome to handle the selection of a
	 * list data row.
	 */
	public void selectAction() {
		log.debug("Operator Table Selected");
		// Uses the table's current row, so a row must be available. serverAction checks this
		// first.
		Object data = operatorData.getFilterList().getRowData();
		operatorDataSelection(data);
	}

	/**
	 * Sets an specified object as selection
	 */
	public void operatorDataSelection(Object data) {
		log.debug("Selecting " + data);
		// A user replaces the ids with just that user and clears the group ids, and a group does
		// the reverse. Other data leaves the selection unchanged. operatorSelection must be set.
		if (data != null) {
			// set the selected user or group as selection
			if (data instanceof UseUser) {
				List<Long> ids = new ArrayList<Long>();
				ids.add(((UseUser) data).getId());
				operatorSelection.setSelectedOperatorIds(ids);
				operatorSelection.setSelectedOperatorGroupIds(new ArrayList<Long>());
			} else if (data instanceof UseGroup) {
				List<Long> ids = new ArrayList<Long>();
				ids.add(((UseGroup) data).getId());
				operatorSelection.setSelectedOperatorIds(new ArrayList<Long>());
				operatorSelection.setSelectedOperatorGroupIds(ids);
			}

		}
	}

	/**
	 * Resets the tree to the unselected state.
	 */
	@Override
	public void treeReset() {
		NodeUtil.resetCheckboxAndChildrens(operatorTree.getRootNode());
	}

	/**
	 * Toggles the selection mode of the tree nodes
	 */
	public void operatorTreeTabNext() {
		NodeUtil.toggleCheckboxCheckedByLeaves(operatorTree.getRootNode());
		multiSelectAction();
	}

	/**
	 * Method invoked during action of an outcome to handle the multi
	 * selections.
	 */
	@Override
	public void multiSelectAction() {
		log.debug("Multi Selected");
		// reset selection and get all checked nodes from tree
		List<Long> operatorIds = new ArrayList<Long>();
		List<Long> operatorGroupIds = new ArrayList<Long>();
		for (AjaxTreeNode node : NodeUtil.getCheckedNodesWithoutChildren(showRootGroup,
				operatorTree.getRootNode())) {

			Object obj = node.getData();

			if (obj instanceof UseUser) {
				Long id = ((UseUser) obj).getId();
				operatorIds.add(id);
			}
			if (obj instanceof UseGroup) {
				Long id = ((UseGroup) obj).getId();
				operatorGroupIds.add(id);
			}
		}
		operatorSelection.setSelectedOperatorIds(operatorIds);
		operatorSelection.setSelectedOperatorGroupIds(operatorGroupIds);
	}

	/**
	 * @param operatorTree
	 *            the operatorTree to set
	 */
	public void setOperatorTree(OperatorTreeBean operatorTree) {
		this.operatorTree = operatorTree;
	}

	/**
	 * @return the operatorTree
	 */
	public OperatorTreeBean getOperatorTree() {
		return operatorTree;
	}

	/**
	 * @param operatorSelection
	 *            the operatorSelection to set
	 */
	public void setOperatorSelection(IOperatorSelection operatorSelection) {
		// prevent multiple updates
		if (initialized && this.operatorSelection != null) {
			return;
		}
		this.operatorSelection = operatorSelection;
		multiSelect = operatorSelection.isMultiOperatorSelected();
	}

	/**
	 * @return the operatorSelection
	 */
	public IOperatorSelection getOperatorSelection() {
		return operatorSelection;
	}

	/**
	 * Sets the display type as String.
	 * 
	 * @param value
	 */
	@Override
	public void setDisplayType(String value) {
		// Unknown names are ignored and keep the current type.
		DisplayType displayType = DisplayType.getDisplayType(value);
		if (displayType == null)
			return;
		this.displayType = displayType;
		// init table
		operatorData.setDisplayType(displayType);
	}

	@Override
	public void setShowRootGroup(Boolean showRootGroup) {
		// prevent updates
		if (initialized && showRootGroup != null) {
			return;
		}

		this.showRootGroup = showRootGroup;
		// init tree and table
		operatorData.setShowRootGroup(showRootGroup);
		operatorTree.setShowRootGroup(showRootGroup);
		operatorTree.expandFirstNode();
		// init finish
		initialized = true;
	}

	/**
	 * @param operatorData
	 *            the operatorData to set
	 */
	public void setOperatorData(OperatorSelectionDataBean operatorData) {
		this.operatorData = operatorData;
	}

	/**
	 * @return the operatorData
	 */
	public OperatorSelectionDataBean getOperatorData() {
		return operatorData;
	}

	/**
	 * @param initialized
	 *            the initialized to set
	 */
	public void setInitialized(boolean initialized) {
		this.initialized = initialized;
	}

	/**
	 * @return the initialized
	 */
	public boolean isInitialized() {
		return initialized;
	}

	@Override
	public String serverAction() {
		// Selects only when the table has a current row.
		if (operatorData.getFilterList().isRowAvailable())
			this.selectAction(null);
		return null;
	}
}
