/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.general.area, not part of this project): the local interface of the area facade.
 */
package de.seldelia.wwt.logic.ejb.general.area;

import de.seldelia.wwt.datamodel.area.Area;
import de.seldelia.wwt.datamodel.area.AreaPoints;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.ejb.Local;

/**
 * Local business interface of the area facade: the areas of the airport (polygons of area points) drawn in the
 * area editor.
 */
@Local
public interface AreaInFacadeLocal {

	/**
	 * Returns all areas ordered by name.
	 */
	List<Area> findAreaOrderedByName();

	/**
	 * Stores the area with its points for the site.
	 */
	void saveAreaDatas(Area area, Collection<AreaPoints> points, Long siteId);

	/**
	 * Replaces the areas of the airport and their points by the given ones (both maps keyed alike).
	 */
	void updateAllAreas(Map<Object, Area> areas, Map<Object, ArrayList<AreaPoints>> points, Long airportId);

}
