package de.seldelia.rts.web.managedBeans.common.tree.node;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * tree node which enables ajax support for check and set all children, parents or disable check options at all <br>
 * extends {@link CheckboxTreeNode}
 */
public class AjaxTreeNode extends CheckboxTreeNode<AjaxTreeNode> implements Cloneable {

	/**
	 * logger
	 */
	protected static final Log log = LogFactory.getLog(AjaxTreeNode.class);

	/**
	 * gets called when a node was checked or unchecked
	 */
	private IAjaxTreeNodeOnCheckedChange onCheckedChangeHandler;

	/**
	 * sort all children of the current node ascending/descending by label
	 *
	 * @param ascending sort ascending or descending
	 */
	public void sort(final boolean ascending) {
		// Sorting is recursive: each child's own children are sorted after it has been reinserted,
		// so the whole subtree ends up ordered.
		List<AjaxTreeNode> childrenList = getChildren();
		Collections.sort(childrenList, new Comparator<AjaxTreeNode>() {

			@Override
			public int compare(AjaxTreeNode o1, AjaxTreeNode o2) {
				// These checks run before the direction is considered, so a null node or a node
				// without a label goes first in both directions.
				if (o1 == null || o1.getLabel() == null) {
					return -1;
				}
				if (o2 == null || o2.getLabel() == null) {
					return 1;
				}
				if (ascending) {
					return o1.getLabel().compareTo(o2.getLabel());
				}
				else {
					return o2.getLabel().compareTo(o1.getLabel());
				}
			}
		});

		//reinsert children sorted
		for (AjaxTreeNode child : childrenList) {
			// Each child is removed and appended again in sorted order, which leaves the node's
			// children in that order.
			removeChild(child);
			addChild(child);
			child.sort(ascending);
		}
	}

	/**
	 * gets the event handler to call on custom check events
	 *
	 * @return
	 */
	public IAjaxTreeNodeOnCheckedChange getOnCheckedChangeHandler() {
		return onCheckedChangeHandler;
	}

	/**
	 * sets the event handler; only the handler of the root node is called for the nodes of its tree
	 *
	 * @param onCheckedChangeHandler
	 */
	public void setOnCheckedChangeHandler(IAjaxTreeNodeOnCheckedChange onCheckedChangeHandler) {
		this.onCheckedChangeHandler = onCheckedChangeHandler;
	}

	/**
	 * fires the event handler of the root node if it was defined
	 *
	 * @param node
	 */
	@Override
	protected void callCheckedChangedHandler(AjaxTreeNode node) {
		// Handlers set on non-root nodes are never called from here; the root's handler receives
		// every change in its tree.
		if (getRootNode() != null && getRootNode().onCheckedChangeHandler != null) {
			getRootNode().onCheckedChangeHandler.onAjaxTreeNodeCheckedChange(node);
		}
	}
	
	/**
	 * clones the current node and all children; the event handler is not copied
	 * 
	 * @return a clone of the current node and its children
	 */
	@Override
	public AjaxTreeNode clone() {
		// The clone has no handler and no parent. Its check modes and custom styles start at their
		// defaults rather than being copied.
		AjaxTreeNode clone = new TreeNodeBuilder()
				.data(getData())
				.label(getLabel())
				.type(getType())
				.identifier(getIdentifier())
				.tooltip(getTooltip())
				.image(getImage())
				.checkboxChecked(isCheckboxChecked())
				.checkboxReadonly(isCheckboxReadonly())
				.expanded(isExpanded())
				.markAsDeleted(isMarkAsDeleted())
				.build();
		
		// Children are cloned recursively and attached to the clone, so the copy forms its own
		// tree.
		for(AjaxTreeNode node : getChildren()) {
			AjaxTreeNode child = node.clone();
			clone.addChild(child);
		}
		
		return clone;
	}
}
