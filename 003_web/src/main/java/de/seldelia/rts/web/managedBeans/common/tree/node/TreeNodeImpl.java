package de.seldelia.rts.web.managedBeans.common.tree.node;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.richfaces.model.TreeNode;

/**
 * See {@link TreeNode} for javadoc
 *
 * @see TreeNode
 */
public abstract class TreeNodeImpl<T extends TreeNodeImpl<T>> extends org.richfaces.model.TreeNodeImpl {
    // Update: Add documentation to methods in this class and its implementations!

    /**
     * Returns identifier of the node.
     *
     * @return Identifier
     */
    protected abstract Object getIdentifier();

    // -----------------Parents----------------------------------------------------------------------------------------

    /**
     * Indicates if the current node has a given node as a parent node.
     *
     * @param potentialParent Node to check whether it is a parent node
     * @return True, if the current node has the given node as a parent node, false otherwise
     */
    public boolean hasParentNode(T potentialParent) {
        // Starts at the direct parent, so a node never counts as its own parent. Nodes are
        // compared with equals, not identity.
        T tempRoot = getParent();
        while (tempRoot != null) {
            if (tempRoot.equals(potentialParent)) {
                return true;
            }
            tempRoot = tempRoot.getParent();
        }
        return false;
    }

    /**
     * Returns number of parents of the current node.
     *
     * @return Number of parents
     */
    public int getNumberOfParentNodes() {
        int i = 0;
        // Counts the steps up to the root: a root returns 0 and a child of the root returns 1.
        T tempRoot = (T) this;
        while (tempRoot.getParent() != null) {
            tempRoot = tempRoot.getParent();
            i++;
        }
        return i;
    }

    // -----------------Children---------------------------------------------------------------------------------------
    /**
     * Map that contains the children of current node.
     * (When identifier alone cannot be used for the {@link Map} keys,
     * this map must be overridden and all of its usages.
     */
    private Map<Object, T> children = new HashMap<Object, T>();

    // TODO Update: misleading name.
    private T parent;

    public T getParent() {
        return parent;
    }

    public void setParent(T parent) {
        this.parent = parent;
    }

    /**
     * Returns root node of current node.
     *
     * @return Root node
     */
    public T getRootNode() {
        // A node without a parent is its own root.
        T root = (T) this;
        while (root.getParent() != null) {
            root = root.getParent();
        }
        return root;
    }

    /**
     * Returns a list of children of current node.
     *
     * @return List of children
     */
    public List<T> getChildren() {
        // Each call builds a new list, so changing the returned list does not change the tree.
        List<T> list = new ArrayList<T>();
        Iterator<Object> iter = getChildrenKeysIterator();
        while (iter.hasNext()) {
            list.add((T) getChild(iter.next()));
        }
        return list;
    }

    /**
     * TODO Understand this.
     * <p/>
     * <p/>
     * Returns all children.
     *
     * @return All children
     */
    public List<T> getAllChildren() {
        List<T> list = new ArrayList<T>();
        // Walks the tree depth-first with a stack. The starting node is not in the result; every
        // descendant is. Each node's children are added in one block before the deeper levels
        // below them.
        Stack<T> st = new Stack<T>();
        st.add((T) this);
        while (!st.isEmpty()) {
            T node = st.pop();
            list.addAll(node.getChildren());
            st.addAll(node.getChildren());
        }
        return list;
    }


    public void addChild(T node) {
        addChild(node.getIdentifier(), node);
    }

    public void removeChild(AjaxTreeNode node) {
        removeChild(node.getIdentifier());
    }

    @Override
    public void addChild(Object key, TreeNode child) {
        // The child is stored under the same key in both the local map and the superclass, so
        // getChild and getChildren see the same nodes. A second child with an equal key replaces
        // the first in the local map.
        children.put(key, (T) child);
        super.addChild(key, child);
        T r = (T) child;
        r.setParent((T) this);
    }

    // TODO use more specific name than 'leaf'?
    public boolean isLeaf() {
        // A node counts as a leaf only when its local children map is empty.
        Collection<T> values = children.values();
        return values.isEmpty();
    }

    @Override
    public void removeChild(Object key) {
        // The child is read before the superclass removes it, so it can still be detached. For an
        // unknown key, only the superclass call runs.
        TreeNode node = getChild(key);
        super.removeChild(key);
        if (node != null) {
            children.remove(key);
            ((T) node).setParent(null);
        }
    }
}
