/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.general.adminData, not part of this project): the data maintenance facade on the stand-in's store.
 */
package de.seldelia.wwt.logic.ejb.general.adminData;

import de.seldelia.wwt.logic.web.data.fastlanereader.base.FastLaneBase;

import java.util.HashMap;

/**
 * The implementation of {@link AdminDataFacadeLocal} in the RTS server stand-in.
 */
public class AdminDataFacadeBean implements AdminDataFacadeLocal {

	@Override
	public int deleteHistoryData(FastLaneBase.HistoryTable[] historyTables, Long unitId, Long endTime) {
		throw new UnsupportedOperationException("AdminDataFacadeLocal.deleteHistoryData");
	}

	@Override
	public HashMap<FastLaneBase.HistoryTable, Integer> getCountHistoryData(FastLaneBase.HistoryTable[] historyTables, Long unitId, Long endTime) {
		throw new UnsupportedOperationException("AdminDataFacadeLocal.getCountHistoryData");
	}
}
