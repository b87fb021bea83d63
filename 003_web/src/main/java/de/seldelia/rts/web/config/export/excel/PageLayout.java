package de.seldelia.rts.web.config.export.excel;

import org.simpleframework.xml.Element;

/**
 * Class containing all configuration values for Microsoft Excel export.
 */
public class PageLayout {
	/**
	 * Paper size.
	 */
	@Element
	public short paperSize;
	
	/**
	 * Indicates whether to print automatic page breaks.
	 */
	@Element
	public boolean showAutobreaks;
	
	/**
	 * Indicates whether to print grid lines.
	 */
	@Element
	public boolean printGrids;
	
	/**
	 * Indicates whether to center page horizontally.
	 */
	@Element
	public boolean centerHorizontally;
	
	/**
	 * Maximum number of columns to print in landscape format.
	 */
	@Element
	public int landscapeColumnCount;
	
	/**
	 * Size of the header margin. 0 means no margin.
	 */
	@Element
	public double headerMargin;
	
	/**
	 * Size of the footer margin. 0 means no margin.
	 */
	@Element
	public double footerMargin;
	
	/**
	 * Size of the top margin. 0 means no margin.
	 */
	@Element
	public double topMargin;
	
	/**
	 * Size of the bottom margin. 0 means no margin.
	 */
	@Element
	public double bottomMargin;
	
	/**
	 * Size of the left margin. 0 means no margin.
	 */
	@Element
	public double leftMargin;
	
	/**
	 * Size of the right margin. 0 means no margin.
	 */
	@Element
	public double rightMargin;
}
