package de.seldelia.rts.web.config.common.enums;

/**
 * Declaration order matters: the comparison rules below walk the constants in this order, so
 * reordering or inserting constants changes which change is detected first.
 */
public enum ChangedSelection {
	// the first part is containing options where changing to will have no effect on existing filter/graphs
	INITIAL,		// initial creation of filter/graph item
	UNIT,       	// unit/unit type (Use everywhere)
	UNIT_TYPE,		// unit type (in filter)
	TIME,       	// time/time period
	STATUS,     	// status (Use everywhere)
	FILTER,			// saved filter (omnipresent component in summary reports)
	KIND,			// only useful for hashmaps (StatesFilter)
	ALL,			// is set if class was changed through any of the above options (used in all graphs) 
	
	// the second part is containing options from where changing to a new view will reload state
	DATA,			// dataType
	OPERATOR,		// operatorList
	USE_GROUP_HISTORY,
	
	/* rules to finding changed value:
	 * set all flags to false
	 * compare the new value to the current value in a consecutive way (in order of the enums)
	 * if one option changes the values, stop the comparison
	 * else if value was changed, set the flag
	 */
	SHIFT,
	MEASUREMENT,
	MEASUREMENT_INTERVAL,
	SUMMARIZED_DETAIL,
	PEAK_INTERVAL,
}
