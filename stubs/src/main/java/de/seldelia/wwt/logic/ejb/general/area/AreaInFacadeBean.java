/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.general.area, not part of this project): the area facade on the stand-in's store.
 */
package de.seldelia.wwt.logic.ejb.general.area;

import de.seldelia.wwt.datamodel.area.Area;
import de.seldelia.wwt.datamodel.area.AreaPoints;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * The implementation of {@link AreaInFacadeLocal} in the RTS server stand-in.
 */
public class AreaInFacadeBean implements AreaInFacadeLocal {

	@Override
	public List<Area> findAreaOrderedByName() {
		throw new UnsupportedOperationException("AreaInFacadeLocal.findAreaOrderedByName");
	}

	@Override
	public void saveAreaDatas(Area area, Collection<AreaPoints> points, Long siteId) {
		throw new UnsupportedOperationException("AreaInFacadeLocal.saveAreaDatas");
	}

	@Override
	public void updateAllAreas(Map<Object, Area> areas, Map<Object, ArrayList<AreaPoints>> points, Long airportId) {
		throw new UnsupportedOperationException("AreaInFacadeLocal.updateAllAreas");
	}
}
