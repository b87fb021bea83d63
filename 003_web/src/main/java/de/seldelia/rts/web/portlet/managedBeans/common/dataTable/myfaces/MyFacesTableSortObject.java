/*
 * Mutable holder for a table's sort state: the column name, the ascending flag and whether default
 * sorting applies. A new instance starts default-sorted and descending, with a null column.
 */
package de.seldelia.rts.web.portlet.managedBeans.common.dataTable.myfaces;

public class MyFacesTableSortObject{
	private String sortColumn;
	private boolean defaultSorted = true;
	private boolean sortAscending;
	
	public String getSortColumn() {
		return sortColumn;
	}
	public void setSortColumn(String sortColumn) {
		this.sortColumn = sortColumn;
	}
	public boolean isDefaultSorted() {
		return defaultSorted;
	}
	public void setDefaultSorted(boolean defaultSorted) {
		this.defaultSorted = defaultSorted;
	}
	public boolean isSortAscending() {
		return sortAscending;
	}
	public void setSortAscending(boolean sortAscending_) {
		this.sortAscending = sortAscending_;
	}
}
