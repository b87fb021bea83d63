package de.seldelia.rts.web.managedBeans.common.tree.base;

import de.seldelia.rts.web.managedBeans.common.tree.node.AjaxTreeNode;

/**
 * Each class that want to be informed if a node in ajax tree is selected must implement this.
 */
public interface IAjaxTreeOnSelect {

	/**
	 * Method is called if a node in ajax tree is selected.
	 *
	 * @param tree Tree that has selected a node.
	 * @param affectedNode Selected node.
	 */
	public void ajaxTreeOnSelect(AjaxTreeBean tree, AjaxTreeNode affectedNode);
}
