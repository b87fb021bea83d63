package de.seldelia.rts.web.managedBeans.admin.monitoringReports;

import de.seldelia.rts.web.logicAccess.masterData.AdminMonitoringAccess;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Provide functionality for initialize the structures in transmission delay distribution bean
 */
public class TransmissionDelayHandling {

	/**
	 * Builds the map from delay category to monitoring key defn id from two parallel config
	 * arrays. Integer.MAX_VALUE is the extra out-of-range category, so it sorts last.
	 */
	private static final Log log = LogFactory.getLog(TransmissionDelayHandling.class);
	
	//config key.
	private static final String DETAILED_CATEGORIES_CONFIG_KEY = "healthReport.event.transmissionDelay.detailedCategories";
	private static final String MONITORING_IDS_CONFIG_KEY =      "healthReport.event.transmissionDelay.detailedCategories.monitoringKeyDefnId";

	private final List<Integer> detailedCategories = new ArrayList<>();
	private final Map<Integer, Integer> monitoringKeysCategoryMap = new HashMap<>();

	public TransmissionDelayHandling(){
		init();
	}

	/**
	 * Get the map for category key to the monitoring key id.
	 * @return map<category key, monitoring key id>
	 */
	public Map<Integer, Integer> getMonitoringKeysCategoryMap() {
		// Returns the live map, not a copy.
		return monitoringKeysCategoryMap;
	}

	/* Init the key map and the category list.
	 */
	private void init() {
		try {
			
			// Pairs by index: categories [10,30,60] with ids [101,102,103] give {10:101, 30:102,
			// 60:103}.
			int[] monitoringKeyDefnIds = AdminMonitoringAccess.getIntegerArrayConfiguration(MONITORING_IDS_CONFIG_KEY);

			detailedCategories.clear();
			detailedCategories.addAll(asIntegerList(AdminMonitoringAccess.getIntegerArrayConfiguration(DETAILED_CATEGORIES_CONFIG_KEY)));

			// A null or mismatched id array leaves the map empty. Callers taking Collections.max
			// of its keys then fail.
			if ( monitoringKeyDefnIds == null || monitoringKeyDefnIds.length != detailedCategories.size() ) {

				monitoringKeysCategoryMap.clear();
				
				if ( monitoringKeyDefnIds != null ) {
					// if a fault in the configuration because of non matching of the categories.
					if ( monitoringKeyDefnIds.length != detailedCategories.size() ) {
						if ( log.isWarnEnabled() ) {
							log.warn(String.format("monitoringKeyDefnIds configuration doesn't match the detailedCategories config. see %s and %s", MONITORING_IDS_CONFIG_KEY, DETAILED_CATEGORIES_CONFIG_KEY));
						}
					}
				}else{
					log.warn("no monitoring keys defined");
				}

			}else {

				// Must run before the sort at 658, because pairing follows config order.
				initKeyMap(monitoringKeyDefnIds);
			}

			Collections.sort(detailedCategories);

			// add the final "out of range" category if needed.
			addOutOfRangeIfNecessary(detailedCategories);

		}catch ( Exception ex) {
			log.error("runs into: ", ex);
		}
	}

	/*
	 * Load the category keys and the map.
	 */
	private void initKeyMap(int[] monitoringKeyDefnIds) throws Exception {

		for( int index = 0; index < monitoringKeyDefnIds.length; index++) {
			monitoringKeysCategoryMap.put(detailedCategories.get(index), monitoringKeyDefnIds[index]);
		}

	    //load the out of range monitoring key.
	    int outOfRangeMonitoringKeyDefnId = AdminMonitoringAccess.getIntegerConfiguration( "healthReport.event.transmissionDelay.detailedCategories.outOfRange.monitoringKeyDefnId");
		monitoringKeysCategoryMap.put(Integer.MAX_VALUE, outOfRangeMonitoringKeyDefnId);
	}

	/*
	 * Convert an array of ints to a Integer list.
	 */
	protected List<Integer> asIntegerList(int[] arr) {
		List<Integer> list = new ArrayList<>(arr.length);
		for( int v: arr) {
			list.add(v);
		}
		return list;
	}

	/*
	 * Add the out of range category to the list.
	 */
	protected void addOutOfRangeIfNecessary(List<Integer> categories) {
		// Requires a non-empty list that is sorted ascending, so that the last element is the
		// largest.
		int lastCategory = categories.get(categories.size()-1);
		if( lastCategory != Integer.MAX_VALUE) {
			categories.add(Integer.MAX_VALUE);
		}
	}



}
