package de.seldelia.rts.web.test.dndTree;

import java.util.ArrayList;

/**
 * List including data for one group
 */
public class DragAndDropList extends ArrayList<DnDTestDataBean>{

	private static final long serialVersionUID = 1L;

	/**
	 * Starts empty; contains and indexOf compare elements with equals.
	 */
	public DragAndDropList() {
		//nothing
	}
	
}
