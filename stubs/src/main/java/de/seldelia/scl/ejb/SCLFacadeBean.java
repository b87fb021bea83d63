/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.scl.ejb, not part of this project): the safety checklist facade, with the methods the web calls (JNDI name scl/SCLFacade/local) on the stand-in's store.
 */
package de.seldelia.scl.ejb;

import de.seldelia.scl.datamodel.VehicleType;
import de.seldelia.scl.datamodel.interfaces.readers.ConcernCacheReader;
import de.seldelia.scl.datamodel.interfaces.readers.ConcernHistoryReader;
import de.seldelia.scl.datamodel.interfaces.readers.InspectionCacheReader;
import de.seldelia.scl.datamodel.interfaces.readers.InspectionHistoryReader;
import de.seldelia.scl.datamodel.interfaces.readers.QuestionReader;
import de.seldelia.scl.datamodel.interfaces.readers.ResponseReader;
import de.seldelia.scl.datamodel.interfaces.readers.SafetyChecklistReader;
import de.seldelia.scl.datamodel.interfaces.readers.VehicleTypeReader;
import de.seldelia.scl.datamodel.interfaces.writers.QuestionWriter;
import de.seldelia.scl.datamodel.interfaces.writers.SafetyChecklistWriter;
import de.seldelia.scl.datamodel.interfaces.writers.VehicleTypeWriter;
import de.seldelia.scl.datamodel.templates.DataTemplateFactory;
import de.seldelia.scl.ejb.exceptions.UnknownSafetyChecklistException;
import de.seldelia.scl.ejb.exceptions.UnkownConcernException;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeBean;
import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;

import java.util.ArrayList;
import java.util.List;

import standin.rts.Store;

/**
 * The implementation of {@link SCLFacadeLocal} in the RTS server stand-in. A vehicle type is stored with the units
 * assigned to it; vehicle types handed out are copies.
 */
public class SCLFacadeBean implements SCLFacadeLocal {

	@Override
	public DataTemplateFactory getDataTemplateFactory() {
		throw new UnsupportedOperationException("SCLFacadeLocal.getDataTemplateFactory");
	}

	@Override
	public List<VehicleTypeReader> findAllVehicleTypes() {
		return new ArrayList<VehicleTypeReader>(Store.detachAll(Store.all(VehicleType.class)));
	}

	@Override
	public void createVehicleType(VehicleTypeWriter vehicleType) {
		throw new UnsupportedOperationException("SCLFacadeLocal.createVehicleType");
	}

	@Override
	public void removeVehicleType(int vehicleTypeId) {
		throw new UnsupportedOperationException("SCLFacadeLocal.removeVehicleType");
	}

	/**
	 * Returns the vehicle type the unit is assigned to, null if none.
	 */
	@Override
	public VehicleType findVehicleTypeForUnit(long unitId) {
		for (VehicleType vehicleType : Store.all(VehicleType.class)) {
			if (indexOfUnit(vehicleType, unitId) >= 0) {
				return Store.detach(vehicleType);
			}
		}
		return null;
	}

	/**
	 * Assigns the unit to the stored vehicle type with the id of the one handed in (unless it is assigned already).
	 */
	@Override
	public void addUnitToVehicleType(long unitId, VehicleTypeReader vehicleType) {
		synchronized (Store.class) {
			VehicleType stored = vehicleType(vehicleType.getId());
			UnitModel unit = UnitFacadeBean.unit(Long.valueOf(unitId));
			if (stored == null || unit == null) {
				throw new IllegalArgumentException("no vehicle type " + vehicleType.getId() + " or unit " + unitId);
			}
			if (indexOfUnit(stored, unitId) < 0) {
				stored.getUnits().add(unit);
			}
		}
	}

	/**
	 * Takes the unit from the stored vehicle type with the id of the one handed in.
	 */
	@Override
	public void removeUnitFromVehicleType(long unitId, VehicleTypeReader vehicleType) {
		synchronized (Store.class) {
			VehicleType stored = vehicleType(vehicleType.getId());
			int index = stored == null ? -1 : indexOfUnit(stored, unitId);
			if (index >= 0) {
				stored.getUnits().remove(index);
			}
		}
	}

	@Override
	public List<QuestionReader> findAllQuestionsNotDeleted() {
		throw new UnsupportedOperationException("SCLFacadeLocal.findAllQuestionsNotDeleted");
	}

	@Override
	public void createQuestion(QuestionWriter question) {
		throw new UnsupportedOperationException("SCLFacadeLocal.createQuestion");
	}

	@Override
	public void updateQuestion(QuestionReader question, QuestionWriter newValues) {
		throw new UnsupportedOperationException("SCLFacadeLocal.updateQuestion");
	}

	@Override
	public void removeQuestion(int questionId) {
		throw new UnsupportedOperationException("SCLFacadeLocal.removeQuestion");
	}

	@Override
	public List<ResponseReader> findResponseByQuestionId(int questionId) {
		throw new UnsupportedOperationException("SCLFacadeLocal.findResponseByQuestionId");
	}

	@Override
	public List<SafetyChecklistReader> findAllChecklistsNotDeleted() {
		throw new UnsupportedOperationException("SCLFacadeLocal.findAllChecklistsNotDeleted");
	}

	@Override
	public SafetyChecklistReader getChecklistById(int checklistId) {
		throw new UnsupportedOperationException("SCLFacadeLocal.getChecklistById");
	}

	@Override
	public List<SafetyChecklistReader> findChecklistsForQuestion(int questionId) {
		throw new UnsupportedOperationException("SCLFacadeLocal.findChecklistsForQuestion");
	}

	@Override
	public void createChecklist(SafetyChecklistWriter checklist) {
		throw new UnsupportedOperationException("SCLFacadeLocal.createChecklist");
	}

	@Override
	public void updateChecklist(SafetyChecklistReader checklist, SafetyChecklistWriter newValues) {
		throw new UnsupportedOperationException("SCLFacadeLocal.updateChecklist");
	}

	@Override
	public void removeSafetyChecklist(int checklistId) {
		throw new UnsupportedOperationException("SCLFacadeLocal.removeSafetyChecklist");
	}

	@Override
	public List<InspectionCacheReader> getInspectionCache(ReportSelectionDTO selection) {
		throw new UnsupportedOperationException("SCLFacadeLocal.getInspectionCache");
	}

	@Override
	public List<InspectionHistoryReader> getInspectionHistory(ReportSelectionDTO selection) {
		throw new UnsupportedOperationException("SCLFacadeLocal.getInspectionHistory");
	}

	@Override
	public List<ConcernCacheReader> getConcernCaches(int inspectionId) {
		throw new UnsupportedOperationException("SCLFacadeLocal.getConcernCaches");
	}

	@Override
	public List<ConcernHistoryReader> getConcernHistories(int inspectionId) {
		throw new UnsupportedOperationException("SCLFacadeLocal.getConcernHistories");
	}

	@Override
	public void clearConcernByWeb(long concernCacheId, int accountId, String remark)
			throws UnkownConcernException, UnknownSafetyChecklistException {
		throw new UnsupportedOperationException("SCLFacadeLocal.clearConcernByWeb");
	}

	/**
	 * @return the stored vehicle type with the id, null if there is none
	 */
	private static VehicleType vehicleType(int vehicleTypeId) {
		for (VehicleType vehicleType : Store.all(VehicleType.class)) {
			if (vehicleType.getId() == vehicleTypeId) {
				return vehicleType;
			}
		}
		return null;
	}

	/**
	 * @return the position of the unit among the units of the vehicle type, -1 if it is none of them
	 */
	private static int indexOfUnit(VehicleType vehicleType, long unitId) {
		List<UnitModel> units = vehicleType.getUnits();
		for (int i = 0; units != null && i < units.size(); i++) {
			if (units.get(i).getUnitId() == unitId) {
				return i;
			}
		}
		return -1;
	}
}
