/*
 * A RichFaces tree node that carries three extra properties with plain getters and setters: a
 * group flag, an integer tree id and a data object of any type. The constructor sets the first two
 * and leaves data null.
 */
package de.seldelia.rts.web.test.dndTree;

import org.richfaces.component.UITreeNode;

public class DnDTreeNodeImpl extends UITreeNode {

	private static final long serialVersionUID = 1L;
	
	/**
	 * true if node represents an other list
	 */
	private boolean isGroup;
	
	private int treeId;
	
	private Object data;
	
	public DnDTreeNodeImpl(boolean isGroup, int treeId){
		this.isGroup = isGroup;
		this.treeId = treeId;
		
	}
	
	public boolean isGroup() {
		return isGroup;
	}

	public void setGroup(boolean isGroup) {
		this.isGroup = isGroup;
	}

	public int getTreeId() {
		return treeId;
	}

	public void setTreeId(int treeId) {
		this.treeId = treeId;
	}
	
	public Object getData() {
		return this.data;
	}
	
	public void setData(Object data) {
		this.data = data;
	}



}
