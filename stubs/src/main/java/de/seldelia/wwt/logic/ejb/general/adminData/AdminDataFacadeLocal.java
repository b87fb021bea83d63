/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.general.adminData, not part of this project): the local interface of the data maintenance facade.
 */
package de.seldelia.wwt.logic.ejb.general.adminData;

import de.seldelia.wwt.logic.web.data.fastlanereader.base.FastLaneBase;

import java.util.HashMap;

import javax.ejb.Local;

/**
 * Local business interface of the data maintenance facade: counts and deletes old rows of the history tables.
 */
@Local
public interface AdminDataFacadeLocal {

	/**
	 * Deletes the rows of the history tables older than the end time, of one unit or of all units if the unit id is
	 * null; returns the number of deleted rows.
	 */
	int deleteHistoryData(FastLaneBase.HistoryTable[] historyTables, Long unitId, Long endTime);

	/**
	 * Counts per history table the rows that deleteHistoryData would delete.
	 */
	HashMap<FastLaneBase.HistoryTable, Integer> getCountHistoryData(FastLaneBase.HistoryTable[] historyTables, Long unitId, Long endTime);

}
