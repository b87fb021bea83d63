/*
 * Bundles the data-table settings: a size map plus the unit and position table customizations, all
 * required elements.
 */
package de.seldelia.rts.web.config.presentation;

import org.simpleframework.xml.Element;

public class DataTables {
	@Element
	public SizeMap sizes;
	
	@Element
	public UnitDataTable unitDataTable;
	
	@Element
	public PositionDataTable positionDataTable;
}
