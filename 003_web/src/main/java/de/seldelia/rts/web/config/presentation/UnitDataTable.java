package de.seldelia.rts.web.config.presentation;

import org.simpleframework.xml.Element;

/**
 * Customizations of the data tables for the unit view
 */
public class UnitDataTable {
	/**
	 * All four flags are required; parsing fails when any is absent.
	 */
	@Element
	public boolean showUnitRegistrationNumber;
	
	@Element
	public boolean showUnitBodyNumber;
	
	@Element
	public boolean showUnitBrand;
	
	@Element
	public boolean showUnitModelType;
}
