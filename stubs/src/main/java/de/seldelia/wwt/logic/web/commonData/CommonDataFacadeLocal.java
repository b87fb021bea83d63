/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.web.commonData, not part of this project): the local interface of the common data facade.
 */
package de.seldelia.wwt.logic.web.commonData;

import de.seldelia.wwt.datamodel.area.Area;
import de.seldelia.wwt.logic.web.admin.dto.MasterDataCountDTO;

import java.util.List;

import javax.ejb.Local;

/**
 * Local business interface of the common data facade: data several screens share.
 */
@Local
public interface CommonDataFacadeLocal {

	/**
	 * Returns the counts of the master data shown on the administration start page.
	 */
	MasterDataCountDTO getAdminStartpageDTO();

	/**
	 * Returns all areas.
	 */
	List<Area> getAllAreas();

}
