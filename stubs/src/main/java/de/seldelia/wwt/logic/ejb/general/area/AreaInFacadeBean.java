/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.general.area, not part of this project): the area facade on the stand-in's store.
 */
package de.seldelia.wwt.logic.ejb.general.area;

import de.seldelia.wwt.datamodel.area.Area;
import de.seldelia.wwt.datamodel.area.AreaPoints;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.ejb.EJBException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import standin.rts.Store;

/**
 * The implementation of {@link AreaInFacadeLocal} in the RTS server stand-in. An area is stored with the corners of
 * its polygon ({@link Area#getPoints()}); removed areas stay marked as deleted. Areas handed out are copies.
 */
public class AreaInFacadeBean implements AreaInFacadeLocal {

	private static final Log log = LogFactory.getLog(AreaInFacadeBean.class);

	/**
	 * Returns the areas not removed, ordered by name (ignoring case).
	 */
	@Override
	public List<Area> findAreaOrderedByName() {
		List<Area> areas = new ArrayList<Area>();
		for (Area area : Store.all(Area.class)) {
			if (!area.isDeleted()) {
				areas.add(area);
			}
		}
		areas = Store.detachAll(areas);
		Collections.sort(areas, new Comparator<Area>() {
			@Override
			public int compare(Area a, Area b) {
				return String.valueOf(a.getName()).compareToIgnoreCase(String.valueOf(b.getName()));
			}
		});
		return areas;
	}

	/**
	 * Stores a new area with its points under the next free id, for the site (the airport unit group, if the area
	 * names none).
	 */
	@Override
	public void saveAreaDatas(Area area, Collection<AreaPoints> points, Long siteId) {
		synchronized (Store.class) {
			Area stored = Store.detach(area);
			stored.setAreaId(Integer.valueOf(nextId()));
			store(stored, points, siteId);
			Store.add(stored);
			log.info("inserted area " + stored.getAreaId() + " " + stored.getName());
		}
	}

	/**
	 * Takes the areas the area editor created, changed or removed, each with its points under the same key: an area
	 * without id or with a negative one (a key the editor gave) is stored under the next free id, one marked as
	 * deleted is marked so in the store (with its points), another replaces the stored area with its id. An area
	 * without name is named by its code (<code>area</code>), or keeps the stored name; one without airport gets the
	 * given airport.
	 * 
	 * @throws EJBException
	 *             if a changed or removed area is not stored
	 */
	@Override
	public void updateAllAreas(Map<Object, Area> areas, Map<Object, ArrayList<AreaPoints>> points, Long airportId) {
		synchronized (Store.class) {
			for (Map.Entry<Object, Area> entry : areas.entrySet()) {
				Area area = Store.detach(entry.getValue());
				List<AreaPoints> areaPoints = points == null ? null : points.get(entry.getKey());
				if (area.getAreaId() == null || area.getAreaId().intValue() < 0) {
					area.setAreaId(Integer.valueOf(nextId()));
					store(area, areaPoints, airportId);
					Store.add(area);
					log.info("inserted area " + area.getAreaId() + " " + area.getName());
					continue;
				}
				Area stored = stored(area.getAreaId().intValue());
				if (stored == null) {
					throw new EJBException("no area " + area.getAreaId());
				}
				if (area.getName() == null) {
					area.setName(stored.getName());
				}
				store(area, areaPoints, airportId);
				Store.replace(stored, area);
				log.info((area.isDeleted() ? "removed area " : "updated area ") + area.getAreaId() + " " + area.getName());
			}
		}
	}

	/**
	 * Completes an area before it is stored: the copied points, the name (its code if it has none) and the airport
	 * (if it has none).
	 */
	private static void store(Area area, Collection<AreaPoints> points, Long airportId) {
		area.setPoints(points == null ? new ArrayList<AreaPoints>() : Store.detachAll(points));
		if (area.getName() == null) {
			area.setName(area.getArea());
		}
		if (area.getUnitId() == null) {
			area.setUnitId(airportId);
		}
	}

	/**
	 * @return the next free area id
	 */
	private static int nextId() {
		int id = 1;
		for (Area area : Store.all(Area.class)) {
			if (area.getAreaId() != null) {
				id = Math.max(id, area.getAreaId().intValue() + 1);
			}
		}
		return id;
	}

	/**
	 * @return the stored area with the id, null if there is none
	 */
	private static Area stored(int areaId) {
		for (Area area : Store.all(Area.class)) {
			if (area.getAreaId() != null && area.getAreaId().intValue() == areaId) {
				return area;
			}
		}
		return null;
	}
}
