package de.seldelia.rts.web.test;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The bean "test" of the test page: the items {@link NameConverter} chooses from.
 */
public class Test implements Serializable {

	private static final long serialVersionUID = 1L;

	private final List<Name> testItems = new ArrayList<Name>();

	public List<Name> getTestItems() {
		return testItems;
	}
}
