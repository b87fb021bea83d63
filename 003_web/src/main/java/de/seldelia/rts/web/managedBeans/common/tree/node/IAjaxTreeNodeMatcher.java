package de.seldelia.rts.web.managedBeans.common.tree.node;

/**
 * callback mechanism for iterating over tree nodes
 */
public interface IAjaxTreeNodeMatcher {
	
	/**
	 * this method gets called on every node in a tree
	 * @param node current node
	 * @return return {@code true} if a node matches all given matcher properties otherwise {@code false}
	 */
	public boolean match(AjaxTreeNode node);
}
