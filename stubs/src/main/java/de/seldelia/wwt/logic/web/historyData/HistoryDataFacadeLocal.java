/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.web.historyData, not part of this project): the local interface of the history data facade.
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

import javax.ejb.Local;

/**
 * Local business interface of the history data facade: the recorded data (states, positions, notifications, use,
 * flights ...) of the selected units in the selected time.
 */
@Local
public interface HistoryDataFacadeLocal {

	/**
	 * Returns the data around the notification (or all notifications) for accident reconstruction, with the total
	 * run times from the given time if asked to.
	 */
	ReportDTOListBase<AccidentReconstructionDTO> getAccidentReconstructions(ReportSelectionDTO selection, Long messageId, Integer assignedModelId, boolean totalRuntimes, long beginTimeTotalRuntimes);

	/**
	 * Returns all recorded data of the selected units and time.
	 */
	ReportDTOListBase<ReportDTOBase> getAllData(ReportSelectionDTO selection);

	/**
	 * Counts the events of the given types per unit.
	 */
	UnitContainerListBase<EventCountDTO> getEventCounts(ReportSelectionDTO selection, EventType[] types);

	/**
	 * Returns the flights of the selected time, of the tenants.
	 */
	DTOListBase<FISFlightDTO> getFISFlightData(ReportSelectionDTO selection, List<Integer> tenantIds);

	/**
	 * Returns the flights with the unique flight number, of the tenants.
	 */
	DTOListBase<FISFlightDTO> getFISFlightDataByUFN(String uniqueFlightNumber, List<Integer> tenantIds);

	/**
	 * Returns the flight rotations (arrival and departure at a stand) of the time range, only those with on-block
	 * and off-block times if asked to.
	 */
	DTOListBase<FlightRotationDTO> getFlightRotationData(long beginTime, long endTime, boolean mustHaveOnblOffbl);

	/**
	 * Returns the uses of the selected units in the state model, from a start state to a stop state, compressed to
	 * one entry per use.
	 */
	StateDTOList getGseUsageDataCompressed(ReportSelectionDTO selection, int stateModelId, Integer[] startStates, Integer[] stopStates);

	/**
	 * Returns the uses of the selected units in the state model, one entry per operator change.
	 */
	StateDTOList getGseUsageDataUseUserChange(ReportSelectionDTO selection, int stateModelId);

	/**
	 * Returns the keep-alive messages of the selected units and time.
	 */
	ReportDTOListBase<KeepAliveDTO> getKeepAliveData(ReportSelectionDTO selection, ExtendedDTOData extendedData);

	/**
	 * Returns the notifications of the selected units and time, of one message if given.
	 */
	ReportDTOListBase<NotificationDTO> getNotificationData(ReportSelectionDTO selection, Long messageId, ExtendedDTOData extendedData);

	/**
	 * Returns the peak data (most units at once in the peak states) of the selected units per interval.
	 */
	PeakDataDTO getPeakData(ReportSelectionDTO selection, int stateModelId, String interval, String peakModelStates);

	/**
	 * Returns the positions of the selected units and time.
	 */
	ReportDTOListBase<PositionDTO> getPositionData(ReportSelectionDTO selection, ExtendedDTOData extendedData);

	/**
	 * Returns the productivity of the units serving the flight rotations.
	 */
	UnitContainerListBase<GseProductivityDTO> getProductivityDataForFlightRotations(long beginTime, long endTime, DTOListBase<FlightRotationDTO> rotations, boolean mustHaveOnblOffbl, boolean useGroupHistory);

	/**
	 * Returns the scanner (Scanman) messages of the selected units and time, of the message filter if given.
	 */
	ReportDTOListBase<ScanmanMessageDTO> getScanmanMessageData(ReportSelectionDTO selection, Integer messageFilterId, ExtendedDTOData extendedData);

	/**
	 * Returns the state peaks of the selected units per interval, stacked by the peak states.
	 */
	StatusPeaksDTOList getStackedStatusPeakDTOList(ReportSelectionDTO selection, int stateModelId, String interval, String peakModelStates);

	/**
	 * Returns the stand states of the selected time, of the tenants.
	 */
	DTOListBase<StandStateHistoryDTO> getStandStateData(ReportSelectionDTO selection, List<Integer> tenantIds);

	/**
	 * Returns the states of the selected units and time in the state model.
	 */
	StateDTOList getStateData(ReportSelectionDTO selection, Integer stateModelId, ExtendedDTOData extendedData);

	/**
	 * Returns the states of the selected units and time in the state model, only those in the filter state if given.
	 */
	StateDTOList getStateData(ReportSelectionDTO selection, Integer stateModelId, Integer stateFilterId, ExtendedDTOData extendedData);

	/**
	 * Returns the state peaks of the selected units per interval.
	 */
	StatusPeaksDTOList getStatusPeakDTOList(ReportSelectionDTO selection, int stateModelId, String interval);

	/**
	 * Returns the uses (operator logons) of the selected units and time.
	 */
	ReportDTOListBase<UseDTO> getUseHistoryData(ReportSelectionDTO selection, ExtendedDTOData extendedData);

	/**
	 * Answers whether speeds are shown in miles per hour.
	 */
	boolean isGeoSpeedMph();

}
