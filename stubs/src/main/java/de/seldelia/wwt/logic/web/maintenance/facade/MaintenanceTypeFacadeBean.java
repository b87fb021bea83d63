/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.web.maintenance.facade, not part of this project): the maintenance type facade on the stand-in's store.
 */
package de.seldelia.wwt.logic.web.maintenance.facade;

import de.seldelia.wwt.datamodel.maintenance.MaintenanceType;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeBean;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJBException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import standin.rts.Store;

/**
 * The implementation of {@link MaintenanceTypeFacadeLocal} in the RTS server stand-in. A maintenance type is stored
 * with the ids of the units and unit groups it is registered for. Types handed out are copies.
 */
public class MaintenanceTypeFacadeBean implements MaintenanceTypeFacadeLocal {

	private static final Log log = LogFactory.getLog(MaintenanceTypeFacadeBean.class);

	/**
	 * Stores a new maintenance type under the next free id: name, intervals, and the units and unit groups it is
	 * registered for (a selected entry without unit id, all units, stands for the root 0).
	 */
	@Override
	public void createMaintenanceType(MaintenanceType maintenanceType, List<UnitDTO> units) {
		synchronized (Store.class) {
			int id = 1;
			for (MaintenanceType other : Store.all(MaintenanceType.class)) {
				id = Math.max(id, other.getId() + 1);
			}
			MaintenanceType stored = new MaintenanceType();
			stored.setId(id);
			copy(maintenanceType, units, stored);
			Store.add(stored);
			log.info("inserted maintenance type " + id + " " + stored.getName() + " for units " + stored.getUnitIds());
		}
	}

	/**
	 * Removes the maintenance type with the id of the given one.
	 */
	@Override
	public void deleteMaintenanceType(MaintenanceType maintenanceType) {
		synchronized (Store.class) {
			MaintenanceType stored = stored(maintenanceType.getId());
			if (stored != null) {
				Store.remove(stored);
				log.info("removed maintenance type " + stored.getId() + " " + stored.getName());
			}
		}
	}

	@Override
	public List<MaintenanceType> getAllMaintenanceTypes() {
		return Store.detachAll(Store.all(MaintenanceType.class));
	}

	/**
	 * Returns the ids of the units and unit groups the stored type with the id of the given one is registered for
	 * (none if there is no such type).
	 */
	@Override
	public List<Long> getAssignedUnitIds(MaintenanceType maintenanceType) {
		synchronized (Store.class) {
			MaintenanceType stored = stored(maintenanceType.getId());
			return stored == null || stored.getUnitIds() == null ? new ArrayList<Long>() : new ArrayList<Long>(stored.getUnitIds());
		}
	}

	@Override
	public MaintenanceType getMaintenanceTypeById(int maintenanceTypeId) {
		for (MaintenanceType maintenanceType : Store.all(MaintenanceType.class)) {
			if (maintenanceType.getId() == maintenanceTypeId) {
				return Store.detach(maintenanceType);
			}
		}
		return null;
	}

	/**
	 * Returns the types registered for the unit or group itself.
	 */
	@Override
	public List<MaintenanceType> getMaintenanceTypesForUnit(long unitId) {
		List<Long> unitIds = new ArrayList<Long>();
		unitIds.add(Long.valueOf(unitId));
		return typesFor(unitIds);
	}

	/**
	 * Returns the types registered for the unit or group or for a group above it.
	 */
	@Override
	public List<MaintenanceType> getMaintenanceTypesForUnitAndParents(long unitId) {
		List<Long> unitIds = new UnitFacadeBean().collectParentFolders(unitId);
		unitIds.add(0, Long.valueOf(unitId));
		return typesFor(unitIds);
	}

	/**
	 * Stores the name, intervals and units of the maintenance type with the id of the given one.
	 * 
	 * @throws EJBException
	 *             if there is no maintenance type with the id
	 */
	@Override
	public void updateMaintenanceType(MaintenanceType maintenanceType, List<UnitDTO> units) {
		synchronized (Store.class) {
			MaintenanceType stored = stored(maintenanceType.getId());
			if (stored == null) {
				throw new EJBException("no maintenance type " + maintenanceType.getId());
			}
			copy(maintenanceType, units, stored);
			Store.audit("UPDATE", stored);
			log.info("updated maintenance type " + stored.getId() + " " + stored.getName() + " for units " + stored.getUnitIds());
		}
	}

	/**
	 * Copies name and intervals, and sets the ids of the units as the ones the type is registered for.
	 */
	private static void copy(MaintenanceType from, List<UnitDTO> units, MaintenanceType to) {
		to.setName(from.getName());
		to.setHoursInterval(from.getHoursInterval());
		to.setTimeInterval(from.getTimeInterval());
		to.setDurationType(from.getDurationType());
		List<Long> unitIds = new ArrayList<Long>();
		if (units != null) {
			for (UnitDTO unit : units) {
				Long unitId = unit.getUnitId() == null ? Long.valueOf(0L) : unit.getUnitId();
				if (!unitIds.contains(unitId)) {
					unitIds.add(unitId);
				}
			}
		}
		to.setUnitIds(unitIds);
	}

	/**
	 * @return the stored maintenance type with the id, null if there is none
	 */
	private static MaintenanceType stored(int id) {
		for (MaintenanceType maintenanceType : Store.all(MaintenanceType.class)) {
			if (maintenanceType.getId() == id) {
				return maintenanceType;
			}
		}
		return null;
	}

	/**
	 * @return copies of the types registered for one of the units or groups, in the order stored
	 */
	private static List<MaintenanceType> typesFor(List<Long> unitIds) {
		List<MaintenanceType> types = new ArrayList<MaintenanceType>();
		for (MaintenanceType maintenanceType : Store.all(MaintenanceType.class)) {
			for (Long unitId : unitIds) {
				if (maintenanceType.getUnitIds() != null && maintenanceType.getUnitIds().contains(unitId)) {
					types.add(maintenanceType);
					break;
				}
			}
		}
		return Store.detachAll(types);
	}
}
