/*
 * Stand-in for the RTS server's EJB layer (de.seldelia.wwt.logic.ejb, not part of this project):
 * a filter for the nodes of a tree.
 */
package de.seldelia.wwt.logic.ejb.general.tree;

/**
 * Decides whether a node belongs to the result of {@link TreeNode#getAllNodes(boolean, NodeMatcher)}.
 */
public interface NodeMatcher {

	/**
	 * @param treeNode the node to check
	 * @return true if the node matches
	 */
	boolean match(TreeNode<?> treeNode);
}
