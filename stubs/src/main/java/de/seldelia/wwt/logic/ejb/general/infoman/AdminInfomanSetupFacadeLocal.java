/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.general.infoman, not part of this project): the local interface of the Infoman setup administration facade.
 */
package de.seldelia.wwt.logic.ejb.general.infoman;

import de.seldelia.wwt.logic.ejb.general.infoman.setup.InfomanSetupDTO;
import de.seldelia.wwt.logic.ejb.general.infoman.setup.InfomanSetupHistoryDTO;
import de.seldelia.wwt.logic.ejb.general.infoman.setup.ScheduledInfomanUpdateDTO;
import de.seldelia.wwt.logic.ejb.general.infoman.software.InfomanSoftwareDTO;
import de.seldelia.wwt.logic.ejb.general.infoman.software.InfomanSoftwareDescriptionDTO;
import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dto.DTOListBase;
import de.seldelia.wwt.logic.web.common.dto.ReportDTOListBase;
import de.seldelia.wwt.logic.web.common.dto.UnitContainerListBase;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.Local;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;

/**
 * Local business interface of the Infoman setup administration facade: the software and configuration of the on-
 * board units (Infoman) and the scheduled updates.
 */
@Local
public interface AdminInfomanSetupFacadeLocal {

	/**
	 * Stores a new software version and returns it with its id.
	 */
	InfomanSoftwareDTO createInfomanSoftware(InfomanSoftwareDTO software) throws CreateException;

	/**
	 * Schedules the update of the units to the software version.
	 */
	void createScheduledInfomanUpdate(ScheduledInfomanUpdateDTO update, long softwareVersion) throws CreateException, FinderException;

	/**
	 * Returns the descriptions of the software versions available.
	 */
	DTOListBase<InfomanSoftwareDescriptionDTO> getAvailableInfomanSoftwareDTOs();

	/**
	 * Returns the configuration file sent with the scheduled update.
	 */
	byte[] getConfiguration(long updateId) throws ObjectNotFoundException;

	/**
	 * Returns the setup history of the selected units in the selected time.
	 */
	ReportDTOListBase<InfomanSetupHistoryDTO> getConfigurationHistory(ReportSelectionDTO selection) throws FinderException;

	/**
	 * Returns the current setups of the selected units.
	 */
	UnitContainerListBase<InfomanSetupDTO> getCurrentInfomanSetups(ReportSelectionDTO selection) throws ObjectNotFoundException;

	/**
	 * Returns the software version with the given id.
	 */
	InfomanSoftwareDTO getInfomanSoftware(long softwareId) throws ObjectNotFoundException;

	/**
	 * Returns the scheduled updates of the selected units.
	 */
	UnitContainerListBase<ScheduledInfomanUpdateDTO> getScheduledInfomanUpdates(ReportSelectionDTO selection);

	/**
	 * Returns the archive of the software version.
	 */
	byte[] getSoftwareArchive(long softwareId) throws ObjectNotFoundException;

	/**
	 * Removes the scheduled update.
	 */
	void removeScheduledInfomanUpdate(long updateId) throws ObjectNotFoundException, RemoveException;

	/**
	 * Stores the archive of the software version.
	 */
	void setSoftwareArchive(long softwareId, byte[] archive) throws ObjectNotFoundException;

	/**
	 * Stores the changed description of the software version.
	 */
	void updateInfomanSoftware(InfomanSoftwareDTO software) throws ObjectNotFoundException;

}
