/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.general.infoman, not part of this project): the Infoman setup administration facade on the stand-in's store.
 */
package de.seldelia.wwt.logic.ejb.general.infoman;

import de.seldelia.wwt.datamodel.infoman.setup.InfomanSetup;
import de.seldelia.wwt.datamodel.infoman.setup.InfomanSetupHistory;
import de.seldelia.wwt.datamodel.infoman.setup.update.InfomanUpdate;
import de.seldelia.wwt.datamodel.infoman.software.InfomanSoftware;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.logic.ejb.general.infoman.setup.InfomanSetupDTO;
import de.seldelia.wwt.logic.ejb.general.infoman.setup.InfomanSetupHistoryDTO;
import de.seldelia.wwt.logic.ejb.general.infoman.setup.ScheduledInfomanUpdateDTO;
import de.seldelia.wwt.logic.ejb.general.infoman.software.InfomanSoftwareDTO;
import de.seldelia.wwt.logic.ejb.general.infoman.software.InfomanSoftwareDescriptionDTO;
import de.seldelia.wwt.logic.ejb.general.infoman.software.InfomanSoftwareDescriptionValue;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeBean;
import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dto.DTOFactory;
import de.seldelia.wwt.logic.web.common.dto.DTOListBase;
import de.seldelia.wwt.logic.web.common.dto.ReportDTOListBase;
import de.seldelia.wwt.logic.web.common.dto.UnitContainerListBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import standin.rts.Store;

/**
 * The implementation of {@link AdminInfomanSetupFacadeLocal} in the RTS server stand-in. The software versions
 * ({@link InfomanSoftware}, with their archive), the scheduled updates ({@link InfomanUpdate}, each of one unit and
 * one software version), the current setups ({@link InfomanSetup}, one per unit) and the setup history
 * ({@link InfomanSetupHistory}) are stored as they are; objects handed out are copies. A unit selection stands for
 * its basic units ({@link UnitFacadeBean#selectedBasicUnits}).
 */
public class AdminInfomanSetupFacadeBean implements AdminInfomanSetupFacadeLocal {

	private static final Log log = LogFactory.getLog(AdminInfomanSetupFacadeBean.class);

	/**
	 * Stores the new software version (without archive, see {@link #setSoftwareArchive}) under the next free id.
	 * 
	 * @throws CreateException
	 *             if it has no version name
	 */
	@Override
	public InfomanSoftwareDTO createInfomanSoftware(InfomanSoftwareDTO software) throws CreateException {
		synchronized (Store.class) {
			InfomanSoftware stored = Store.detach(software.getInfomanSoftware());
			if (stored.getVersionName() == null || stored.getVersionName().trim().length() == 0) {
				throw new CreateException("a software version needs a version name");
			}
			long id = 1;
			for (InfomanSoftware other : Store.all(InfomanSoftware.class)) {
				id = Math.max(id, other.getSoftwareId() + 1);
			}
			stored.setSoftwareId(id);
			Store.add(stored);
			log.info("inserted Infoman software " + id + " " + stored.getVersionName());
			return new InfomanSoftwareDTO(Store.detach(stored));
		}
	}

	/**
	 * Stores a new update of the unit of the DTO to the software version, scheduled at the DTO's time, with the
	 * configuration of the unit's current setup (if it has one).
	 * 
	 * @throws FinderException
	 *             if there is no software version with the id or no (not deleted) basic unit with the DTO's id
	 */
	@Override
	public void createScheduledInfomanUpdate(ScheduledInfomanUpdateDTO update, long softwareVersion) throws CreateException, FinderException {
		synchronized (Store.class) {
			InfomanSoftware software = software(softwareVersion);
			if (software == null) {
				throw new FinderException("no Infoman software " + softwareVersion);
			}
			long unitId = update.getUnitModel().getUnitId();
			UnitModel unit = UnitFacadeBean.unit(Long.valueOf(unitId));
			if (unit == null || !unit.getBasic() || unit.getDeleted()) {
				throw new FinderException("no unit " + unitId);
			}
			InfomanUpdate stored = new InfomanUpdate();
			long id = 1;
			for (InfomanUpdate other : Store.all(InfomanUpdate.class)) {
				id = Math.max(id, other.getUpdateId() + 1);
			}
			stored.setUpdateId(id);
			stored.setUnitId(unitId);
			stored.setInfomanSoftware(software);
			stored.setDescription(update.getInfomanUpdate().getDescription());
			stored.setScheduledTime(update.getInfomanUpdate().getScheduledTime());
			stored.setState(ScheduledInfomanUpdateDTO.UpdateState.SCHEDULED.name());
			stored.setUserName(update.getUserName());
			InfomanSetup setup = InfomanSetupFacadeBean.setup(unitId);
			if (setup != null) {
				stored.setConfigurationName(setup.getConfigurationName());
				stored.setConfigurationContentType(setup.getConfigurationContentType());
				stored.setConfiguration(setup.getConfiguration());
			}
			Store.add(stored);
			log.info("scheduled Infoman update " + id + " of unit " + unitId + " to " + software.getVersionName());
		}
	}

	/**
	 * @return the descriptions of the stored software versions, in the order stored
	 */
	@Override
	public DTOListBase<InfomanSoftwareDescriptionDTO> getAvailableInfomanSoftwareDTOs() {
		DTOListBase<InfomanSoftwareDescriptionDTO> result = new DTOListBase<InfomanSoftwareDescriptionDTO>();
		for (InfomanSoftware software : Store.all(InfomanSoftware.class)) {
			result.add(new InfomanSoftwareDescriptionDTO(new InfomanSoftwareDescriptionValue(software.getSoftwareId(),
					software.getVersionName(), software.getSoftwareFilename(), software.getSoftwareContentType())));
		}
		return result;
	}

	/**
	 * @return the configuration sent with the scheduled update, null if it has none
	 * @throws ObjectNotFoundException
	 *             if there is no update with the id
	 */
	@Override
	public byte[] getConfiguration(long updateId) throws ObjectNotFoundException {
		InfomanUpdate update = update(updateId);
		if (update == null) {
			throw new ObjectNotFoundException("no Infoman update " + updateId);
		}
		return update.getConfiguration();
	}

	/**
	 * @return the setups the Infomans of the selected units reported in the selection's interval (all without one),
	 *         newest first, each with its unit
	 */
	@Override
	public ReportDTOListBase<InfomanSetupHistoryDTO> getConfigurationHistory(ReportSelectionDTO selection) throws FinderException {
		ReportDTOListBase<InfomanSetupHistoryDTO> result = new ReportDTOListBase<InfomanSetupHistoryDTO>(selection);
		for (UnitModel unit : UnitFacadeBean.selectedBasicUnits(selection, true)) {
			for (InfomanSetupHistory entry : Store.all(InfomanSetupHistory.class)) {
				if (entry.getUnitId() == unit.getUnitId() && (selection.getInterval() == null
						|| selection.getInterval().contains(entry.getCreateTime()))) {
					InfomanSetupHistoryDTO dto = new InfomanSetupHistoryDTO(Store.detach(entry));
					dto.setUnit(UnitFacadeBean.unitDTO(unit));
					result.add(dto);
				}
			}
		}
		Collections.sort(result, new Comparator<InfomanSetupHistoryDTO>() {
			@Override
			public int compare(InfomanSetupHistoryDTO one, InfomanSetupHistoryDTO other) {
				return Long.valueOf(other.getBeginTime()).compareTo(Long.valueOf(one.getBeginTime()));
			}
		});
		return result;
	}

	/**
	 * @return the current setups of the selected units that have one, in the order of the selection
	 */
	@Override
	public UnitContainerListBase<InfomanSetupDTO> getCurrentInfomanSetups(ReportSelectionDTO selection) throws ObjectNotFoundException {
		UnitContainerListBase<InfomanSetupDTO> result = new UnitContainerListBase<InfomanSetupDTO>(selection);
		for (UnitModel unit : UnitFacadeBean.selectedBasicUnits(selection, true)) {
			InfomanSetup setup = InfomanSetupFacadeBean.setup(unit.getUnitId());
			if (setup != null) {
				InfomanSetupDTO dto = new InfomanSetupDTO(unit.getUnitId(), Store.detach(setup));
				dto.setUnit(UnitFacadeBean.unitDTO(unit));
				result.add(dto);
			}
		}
		return result;
	}

	/**
	 * @throws ObjectNotFoundException
	 *             if there is no software version with the id
	 */
	@Override
	public InfomanSoftwareDTO getInfomanSoftware(long softwareId) throws ObjectNotFoundException {
		InfomanSoftware software = software(softwareId);
		if (software == null) {
			throw new ObjectNotFoundException("no Infoman software " + softwareId);
		}
		return new InfomanSoftwareDTO(Store.detach(software));
	}

	/**
	 * @return the updates of the selected units, by their scheduled time, each with (a copy of) its unit
	 */
	@Override
	public UnitContainerListBase<ScheduledInfomanUpdateDTO> getScheduledInfomanUpdates(ReportSelectionDTO selection) {
		List<InfomanUpdate> updates = new ArrayList<InfomanUpdate>();
		List<UnitModel> units = UnitFacadeBean.selectedBasicUnits(selection, true);
		for (InfomanUpdate update : Store.all(InfomanUpdate.class)) {
			for (UnitModel unit : units) {
				if (update.getUnitId() == unit.getUnitId()) {
					updates.add(update);
				}
			}
		}
		Collections.sort(updates, new Comparator<InfomanUpdate>() {
			@Override
			public int compare(InfomanUpdate one, InfomanUpdate other) {
				return Long.valueOf(one.getScheduledTime()).compareTo(Long.valueOf(other.getScheduledTime()));
			}
		});
		UnitContainerListBase<ScheduledInfomanUpdateDTO> result = new UnitContainerListBase<ScheduledInfomanUpdateDTO>(selection);
		for (InfomanUpdate update : updates) {
			ScheduledInfomanUpdateDTO dto = DTOFactory.buildScheduledInfomanUpdateDTO(
					Store.detach(UnitFacadeBean.unit(Long.valueOf(update.getUnitId()))), Store.detach(update),
					ScheduledInfomanUpdateDTO.UpdateState.valueOf(update.getState()));
			dto.setUserName(update.getUserName());
			result.add(dto);
		}
		return result;
	}

	/**
	 * @throws ObjectNotFoundException
	 *             if there is no software version with the id
	 */
	@Override
	public byte[] getSoftwareArchive(long softwareId) throws ObjectNotFoundException {
		InfomanSoftware software = software(softwareId);
		if (software == null) {
			throw new ObjectNotFoundException("no Infoman software " + softwareId);
		}
		return software.getArchive();
	}

	/**
	 * Removes the scheduled update.
	 * 
	 * @throws ObjectNotFoundException
	 *             if there is no update with the id
	 */
	@Override
	public void removeScheduledInfomanUpdate(long updateId) throws ObjectNotFoundException, RemoveException {
		synchronized (Store.class) {
			InfomanUpdate update = update(updateId);
			if (update == null) {
				throw new ObjectNotFoundException("no Infoman update " + updateId);
			}
			Store.remove(update);
			log.info("removed Infoman update " + updateId);
		}
	}

	/**
	 * @throws ObjectNotFoundException
	 *             if there is no software version with the id
	 */
	@Override
	public void setSoftwareArchive(long softwareId, byte[] archive) throws ObjectNotFoundException {
		synchronized (Store.class) {
			InfomanSoftware software = software(softwareId);
			if (software == null) {
				throw new ObjectNotFoundException("no Infoman software " + softwareId);
			}
			software.setArchive(archive);
		}
	}

	/**
	 * Stores the version name and description of the software version with the id of the given one.
	 * 
	 * @throws ObjectNotFoundException
	 *             if there is no software version with the id
	 */
	@Override
	public void updateInfomanSoftware(InfomanSoftwareDTO software) throws ObjectNotFoundException {
		synchronized (Store.class) {
			InfomanSoftware stored = software(software.getInfomanSoftware().getSoftwareId());
			if (stored == null) {
				throw new ObjectNotFoundException("no Infoman software " + software.getInfomanSoftware().getSoftwareId());
			}
			stored.setVersionName(software.getInfomanSoftware().getVersionName());
			stored.setDescription(software.getInfomanSoftware().getDescription());
			Store.audit("UPDATE", stored);
			log.info("updated Infoman software " + stored.getSoftwareId() + " " + stored.getVersionName());
		}
	}

	/**
	 * @return the stored software version with the id, null if there is none
	 */
	static InfomanSoftware software(long softwareId) {
		for (InfomanSoftware software : Store.all(InfomanSoftware.class)) {
			if (software.getSoftwareId() == softwareId) {
				return software;
			}
		}
		return null;
	}

	/**
	 * @return the stored update with the id, null if there is none
	 */
	static InfomanUpdate update(long updateId) {
		for (InfomanUpdate update : Store.all(InfomanUpdate.class)) {
			if (update.getUpdateId() == updateId) {
				return update;
			}
		}
		return null;
	}
}
