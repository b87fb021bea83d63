/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.web.currentData, not part of this project): the current data facade on the stand-in's store.
 */
package de.seldelia.wwt.logic.web.currentData;

import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser.UseUserAdminFacadeBean;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeBean;
import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dto.DTOListBase;
import de.seldelia.wwt.logic.web.common.dto.ReportDTOListBase;
import de.seldelia.wwt.logic.web.common.dto.UnitContainerListBase;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;
import de.seldelia.wwt.logic.web.currentData.dto.CurrentAllDTO;
import de.seldelia.wwt.logic.web.currentData.dto.InfomanReportDTO;
import de.seldelia.wwt.logic.web.currentData.dto.StandStateCacheDTO;
import de.seldelia.wwt.logic.web.data.enumerations.ExtendedDTOData;
import de.seldelia.wwt.logic.web.historyData.dto.KeepAliveDTO;
import de.seldelia.wwt.logic.web.historyData.dto.PositionDTO;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTO;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTOList;
import de.seldelia.wwt.logic.web.historyData.dto.UseDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import standin.rts.StateChange;
import standin.rts.Store;

/**
 * The implementation of {@link CurrentDataFacadeLocal} in the RTS server stand-in. The current states are the records
 * of the units' state history ({@link StateChange}s in the store) that still last.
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

	/**
	 * Returns the current states of the selected basic units in the state model (the records of their state history
	 * that began and still last), only those in the filter state if one is given, by unit in the order of the
	 * selection; each with its operator. Units the caller may not read are left out and recorded as removed. The
	 * state data is all this stand-in attaches, whatever extended data is asked for.
	 */
	@Override
	public StateDTOList getCurrentStateData(ReportSelectionDTO selection, int stateModelId, Integer stateFilterId, ExtendedDTOData extendedData) {
		long now = System.currentTimeMillis();
		Set<Long> permitted = UnitFacadeBean.callerUnitIds();
		StateDTOList states = new StateDTOList(selection, Integer.valueOf(stateModelId));
		for (UnitModel unit : UnitFacadeBean.selectedBasicUnits(selection, true)) {
			List<StateChange> current = new ArrayList<StateChange>();
			for (StateChange record : Store.all(StateChange.class)) {
				if (record.getUnitId() == unit.getUnitId() && record.getStateModelId() == stateModelId && record.getEnd() == 0L
						&& record.getBegin() <= now && (stateFilterId == null || record.getStateId() == stateFilterId.intValue())) {
					current.add(record);
				}
			}
			UnitDTO unitDTO = UnitFacadeBean.unitDTO(unit);
			if (!permitted.contains(Long.valueOf(unit.getUnitId()))) {
				states.addRemovedUnit(unitDTO);
				states.setRemovedDataCount(states.getRemovedDataCount() + current.size());
				continue;
			}
			for (StateChange record : current) {
				states.add(stateDTO(record, unitDTO));
			}
		}
		return states;
	}

	@Override
	public ReportDTOListBase<UseDTO> getCurrentUseData(ReportSelectionDTO selection, ExtendedDTOData extendedData) {
		throw new UnsupportedOperationException("CurrentDataFacadeLocal.getCurrentUseData");
	}

	/**
	 * @return the record as state of the unit, with begin and end as stored and its operator
	 */
	private static StateDTO stateDTO(StateChange record, UnitDTO unitDTO) {
		StateDTO state = new StateDTO();
		state.setId(Long.valueOf(record.getId()));
		state.setUnit(unitDTO);
		state.setStateModelId(record.getStateModelId());
		state.setStateId(record.getStateId());
		state.setBeginTime(record.getBegin());
		state.setEndTime(record.getEnd());
		state.setBeginReceiveTime(record.getBegin());
		state.setEndReceiveTime(record.getEnd());
		if (record.getUseUserId() != null) {
			state.setUseUser(new UseUserAdminFacadeBean().getUseUserById(record.getUseUserId().longValue()));
		}
		return state;
	}
}
