/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.web.historyData, not part of this project): the history data facade on the stand-in's store.
 */
package de.seldelia.wwt.logic.web.historyData;

import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dto.DTOListBase;
import de.seldelia.wwt.logic.web.common.dto.ReportDTOBase;
import de.seldelia.wwt.logic.web.common.dto.ReportDTOListBase;
import de.seldelia.wwt.logic.web.common.dto.UnitContainerListBase;
import de.seldelia.wwt.logic.web.common.dto.event.EventCountDTO;
import de.seldelia.wwt.logic.web.common.dto.event.EventType;
import de.seldelia.wwt.logic.web.data.enumerations.ExtendedDTOData;
import de.seldelia.wwt.logic.web.historyData.dto.AccidentReconstructionDTO;
import de.seldelia.wwt.logic.web.historyData.dto.FISFlightDTO;
import de.seldelia.wwt.logic.web.historyData.dto.FlightRotationDTO;
import de.seldelia.wwt.logic.web.historyData.dto.GseProductivityDTO;
import de.seldelia.wwt.logic.web.historyData.dto.KeepAliveDTO;
import de.seldelia.wwt.logic.web.historyData.dto.NotificationDTO;
import de.seldelia.wwt.logic.web.historyData.dto.PeakDataDTO;
import de.seldelia.wwt.logic.web.historyData.dto.PositionDTO;
import de.seldelia.wwt.logic.web.historyData.dto.ScanmanMessageDTO;
import de.seldelia.wwt.logic.web.historyData.dto.StandStateHistoryDTO;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTOList;
import de.seldelia.wwt.logic.web.historyData.dto.UseDTO;
import de.seldelia.wwt.logic.web.summarizedData.dto.statusPeak.StatusPeaksDTOList;

import java.util.List;

/**
 * The implementation of {@link HistoryDataFacadeLocal} in the RTS server stand-in.
 */
public class HistoryDataFacadeBean implements HistoryDataFacadeLocal {

	@Override
	public ReportDTOListBase<AccidentReconstructionDTO> getAccidentReconstructions(ReportSelectionDTO selection, Long messageId, Integer assignedModelId, boolean totalRuntimes, long beginTimeTotalRuntimes) {
		throw new UnsupportedOperationException("HistoryDataFacadeLocal.getAccidentReconstructions");
	}

	@Override
	public ReportDTOListBase<ReportDTOBase> getAllData(ReportSelectionDTO selection) {
		throw new UnsupportedOperationException("HistoryDataFacadeLocal.getAllData");
	}

	@Override
	public UnitContainerListBase<EventCountDTO> getEventCounts(ReportSelectionDTO selection, EventType[] types) {
		throw new UnsupportedOperationException("HistoryDataFacadeLocal.getEventCounts");
	}

	@Override
	public DTOListBase<FISFlightDTO> getFISFlightData(ReportSelectionDTO selection, List<Integer> tenantIds) {
		throw new UnsupportedOperationException("HistoryDataFacadeLocal.getFISFlightData");
	}

	@Override
	public DTOListBase<FISFlightDTO> getFISFlightDataByUFN(String uniqueFlightNumber, List<Integer> tenantIds) {
		throw new UnsupportedOperationException("HistoryDataFacadeLocal.getFISFlightDataByUFN");
	}

	@Override
	public DTOListBase<FlightRotationDTO> getFlightRotationData(long beginTime, long endTime, boolean mustHaveOnblOffbl) {
		throw new UnsupportedOperationException("HistoryDataFacadeLocal.getFlightRotationData");
	}

	@Override
	public StateDTOList getGseUsageDataCompressed(ReportSelectionDTO selection, int stateModelId, Integer[] startStates, Integer[] stopStates) {
		throw new UnsupportedOperationException("HistoryDataFacadeLocal.getGseUsageDataCompressed");
	}

	@Override
	public StateDTOList getGseUsageDataUseUserChange(ReportSelectionDTO selection, int stateModelId) {
		throw new UnsupportedOperationException("HistoryDataFacadeLocal.getGseUsageDataUseUserChange");
	}

	@Override
	public ReportDTOListBase<KeepAliveDTO> getKeepAliveData(ReportSelectionDTO selection, ExtendedDTOData extendedData) {
		throw new UnsupportedOperationException("HistoryDataFacadeLocal.getKeepAliveData");
	}

	@Override
	public ReportDTOListBase<NotificationDTO> getNotificationData(ReportSelectionDTO selection, Long messageId, ExtendedDTOData extendedData) {
		throw new UnsupportedOperationException("HistoryDataFacadeLocal.getNotificationData");
	}

	@Override
	public PeakDataDTO getPeakData(ReportSelectionDTO selection, int stateModelId, String interval, String peakModelStates) {
		throw new UnsupportedOperationException("HistoryDataFacadeLocal.getPeakData");
	}

	@Override
	public ReportDTOListBase<PositionDTO> getPositionData(ReportSelectionDTO selection, ExtendedDTOData extendedData) {
		throw new UnsupportedOperationException("HistoryDataFacadeLocal.getPositionData");
	}

	@Override
	public UnitContainerListBase<GseProductivityDTO> getProductivityDataForFlightRotations(long beginTime, long endTime, DTOListBase<FlightRotationDTO> rotations, boolean mustHaveOnblOffbl, boolean useGroupHistory) {
		throw new UnsupportedOperationException("HistoryDataFacadeLocal.getProductivityDataForFlightRotations");
	}

	@Override
	public ReportDTOListBase<ScanmanMessageDTO> getScanmanMessageData(ReportSelectionDTO selection, Integer messageFilterId, ExtendedDTOData extendedData) {
		throw new UnsupportedOperationException("HistoryDataFacadeLocal.getScanmanMessageData");
	}

	@Override
	public StatusPeaksDTOList getStackedStatusPeakDTOList(ReportSelectionDTO selection, int stateModelId, String interval, String peakModelStates) {
		throw new UnsupportedOperationException("HistoryDataFacadeLocal.getStackedStatusPeakDTOList");
	}

	@Override
	public DTOListBase<StandStateHistoryDTO> getStandStateData(ReportSelectionDTO selection, List<Integer> tenantIds) {
		throw new UnsupportedOperationException("HistoryDataFacadeLocal.getStandStateData");
	}

	@Override
	public StateDTOList getStateData(ReportSelectionDTO selection, Integer stateModelId, ExtendedDTOData extendedData) {
		throw new UnsupportedOperationException("HistoryDataFacadeLocal.getStateData");
	}

	@Override
	public StateDTOList getStateData(ReportSelectionDTO selection, Integer stateModelId, Integer stateFilterId, ExtendedDTOData extendedData) {
		throw new UnsupportedOperationException("HistoryDataFacadeLocal.getStateData");
	}

	@Override
	public StatusPeaksDTOList getStatusPeakDTOList(ReportSelectionDTO selection, int stateModelId, String interval) {
		throw new UnsupportedOperationException("HistoryDataFacadeLocal.getStatusPeakDTOList");
	}

	@Override
	public ReportDTOListBase<UseDTO> getUseHistoryData(ReportSelectionDTO selection, ExtendedDTOData extendedData) {
		throw new UnsupportedOperationException("HistoryDataFacadeLocal.getUseHistoryData");
	}

	@Override
	public boolean isGeoSpeedMph() {
		throw new UnsupportedOperationException("HistoryDataFacadeLocal.isGeoSpeedMph");
	}
}
