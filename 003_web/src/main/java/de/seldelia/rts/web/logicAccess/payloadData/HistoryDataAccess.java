package de.seldelia.rts.web.logicAccess.payloadData;

import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.logicAccess.ejbAccess.EJBAccess;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.datamodel.tenant.Tenant;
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

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Data Access interface for RTS Web Application.  
 * This class calls the methods of EJB
 */
public class HistoryDataAccess {

	/**
	 * Shared logger for all static methods of this class.
	 */
	private static final Log log = LogFactory.getLog(HistoryDataAccess.class);

	/**
	 * Get all event count values.
	 * @param selectionDTO selection parameters
	 * @param types specific event types to count
	 * @return list of count values of the events
	 */
	public static UnitContainerListBase<EventCountDTO> getEventCounts(ReportSelectionDTO selectionDTO, EventType[] types) {
		// The types array is forwarded unchanged; an empty or null array is not checked in this
		// layer.
		return EJBAccess.getHistoryDataFacade().getEventCounts(selectionDTO, types);
	}


	/**
	 * get all position data for given selection in PositionDTO
	 * 
	 * @param selectionDTO Report Selection Parameter
	 * @return position data
	 */
	public static ReportDTOListBase<PositionDTO> getPostionHistoryData(ReportSelectionDTO selectionDTO) throws Exception {

		if(log.isDebugEnabled()) {
			log.debug("getPostionData called ");
		}

		return EJBAccess.getHistoryDataFacade().getPositionData(selectionDTO, ExtendedDTOData.getSTATEDATA());

	}

	/**
	 * get the state data of type stateModelId for given selection in StateDTO
	 * 
	 * @param selectionDTO Report Selection Parameter
	 * @param stateModelId id for state model
	 * @param extendedData flag, if masterdata should be send
	 * @return state data
	 */
	public static StateDTOList getStateData(ReportSelectionDTO selectionDTO, Integer stateModelId, boolean extendedData) {

		// extendedData true maps to STATEDATA and false to NOTHING; the overload below that also
		// takes a state filter uses the same mapping.
		return  EJBAccess.getHistoryDataFacade().getStateData(selectionDTO, stateModelId, extendedData ? ExtendedDTOData.getSTATEDATA() : ExtendedDTOData.getNOTHING());

	}

	/**
	 * get the event data of type stateModelId and stateFilterId for given selection in StateDTO
	 *
	 * @param selectionDTO Report Selection Parameter
	 * @param stateModelId id for state model
	 * @param stateFilterId id for state filter
	 * @param extendedData flag, if masterdata should be send
	 * @return state data
	 */
	public static StateDTOList getStateData(ReportSelectionDTO selectionDTO, Integer stateModelId, Integer stateFilterId, boolean extendedData) {

		return EJBAccess.getHistoryDataFacade().getStateData(selectionDTO, stateModelId, stateFilterId, extendedData ? ExtendedDTOData.getSTATEDATA() : ExtendedDTOData.getNOTHING());

	}

	/**
	 * get the state data for type stateModelId for given selection with FIS data
	 * 
	 * @param selectionDTO Report Selection Parameter
	 * @param stateModelId id for state model
	 * @return state data
	 */
	public static StateDTOList getStatusFlightData(ReportSelectionDTO selectionDTO, Integer stateModelId) {

		// Always requests FISDATA; this method has no flag to leave the flight data out.
		return  EJBAccess.getHistoryDataFacade().getStateData(selectionDTO, stateModelId, ExtendedDTOData.getFISDATA());

	}

	/**
	 * Get the status peak data
	 * 
	 * @param selectionDTO selection parameters
	 * @param stateModelId id for state model
	 * @param interval interval duration
	 * @return status peak dto
	 */
	public static StatusPeaksDTOList getStatusPeakDTOList(ReportSelectionDTO selectionDTO, int stateModelId, String interval) throws Exception {

		// check for automatic interval length
		interval = RtsUtil.getPeakInterval(interval, 
				selectionDTO.getBeginTime(), 
				selectionDTO.getEndTime()
				);
		// The interval passed on is the one returned by getPeakInterval from the caller's value
		// and the selection's begin and end time, so selectionDTO must not be null here.
		return EJBAccess.getHistoryDataFacade().getStatusPeakDTOList(selectionDTO, stateModelId,interval);
	}

	/**
	 * Get the stacked status peak data
	 * 
	 * @param selectionDTO selection parameters
	 * @param stateModelId id for state model
	 * @param interval interval duration
	 * @param peakModelStates states of the peak model
	 * @return status peak dto
	 */
	public static StatusPeaksDTOList getStackedStatusPeakDTOList(ReportSelectionDTO selectionDTO, int stateModelId, String interval, String peakModelStates) throws Exception {

		// check for automatic interval length
		interval = RtsUtil.getPeakInterval(interval, 
				selectionDTO.getBeginTime(), 
				selectionDTO.getEndTime()
				);
		// Same interval handling as getStatusPeakDTOList; peakModelStates is forwarded as given.
		return EJBAccess.getHistoryDataFacade().getStackedStatusPeakDTOList(selectionDTO, stateModelId, interval, peakModelStates);
	}

	/**
	 * Get the peak data
	 * 
	 * @param selectionDTO selection parameters
	 * @param stateModelId id for state model
	 * @param interval interval duration
	 * @param peakModelStates states of the peak model
	 * @return peak data dto
	 */
	public static PeakDataDTO getPeakData(ReportSelectionDTO selectionDTO, int stateModelId, String interval, String peakModelStates) throws Exception {
		// Only a null interval is replaced by getPeakInterval's result; any non-null value, even
		// an empty one, goes to the facade untouched, unlike the two status-peak methods above,
		// which always call getPeakInterval.
		if (interval == null) {
			// Null becomes an empty string first, so getPeakInterval never receives null from this
			// method.
			interval = "";
			// check for automatic interval length
			interval = RtsUtil.getPeakInterval(interval, 
					selectionDTO.getBeginTime(), 
					selectionDTO.getEndTime()
					);
		}

		return EJBAccess.getHistoryDataFacade().getPeakData(selectionDTO, stateModelId, interval, peakModelStates);
	}


	/**
	 * 
	 * @param selectionDTO
	 * @param messageId 
	 * @return get notifications
	 * @throws Exception
	 */
	public static ReportDTOListBase<NotificationDTO> getNotificationData(ReportSelectionDTO selectionDTO, Long messageId) throws Exception {

		// log when 'real' call to EJB is being performed
		log.debug("getNotifications called");

		// messageId is a Long and may be null at this point; it is forwarded unchanged.
		return EJBAccess.getHistoryDataFacade().getNotificationData(selectionDTO, messageId, ExtendedDTOData.getSTATEDATA());

	}

	/**
	 * 
	 * @param selectionDTO
	 * @return get keep alive data for selDTO
	 * @throws Exception
	 */
	public static ReportDTOListBase<KeepAliveDTO> getKeepAliveData(ReportSelectionDTO selectionDTO) throws Exception {

		// log when 'real' call to EJB is being performed
		log.debug("getKeepAliveData called");

		return EJBAccess.getHistoryDataFacade().getKeepAliveData(selectionDTO, ExtendedDTOData.getSTATEDATA());

	}

	/**
	 * 
	 * @param selectionDTO
	 * @return get compressed GSE usage data for selDTO
	 * @throws Exception
	 */
	public static StateDTOList getGseUsageDataCompressed(ReportSelectionDTO selectionDTO, int stateModelId, Integer[] startStates,	Integer[] stopStates) throws Exception {

		// log when 'real' call to EJB is being performed
		log.debug("getGseUsageDataCompressed called");

		// startStates and stopStates are forwarded as given; no length or content check happens in
		// this layer.
		return EJBAccess.getHistoryDataFacade().getGseUsageDataCompressed(selectionDTO, stateModelId, startStates, stopStates);

	}

	/**
	 * 
	 * @param selectionDTO
	 * @return get GSE usage data by user change for selDTO
	 * @throws Exception
	 */
	public static StateDTOList getGseUsageDataUseUserChange(ReportSelectionDTO selectionDTO, int stateModelId) throws Exception {

		// log when 'real' call to EJB is being performed
		log.debug("getGseUsageDataUseUserChange called");

		return EJBAccess.getHistoryDataFacade().getGseUsageDataUseUserChange(selectionDTO, stateModelId);

	}

	/**
	 * 
	 * @param selectionDTO
	 * @return get usage data for unit selection
	 * @throws Exception
	 */
	public static ReportDTOListBase<UseDTO> getUseHistoryData(ReportSelectionDTO selectionDTO) throws Exception {

		// log when 'real' call to EJB is being performed
		log.debug("getUseHistoryData called");

		return EJBAccess.getHistoryDataFacade().getUseHistoryData(selectionDTO, ExtendedDTOData.getSTATEDATA());

	}

	/**
	 * Check if geoSpeedMph is true or false
	 *
	 * @return true if speed is mph, else false
	 */
	public static boolean isGeoSpeedMph() {
		boolean result = false;

		result = EJBAccess.getHistoryDataFacade().isGeoSpeedMph();

		return result;
	}

	/**
	 * All five arguments are passed on unchanged; this method adds nothing but the facade lookup.
	 */
	public static ReportDTOListBase<AccidentReconstructionDTO> getAccidentReconstructions(
			ReportSelectionDTO selectionDTO, Long messageId, Integer assignedModelId, 
			boolean totalRuntimes, long beginTimeTotalRuntimes) throws Exception {

		return EJBAccess.getHistoryDataFacade().getAccidentReconstructions(selectionDTO, messageId, assignedModelId, 
				totalRuntimes, beginTimeTotalRuntimes);
	}

	/**
	 * Access the HistoryDataFacade
	 * 
	 * @param beginTime begin of the time range
	 * @param endTime end of the time range
	 * @param mustHaveOnblOffbl 
	 * @return list with FlightRotationDTO entities
	 */
	public static DTOListBase<FlightRotationDTO> getFlightRotationData(long beginTime, long endTime, boolean mustHaveOnblOffbl) throws Exception {
		// The time range is given directly as begin and end values instead of through a
		// ReportSelectionDTO.
		return EJBAccess.getHistoryDataFacade().getFlightRotationData(beginTime, endTime, mustHaveOnblOffbl);
	}

	/**
	 * Access the HistoryDataFacade
	 * 
	 * @param beginTime begin of the time range
	 * @param endTime end of the time range
	 * @param rotations flight rotations to get productivity for
	 * @param mustHaveOnblOffbl 
	 * @return list with GseProductivityDTO entities
	 */
	public static UnitContainerListBase<GseProductivityDTO> getProductivityDataForFlightRotations(long beginTime, long endTime, 
			DTOListBase<FlightRotationDTO> rotations, boolean mustHaveOnblOffbl) throws Exception {
		// The last argument comes from the current session's group-history setting, so the result
		// depends on the calling session and not only on the parameters.
		return EJBAccess.getHistoryDataFacade().getProductivityDataForFlightRotations(
				beginTime, endTime, rotations, mustHaveOnblOffbl, SessionController.isUseGroupHistory());
	}

	/**
	 * Access HistoryData Facade
	 * 
	 * @param selectionDTO Report parameter
	 * @param msgFilterId
	 * @return scanman Messages
	 */
	public static ReportDTOListBase<ScanmanMessageDTO> getScanmanMessageData(ReportSelectionDTO selectionDTO, Integer msgFilterId) {

		return EJBAccess.getHistoryDataFacade().getScanmanMessageData(selectionDTO, msgFilterId, ExtendedDTOData.getSTATEDATA());

	}

	/**
	 * get all data in the given timerange identified by selDTO
	 * 
	 * @param selectionDTO Report parameter
	 * @return all data
	 */
	public static ReportDTOListBase<ReportDTOBase> getAllData(ReportSelectionDTO selectionDTO) {

		return EJBAccess.getHistoryDataFacade().getAllData(selectionDTO);

	}
	
    /**
     * Get the history Stand State data for all activities in selection
     * 
     * @param selectionDTO the selection
     * @return stand state history data for group of activities.
     */
    public static DTOListBase<StandStateHistoryDTO> getStandStateData(ReportSelectionDTO selectionDTO) {

        // Results are restricted to the tenant ids from getTenants(), which are computed anew on
        // each call.
        return EJBAccess.getHistoryDataFacade().getStandStateData(selectionDTO, getTenants());

    }

    /**
     * Get the history FIS data for all activities in selection
     * 
     * @param selectionDTO the selection
     * @return history FIS data for group of activities.
     */
    public static DTOListBase<FISFlightDTO> getFISFlightData(ReportSelectionDTO selectionDTO) {

        return EJBAccess.getHistoryDataFacade().getFISFlightData(selectionDTO, getTenants());

    }
    
    /**
     * Tenant of the logged in account, or all tenants for a super admin without account.
     */
    private static List<Integer> getTenants() {
        // Three outcomes: a logged-in account yields a list with its single tenant id; no account
        // but a super admin yields the ids of all tenants; neither yields an empty list. A new
        // list is built on every call.
        List<Integer> tenantIds = new ArrayList<Integer>();
        if (RtsUtil.getCurrentLoginAccount() != null) {
            tenantIds.add(RtsUtil.getCurrentLoginAccount().getTenantId());

        } else if (RtsUtil.isUserSuperAdmin()) {
            // The order follows findAllTenants(); duplicates are not removed here.
            for (Tenant t : EJBAccess.getTenantFacade().findAllTenants()) {
                tenantIds.add(t.getId());
            }
        }
        
        return tenantIds;
    }

    /**
     * Get the history FIS data for the given unique flight number
     * 
     * @param uniqueFlightNumber the UniqueFlightNumber for filtering
     * @return history FIS data for the given unique flight number.
     */
    public static DTOListBase<FISFlightDTO> getFISFlightData(String uniqueFlightNumber) {

        // Same tenant restriction as the selection-based overload above.
        return EJBAccess.getHistoryDataFacade().getFISFlightDataByUFN(uniqueFlightNumber, getTenants());

    }


}
