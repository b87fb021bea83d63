/*
 * Reads the inline size list from XML and, on commit, turns it into a map from size id to integer
 * value.
 */
package de.seldelia.rts.web.config.presentation;

import de.seldelia.rts.web.config.RtsConfig;

import java.util.HashMap;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.core.Commit;

public class SizeMap extends HashMap<RtsConfig.Sizes, Integer> {
	private static final long serialVersionUID = 7043940174995767002L;

	/**
	 * List of all sizes configured
	 */
	@ElementList(inline = true, entry = "size")
	private List<Size> sizeList;

	@Commit
	private void xmlCommit() {
		clear();
		for (int i = 0; i != sizeList.size(); i++) {
			Size currentSize = sizeList.get(i);
			// The int value is boxed into the map, and a repeated id keeps the later value.
			put(currentSize.id, currentSize.size);
		}
	}
}
