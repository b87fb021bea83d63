/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.general.infoman, not part of this project): the Infoman setup administration facade on the stand-in's store.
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
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;

/**
 * The implementation of {@link AdminInfomanSetupFacadeLocal} in the RTS server stand-in.
 */
public class AdminInfomanSetupFacadeBean implements AdminInfomanSetupFacadeLocal {

	@Override
	public InfomanSoftwareDTO createInfomanSoftware(InfomanSoftwareDTO software) throws CreateException {
		throw new UnsupportedOperationException("AdminInfomanSetupFacadeLocal.createInfomanSoftware");
	}

	@Override
	public void createScheduledInfomanUpdate(ScheduledInfomanUpdateDTO update, long softwareVersion) throws CreateException, FinderException {
		throw new UnsupportedOperationException("AdminInfomanSetupFacadeLocal.createScheduledInfomanUpdate");
	}

	@Override
	public DTOListBase<InfomanSoftwareDescriptionDTO> getAvailableInfomanSoftwareDTOs() {
		throw new UnsupportedOperationException("AdminInfomanSetupFacadeLocal.getAvailableInfomanSoftwareDTOs");
	}

	@Override
	public byte[] getConfiguration(long setupHistoryId) throws ObjectNotFoundException {
		throw new UnsupportedOperationException("AdminInfomanSetupFacadeLocal.getConfiguration");
	}

	@Override
	public ReportDTOListBase<InfomanSetupHistoryDTO> getConfigurationHistory(ReportSelectionDTO selection) throws FinderException {
		throw new UnsupportedOperationException("AdminInfomanSetupFacadeLocal.getConfigurationHistory");
	}

	@Override
	public UnitContainerListBase<InfomanSetupDTO> getCurrentInfomanSetups(ReportSelectionDTO selection) throws ObjectNotFoundException {
		throw new UnsupportedOperationException("AdminInfomanSetupFacadeLocal.getCurrentInfomanSetups");
	}

	@Override
	public InfomanSoftwareDTO getInfomanSoftware(long softwareId) throws ObjectNotFoundException {
		throw new UnsupportedOperationException("AdminInfomanSetupFacadeLocal.getInfomanSoftware");
	}

	@Override
	public UnitContainerListBase<ScheduledInfomanUpdateDTO> getScheduledInfomanUpdates(ReportSelectionDTO selection) {
		throw new UnsupportedOperationException("AdminInfomanSetupFacadeLocal.getScheduledInfomanUpdates");
	}

	@Override
	public byte[] getSoftwareArchive(long softwareId) throws ObjectNotFoundException {
		throw new UnsupportedOperationException("AdminInfomanSetupFacadeLocal.getSoftwareArchive");
	}

	@Override
	public void removeScheduledInfomanUpdate(long updateId) throws ObjectNotFoundException, RemoveException {
		throw new UnsupportedOperationException("AdminInfomanSetupFacadeLocal.removeScheduledInfomanUpdate");
	}

	@Override
	public void setSoftwareArchive(long softwareId, byte[] archive) throws ObjectNotFoundException {
		throw new UnsupportedOperationException("AdminInfomanSetupFacadeLocal.setSoftwareArchive");
	}

	@Override
	public void updateInfomanSoftware(InfomanSoftwareDTO software) throws ObjectNotFoundException {
		throw new UnsupportedOperationException("AdminInfomanSetupFacadeLocal.updateInfomanSoftware");
	}
}
