/*
 * Holds two string constants naming boolean display modes: yes/no or true/false.
 */
package de.seldelia.rts.web.data;

public class BooleanMode {

	public static final String YESNO = "yesAndNo";
	public static final String TRUEFALSE = "trueAndFalse";

}
