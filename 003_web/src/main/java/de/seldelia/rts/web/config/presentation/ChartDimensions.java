package de.seldelia.rts.web.config.presentation;

import de.seldelia.rts.web.config.RtsConfig;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

/**
 * Every value is optional. An unset number stays -1, and an unset orientation is NONE, which is
 * then the key ChartProperties files it under.
 */
public class ChartDimensions {
	/**
	 * Chart orientation for which the attributes apply.
	 */
	@Attribute(required = false)
	public RtsConfig.OrientationsTypes orientation = RtsConfig.OrientationsTypes.NONE;

	/**
	 * Preferred number of chart columns
	 */
	@Element(required = false)
	public int columns = -1;
	/**
	 * Preferred height of one legend line
	 */
	@Element(required = false)
	public int entryHeight = -1;
	@Element(required = false)
	public int height = -1;
	/**
	 * Minimum chart height. This is important for charts so small labels will still be visible.
	 */
	@Element(required = false)
	public int minHeight = -1;
	/**
	 * Minimum chart width. This is important for charts so small labels will still be visible.
	 */
	@Element(required = false)
	public int minWidth = -1;
	@Element(required = false)
	public int width = -1;
}
