package de.seldelia.rts.web.config.presentation;

import org.simpleframework.xml.Element;

/**
 * Customizations of the data tables for the position views
 */
public class PositionDataTable {
	/**
	 * Both flags are required; parsing fails when either is absent.
	 */
	@Element
	public boolean showCoordinates;
	
	@Element
	public boolean kmlDownload;
}
