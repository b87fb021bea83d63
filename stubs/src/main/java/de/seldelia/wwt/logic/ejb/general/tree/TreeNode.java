/*
 * Stand-in for the RTS server's EJB layer (de.seldelia.wwt.logic.ejb, not part of this project):
 * base class of the tree DTOs handed to the web front end.
 */
package de.seldelia.wwt.logic.ejb.general.tree;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Node of a tree with ordered children.
 *
 * @param <T> the concrete node type
 */
public abstract class TreeNode<T extends TreeNode<T>> implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<T> children = new ArrayList<T>();

	/**
	 * @return the children of this node, in order; the list may be changed to build the tree
	 */
	public List<T> getChildren() {
		return children;
	}

	/**
	 * Lists this node and all nodes below it, depth first, each node before its children.
	 *
	 * @param leavesOnly true to list only the nodes without children
	 * @return the nodes of the subtree
	 */
	public List<T> getAllNodes(boolean leavesOnly) {
		return getAllNodes(leavesOnly, null);
	}

	/**
	 * Lists the nodes of this subtree that the matcher accepts, depth first, each node before its children.
	 *
	 * @param leavesOnly true to list only the nodes without children
	 * @param matcher the filter; null accepts every node
	 * @return the matching nodes of the subtree
	 */
	public List<T> getAllNodes(boolean leavesOnly, NodeMatcher matcher) {
		List<T> result = new ArrayList<T>();
		collect(self(), leavesOnly, matcher, result);
		return result;
	}

	private void collect(T node, boolean leavesOnly, NodeMatcher matcher, List<T> result) {
		List<T> nodeChildren = node.getChildren();
		boolean leaf = nodeChildren == null || nodeChildren.isEmpty();
		if ((!leavesOnly || leaf) && (matcher == null || matcher.match(node))) {
			result.add(node);
		}
		if (!leaf) {
			for (T child : nodeChildren) {
				if (child != null) {
					collect(child, leavesOnly, matcher, result);
				}
			}
		}
	}

	@SuppressWarnings("unchecked")
	private T self() {
		return (T) this;
	}
}
