package de.seldelia.rts.web.test.dndTree;

import java.util.ArrayList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * list contains all lists of data (one list per group)
 * all lists contain a list of data
 */
public class DragAndDropCompleteList extends ArrayList<DragAndDropList> {

	private static final long serialVersionUID = 1L;
	
	private static final Log log = LogFactory.getLog(DragAndDropCompleteList.class);
	
	/**
	 * returns the index of list including the element ind it
	 * @param name = element to search for
	 * @return index
	 */
	public int getElementId(Object name) {
		log.debug("getElementId called!");
		// Stays -1 when no list contains the element, so callers must check before using it as an
		// index.
		int tabInd = -1;
		int size = this.size();
		for(int i = 0; i < size; i++) {
			DragAndDropList list = this.get(i);
			if(list.contains(name)) {
				log.debug("Richtige Liste gefunden!");
				tabInd = i;
				// Setting i to size ends the loop, so the first matching list wins if the element
				// sits in several lists.
				i = size;
			}
			else{
				log.debug("i: " + i);
			}
		}
		log.debug("TabInd: " + tabInd);
		return tabInd;
	}
}
