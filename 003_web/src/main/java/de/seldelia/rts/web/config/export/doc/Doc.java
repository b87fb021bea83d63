package de.seldelia.rts.web.config.export.doc;

import de.seldelia.rts.web.config.export.excel.Options;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

/**
 * Class containing all configuration values for Microsoft Office export.
 */
public class Doc {
	/**
	 * Indicates whether DOC export is enabled.
	 */
	@Attribute
	public boolean enabled;
	
	/**
	 * Options for the DOC export.
	 */
	@Element
	public Options options;
}
