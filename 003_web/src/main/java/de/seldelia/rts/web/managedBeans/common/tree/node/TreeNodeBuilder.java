/*
 * Assembles one AjaxTreeNode through chained calls: the constructor creates the node, each setter
 * writes one property and returns the builder, and build hands back that same instance.
 */
package de.seldelia.rts.web.managedBeans.common.tree.node;

public class TreeNodeBuilder {

	private AjaxTreeNode node;

	public TreeNodeBuilder() {
		node = new AjaxTreeNode();
	}

	/**
	 * Returns the held instance rather than a copy, so setters called after build still change the
	 * returned node, and a second build returns the same node.
	 */
	public AjaxTreeNode build() {
		return node;
	}

	public TreeNodeBuilder expanded(boolean value) {
		node.setExpanded(value);
		return this;
	}

	public TreeNodeBuilder image(String value) {
		node.setImage(value);
		return this;
	}

	public TreeNodeBuilder label(String value) {
		node.setLabel(value);
		return this;
	}

	public TreeNodeBuilder identifier(String value) {
		node.setIdentifier(value);
		return this;
	}

	public TreeNodeBuilder tooltip(String value) {
		node.setTooltip(value);
		return this;
	}

	public TreeNodeBuilder type(String value) {
		node.setType(value);
		return this;
	}

	public TreeNodeBuilder basic(boolean value) {
		node.setBasic(value);
		return this;
	}

	public TreeNodeBuilder data(Object value) {
		node.setData(value);
		return this;
	}

	public TreeNodeBuilder checkboxChecked(boolean value) {
		node.setCheckboxChecked(value);
		return this;
	}

	public TreeNodeBuilder checkboxReadonly(boolean value) {
		node.setCheckboxReadonly(value);
		return this;
	}

	public TreeNodeBuilder markAsDeleted(boolean value) {
		node.setMarkAsDeleted(value);
		return this;
	}
}
