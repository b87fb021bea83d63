package de.seldelia.rts.web.logicAccess.masterData;

import de.seldelia.rts.web.logicAccess.ejbAccess.EJBAccess;
import de.seldelia.wwt.logic.web.data.fastlanereader.base.FastLaneBase;

import java.util.HashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Class provides methods to access data maintenance commands defined in AdminDataFacade class
 */
public class AdminDataAccess {

	/**
	 * Logger
	 */
	private static final Log log = LogFactory.getLog(AdminDataAccess.class);

	/**
	 * Wrapper deletes the history tables
	 * @param unitId
	 * @param endTime
	 */
	public static int deleteHistoryData(FastLaneBase.HistoryTable[] historyTables, Long unitId, Long endTime) {
		// The facade's row count is returned as is, and any exception it throws reaches the
		// caller.
		int deletedRows = 0;
		deletedRows = EJBAccess.getAdminDataFacade().deleteHistoryData(historyTables, unitId, endTime);

		return deletedRows;
	}

	/**
	 * Wrapper returns the number of rows for each history tabel that would be deleted
	 * @param unitId
	 * @param endTime The last time of each deleted rows
	 * @return Table Names and rows for each table
	 */
	public static HashMap<FastLaneBase.HistoryTable, Integer> getCountHistoryData(FastLaneBase.HistoryTable[] historyTables, Long unitId, Long endTime) {
		// The map from the facade is returned unchanged, and no null or empty check is made here.
		// It holds the counts that deleteHistoryData would remove for the same arguments.
		HashMap<FastLaneBase.HistoryTable, Integer> result = null;
		result = EJBAccess.getAdminDataFacade().getCountHistoryData(historyTables, unitId, endTime);

		return result;
	}

}
