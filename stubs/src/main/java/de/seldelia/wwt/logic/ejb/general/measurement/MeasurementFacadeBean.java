/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.general.measurement, not part of this project): the measurement facade on the stand-in's store.
 */
package de.seldelia.wwt.logic.ejb.general.measurement;

import de.seldelia.wwt.datamodel.measurement.MeasurementDefinition;
import de.seldelia.wwt.datamodel.measurement.MeasurementHistory;
import de.seldelia.wwt.datamodel.measurement.MeasurementIntervalDefn;
import de.seldelia.wwt.datamodel.measurement.MeasurementType;
import de.seldelia.wwt.datamodel.measurement.MeasurementUnit;
import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dto.ReportDTOListBase;
import de.seldelia.wwt.logic.web.data.enumerations.ExtendedDTOData;
import de.seldelia.wwt.logic.web.historyData.dto.MeasurementDTO;
import de.seldelia.wwt.logic.web.historyData.dto.MeasurementDiffDTO;
import de.seldelia.wwt.logic.web.historyData.dto.MeasurementIntervalDTO;

import java.util.List;
import java.util.Set;

import standin.rts.Store;

/**
 * The implementation of {@link MeasurementFacadeLocal} in the RTS server stand-in.
 */
public class MeasurementFacadeBean implements MeasurementFacadeLocal {

	@Override
	public void createMeasurementDefinition(MeasurementDefinition definition) {
		throw new UnsupportedOperationException("MeasurementFacadeLocal.createMeasurementDefinition");
	}

	@Override
	public void createMeasurementIntervalDefn(MeasurementIntervalDefn intervalDefn) {
		throw new UnsupportedOperationException("MeasurementFacadeLocal.createMeasurementIntervalDefn");
	}

	@Override
	public MeasurementType createMeasurementType(MeasurementType type) {
		throw new UnsupportedOperationException("MeasurementFacadeLocal.createMeasurementType");
	}

	@Override
	public void createMeasurementUnit(MeasurementUnit unit) {
		throw new UnsupportedOperationException("MeasurementFacadeLocal.createMeasurementUnit");
	}

	@Override
	public void deleteMeasurementDefinition(int definitionId) {
		throw new UnsupportedOperationException("MeasurementFacadeLocal.deleteMeasurementDefinition");
	}

	@Override
	public void deleteMeasurementType(int typeId) {
		throw new UnsupportedOperationException("MeasurementFacadeLocal.deleteMeasurementType");
	}

	@Override
	public void deleteMeasurementUnit(int unitId) {
		throw new UnsupportedOperationException("MeasurementFacadeLocal.deleteMeasurementUnit");
	}

	@Override
	public List<MeasurementHistory> findAllFuelMeasurementHistoryForUnitId(Set<Long> unitIds, List<Integer> measurementDefnIds, long beginTime, long endTime) {
		throw new UnsupportedOperationException("MeasurementFacadeLocal.findAllFuelMeasurementHistoryForUnitId");
	}

	@Override
	public List<MeasurementIntervalDefn> getAllMeasurementIntervalDefn() {
		return Store.all(MeasurementIntervalDefn.class);
	}

	@Override
	public ReportDTOListBase<MeasurementDTO> getMeasurementCache(ReportSelectionDTO selection, ExtendedDTOData extendedData) {
		throw new UnsupportedOperationException("MeasurementFacadeLocal.getMeasurementCache");
	}

	@Override
	public MeasurementDefinition getMeasurementDefinition(int definitionId) {
		throw new UnsupportedOperationException("MeasurementFacadeLocal.getMeasurementDefinition");
	}

	@Override
	public List<MeasurementDefinition> getMeasurementDefinitions() {
		return Store.all(MeasurementDefinition.class);
	}

	@Override
	public ReportDTOListBase<MeasurementDiffDTO> getMeasurementDiff(int definitionId, ReportSelectionDTO selection, ExtendedDTOData extendedData) {
		throw new UnsupportedOperationException("MeasurementFacadeLocal.getMeasurementDiff");
	}

	@Override
	public ReportDTOListBase<MeasurementDTO> getMeasurementHistory(ReportSelectionDTO selection, ExtendedDTOData extendedData) {
		throw new UnsupportedOperationException("MeasurementFacadeLocal.getMeasurementHistory");
	}

	@Override
	public ReportDTOListBase<MeasurementIntervalDTO> getMeasurementInterval(Integer intervalId, ReportSelectionDTO selection, ExtendedDTOData extendedData) {
		throw new UnsupportedOperationException("MeasurementFacadeLocal.getMeasurementInterval");
	}

	@Override
	public List<MeasurementIntervalDefn> getMeasurementIntervalDefn(int intervalId) {
		throw new UnsupportedOperationException("MeasurementFacadeLocal.getMeasurementIntervalDefn");
	}

	@Override
	public MeasurementType getMeasurementType(int typeId) {
		throw new UnsupportedOperationException("MeasurementFacadeLocal.getMeasurementType");
	}

	@Override
	public List<MeasurementType> getMeasurementTypes() {
		throw new UnsupportedOperationException("MeasurementFacadeLocal.getMeasurementTypes");
	}

	@Override
	public List<MeasurementType> getMeasurementTypesEnabled() {
		throw new UnsupportedOperationException("MeasurementFacadeLocal.getMeasurementTypesEnabled");
	}

	@Override
	public MeasurementUnit getMeasurementUnit(int unitId) {
		throw new UnsupportedOperationException("MeasurementFacadeLocal.getMeasurementUnit");
	}

	@Override
	public List<MeasurementUnit> getMeasurementUnits() {
		throw new UnsupportedOperationException("MeasurementFacadeLocal.getMeasurementUnits");
	}

	@Override
	public void removeMeasurementIntervalDefn(MeasurementIntervalDefn intervalDefn) {
		throw new UnsupportedOperationException("MeasurementFacadeLocal.removeMeasurementIntervalDefn");
	}

	@Override
	public void updateMeasurementDefinition(MeasurementDefinition definition) {
		throw new UnsupportedOperationException("MeasurementFacadeLocal.updateMeasurementDefinition");
	}

	@Override
	public void updateMeasurementIntervalDefn(MeasurementIntervalDefn intervalDefn) {
		throw new UnsupportedOperationException("MeasurementFacadeLocal.updateMeasurementIntervalDefn");
	}

	@Override
	public void updateMeasurementType(MeasurementType type) {
		throw new UnsupportedOperationException("MeasurementFacadeLocal.updateMeasurementType");
	}

	@Override
	public void updateMeasurementUnit(MeasurementUnit unit) {
		throw new UnsupportedOperationException("MeasurementFacadeLocal.updateMeasurementUnit");
	}
}
