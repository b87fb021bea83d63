/*
 * Interface for beans that hold a minimum and maximum filter value, which are Double and may be
 * null, and can clear both at once.
 */
package de.seldelia.rts.web.managedBeans.common.dataTable.filter;

public interface RangeFilterable {
	
	/**
	 * Empty all min/max filter values
	 */
	public abstract void resetRangeFilter();

	public abstract Double getMaxFilterValue();

	public abstract void setMaxFilterValue(Double maxFilterValue);

	public abstract Double getMinFilterValue();

	public abstract void setMinFilterValue(Double minFilterValue);

}
