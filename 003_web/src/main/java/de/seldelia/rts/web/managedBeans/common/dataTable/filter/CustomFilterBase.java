package de.seldelia.rts.web.managedBeans.common.dataTable.filter;

import org.richfaces.model.Filter;

/**
 * Holds a Long filter value that is only visible while enabled. A new instance starts enabled with
 * no value.
 */
public abstract class CustomFilterBase {

	private Long filterValue;
	protected boolean enabled = true;

	/**
	 * Gets the Filter object of this filter bean
	 * 
	 * @return
	 */
	public abstract Filter<?> getFilter();

	/**
	 * reset the current filter and disable it
	 */
	public void reset() {
		this.filterValue = null;
		this.enabled = false;
	}
	
	/**
	 * activate filter
	 */
	public void activate() {
		this.enabled = true;
	}


	public void setFilterValue(Long filterValue) {
		this.filterValue = filterValue;

	}

	/**
	 * Returns null while disabled, so filters treat a disabled bean as having no filter, whatever
	 * value is stored.
	 */
	public Long getFilterValue() {
		if (this.enabled) {
			return this.filterValue;
		} else {
			return null;
		}
	}

}
