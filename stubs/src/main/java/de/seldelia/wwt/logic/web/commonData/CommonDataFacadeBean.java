/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.web.commonData, not part of this project): the common data facade on the stand-in's store.
 */
package de.seldelia.wwt.logic.web.commonData;

import de.seldelia.wwt.datamodel.area.Area;
import de.seldelia.wwt.logic.web.admin.dto.MasterDataCountDTO;

import java.util.List;

/**
 * The implementation of {@link CommonDataFacadeLocal} in the RTS server stand-in.
 */
public class CommonDataFacadeBean implements CommonDataFacadeLocal {

	@Override
	public MasterDataCountDTO getAdminStartpageDTO() {
		throw new UnsupportedOperationException("CommonDataFacadeLocal.getAdminStartpageDTO");
	}

	@Override
	public List<Area> getAllAreas() {
		throw new UnsupportedOperationException("CommonDataFacadeLocal.getAllAreas");
	}
}
