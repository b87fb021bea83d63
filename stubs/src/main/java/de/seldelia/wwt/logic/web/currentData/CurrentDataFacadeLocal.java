/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.web.currentData, not part of this project): the local interface of the current data facade.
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

import javax.ejb.Local;

/**
 * Local business interface of the current data facade: the current data (latest state, position, use ...) of the
 * selected units.
 */
@Local
public interface CurrentDataFacadeLocal {

	/**
	 * Returns all current data of the selected units, one entry per unit.
	 */
	UnitContainerListBase<CurrentAllDTO> getAllCurrentData(ReportSelectionDTO selection);

	/**
	 * Returns the latest keep-alive messages of the selected units.
	 */
	ReportDTOListBase<KeepAliveDTO> getCurrentKeepAliveData(ReportSelectionDTO selection, ExtendedDTOData extendedData);

	/**
	 * Returns the current positions of the selected units.
	 */
	ReportDTOListBase<PositionDTO> getCurrentPositionData(ReportSelectionDTO selection, ExtendedDTOData extendedData);

	/**
	 * Returns the latest scanner (Scanman) messages of the selected units.
	 */
	UnitContainerListBase<InfomanReportDTO> getCurrentScanmanMessageData(ReportSelectionDTO selection);

	/**
	 * Returns the current states of the stands.
	 */
	DTOListBase<StandStateCacheDTO> getCurrentStandStateData(ReportSelectionDTO selection);

	/**
	 * Returns the current states of the selected units in the state model, only those in the filter state if given.
	 */
	StateDTOList getCurrentStateData(ReportSelectionDTO selection, int stateModelId, Integer stateFilterId, ExtendedDTOData extendedData);

	/**
	 * Returns the current use (operator logged on) of the selected units.
	 */
	ReportDTOListBase<UseDTO> getCurrentUseData(ReportSelectionDTO selection, ExtendedDTOData extendedData);

}
