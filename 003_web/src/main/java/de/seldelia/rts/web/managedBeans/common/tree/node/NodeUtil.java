package de.seldelia.rts.web.managedBeans.common.tree.node;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.buffer.UnboundedFifoBuffer;

/**
 * utility class for {@link AjaxTreeNode} and its subclasses
 */
public class NodeUtil {

	/**
	 * mode for checking and unchecking child or parent nodes
	 */
	public enum CheckMode {
		/**
		 * ALL and SINGLE differ only for parents; for children both set every descendant.
		 */
		ALL, SINGLE, NONE
	}

	/**
	 * This method builds a list of checked nodes and stop in
	 * their branches at the first parent which is checked
	 *
	 * @param hasRootGroup {@code true} if the root node of the list is a dummy
	 * @param node         tree which has to be parsed
	 * @return a list which contains all checked nodes but their descendants
	 * @see #getCheckedNodesWithoutChildren(boolean, AjaxTreeNode, boolean)
	 */
	public static List<AjaxTreeNode> getCheckedNodesWithoutChildren(boolean hasRootGroup, AjaxTreeNode node) {
		return getCheckedNodesWithoutChildren(hasRootGroup, node, false);
	}

	/**
	 * This method builds a list of checked nodes and stop in
	 * their branches at the first parent which is checked if disableCheckMode is set to false<br>
	 * <br>
	 * Otherwise will return all checked nodes
	 *
	 * @param hasRootGroup {@code true} if the root node of the list is a dummy
	 * @param node         tree which has to be parsed
	 * @param disableCheckMode disable the check mode which leads to recursively search trough the subtree of checked nodes as well
	 * @return a list which contains all checked nodes but their descendants
	 */
	public static List<AjaxTreeNode> getCheckedNodesWithoutChildren(boolean hasRootGroup, AjaxTreeNode node, boolean disableCheckMode) {
		List<AjaxTreeNode> nodes = new ArrayList<>();
		if (hasRootGroup) {
			// The dummy root must have at least one child. Only its first child is searched, and
			// the dummy itself is never included.
			return getCheckedNodesWithoutChildren(false, (AjaxTreeNode) node.getChildren().get(0), disableCheckMode);
		}
		// A checked node is added and, unless disableCheckMode is set, its subtree is skipped.
		// Example: a checked A with a checked child B gives [A], or [A, B] with disableCheckMode.
		if (node.isCheckboxChecked()) {
			nodes.add(node);
		}
		if (!node.isCheckboxChecked() || disableCheckMode) {
			for (AjaxTreeNode child : node.getChildren()) {
				nodes.addAll(getCheckedNodesWithoutChildren(false, child, disableCheckMode));
			}
		}
		return nodes;
	}

	/**
	 * gets all nodes in a (sub)tree which are checked if {@code mustBeChecked} is set to {@code true}
	 * or all nodes if set to {@code false}<br />
	 * <strong>be aware: if set to false every node would be returned</strong>
	 *
	 * @param node          (sub)tree
	 * @param mustBeChecked true to get only checked nodes <br> false to get all
	 * @param childrenOnly  include node (the current node) itself or not in result
	 * @param isReadonly    isReadonly value expected or not (all if null)
	 * @param mustBeExpanded node must verify this expanded value (all if null)
	 * @return array with nodes
	 */
	public static AjaxTreeNode[] getNodes(AjaxTreeNode node, boolean mustBeChecked, boolean childrenOnly, Boolean isReadonly, Boolean mustBeExpanded) {
		ArrayList<AjaxTreeNode> selectedNodes = new ArrayList<>();

		//queue to store nodes which has to be checked later on
		UnboundedFifoBuffer nodeQueue = new UnboundedFifoBuffer();
		AjaxTreeNode currentNode;
		// Breadth-first traversal, so results come in level order and node, if selected, is always
		// first.
		nodeQueue.add(node);

		while (!nodeQueue.isEmpty()) {
			currentNode = (AjaxTreeNode) nodeQueue.remove();
			for (AjaxTreeNode a : currentNode.getChildren()) {
				nodeQueue.add(a);
			}
			if ((!mustBeChecked || (currentNode.isCheckboxChecked() && mustBeChecked)) && (isReadonly == null || isReadonly == currentNode.isCheckboxReadonly()) &&
					(mustBeExpanded == null || currentNode.isExpanded() == mustBeExpanded)) {
				selectedNodes.add(currentNode);
			}
		}

		// Relies on that order: node can only appear at index 0.
		if (childrenOnly && selectedNodes.size() != 0) {
			if (selectedNodes.get(0) == node) {
				selectedNodes.remove(0);
			}
		}

		return selectedNodes.toArray(new AjaxTreeNode[selectedNodes.size()]);
	}

	/**
	 * gets the root node of tree and children where the current node is located
	 *
	 * @param node
	 * @return
	 */
	public static AjaxTreeNode getRootNode(AjaxTreeNode node) {
		// node must not be null. A root returns itself.
		AjaxTreeNode oldNode;
		do {
			oldNode = node;
			node = node.getParent();
		} while (node != null);
		return oldNode;
	}

	/**
	 * marks every parent as checked if all of its children are checked, otherwise as unchecked<br />
	 * this leads to bottom up processing
	 *
	 * @param node current node
	 */
	public static void nodeCheckedChanged(AjaxTreeNode node) {
		if (node == null || node.getParent() == null) {
			return;
		}

		AjaxTreeNode parent = node.getParent();

		// Each ancestor is recomputed from its direct children only: checked if all of them are
		// checked, otherwise unchecked. No handler is called and check modes are ignored. The
		// recursion continues up to the root.
		parent.setCheckboxChecked(true);
		for (AjaxTreeNode child : parent.getChildren()) {
			if (!child.isCheckboxChecked()) {
				parent.setCheckboxChecked(false);
			}
		}
		nodeCheckedChanged(parent);
	}

	/**
	 * Clears this node and every descendant without calling handlers.
	 */
	public static void resetCheckboxAndChildrens(AjaxTreeNode node) {
		node.setCheckboxChecked(false);
		for (AjaxTreeNode child : node.getChildren()) {
			resetCheckboxAndChildrens(child);
		}
	}

	public static void toggleCheckboxCheckedByLeaves(AjaxTreeNode parent) {
		toggleCheckboxCheckedByLeaves(parent, false);
	}

	/**
	 * With disableCheckMode set, nothing is changed. Otherwise leaves keep their own state and
	 * each inner node is checked only if all its children end up checked.
	 */
	public static void toggleCheckboxCheckedByLeaves(AjaxTreeNode parent, boolean disableCheckMode) {
		//beginn with ticking leaves and go upwards in the tree and mark for all parents where all children are checked as checked
		if (parent.getChildren().size() == 0 || disableCheckMode) {
			return;
		}

		parent.setCheckboxChecked(true);
		for (AjaxTreeNode child : parent.getChildren()) {
			// Children are recomputed before being tested, so their state reflects their own
			// subtrees. Example: a checked child A plus a child B with one unchecked leaf leave
			// the parent unchecked.
			toggleCheckboxCheckedByLeaves(child, disableCheckMode);
			if (!child.isCheckboxChecked()) {
				parent.setCheckboxChecked(false);
			}
		}
	}

	/**
	 * searches recursively trough the children of node to find a child with matching identifier
	 *
	 * @param node       current node where the search will be started
	 * @param identifier identifier to search for
	 * @return the node to find if existing in a child of node otherwise {@code null}
	 */
	public static AjaxTreeNode getChildrenByIdentifier(AjaxTreeNode node, String identifier) {
		// The node itself is tested first, then its children depth-first, and the first match in
		// child order wins. Identifiers along the way must not be null.
		if (node.getIdentifier().equals(identifier)) {
			return node;
		}
		for (AjaxTreeNode child : node.getChildren()) {
			AjaxTreeNode result = getChildrenByIdentifier(child, identifier);
			if (result != null) {
				return result;
			}
		}
		return null;
	}

	/**
	 * searches recursively trough the parents of node to find a parent with matching identifier
	 *
	 * @param node       current node where the search will be started
	 * @param identifier identifier to search for
	 * @return the node to find if existing in a parent of node otherwise {@code null}
	 */
	public static AjaxTreeNode getParentByIdentifier(AjaxTreeNode node, String identifier) {
		// The node itself counts as a match. Past the root, null is returned.
		if (node == null || node.getIdentifier().equals(identifier)) {
			return node;
		}
		return getParentByIdentifier(node.getParent(), identifier);
	}
}
