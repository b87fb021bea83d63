/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.general.config.unit, not part of this project): the unit configuration (the configuration parameters of the on-board units) on the stand-in's store.
 */
package de.seldelia.wwt.logic.ejb.general.config.unit;

import de.seldelia.wwt.datamodel.configuration.unit.UnitConfigurationParameter;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.management.ObjectName;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.mx.util.MBeanServerLocator;

import standin.rts.Store;

/**
 * The implementation of {@link UnitConfigurationLocal} in the RTS server stand-in. A parameter belongs to a unit, a
 * unit group or, without unit id, to all units; the parameters in effect for a unit are, by key, its own, else those
 * of the nearest unit group above it, else those for all units. The parameters in effect are cached per unit until a
 * parameter changes or {@link #clear()} is called, unless the cache is disabled in the UnitConfiguration service
 * (JBoss MBean, attribute <code>CacheDisabled</code>).
 */
public class UnitConfigurationBean implements UnitConfigurationLocal {

	private static final Log log = LogFactory.getLog(UnitConfigurationBean.class);

	/** the object name of the UnitConfiguration service of the configuration module */
	private static final String SERVICE = "de.seldelia.rts.configuration:service=UnitConfiguration";

	/** the parameters in effect by unit id (null: all units), as stored */
	private static final Map<Long, List<UnitConfigurationParameter>> CACHE = new HashMap<Long, List<UnitConfigurationParameter>>();

	/**
	 * Empties the cache of the parameters in effect.
	 */
	@Override
	public void clear() {
		synchronized (CACHE) {
			log.info("unit configuration cache cleared (" + CACHE.size() + " units)");
			CACHE.clear();
		}
	}

	/**
	 * Stores a new parameter with the next free id (also set on the parameter handed in); a parameter stored for the
	 * same unit (or for all units) with the same key takes the value instead.
	 */
	@Override
	public void createParameter(UnitConfigurationParameter parameter) {
		synchronized (Store.class) {
			UnitConfigurationParameter stored = stored(parameter.getUnitId(), parameter.getParameterKey());
			if (stored == null) {
				long id = 1;
				for (UnitConfigurationParameter other : Store.all(UnitConfigurationParameter.class)) {
					id = Math.max(id, other.getId().longValue() + 1);
				}
				stored = new UnitConfigurationParameter();
				stored.setId(Long.valueOf(id));
				stored.setUnitId(parameter.getUnitId());
				stored.setParameterKey(parameter.getParameterKey());
				stored.setParameterValue(parameter.getParameterValue());
				Store.add(stored);
			}
			stored.setParameterValue(parameter.getParameterValue());
			parameter.setId(stored.getId());
			log.info("unit configuration parameter " + stored.getParameterKey() + " stored for unit " + stored.getUnitId());
		}
		clear();
	}

	/**
	 * Returns the parameters in effect for the unit (all units for null), by key, each with the unit it is stored
	 * for.
	 */
	@Override
	public List<UnitConfigDTO> getActiveUnitConfigurationDTOsByUnitId(Long unitId) {
		List<UnitConfigDTO> dtos = new ArrayList<UnitConfigDTO>();
		for (UnitConfigurationParameter parameter : getActiveUnitConfigurationParametersByUnitId(unitId)) {
			dtos.add(new UnitConfigDTO(parameter.getUnitId(), parameter));
		}
		return dtos;
	}

	/**
	 * Returns copies of the parameters in effect for the unit (all units for null), by key.
	 */
	@Override
	public List<UnitConfigurationParameter> getActiveUnitConfigurationParametersByUnitId(Long unitId) {
		Long key = unitId == null || unitId.longValue() == 0 ? null : unitId;
		List<UnitConfigurationParameter> active;
		if (cacheDisabled()) {
			active = active(key);
		} else {
			synchronized (CACHE) {
				active = CACHE.get(key);
				if (active == null) {
					active = active(key);
					CACHE.put(key, active);
				}
			}
		}
		return Store.detachAll(active);
	}

	/**
	 * Removes the stored parameter with the parameter's id.
	 */
	@Override
	public void removeParameter(UnitConfigurationParameter parameter) {
		synchronized (Store.class) {
			UnitConfigurationParameter stored = stored(parameter.getId());
			if (stored != null) {
				Store.remove(stored);
				log.info("unit configuration parameter " + stored.getParameterKey() + " removed from unit " + stored.getUnitId());
			}
		}
		clear();
	}

	/**
	 * Stores key, value and unit of the parameter under its id.
	 */
	@Override
	public void updateParameter(UnitConfigurationParameter parameter) {
		synchronized (Store.class) {
			UnitConfigurationParameter stored = stored(parameter.getId());
			if (stored == null) {
				throw new IllegalArgumentException("no unit configuration parameter " + parameter.getId());
			}
			stored.setParameterKey(parameter.getParameterKey());
			stored.setParameterValue(parameter.getParameterValue());
			stored.setUnitId(parameter.getUnitId());
			Store.audit("UPDATE", stored);
		}
		clear();
	}

	/**
	 * @return the stored parameters in effect for the unit (null: all units), by key
	 */
	private static List<UnitConfigurationParameter> active(Long unitId) {
		Map<String, UnitConfigurationParameter> byKey = new LinkedHashMap<String, UnitConfigurationParameter>();
		List<Long> owners = new ArrayList<Long>(unitAndGroupsAbove(unitId));
		owners.add(null);
		for (Long owner : owners) {
			for (UnitConfigurationParameter parameter : Store.all(UnitConfigurationParameter.class)) {
				if (equal(owner, parameter.getUnitId()) && !byKey.containsKey(parameter.getParameterKey())) {
					byKey.put(parameter.getParameterKey(), parameter);
				}
			}
		}
		List<UnitConfigurationParameter> active = new ArrayList<UnitConfigurationParameter>(byKey.values());
		Collections.sort(active, new Comparator<UnitConfigurationParameter>() {
			@Override
			public int compare(UnitConfigurationParameter one, UnitConfigurationParameter other) {
				return String.valueOf(one.getParameterKey()).compareToIgnoreCase(String.valueOf(other.getParameterKey()));
			}
		});
		return active;
	}

	/**
	 * @return the unit and the unit groups above it, nearest first, without the root of the unit tree (0); none
	 *         for null
	 */
	private static Set<Long> unitAndGroupsAbove(Long unitId) {
		Set<Long> ids = new LinkedHashSet<Long>();
		if (unitId == null) {
			return ids;
		}
		List<Long> level = Collections.singletonList(unitId);
		while (!level.isEmpty()) {
			List<Long> parents = new ArrayList<Long>();
			for (Long id : level) {
				if (id.longValue() != 0 && ids.add(id)) {
					for (UnitModel group : Store.all(UnitModel.class)) {
						for (UnitModel child : group.getChildModel() == null ? new ArrayList<UnitModel>() : group.getChildModel()) {
							if (child.getUnitId() == id.longValue()) {
								parents.add(Long.valueOf(group.getUnitId()));
							}
						}
					}
				}
			}
			level = parents;
		}
		return ids;
	}

	private static UnitConfigurationParameter stored(Long id) {
		for (UnitConfigurationParameter parameter : Store.all(UnitConfigurationParameter.class)) {
			if (id != null && id.equals(parameter.getId())) {
				return parameter;
			}
		}
		return null;
	}

	private static UnitConfigurationParameter stored(Long unitId, String key) {
		for (UnitConfigurationParameter parameter : Store.all(UnitConfigurationParameter.class)) {
			if (equal(unitId, parameter.getUnitId()) && key != null && key.equals(parameter.getParameterKey())) {
				return parameter;
			}
		}
		return null;
	}

	private static boolean equal(Long one, Long other) {
		return one == null ? other == null : one.equals(other);
	}

	/**
	 * @return whether the UnitConfiguration service says the cache is disabled (false if it is not deployed)
	 */
	private static boolean cacheDisabled() {
		try {
			return Boolean.TRUE.equals(MBeanServerLocator.locateJBoss().getAttribute(new ObjectName(SERVICE), "CacheDisabled"));
		} catch (Exception ex) {
			log.debug("no UnitConfiguration service: " + ex);
			return false;
		}
	}
}
