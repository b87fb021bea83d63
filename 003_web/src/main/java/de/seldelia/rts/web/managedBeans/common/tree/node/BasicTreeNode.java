package de.seldelia.rts.web.managedBeans.common.tree.node;

/**
 * Root of the tree node classes: a {@link TreeNodeImpl} with the data shown for the node. The identifier is the
 * key of the node among the children of its parent.
 *
 * @param <T> type of the nodes of the tree
 */
public abstract class BasicTreeNode<T extends BasicTreeNode<T>> extends TreeNodeImpl<T> {

	/**
	 * key of the node among its siblings, part of the tree path
	 */
	private String identifier = "";

	/**
	 * text shown for the node
	 */
	private String label = "";

	/**
	 * image shown for the node
	 */
	private String image;

	/**
	 * tool tip of the node
	 */
	private String tooltip;

	/**
	 * type of the node, e.g. group or leaf
	 */
	private String type;

	/**
	 * {@code true} if the node stands for a basic unit (not a group)
	 */
	private boolean basic;

	/**
	 * the object the node stands for
	 */
	private Object data;

	/**
	 * {@code true} if the object the node stands for is marked as deleted
	 */
	private boolean markAsDeleted;

	@Override
	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getTooltip() {
		return tooltip;
	}

	public void setTooltip(String tooltip) {
		this.tooltip = tooltip;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public boolean isBasic() {
		return basic;
	}

	public void setBasic(boolean basic) {
		this.basic = basic;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public boolean isMarkAsDeleted() {
		return markAsDeleted;
	}

	public void setMarkAsDeleted(boolean markAsDeleted) {
		this.markAsDeleted = markAsDeleted;
	}
}
