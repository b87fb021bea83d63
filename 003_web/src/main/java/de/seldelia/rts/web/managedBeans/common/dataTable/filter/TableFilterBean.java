package de.seldelia.rts.web.managedBeans.common.dataTable.filter;

import de.seldelia.rts.web.util.RtsUtil;

import java.util.HashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Holds the column filter values and the switch that turns table filtering on and off.
 */
public class TableFilterBean {

	private static final Log log = LogFactory.getLog(TableFilterBean.class);
	
	/**
	 * Flag true means filtering of table data is enabled
	 */
	private boolean filterEnabled = false;
	
	private HashMap<String, Object> columnFilterMap = new HashMap<String, Object>();

	
	/**
	 * Constructor
	 */
	public TableFilterBean() {
		super();
	}
	
	public HashMap<String, Object> getColumnFilterMap() {
		return columnFilterMap;
	}

	public boolean isFilterEnabled() {
		return filterEnabled;
	}

	public void setFilterEnabled(boolean filterEnabled) {
		this.filterEnabled = filterEnabled;
	}
	
	
	/**
	 * toggle filterEnabled
	 */
	public void toggleFilterEnabled() {
		
		// Flipped first, because every step below reads the new state.
		filterEnabled = !filterEnabled;
		
		// reset ranged filter values when filter is disabled
		Object bean = RtsUtil.getMangedBeanForCurrentView();
		// Range values are only cleared on the current view's bean, and only if it implements
		// RangeFilterable.
		if (bean instanceof RangeFilterable) {
			RangeFilterable filterBean = (RangeFilterable) bean;
			
			if (filterEnabled==false) {
				filterBean.resetRangeFilter();
			}
		}
		
		// disable filter and reset columnFilterMap 
		if (filterEnabled==false) {
			log.debug("toggleFilter (clear)");
			// Drops every column filter value. They are not restored when filtering is switched on
			// again.
			columnFilterMap.clear(); // reset map
			
			// reset and disable (set to null) duration filter field in which 
			// a user might previously have entered a filter value
			CustomFilterBase filter = 
				(CustomFilterBase) RtsUtil.getManagedBean("stateReportDTODurationFilter");
			
			// While disabled, the duration bean returns null, so its Filter accepts every row.
			filter.reset();
			
			StateReportDTODurationFilterBean stateDurationDTOFilter = 
				(StateReportDTODurationFilterBean) RtsUtil.getManagedBean("stateReportDTODurationFilter");
			stateDurationDTOFilter.reset();
		} else {
			// Re-enables the duration filter. After a reset its value stays null until the user
			// enters one.
			CustomFilterBase filter = 
				(CustomFilterBase) RtsUtil.getManagedBean("stateReportDTODurationFilter");
			
			// activate duration filter field for this view
			filter.activate();
		}
	}
}
