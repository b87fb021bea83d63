/*
 * Stand-in for the RTS server's web DTOs (de.seldelia.wwt.logic.web, not part of this project): a node of the unit tree.
 */
package de.seldelia.wwt.logic.web.hierarchicalData.unitTree.dto;

import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A node of the unit tree: a unit group with its member groups and units as children, or a unit (a leaf).
 */
public class UnitTreeNode implements Serializable {

	private static final long serialVersionUID = 1L;

	private UnitDTO data;

	private UnitTreeNode parent;

	private List<UnitTreeNode> children = new ArrayList<UnitTreeNode>();

	/**
	 * @param data the unit or unit group of the node
	 */
	public UnitTreeNode(UnitDTO data) {
		this.data = data;
	}

	/**
	 * Adds a child; this node becomes its parent.
	 *
	 * @param child the child node
	 */
	public void addChild(UnitTreeNode child) {
		child.parent = this;
		children.add(child);
	}

	/**
	 * @return the unit or unit group of the node
	 */
	public UnitDTO getData() {
		return data;
	}

	public List<UnitTreeNode> getChildren() {
		return children;
	}

	/**
	 * @return true if the node has children
	 */
	public boolean hasChildren() {
		return !children.isEmpty();
	}

	/**
	 * @return the root of the tree the node belongs to
	 */
	public UnitTreeNode getRoot() {
		UnitTreeNode root = this;
		while (root.parent != null) {
			root = root.parent;
		}
		return root;
	}
}
