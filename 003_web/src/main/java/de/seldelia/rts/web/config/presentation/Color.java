/*
 * Maps a key attribute to a string value given as the element text.
 */
package de.seldelia.rts.web.config.presentation;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Text;

public class Color {
	@Attribute
	public String key;
	@Text
	public String value;
}
