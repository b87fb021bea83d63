package de.seldelia.rts.web.logicAccess.payloadData;

import de.seldelia.rts.web.logicAccess.ejbAccess.EJBAccess;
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

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Data Access interface for RTS Web Application.  
 * This class calls the methods of EJB
 */
public class CurrentDataAccess {

	/**
	 * Shared logger for all static methods of this class; the size messages are guarded by
	 * isDebugEnabled so the string concatenation is only built when debug output is on.
	 */
	private static final Log log = LogFactory.getLog(CurrentDataAccess.class);

	/**
	 * Get the current state for all units in selection
	 * 
	 * @param selectionDTO the selection
	 * @return States for group of units.
	 */
	public static UnitContainerListBase<CurrentAllDTO> getCurrentAllData(ReportSelectionDTO selectionDTO) {

		UnitContainerListBase<CurrentAllDTO> list = null;

		if(log.isDebugEnabled()) {
			log.debug("getCurrentAllData called ");
		}

		list = EJBAccess.getCurrentDataFacade().getAllCurrentData(selectionDTO);

		// The null check keeps a null facade result from throwing inside the log call; the null
		// itself is still returned to the caller unchanged.
		if(log.isDebugEnabled() && list != null) {
			log.debug("found values: "+list.size()); 
		}

		return list;
	}

	/**
	 * Get the current position for all units in selection
	 * 
	 * @param selectionDTO the selection
	 * @return Positions for group of units.
	 */
	public static ReportDTOListBase<PositionDTO> getCurrentPostionData(ReportSelectionDTO selectionDTO) {

		ReportDTOListBase<PositionDTO> list = null;

		if(log.isDebugEnabled()) {
			log.debug("getCurrentPostionData called ");
		}

		// STATEDATA asks the facade for extended state data with each position; the keepalive,
		// state and use lookups in this class pass the same flag.
		list = EJBAccess.getCurrentDataFacade().getCurrentPositionData(selectionDTO, ExtendedDTOData.getSTATEDATA());

		if(log.isDebugEnabled() && list != null) {
			log.debug("found values: "+list.size()); 
		}

		return list;
	}

	/**
	 * Get the current keepalive message for all units in selection
	 * 
	 * @param selectionDTO the selection
	 * @return Keepalive messages for group of units.
	 */
	public static ReportDTOListBase<KeepAliveDTO> getCurrentKeepAliveData(ReportSelectionDTO selectionDTO) {

		ReportDTOListBase<KeepAliveDTO> list = null;

		if(log.isDebugEnabled()) {
			log.debug("getCurrentState called ");
		}

		list = EJBAccess.getCurrentDataFacade().getCurrentKeepAliveData(selectionDTO, ExtendedDTOData.getSTATEDATA());

		if(log.isDebugEnabled() && list != null) {
			log.debug("found values: "+list.size()); 
		}

		return list;
	}

	/**
	 * Get the current state for all units in selection
	 * 
	 * @param selectionDTO the selection
	 * @return States for group of units.
	 */
	public static StateDTOList getCurrentState(ReportSelectionDTO selectionDTO, int stateModelId, Integer stateFilterId) {

		StateDTOList list = null;

		if(log.isDebugEnabled()) {
			log.debug("getCurrentState called ");
		}

		// stateFilterId is an Integer and is handed over as is, so null can reach the facade;
		// stateModelId is a primitive and cannot be null.
		list = EJBAccess.getCurrentDataFacade().getCurrentStateData(selectionDTO, stateModelId, stateFilterId, ExtendedDTOData.getSTATEDATA());

		if(log.isDebugEnabled() && list != null) {
			log.debug("found values: "+list.size()); 
		}

		return list;
	}

	/**
	 * Get the current flight info (FIS info) for all units in selection
	 * 
	 * @param selectionDTO the selection
	 * @return States for group of units.
	 */
	public static StateDTOList getCurrentFis(ReportSelectionDTO selectionDTO, int stateModelId, Integer stateFilterId) {

		StateDTOList list = null;

		if(log.isDebugEnabled()) {
			log.debug("getCurrentState called ");
		}

		// Same facade call as getCurrentState; only the extended-data flag differs, FISDATA
		// instead of STATEDATA, so the result type stays StateDTOList.
		list = EJBAccess.getCurrentDataFacade().getCurrentStateData(selectionDTO, stateModelId, stateFilterId, ExtendedDTOData.getFISDATA());

		if(log.isDebugEnabled() && list != null) {
			log.debug("found values: "+list.size()); 
		}

		return list;
	}

	/**
	 * Get the current usage for all units in selection
	 * 
	 * @param selectionDTO the selection
	 * @return use for group of units.
	 */
	public static ReportDTOListBase<UseDTO> getCurrentUse(ReportSelectionDTO selectionDTO) {

		ReportDTOListBase<UseDTO> list = null;

		if(log.isDebugEnabled()) {
			log.debug("getCurrentUse called ");
		}

		list = EJBAccess.getCurrentDataFacade().getCurrentUseData(selectionDTO, ExtendedDTOData.getSTATEDATA());

		if(log.isDebugEnabled() && list != null) {
			log.debug("found values: "+list.size()); 
		}

		return list;
	}


	/**
	 * Get the current SCANMAN message for all units in selection
	 * 
	 * @param selectionDTO the selection
	 * @return Messages for group of units.
	 */
	public static UnitContainerListBase<InfomanReportDTO> getCurrentScanmanMsgs(ReportSelectionDTO selectionDTO) {

		UnitContainerListBase<InfomanReportDTO> list = null;

		// Unlike the other lookups here this one passes no extended-data flag and logs nothing,
		// before or after the call.
		list = EJBAccess.getCurrentDataFacade().getCurrentScanmanMessageData(selectionDTO);

		return list;
	}

    /**
     * Get the current Stand State for all activities in selection
     * 
     * @param selectionDTO the selection
     * @return stand state data for group of activities.
     */
    public static DTOListBase<StandStateCacheDTO> getCurrentStandStateData(ReportSelectionDTO selectionDTO) {

        DTOListBase<StandStateCacheDTO> list = null;

        // log when 'real' call to EJB is being performed
        log.debug("getCurrentState called ");

        // No extended-data flag either; the selection is the only argument passed to the facade.
        list = EJBAccess.getCurrentDataFacade().getCurrentStandStateData(selectionDTO);

        if (log.isDebugEnabled() && list != null) {
            log.debug("found values: " + list.size());
        }

        return list;
    }

}
