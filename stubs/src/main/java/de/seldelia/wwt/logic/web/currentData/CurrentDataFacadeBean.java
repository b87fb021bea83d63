/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.web.currentData, not part of this project): the current data facade on the stand-in's store.
 */
package de.seldelia.wwt.logic.web.currentData;

import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dto.DTOListBase;
import de.seldelia.wwt.logic.web.common.dto.ReportDTOListBase;
import de.seldelia.wwt.logic.web.common.dto.UnitContainerListBase;
import de.seldelia.wwt.logic.web.currentData.dto.CurrentAllDTO;
import de.seldelia.wwt.logic.web.currentData.dto.InfomanReportDTO;
import de.seldelia.wwt.logic.web.currentData.dto.StandStateCacheDTO;
import de.seldelia.wwt.logic.web.data.enumerations.ExtendedDTOData;
import de.seldelia.wwt.logic.web.historyData.dto.KeepAliveDTO;
import de.seldelia.wwt.logic.web.historyData.dto.PositionDTO;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTOList;
import de.seldelia.wwt.logic.web.historyData.dto.UseDTO;

/**
 * The implementation of {@link CurrentDataFacadeLocal} in the RTS server stand-in.
 */
public class CurrentDataFacadeBean implements CurrentDataFacadeLocal {

	@Override
	public UnitContainerListBase<CurrentAllDTO> getAllCurrentData(ReportSelectionDTO selection) {
		throw new UnsupportedOperationException("CurrentDataFacadeLocal.getAllCurrentData");
	}

	@Override
	public ReportDTOListBase<KeepAliveDTO> getCurrentKeepAliveData(ReportSelectionDTO selection, ExtendedDTOData extendedData) {
		throw new UnsupportedOperationException("CurrentDataFacadeLocal.getCurrentKeepAliveData");
	}

	@Override
	public ReportDTOListBase<PositionDTO> getCurrentPositionData(ReportSelectionDTO selection, ExtendedDTOData extendedData) {
		throw new UnsupportedOperationException("CurrentDataFacadeLocal.getCurrentPositionData");
	}

	@Override
	public UnitContainerListBase<InfomanReportDTO> getCurrentScanmanMessageData(ReportSelectionDTO selection) {
		throw new UnsupportedOperationException("CurrentDataFacadeLocal.getCurrentScanmanMessageData");
	}

	@Override
	public DTOListBase<StandStateCacheDTO> getCurrentStandStateData(ReportSelectionDTO selection) {
		throw new UnsupportedOperationException("CurrentDataFacadeLocal.getCurrentStandStateData");
	}

	@Override
	public StateDTOList getCurrentStateData(ReportSelectionDTO selection, int stateModelId, Integer stateFilterId, ExtendedDTOData extendedData) {
		throw new UnsupportedOperationException("CurrentDataFacadeLocal.getCurrentStateData");
	}

	@Override
	public ReportDTOListBase<UseDTO> getCurrentUseData(ReportSelectionDTO selection, ExtendedDTOData extendedData) {
		throw new UnsupportedOperationException("CurrentDataFacadeLocal.getCurrentUseData");
	}
}
