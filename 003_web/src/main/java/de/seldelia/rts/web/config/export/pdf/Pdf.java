package de.seldelia.rts.web.config.export.pdf;

import de.seldelia.rts.web.config.export.excel.Options;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

/**
 * Class containing all configuration values for PDF export.
 */
public class Pdf {
	/**
	 * Indicates whether PDF export is enabled.
	 */
	@Attribute
	public boolean enabled;
	
	/**
	 * Options for the PDF export.
	 */
	@Element
	public Options options;
}
