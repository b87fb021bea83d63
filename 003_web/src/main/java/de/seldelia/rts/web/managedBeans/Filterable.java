package de.seldelia.rts.web.managedBeans;

/**
 * Interface that offers methods to check if a string to filter is set and updates the filter GUI listener accordingly (i.e. button highlighted if a filter is set, etc.)
 */
public interface Filterable
{
	/**
	 * Updates the filter listener
	 */
	public void updateFilterListener();
	/**
	 * @param filterString
	 *            the filterString to set
	 */
	public void setFilterString(String filterString);
	/**
	 * @return the filterString
	 */
	public String getFilterString();
}
