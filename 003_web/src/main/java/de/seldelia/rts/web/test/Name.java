package de.seldelia.rts.web.test;

import java.io.Serializable;

/**
 * An item of the test page, converted by its first name ({@link NameConverter}).
 */
public class Name implements Serializable {

	private static final long serialVersionUID = 1L;

	private String first;

	public String getFirst() {
		return first;
	}
}
