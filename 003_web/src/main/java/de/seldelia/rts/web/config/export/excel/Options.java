package de.seldelia.rts.web.config.export.excel;

import org.simpleframework.xml.Element;

/**
 * Class containing the common options of an export.
 */
public class Options {
	/**
	 * Maximum number of rows to export.
	 */
	@Element
	public int maxRows;
	
	/**
	 * Indicates whether to include table name in export.
	 */
	@Element(required = false)
	public boolean showTableName = true;
	
	/**
	 * Indicates whether to include creation timestamp in export.
	 */
	@Element(required = false)
	public boolean showCreationTimestamp = true;
	
	/**
	 * Indicates whether to include row count in export.
	 */
	@Element(required = false)
	public boolean showRowCount = true;
}
