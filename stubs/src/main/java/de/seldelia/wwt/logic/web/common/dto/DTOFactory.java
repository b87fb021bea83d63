/*
 * Stand-in for the RTS server's web DTOs (de.seldelia.wwt.logic.web, not part of this project): builds DTOs.
 */
package de.seldelia.wwt.logic.web.common.dto;

import de.seldelia.wwt.datamodel.infoman.setup.update.InfomanUpdate;
import de.seldelia.wwt.datamodel.unit.identity.UnitIdentity;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.datamodel.unit.typeIdentity.UnitTypeIdentity;
import de.seldelia.wwt.datamodel.use.user.UseUser;
import de.seldelia.wwt.logic.ejb.general.infoman.setup.ScheduledInfomanUpdateDTO;
import de.seldelia.wwt.logic.web.common.dto.interfaces.IDTOAttachable;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTO;
import de.seldelia.wwt.logic.web.summarizedData.dto.StateDurationsDTO;

/**
 * Builds DTOs and attaches units ({@link UnitDTO}) and operators ({@link UseUser}) to them.
 */
public final class DTOFactory {

	private DTOFactory() {
	}

	/**
	 * Builds a DTO for a new unit: a new unit model with a new identity and a new unit type, and no id.
	 *
	 * @return the DTO
	 */
	public static UnitDTO buildUnitDTO() {
		UnitModel unitModel = new UnitModel();
		UnitIdentity unitIdentity = new UnitIdentity();
		UnitTypeIdentity unitTypeIdentity = new UnitTypeIdentity();
		unitModel.setUnitIdentity(unitIdentity);
		unitModel.setUnitTypeIdentity(unitTypeIdentity);
		unitIdentity.setUnitModel(unitModel);
		return new UnitDTO(unitModel, unitIdentity, unitTypeIdentity);
	}

	/**
	 * Builds a DTO for a unit. A new unit model without identity or type (one built to be stored) takes the given
	 * ones.
	 *
	 * @param unitModel the unit model
	 * @param unitIdentity its identity
	 * @param unitTypeIdentity its type
	 * @return the DTO
	 */
	public static UnitDTO buildUnitDTO(UnitModel unitModel, UnitIdentity unitIdentity, UnitTypeIdentity unitTypeIdentity) {
		if (unitModel != null && unitModel.getUnitIdentity() == null) {
			unitModel.setUnitIdentity(unitIdentity);
		}
		if (unitModel != null && unitModel.getUnitTypeIdentity() == null) {
			unitModel.setUnitTypeIdentity(unitTypeIdentity);
		}
		return new UnitDTO(unitModel, unitIdentity, unitTypeIdentity);
	}

	/**
	 * Builds the state a unit was in at a status peak.
	 *
	 * @param beginTime the begin of the peak in milliseconds
	 * @param endTime the end of the peak in milliseconds
	 * @param stateId the state
	 * @param stateModelId the state model of the state
	 * @param attachables the unit and the operator of the state
	 * @return the state
	 */
	public static StateDTO buildPeakDetailDTO(long beginTime, long endTime, int stateId, int stateModelId,
			IDTOAttachable[] attachables) {
		StateDTO stateDTO = new StateDTO();
		stateDTO.setBeginTime(beginTime);
		stateDTO.setEndTime(endTime);
		stateDTO.setStateId(stateId);
		stateDTO.setStateModelId(stateModelId);
		for (IDTOAttachable attachable : attachables) {
			if (attachable instanceof UnitDTO) {
				stateDTO.setUnit((UnitDTO) attachable);
			} else if (attachable instanceof UseUser) {
				stateDTO.setUseUser((UseUser) attachable);
			}
		}
		return stateDTO;
	}

	/**
	 * Builds empty state durations with the unit and operator attached.
	 *
	 * @param stateModelId the state model of the states
	 * @param beginTime the begin of the period the durations are summed up for, 0 for none
	 * @param attachables the unit and the operator
	 * @return the state durations
	 */
	public static StateDurationsDTO buildStateDurationsDTO(int stateModelId, long beginTime, IDTOAttachable[] attachables) {
		StateDurationsDTO stateDurationsDTO = new StateDurationsDTO(stateModelId, beginTime);
		for (IDTOAttachable attachable : attachables) {
			stateDurationsDTO.addDTOAttachable(attachable);
		}
		return stateDurationsDTO;
	}

	/**
	 * Builds a scheduled Infoman update.
	 *
	 * @param unitModel the unit to update
	 * @param infomanUpdate the update
	 * @param state its progress, null for a new update
	 * @return the DTO
	 */
	public static ScheduledInfomanUpdateDTO buildScheduledInfomanUpdateDTO(UnitModel unitModel,
			InfomanUpdate infomanUpdate, ScheduledInfomanUpdateDTO.UpdateState state) {
		return new ScheduledInfomanUpdateDTO(unitModel, infomanUpdate, state);
	}
}
