/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.general.measurement, not part of this project): the measurement facade on the stand-in's store.
 */
package de.seldelia.wwt.logic.ejb.general.measurement;

import de.seldelia.util.measurement.MeasurementKindEnum;
import de.seldelia.wwt.datamodel.measurement.MeasurementDefinition;
import de.seldelia.wwt.datamodel.measurement.MeasurementHistory;
import de.seldelia.wwt.datamodel.measurement.MeasurementIntervalDefn;
import de.seldelia.wwt.datamodel.measurement.MeasurementType;
import de.seldelia.wwt.datamodel.measurement.MeasurementUnit;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeBean;
import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dto.ReportDTOListBase;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;
import de.seldelia.wwt.logic.web.data.enumerations.ExtendedDTOData;
import de.seldelia.wwt.logic.web.historyData.dto.MeasurementDTO;
import de.seldelia.wwt.logic.web.historyData.dto.MeasurementDiffDTO;
import de.seldelia.wwt.logic.web.historyData.dto.MeasurementIntervalDTO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.ejb.EJBException;
import javax.transaction.RollbackException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import standin.rts.Store;
import standin.rts.UnitHistory;

/**
 * The implementation of {@link MeasurementFacadeLocal} in the RTS server stand-in. Types, units, definitions and
 * intervals are stored each on its own, a unit with the id of its type, a definition with the id of its unit, an
 * interval with the id of its definition; types are handed out with their units, definitions with their unit and
 * type (all copies). A deletion the database would refuse for a reference to the row fails as rolled back.
 */
public class MeasurementFacadeBean implements MeasurementFacadeLocal {

	private static final Log log = LogFactory.getLog(MeasurementFacadeBean.class);

	/**
	 * Stores the new definition under the id it has; without a custom format pattern it takes that of its unit.
	 */
	@Override
	public void createMeasurementDefinition(MeasurementDefinition definition) {
		synchronized (Store.class) {
			if (definition(definition.getId()) != null) {
				throw new EJBException("measurement definition " + definition.getId() + " exists already");
			}
			MeasurementDefinition copy = Store.detach(definition);
			copy.setMeasurementType(null);
			copy.setMeasurementUnit(null);
			copy.setCustomFormatPattern(formatPattern(definition));
			Store.add(copy);
			log.info("created measurement definition " + copy.getId());
		}
	}

	/**
	 * Stores the new interval under the next free id.
	 */
	@Override
	public void createMeasurementIntervalDefn(MeasurementIntervalDefn intervalDefn) {
		synchronized (Store.class) {
			definitionOf(intervalDefn);
			int id = 0;
			for (MeasurementIntervalDefn stored : Store.all(MeasurementIntervalDefn.class)) {
				id = Math.max(id, stored.getId());
			}
			MeasurementIntervalDefn copy = Store.detach(intervalDefn);
			copy.setId(id + 1);
			Store.add(copy);
			intervalDefn.setId(copy.getId());
			log.info("created measurement interval " + copy.getId());
		}
	}

	/**
	 * Stores the new type under the next free id, without units (they are created one by one).
	 * 
	 * @return the stored type (a copy)
	 */
	@Override
	public MeasurementType createMeasurementType(MeasurementType type) {
		synchronized (Store.class) {
			int id = 0;
			for (MeasurementType stored : Store.all(MeasurementType.class)) {
				id = Math.max(id, stored.getId());
			}
			MeasurementType copy = Store.detach(type);
			copy.setId(id + 1);
			copy.getMeasurementUnits().clear();
			Store.add(copy);
			log.info("created measurement type " + copy.getId());
			return getMeasurementType(copy.getId());
		}
	}

	/**
	 * Stores the new unit of its type under the next free id.
	 */
	@Override
	public void createMeasurementUnit(MeasurementUnit unit) {
		synchronized (Store.class) {
			if (type(unit.getMeasurementTypeId()) == null) {
				throw new EJBException("no measurement type " + unit.getMeasurementTypeId());
			}
			int id = 0;
			for (MeasurementUnit stored : Store.all(MeasurementUnit.class)) {
				id = Math.max(id, stored.getId());
			}
			MeasurementUnit copy = Store.detach(unit);
			copy.setId(id + 1);
			Store.add(copy);
			unit.setId(copy.getId());
			log.info("created measurement unit " + copy.getId() + " of type " + copy.getMeasurementTypeId());
		}
	}

	/**
	 * Removes the definition, unless an interval is defined on it.
	 */
	@Override
	public void deleteMeasurementDefinition(int definitionId) {
		synchronized (Store.class) {
			MeasurementDefinition stored = definition(definitionId);
			if (stored == null) {
				throw new EJBException("no measurement definition " + definitionId);
			}
			for (MeasurementIntervalDefn interval : Store.all(MeasurementIntervalDefn.class)) {
				if (interval.getMeasurementDefnId() == definitionId) {
					throw inUse("measurement definition " + definitionId + " has the interval " + interval.getId());
				}
			}
			Store.remove(stored);
			log.info("removed measurement definition " + definitionId);
		}
	}

	/**
	 * Removes the type with its units, unless a measurement definition uses one of them.
	 */
	@Override
	public void deleteMeasurementType(int typeId) {
		synchronized (Store.class) {
			MeasurementType stored = type(typeId);
			if (stored == null) {
				throw new EJBException("no measurement type " + typeId);
			}
			List<MeasurementUnit> units = units(typeId);
			for (MeasurementUnit unit : units) {
				checkUnused(unit);
			}
			for (MeasurementUnit unit : units) {
				Store.remove(unit);
			}
			Store.remove(stored);
			log.info("removed measurement type " + typeId);
		}
	}

	/**
	 * Removes the unit, unless a measurement definition uses it.
	 */
	@Override
	public void deleteMeasurementUnit(int unitId) {
		synchronized (Store.class) {
			MeasurementUnit stored = unit(unitId);
			if (stored == null) {
				throw new EJBException("no measurement unit " + unitId);
			}
			checkUnused(stored);
			Store.remove(stored);
			log.info("removed measurement unit " + unitId);
		}
	}

	/**
	 * Returns the values ({@link MeasurementHistory} in the store, copies) of the units and definitions measured from
	 * the begin to the end (both included), by time.
	 */
	@Override
	public List<MeasurementHistory> findAllFuelMeasurementHistoryForUnitId(Set<Long> unitIds, List<Integer> measurementDefnIds, long beginTime, long endTime) {
		List<MeasurementHistory> values = new ArrayList<MeasurementHistory>();
		for (MeasurementHistory value : Store.all(MeasurementHistory.class)) {
			if (unitIds.contains(Long.valueOf(value.getUnitId()))
					&& measurementDefnIds.contains(Integer.valueOf(value.getMeasurementDefinitionId()))
					&& value.getCreateTime() >= beginTime && value.getCreateTime() <= endTime) {
				values.add(value);
			}
		}
		Collections.sort(values);
		return Store.detachAll(values);
	}

	@Override
	public List<MeasurementIntervalDefn> getAllMeasurementIntervalDefn() {
		return Store.detachAll(Store.all(MeasurementIntervalDefn.class));
	}

	/**
	 * Returns the current values of the basic units of the selection (unit type filters applied): of each unit and
	 * definition the latest value measured up to now ({@link MeasurementHistory} in the store), by unit in the order of
	 * the selection and by definition id, each with its definition and the definition's unit. Values of one definition
	 * share one copy of it. Units the caller may not read are left out and recorded as removed with the number of
	 * their values.
	 */
	@Override
	public ReportDTOListBase<MeasurementDTO> getMeasurementCache(ReportSelectionDTO selection, ExtendedDTOData extendedData) {
		ReportDTOListBase<MeasurementDTO> list = new ReportDTOListBase<MeasurementDTO>(selection);
		Map<Integer, MeasurementDefinition> definitions = new HashMap<Integer, MeasurementDefinition>();
		long now = System.currentTimeMillis();
		Set<Long> permitted = UnitFacadeBean.callerUnitIds();
		for (UnitModel unit : UnitFacadeBean.selectedBasicUnits(selection, true)) {
			UnitDTO unitDTO = UnitFacadeBean.unitDTO(unit);
			Map<Integer, MeasurementHistory> latest = new TreeMap<Integer, MeasurementHistory>();
			for (MeasurementHistory value : Store.all(MeasurementHistory.class)) {
				Integer definitionId = Integer.valueOf(value.getMeasurementDefinitionId());
				if (value.getUnitId() == unit.getUnitId() && value.getCreateTime() <= now
						&& (!latest.containsKey(definitionId) || latest.get(definitionId).getCreateTime() <= value.getCreateTime())) {
					latest.put(definitionId, value);
				}
			}
			if (!permitted.contains(Long.valueOf(unit.getUnitId()))) {
				list.addRemovedUnit(unitDTO);
				list.setRemovedDataCount(list.getRemovedDataCount() + latest.size());
				continue;
			}
			for (MeasurementHistory value : latest.values()) {
				list.add(fill(new MeasurementDTO(), value, unitDTO, definitions));
			}
		}
		return list;
	}

	/**
	 * @return the definition with its type and unit (a copy), null if there is none
	 */
	@Override
	public MeasurementDefinition getMeasurementDefinition(int definitionId) {
		synchronized (Store.class) {
			MeasurementDefinition stored = definition(definitionId);
			return stored == null ? null : handOut(stored);
		}
	}

	/**
	 * @return the definitions with their types and units (copies)
	 */
	@Override
	public List<MeasurementDefinition> getMeasurementDefinitions() {
		synchronized (Store.class) {
			List<MeasurementDefinition> definitions = new ArrayList<MeasurementDefinition>();
			for (MeasurementDefinition stored : Store.all(MeasurementDefinition.class)) {
				definitions.add(handOut(stored));
			}
			return definitions;
		}
	}

	/**
	 * Returns the changes of the definition's values between consecutive values of the basic units of the selection
	 * (unit type filters applied), both measured in the selected period and shifts, by unit in the order of the
	 * selection and by time: each the start value with the end value. Units the caller may not read are left out and
	 * recorded as removed with the number of their changes.
	 */
	@Override
	public ReportDTOListBase<MeasurementDiffDTO> getMeasurementDiff(int definitionId, ReportSelectionDTO selection, ExtendedDTOData extendedData) {
		ReportDTOListBase<MeasurementDiffDTO> list = new ReportDTOListBase<MeasurementDiffDTO>(selection);
		Set<Long> permitted = UnitFacadeBean.callerUnitIds();
		Map<Integer, MeasurementDefinition> definitions = new HashMap<Integer, MeasurementDefinition>();
		for (UnitModel unit : UnitFacadeBean.selectedBasicUnits(selection, true)) {
			UnitDTO unitDTO = UnitFacadeBean.unitDTO(unit);
			List<MeasurementHistory> values = values(unit.getUnitId(), definitionId, UnitHistory.period(selection, unit.getUnitId()));
			if (!permitted.contains(Long.valueOf(unit.getUnitId()))) {
				list.addRemovedUnit(unitDTO);
				list.setRemovedDataCount(list.getRemovedDataCount() + Math.max(0, values.size() - 1));
				continue;
			}
			for (int i = 1; i < values.size(); i++) {
				MeasurementDiffDTO dto = new MeasurementDiffDTO();
				fill(dto, values.get(i - 1), unitDTO, definitions);
				dto.setEndMeasurementDTO(fill(new MeasurementDTO(), values.get(i), unitDTO, definitions));
				list.add(dto);
			}
		}
		return list;
	}

	/**
	 * Returns the measured values ({@link MeasurementHistory} in the store) of the basic units of the selection (unit
	 * type filters applied) measured in the selected period and shifts, by unit in the order of the selection and by
	 * time, each with its definition and the definition's unit; values of one definition share one copy of it. Units
	 * the caller may not read are left out and recorded as removed with the number of their values.
	 */
	@Override
	public ReportDTOListBase<MeasurementDTO> getMeasurementHistory(ReportSelectionDTO selection, ExtendedDTOData extendedData) {
		ReportDTOListBase<MeasurementDTO> list = new ReportDTOListBase<MeasurementDTO>(selection);
		Map<Integer, MeasurementDefinition> definitions = new HashMap<Integer, MeasurementDefinition>();
		Set<Long> permitted = UnitFacadeBean.callerUnitIds();
		for (UnitModel unit : UnitFacadeBean.selectedBasicUnits(selection, true)) {
			UnitDTO unitDTO = UnitFacadeBean.unitDTO(unit);
			List<MeasurementHistory> values = new ArrayList<MeasurementHistory>();
			UnitHistory.Period period = UnitHistory.period(selection, unit.getUnitId());
			for (MeasurementHistory value : Store.all(MeasurementHistory.class)) {
				if (value.getUnitId() == unit.getUnitId() && period.contains(value.getCreateTime())) {
					values.add(value);
				}
			}
			if (!permitted.contains(Long.valueOf(unit.getUnitId()))) {
				list.addRemovedUnit(unitDTO);
				list.setRemovedDataCount(list.getRemovedDataCount() + values.size());
				continue;
			}
			Collections.sort(values);
			for (MeasurementHistory value : values) {
				list.add(fill(new MeasurementDTO(), value, unitDTO, definitions));
			}
		}
		return list;
	}

	/**
	 * Returns the occurrences of the measurement interval for the basic units of the selection (unit type filters
	 * applied) in the selected period and shifts, by unit in the order of the selection and by time. An occurrence is a
	 * run of consecutive values of the interval's definition below its threshold; it lasts from the first to the last
	 * of these values, carries their values as begin and end value, and counts if it lasts at least the least and at
	 * most the longest duration of the interval (seconds; none: no bound). Units the caller may not read are left out
	 * and recorded as removed with the number of their occurrences.
	 * 
	 * @throws EJBException
	 *             if there is no interval with the id
	 */
	@Override
	public ReportDTOListBase<MeasurementIntervalDTO> getMeasurementInterval(Integer intervalId, ReportSelectionDTO selection, ExtendedDTOData extendedData) {
		MeasurementIntervalDefn intervalDefn = intervalId == null ? null : interval(intervalId.intValue());
		if (intervalDefn == null) {
			throw new EJBException("no measurement interval " + intervalId);
		}
		ReportDTOListBase<MeasurementIntervalDTO> list = new ReportDTOListBase<MeasurementIntervalDTO>(selection);
		Set<Long> permitted = UnitFacadeBean.callerUnitIds();
		MeasurementDefinition stored = definition(intervalDefn.getMeasurementDefnId());
		MeasurementUnit measurementUnit = stored == null ? null : Store.detach(unit(stored.getMeasurementUnitId()));
		for (UnitModel unit : UnitFacadeBean.selectedBasicUnits(selection, true)) {
			UnitDTO unitDTO = UnitFacadeBean.unitDTO(unit);
			List<MeasurementIntervalDTO> occurrences = new ArrayList<MeasurementIntervalDTO>();
			List<MeasurementHistory> run = new ArrayList<MeasurementHistory>();
			List<MeasurementHistory> values = values(unit.getUnitId(), intervalDefn.getMeasurementDefnId(), UnitHistory.period(selection, unit.getUnitId()));
			for (int i = 0; i <= values.size(); i++) {
				if (i < values.size() && intervalDefn.getThreshold() != null
						&& values.get(i).getValue() < intervalDefn.getThreshold().doubleValue()) {
					run.add(values.get(i));
				} else if (!run.isEmpty()) {
					MeasurementHistory first = run.get(0);
					MeasurementHistory last = run.get(run.size() - 1);
					long seconds = (last.getCreateTime() - first.getCreateTime()) / 1000L;
					if ((intervalDefn.getThreshold_duration_min() == null || seconds >= intervalDefn.getThreshold_duration_min().intValue())
							&& (intervalDefn.getThreshold_duration_max() == null || seconds <= intervalDefn.getThreshold_duration_max().intValue())) {
						MeasurementIntervalDTO dto = new MeasurementIntervalDTO();
						dto.setUnit(unitDTO);
						dto.setBeginTime(first.getCreateTime());
						dto.setEndTime(last.getCreateTime());
						dto.setMeasurementFrom(Double.valueOf(first.getValue()));
						dto.setMeasurementTo(Double.valueOf(last.getValue()));
						dto.setMeasurementUnit(measurementUnit);
						occurrences.add(dto);
					}
					run.clear();
				}
			}
			if (!permitted.contains(Long.valueOf(unit.getUnitId()))) {
				list.addRemovedUnit(unitDTO);
				list.setRemovedDataCount(list.getRemovedDataCount() + occurrences.size());
				continue;
			}
			list.addAll(occurrences);
		}
		return list;
	}

	@Override
	public List<MeasurementIntervalDefn> getMeasurementIntervalDefn(int intervalId) {
		// This stub always throws here, while the interface declares that it returns the
		// measurement interval definitions with the given id.
		throw new UnsupportedOperationException("MeasurementFacadeLocal.getMeasurementIntervalDefn");
	}

	/**
	 * @return the type with its units (a copy), null if there is none
	 */
	@Override
	public MeasurementType getMeasurementType(int typeId) {
		synchronized (Store.class) {
			MeasurementType stored = type(typeId);
			return stored == null ? null : handOut(stored);
		}
	}

	/**
	 * @return the types with their units (copies)
	 */
	@Override
	public List<MeasurementType> getMeasurementTypes() {
		synchronized (Store.class) {
			List<MeasurementType> types = new ArrayList<MeasurementType>();
			for (MeasurementType stored : Store.all(MeasurementType.class)) {
				types.add(handOut(stored));
			}
			return types;
		}
	}

	/**
	 * @return the enabled types with their units (copies)
	 */
	@Override
	public List<MeasurementType> getMeasurementTypesEnabled() {
		List<MeasurementType> enabled = new ArrayList<MeasurementType>();
		for (MeasurementType type : getMeasurementTypes()) {
			if (type.isEnabled()) {
				enabled.add(type);
			}
		}
		return enabled;
	}

	@Override
	public MeasurementUnit getMeasurementUnit(int unitId) {
		return Store.detach(unit(unitId));
	}

	@Override
	public List<MeasurementUnit> getMeasurementUnits() {
		return Store.detachAll(Store.all(MeasurementUnit.class));
	}

	@Override
	public void removeMeasurementIntervalDefn(MeasurementIntervalDefn intervalDefn) {
		synchronized (Store.class) {
			MeasurementIntervalDefn stored = interval(intervalDefn.getId());
			if (stored == null) {
				throw new EJBException("no measurement interval " + intervalDefn.getId());
			}
			Store.remove(stored);
			log.info("removed measurement interval " + intervalDefn.getId());
		}
	}

	/**
	 * Stores the changed definition; without a custom format pattern it takes that of its unit.
	 */
	@Override
	public void updateMeasurementDefinition(MeasurementDefinition definition) {
		synchronized (Store.class) {
			MeasurementDefinition stored = definition(definition.getId());
			if (stored == null) {
				throw new EJBException("no measurement definition " + definition.getId());
			}
			String formatPattern = formatPattern(definition);
			stored.setName(definition.getName());
			stored.setDescription(definition.getDescription());
			stored.setMeasurementUnitId(definition.getMeasurementUnitId());
			stored.setCustomFormatPattern(formatPattern);
			stored.setMinValue(definition.getMinValue());
			stored.setMaxValue(definition.getMaxValue());
			stored.setCacheOnly(definition.isCacheOnly());
			stored.setEnabled(definition.isEnabled());
			Store.audit("UPDATE", stored);
		}
	}

	@Override
	public void updateMeasurementIntervalDefn(MeasurementIntervalDefn intervalDefn) {
		synchronized (Store.class) {
			MeasurementIntervalDefn stored = interval(intervalDefn.getId());
			if (stored == null) {
				throw new EJBException("no measurement interval " + intervalDefn.getId());
			}
			definitionOf(intervalDefn);
			stored.setName(intervalDefn.getName());
			stored.setMeasurementDefnId(intervalDefn.getMeasurementDefnId());
			stored.setThreshold(intervalDefn.getThreshold());
			stored.setThreshold_duration_min(intervalDefn.getThreshold_duration_min());
			stored.setThreshold_duration_max(intervalDefn.getThreshold_duration_max());
			Store.audit("UPDATE", stored);
		}
	}

	/**
	 * Stores name, description, kind and whether the type is enabled; its units are kept.
	 */
	@Override
	public void updateMeasurementType(MeasurementType type) {
		synchronized (Store.class) {
			MeasurementType stored = type(type.getId());
			if (stored == null) {
				throw new EJBException("no measurement type " + type.getId());
			}
			stored.setName(type.getName());
			stored.setDescription(type.getDescription());
			stored.setEnabled(type.isEnabled());
			stored.setMeasurementKindId(MeasurementKindEnum.getEnum(type.getMeasurementKindId()));
			Store.audit("UPDATE", stored);
		}
	}

	@Override
	public void updateMeasurementUnit(MeasurementUnit unit) {
		synchronized (Store.class) {
			MeasurementUnit stored = unit(unit.getId());
			if (stored == null) {
				throw new EJBException("no measurement unit " + unit.getId());
			}
			if (type(unit.getMeasurementTypeId()) == null) {
				throw new EJBException("no measurement type " + unit.getMeasurementTypeId());
			}
			stored.setMeasurementTypeId(unit.getMeasurementTypeId());
			stored.setName(unit.getName());
			stored.setDescription(unit.getDescription());
			stored.setFormatPattern(unit.getFormatPattern());
			Store.audit("UPDATE", stored);
		}
	}

	/**
	 * @return the stored values of the unit and definition measured in the period, by time
	 */
	private static List<MeasurementHistory> values(long unitId, int definitionId, UnitHistory.Period period) {
		List<MeasurementHistory> values = new ArrayList<MeasurementHistory>();
		for (MeasurementHistory value : Store.all(MeasurementHistory.class)) {
			if (value.getUnitId() == unitId && value.getMeasurementDefinitionId() == definitionId
					&& period.contains(value.getCreateTime())) {
				values.add(value);
			}
		}
		Collections.sort(values);
		return values;
	}

	/**
	 * Fills the DTO with the unit and the stored value, its definition (with unit and type) and the definition's unit.
	 * 
	 * @param definitions
	 *            the copies of the definitions handed out so far, by id; the DTOs of one answer share them
	 * @return the DTO
	 */
	private static <T extends MeasurementDTO> T fill(T dto, MeasurementHistory value, UnitDTO unitDTO, Map<Integer, MeasurementDefinition> definitions) {
		dto.setUnit(unitDTO);
		dto.setCreateTime(value.getCreateTime());
		dto.setReceiveTime(value.getReceiveTime());
		dto.setValue(value.getValue());
		Integer id = Integer.valueOf(value.getMeasurementDefinitionId());
		if (!definitions.containsKey(id)) {
			MeasurementDefinition stored = definition(id.intValue());
			definitions.put(id, stored == null ? null : handOut(stored));
		}
		MeasurementDefinition definition = definitions.get(id);
		if (definition != null) {
			dto.setMeasurementDefinition(definition);
			dto.setMeasurementUnit(definition.getMeasurementUnit());
		}
		return dto;
	}

	/**
	 * @return a copy of the stored definition with its unit and the type of the unit
	 */
	private static MeasurementDefinition handOut(MeasurementDefinition stored) {
		MeasurementDefinition copy = Store.detach(stored);
		MeasurementUnit unit = unit(stored.getMeasurementUnitId());
		copy.setMeasurementUnit(Store.detach(unit));
		copy.setMeasurementType(unit == null ? null : handOut(type(unit.getMeasurementTypeId())));
		return copy;
	}

	/**
	 * @return a copy of the stored type with its units
	 */
	private static MeasurementType handOut(MeasurementType stored) {
		if (stored == null) {
			return null;
		}
		MeasurementType copy = Store.detach(stored);
		copy.getMeasurementUnits().clear();
		copy.getMeasurementUnits().addAll(Store.detachAll(units(stored.getId())));
		return copy;
	}

	/**
	 * @return the format pattern to store for the definition: its custom one, else that of its unit
	 * @throws EJBException
	 *             if the unit does not exist
	 */
	private static String formatPattern(MeasurementDefinition definition) {
		MeasurementUnit unit = unit(definition.getMeasurementUnitId());
		if (unit == null) {
			throw new EJBException("no measurement unit " + definition.getMeasurementUnitId());
		}
		return definition.getCustomFormatPattern() == null ? unit.getFormatPattern() : definition.getCustomFormatPattern();
	}

	/**
	 * @throws EJBException
	 *             if the measurement definition of the interval does not exist
	 */
	private static void definitionOf(MeasurementIntervalDefn intervalDefn) {
		if (definition(intervalDefn.getMeasurementDefnId()) == null) {
			throw new EJBException("no measurement definition " + intervalDefn.getMeasurementDefnId());
		}
	}

	/**
	 * @throws IllegalStateException
	 *             as the rolled back deletion, if a measurement definition uses the unit
	 */
	private static void checkUnused(MeasurementUnit unit) {
		for (MeasurementDefinition definition : Store.all(MeasurementDefinition.class)) {
			if (definition.getMeasurementUnitId() == unit.getId()) {
				throw inUse("measurement unit " + unit.getId() + " is used by measurement definition " + definition.getId());
			}
		}
	}

	/**
	 * @return the exception of a deletion that the database refuses (a reference to the row): the transaction is
	 *         rolled back
	 */
	private static IllegalStateException inUse(String message) {
		log.info("refused: " + message);
		return new IllegalStateException(message, new RollbackException(message));
	}

	private static MeasurementDefinition definition(int id) {
		for (MeasurementDefinition definition : Store.all(MeasurementDefinition.class)) {
			if (definition.getId() == id) {
				return definition;
			}
		}
		return null;
	}

	private static MeasurementType type(int id) {
		for (MeasurementType type : Store.all(MeasurementType.class)) {
			if (type.getId() == id) {
				return type;
			}
		}
		return null;
	}

	private static MeasurementUnit unit(int id) {
		for (MeasurementUnit unit : Store.all(MeasurementUnit.class)) {
			if (unit.getId() == id) {
				return unit;
			}
		}
		return null;
	}

	/**
	 * @return the stored units of the type
	 */
	private static List<MeasurementUnit> units(int typeId) {
		List<MeasurementUnit> units = new ArrayList<MeasurementUnit>();
		for (MeasurementUnit unit : Store.all(MeasurementUnit.class)) {
			if (unit.getMeasurementTypeId() == typeId) {
				units.add(unit);
			}
		}
		return units;
	}

	private static MeasurementIntervalDefn interval(int id) {
		for (MeasurementIntervalDefn interval : Store.all(MeasurementIntervalDefn.class)) {
			if (interval.getId() == id) {
				return interval;
			}
		}
		return null;
	}
}
