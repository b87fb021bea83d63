package de.seldelia.rts.web.managedBeans.common.tree.node;

import java.util.Stack;

/**
 * Node identifiers must not contain ':' or '#', because paths and expansion states are split on
 * these dividers.
 */
public abstract class ExpandableTreeNode<T extends ExpandableTreeNode<T>> extends BasicTreeNode<T> {

	public static final String NODE_DIVIDER = ":";
	public static final String PATH_DIVIDER = "#";

	private boolean expanded = false;

	public boolean isExpanded() {
		return expanded;
	}
	
	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}
	
	/**
	 * builds dividerChar separated path from the current node to the top of
	 * the tree node hierarchie and returns it<br />
	 * like A:B:C
	 *
	 * @return
	 */
	public String getPath() {
		// The identifier must not be null. Example: root R, child A and grandchild B give the path
		// R:A:B.
		StringBuilder sb = new StringBuilder(getIdentifier());
		T node = getParent();
		while (node != null) {
			sb.insert(0, node.getIdentifier() + NODE_DIVIDER);
			node = node.getParent();
		}
		return sb.toString();
	}
	
	/**
	 * gets the expansion state of all descendants as one {@link String}<br />
	 * can be restored by calling {@link #setExpansionState(String)}<br />
	 * 
	 * the returned string contains the paths to the first collapsed nodes or leaves below the
	 * expanded nodes, each followed by the divider char<br />
	 * like {@code A:B:C#A:D#A:E:F#}
	 * 
	 * @return the expansion state of all descendants separated by the dividerchar
	 * @see {@link #getPath()} for single path creation
	 */
	public String getExpansionState() {
		// Example: R is expanded with a collapsed child A and an expanded child B holding leaf C.
		// This gives R:A#R:B:C##. A collapsed root gives just R.
		if (isExpanded() && !isLeaf()) {
			StringBuilder sb = new StringBuilder();
			for (T child : getChildren()) {
				sb.append(child.getExpansionState());
				sb.append(PATH_DIVIDER);
			}
			return sb.toString();
		}
		else {
			return getPath();
		}
	}
	
	/**
	 * restores the expansion state of the current node and all its descendants
	 * 
	 * gets {@link String} to restore which has to be created and returned by {@link #getExpansionState()}
	 * all child nodes of the current node using the tree path to define which nodes are expanded
	 * 
	 * @param expansionState expansion state to restore
	 * @see {@link #getExpansionState()} for expansion state creation
	 */
	public void setExpansionState(String expansionState) {
		// null keeps the current expansion unchanged.
		if (expansionState == null) {
			return;
		}

		//collapse all descendants of the current node
		Stack<T> nodes = new Stack<T>();
		nodes.add((T) this);
		while (!nodes.empty()) {
			T node = nodes.pop();
			node.setExpanded(false);
			nodes.addAll(node.getChildren());
		}

		// The first segment of each path is taken as this node and is not compared. Each later
		// identifier is looked up among the current node's children and the parent is expanded, so
		// the last node of a path stays collapsed. Empty segments contain no ':' and expand
		// nothing.
		for (String path : expansionState.split(PATH_DIVIDER)) {
			T node = (T) this;
			while (path.contains(NODE_DIVIDER)) {
				String child = path.split(NODE_DIVIDER)[1];
				path = path.substring(path.indexOf(NODE_DIVIDER) + 1);
				for (T c : node.getChildren()) {
					if (c.getIdentifier().equals(child)) {
						node.setExpanded(true);
						node = c;
						break;
					}
				}
			}
		}
	}
	
	/**
	 * expands node and recursivly its parents
	 */
	public void expandParents() {
		T parent = getParent();
		if (parent != null) {
			parent.setExpanded(true);
			parent.expandParents();
		}
	}

	/**
	 * expands/collapses this node and all its parents
	 * 
	 * @param expanded indicates whether to expand ({@code true}) or collapse ({@code false}) the node
	 */
	public void expand(boolean expanded) {
		// With false this also collapses every ancestor. expandParents, by contrast, never changes
		// this node itself.
		ExpandableTreeNode<T> node = this;
		while (node != null) {
			node.setExpanded(expanded);
			node = node.getParent();
		}
	}
}
