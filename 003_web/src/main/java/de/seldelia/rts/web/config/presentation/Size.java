/*
 * One size entry: an id attribute naming the size and its integer value as the element text.
 */
package de.seldelia.rts.web.config.presentation;

import de.seldelia.rts.web.config.RtsConfig;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Text;

public class Size {
	@Attribute
	public RtsConfig.Sizes id;
	@Text
	public int size;
}
