package de.seldelia.rts.web.managedBeans.common.tree.base;

import de.seldelia.rts.web.managedBeans.common.ComponentBaseBean;
import de.seldelia.rts.web.managedBeans.common.tree.node.AjaxTreeNode;
import de.seldelia.rts.web.managedBeans.common.tree.node.IAjaxTreeNodeOnCheckedChange;
import de.seldelia.rts.web.managedBeans.common.tree.node.NodeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import javax.faces.event.AbortProcessingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.richfaces.component.UITree;
import org.richfaces.event.DropEvent;
import org.richfaces.event.TreeSelectionChangeEvent;
import org.richfaces.event.TreeSelectionChangeListener;
import org.richfaces.event.TreeToggleEvent;
import org.richfaces.event.TreeToggleListener;

/**
 * Base model to manage an hierarchical Ajax tree.
 *
 */
public abstract class AjaxTreeBean extends ComponentBaseBean implements TreeSelectionChangeListener,
		TreeToggleListener {

	private static final Log log = LogFactory.getLog(AjaxTreeBean.class);

	protected boolean disableCheckMode = false;

	/**
	 * Disable all checkbox actions for nodes.
	 * Must be called before or in setRootNode().
	 */
	public void disableCheckMode() {
		disableCheckMode = true;
		log.debug("!Disabled checkMode for " + this);
		// Walks the tree depth-first with an explicit stack, so deep trees need no recursion.
		// Every node reachable from the root gets all four check modes set to NONE. With no root
		// yet, only the flag is set, and setRootNode applies it later.
		Stack<AjaxTreeNode> nodes = new Stack<AjaxTreeNode>();
		if (rootNode != null) {
			nodes.add(rootNode);
		}

		while (!nodes.isEmpty()) {
			AjaxTreeNode node = nodes.pop();
			node.setChildCheck(NodeUtil.CheckMode.NONE);
			node.setChildUncheck(NodeUtil.CheckMode.NONE);
			node.setParentCheck(NodeUtil.CheckMode.NONE);
			node.setParentUncheck(NodeUtil.CheckMode.NONE);
			nodes.addAll(node.getChildren());
		}
	}

	public boolean isDisableCheckMode() {
		return disableCheckMode;
	}

	/**
	 * The selected node.
	 */
	private AjaxTreeNode selectedNode = null;

	/**
	 * Shows/hides checkboxes in tree.
	 */
	protected Boolean showCheckboxes;

	/**
	 * Shows/hides the root group node.
	 */
	protected Boolean showRootGroup;

	/**
	 * @return The selected node.
	 */
	public AjaxTreeNode getSelectedNode() {
		return selectedNode;
	}

	/**
	 * Sets the selected node. The given node must be exist in tree.
	 * This node is found by using its path.
	 * @param selectedNode Selected node.
	 */
	public void setSelectedNodeByPath(AjaxTreeNode selectedNode) {
		// Find the node in tree
		if (selectedNode == null) {
			// Null clears the selection.
			setSelectedNode(selectedNode);
			return;
		}
		AjaxTreeNode node = this.getRootNode();
		// Each path segment is matched against the children of the node reached so far. An
		// unmatched segment leaves the node where it is, so the result is the deepest matching
		// node. For example, "a:b:x" with no child "x" under "b" selects "b", and the root is
		// selected if nothing matches. The root node must be set.
		String[] ids = selectedNode.getPath().split(":");
		for (int i = 0; i != ids.length; i++) {
			String id = ids[i];
			for (AjaxTreeNode child : node.getChildren()) {
				if (child.getIdentifier().equals(id)) {
					node = child;
					break;
				}
			}
		}
		// The node found in this tree is passed on, not the given one, so an overriding
		// setSelectedNode sees the tree's own instance.
		this.selectedNode = node;
		setSelectedNode(this.selectedNode);
	}

	/**
	 * Sets the selected node.
	 * But maybe it is a new one with the same content or maybe this node is not part of the tree.
	 * @param selectedNode Selected node.
	 */
	public void setSelectedNode(AjaxTreeNode selectedNode) {
		this.selectedNode = selectedNode;
	}

	/**
	 * @param showCheckboxes True, if checkboxes should be shown in tree.
	 */
	public void setShowCheckboxes(Boolean showCheckboxes) {
		this.showCheckboxes = showCheckboxes;
	}

	/**
	 * @return True, if checkboxes should be shown in tree.
	 */
	public Boolean getShowCheckboxes() {
		return showCheckboxes;
	}

	/**
	 * @param showRootGroup True, if root group should be shown in tree.
	 */
	public void setShowRootGroup(Boolean showRootGroup) {
		this.showRootGroup = showRootGroup;
		// Changing root visibility rebuilds the model through the subclass.
		initializeTree();
	}

	/**
	 * @return True, if root group should be shown in tree.
	 */
	public Boolean getShowRootGroup() {
		return showRootGroup;
	}

	/**
	 * Root node of this tree. All nodes in tree except the root node are children of root node.
	 */
	protected AjaxTreeNode rootNode = null;

	/**
	 * @return The root node of the tree.
	 */
	public AjaxTreeNode getRootNode() {
		return rootNode;
	}

	/**
	 * Sets the root node of the tree.
	 * @param rootNode Root node of the tree.
	 */
	public void setRootNode(AjaxTreeNode rootNode) {
		this.rootNode = rootNode;
		// Re-applies a disabled check mode to a root swapped in after disableCheckMode() was
		// called.
		if (disableCheckMode) {
			disableCheckMode();
		}
		// A checked handler registered before any root existed is attached here.
		if (onCheckedHandler != null) {
			this.rootNode.setOnCheckedChangeHandler(onCheckedHandler);
		}

	}

	/**
	 * List of listeners, that are called if a node is selected.
	 */
	private ArrayList<IAjaxTreeOnSelect> onSelectHandlers = new ArrayList<IAjaxTreeOnSelect>();

	/**
	 * Handler that is called if a node in tree is checked/unchecked.
	 */
	private IAjaxTreeNodeOnCheckedChange onCheckedHandler;

	/**
	 * Adds a select handler.
	 * A select handler will be called after a node is selected in ajax tree.
	 * @param handler The handler to call.
	 */
	public void addOnSelectHandler(IAjaxTreeOnSelect handler) {
		onSelectHandlers.add(handler);
	}

	/**
	 * Call handlers, if a node is selected in ajax tree.
	 * @param tree Calling ajax tree.
	 * @param affectedNode Selected node in ajax tree.
	 */
	protected void callOnSelectHandlers(AjaxTreeBean tree, AjaxTreeNode affectedNode) {
		log.debug("callOnSelectHandlers");
		// Handlers run in registration order. A handler added twice is called twice.
		for (int i = 0; i != onSelectHandlers.size(); i++) {
			onSelectHandlers.get(i).ajaxTreeOnSelect(tree, affectedNode);
		}
	}

	/**
	 * @param onCheckedHandler Handler that is called if a node in tree is checked/unchecked.
	 */
	public void setOnCheckedHandler(IAjaxTreeNodeOnCheckedChange onCheckedHandler) {
		this.onCheckedHandler = onCheckedHandler;
		// Requires a root node to be set.
		this.getRootNode().setOnCheckedChangeHandler(onCheckedHandler);
	}

	/**
	 * Creates an AjaxTreeBean.
	 */
	public AjaxTreeBean() {
		// initializeTree runs before subclass field initializers and constructors. Implementations
		// must not depend on subclass state set there.
		initializeTree();
	}

	/**
	 * Creates an AjaxTreeBean with a given select handler.
	 * @param handler Select handler.
	 */
	public AjaxTreeBean(IAjaxTreeOnSelect handler) {
		this();
		addOnSelectHandler(handler);
	}

	/**
	 * Shows the actual node in the tree.
	 */
	public void showSelectedNode() {
		AjaxTreeNode selectedNode = getSelectedNode();
		if (selectedNode != null) {
			selectedNode.expandParents();
		}
	}

	/**
	 * Expands the first subtree in tree.
	 */
	public void expandFirstNode() {
		// Requires a root node. Only the first child subtree is expanded.
		List<AjaxTreeNode> childs = getRootNode().getChildren();
		if (childs.size() > 0) {
			childs.get(0).expand(true);
		}
	}

	/**
	 * @return The expansionState of the tree, or an empty string if there is no root node.
	 */
	public String getTreeExpansionState() {
		return rootNode != null ? rootNode.getExpansionState() : "";
	}

	/**
	 * @param expansionState Expanded nodes of tree.
	 */
	public void setTreeExpansionState(String expansionState) {
		// A null state leaves the expansion unchanged, but an existing root is always expanded
		// afterwards.
		if ((rootNode != null) && (expansionState != null)) {
			rootNode.setExpansionState(expansionState);
		}

		if (rootNode != null) {
			rootNode.setExpanded(true);
		}
	}

	/**
	 * @see org.richfaces.event.TreeToggleListener#processTreeToggle(org.richfaces.event.TreeToggleEvent)
	 */
	@Override
	public void processTreeToggle(TreeToggleEvent event) throws AbortProcessingException {
		log.debug("tree toggle listener");
	}

	/**
	 * @see org.richfaces.event.TreeSelectionChangeListener#processTreeSelectionChange(org.richfaces.event.TreeSelectionChangeEvent)
	 */
	@Override
	public void processTreeSelectionChange(TreeSelectionChangeEvent event) throws AbortProcessingException {
		try {
			log.debug("tree selection listener");
			// Find the selected row
			List<Object> selection = new ArrayList<Object>(event.getNewSelection());
			// Only the first key of the new selection is used. An empty selection throws
			// IndexOutOfBoundsException, which is caught below, so the previous selection stays
			// and no handler is called.
			Object currentSelectionKey = selection.get(0);
			UITree tree = (UITree) event.getSource();
			// setRowKey moves the tree's current row. The old key is restored so the component is
			// left positioned as before.
			Object storedKey = tree.getRowKey();
			tree.setRowKey(currentSelectionKey);
			AjaxTreeNode node = (AjaxTreeNode) tree.getRowData();
			tree.setRowKey(storedKey);

			log.debug("Node: " + node.getLabel());
			this.setSelectedNode(node);
			// inform select handlers
			callOnSelectHandlers(this, node);
		} catch (IndexOutOfBoundsException e) {
			log.debug("Illegal Selection");
		}
	}

	/**
	 * Sorts the tree.
	 *
	 * @param asc True, if tree should be sorted ascending.
	 */
	public void sort(boolean asc) {
		this.getRootNode().sort(asc);

	}

	/**
	 * Handles a drop.
	 *
	 * @param event
	 *            Drop event.
	 */
	public abstract void dropListener(DropEvent event);

	/**
	 * @return The root node
	 */
	public abstract String getRoot();

	/**
	 * @return The group node
	 */
	public abstract String getGroup();

	/**
	 * @return The leaf node
	 */
	public abstract String getLeaf();

	/**
	 * Initializes the tree's data model.
	 */
	protected abstract void initializeTree();

	/**
	 * @return True, if children of the root node are checked.
	 */
	public boolean isChildrenChecked() {
		return this.getRootNode().isChildrenChecked();
	}
}
