/*
 * Keeps the sort order per column id for a table, holding at most one column at a time.
 * setSortColumn seeds a default only while nothing is sorted. sortCurrentColumn then toggles the
 * clicked column.
 */
package de.seldelia.rts.web.managedBeans.common.dataTable.sort;

import java.util.HashMap;

import javax.faces.event.AjaxBehaviorEvent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.richfaces.component.SortOrder;

public class TableSortBean {

	private static final Log log = LogFactory.getLog(TableSortBean.class);

	private HashMap<String, SortOrder> columnSortOrderMap = new HashMap<String, SortOrder>();

	/**
	 * setSortColumn
	 * 
	 * @param columnId
	 * @param sortAscending
	 */
	public void setSortColumn(String columnId, boolean sortAscending) {
		// Only sets a default while the map is empty, so an order already chosen by the user is
		// kept.
		if (columnSortOrderMap.isEmpty()) {
			if (sortAscending)
				columnSortOrderMap.put(columnId, SortOrder.ascending);
			else
				columnSortOrderMap.put(columnId, SortOrder.descending);
		}
	}

	/**
	 * handle column sorting
	 */
	public void sortCurrentColumn(AjaxBehaviorEvent e) {

		// The column id is read from the component two parents above the one that fired the event.
		String columnId = e.getComponent().getParent().getParent().getId();
		SortOrder sortOrder = columnSortOrderMap.get(columnId);

		columnSortOrderMap.clear(); // clear current map

		// Only an ascending column flips to descending; a new column, or a descending one, becomes
		// ascending.
		if (sortOrder != null && !sortOrder.equals(SortOrder.descending)) {
			sortOrder = SortOrder.descending;
		} else {
			sortOrder = SortOrder.ascending;
		}
		columnSortOrderMap.put(columnId, sortOrder);

	}

	/**
	 * @param columnSortOrderMap the columnSortOrderMap to set
	 */
	public void setColumnSortOrderMap(HashMap<String, SortOrder> columnSortOrderMap) {
		this.columnSortOrderMap = columnSortOrderMap;
	}

	/**
	 * @return the columnSortOrderMap
	 */
	public HashMap<String, SortOrder> getColumnSortOrderMap() {
		return columnSortOrderMap;
	}
}
