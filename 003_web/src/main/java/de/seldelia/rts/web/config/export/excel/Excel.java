package de.seldelia.rts.web.config.export.excel;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

/**
 * Class containing all configuration values for Microsoft Excel export.
 */
public class Excel {
	/**
	 * Indicates whether XLS export is enabled.
	 */
	@Attribute
	public boolean enabled;
	
	/**
	 * Valid values: ExcelFormat2003, ExcelFormatLists
	 */
	@Attribute
	public String fileFormat;
	
	/**
	 * Options for the XLS export.
	 */
	@Element
	public Options options;
	
	/**
	 * XLS page layout.
	 */
	@Element
	public PageLayout pageLayout;
}
