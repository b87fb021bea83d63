package de.seldelia.rts.web.managedBeans.common.tree.node;

/**
 * callback mechanism for intercepting check events on a node in a tree
 *
 * @see AjaxTreeNode#setOnCheckedChangeHandler(IAjaxTreeNodeOnCheckedChange)
 */
public interface IAjaxTreeNodeOnCheckedChange {

	/**
	 * this method gets called for every tree node whose check state changed, first for the node
	 * checked or unchecked by the user, then for the affected children and parents
	 *
	 * @param node node whose check state changed
	 */
	void onAjaxTreeNodeCheckedChange(AjaxTreeNode node);
}
