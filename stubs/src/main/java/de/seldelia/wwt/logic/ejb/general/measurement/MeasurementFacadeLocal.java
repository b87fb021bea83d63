/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.general.measurement, not part of this project): the local interface of the measurement facade.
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

import javax.ejb.Local;

/**
 * Local business interface of the measurement facade: measurement definitions, types, units and intervals, and
 * the measured values (fuel level, operating hours ...).
 */
@Local
public interface MeasurementFacadeLocal {

	/**
	 * Stores a new measurement definition.
	 */
	void createMeasurementDefinition(MeasurementDefinition definition);

	/**
	 * Stores a new measurement interval definition.
	 */
	void createMeasurementIntervalDefn(MeasurementIntervalDefn intervalDefn);

	/**
	 * Stores a new measurement type and returns it with its id.
	 */
	MeasurementType createMeasurementType(MeasurementType type);

	/**
	 * Stores a new measurement unit.
	 */
	void createMeasurementUnit(MeasurementUnit unit);

	/**
	 * Removes the measurement definition.
	 */
	void deleteMeasurementDefinition(int definitionId);

	/**
	 * Removes the measurement type.
	 */
	void deleteMeasurementType(int typeId);

	/**
	 * Removes the measurement unit.
	 */
	void deleteMeasurementUnit(int unitId);

	/**
	 * Returns the fuel measurements of the units and definitions in the time range.
	 */
	List<MeasurementHistory> findAllFuelMeasurementHistoryForUnitId(Set<Long> unitIds, List<Integer> measurementDefnIds, long beginTime, long endTime);

	/**
	 * Returns all measurement interval definitions.
	 */
	List<MeasurementIntervalDefn> getAllMeasurementIntervalDefn();

	/**
	 * Returns the current measured values of the selected units.
	 */
	ReportDTOListBase<MeasurementDTO> getMeasurementCache(ReportSelectionDTO selection, ExtendedDTOData extendedData);

	/**
	 * Returns the measurement definition with the given id.
	 */
	MeasurementDefinition getMeasurementDefinition(int definitionId);

	/**
	 * Returns all measurement definitions.
	 */
	List<MeasurementDefinition> getMeasurementDefinitions();

	/**
	 * Returns the differences between consecutive values of the measurement for the selected units and time.
	 */
	ReportDTOListBase<MeasurementDiffDTO> getMeasurementDiff(int definitionId, ReportSelectionDTO selection, ExtendedDTOData extendedData);

	/**
	 * Returns the measured values of the selected units and time.
	 */
	ReportDTOListBase<MeasurementDTO> getMeasurementHistory(ReportSelectionDTO selection, ExtendedDTOData extendedData);

	/**
	 * Returns the values of the measurement interval for the selected units and time.
	 */
	ReportDTOListBase<MeasurementIntervalDTO> getMeasurementInterval(Integer intervalId, ReportSelectionDTO selection, ExtendedDTOData extendedData);

	/**
	 * Returns the measurement interval definitions with the given id.
	 */
	List<MeasurementIntervalDefn> getMeasurementIntervalDefn(int intervalId);

	/**
	 * Returns the measurement type with the given id.
	 */
	MeasurementType getMeasurementType(int typeId);

	/**
	 * Returns all measurement types.
	 */
	List<MeasurementType> getMeasurementTypes();

	/**
	 * Returns the measurement types that are enabled.
	 */
	List<MeasurementType> getMeasurementTypesEnabled();

	/**
	 * Returns the measurement unit with the given id.
	 */
	MeasurementUnit getMeasurementUnit(int unitId);

	/**
	 * Returns all measurement units.
	 */
	List<MeasurementUnit> getMeasurementUnits();

	/**
	 * Removes the measurement interval definition.
	 */
	void removeMeasurementIntervalDefn(MeasurementIntervalDefn intervalDefn);

	/**
	 * Stores the changed measurement definition.
	 */
	void updateMeasurementDefinition(MeasurementDefinition definition);

	/**
	 * Stores the changed measurement interval definition.
	 */
	void updateMeasurementIntervalDefn(MeasurementIntervalDefn intervalDefn);

	/**
	 * Stores the changed measurement type.
	 */
	void updateMeasurementType(MeasurementType type);

	/**
	 * Stores the changed measurement unit.
	 */
	void updateMeasurementUnit(MeasurementUnit unit);

}
