/*
 * An ArrayList of DnDTreeNodeImpl that adds no behaviour of its own.
 */
package de.seldelia.rts.web.test.dndTree;

import java.util.ArrayList;

public class DnDTreeNodeImplList extends ArrayList<DnDTreeNodeImpl>{

	private static final long serialVersionUID = 1L;

	public DnDTreeNodeImplList(){
	
}

}
