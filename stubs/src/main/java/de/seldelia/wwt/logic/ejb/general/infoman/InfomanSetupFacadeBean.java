/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.general.infoman, not part of this project): the Infoman setup facade on the stand-in's store.
 */
package de.seldelia.wwt.logic.ejb.general.infoman;

import de.seldelia.wwt.datamodel.infoman.setup.InfomanSetup;
import de.seldelia.wwt.datamodel.infoman.setup.update.InfomanUpdate;
import de.seldelia.wwt.datamodel.infoman.software.InfomanSoftware;
import de.seldelia.wwt.logic.ejb.general.infoman.setup.ScheduledInfomanUpdateDTO;

import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import standin.rts.Store;

/**
 * The implementation of {@link InfomanSetupFacadeLocal} in the RTS server stand-in, on the objects
 * {@link AdminInfomanSetupFacadeBean} describes.
 */
public class InfomanSetupFacadeBean implements InfomanSetupFacadeLocal {

	private static final Log log = LogFactory.getLog(InfomanSetupFacadeBean.class);

	/**
	 * Removes the software version.
	 * 
	 * @throws ObjectNotFoundException
	 *             if there is no software version with the id
	 * @throws RemoveException
	 *             if updates to it are stored
	 */
	@Override
	public void deleteInfomanSoftware(long softwareId) throws ObjectNotFoundException, RemoveException {
		synchronized (Store.class) {
			InfomanSoftware software = AdminInfomanSetupFacadeBean.software(softwareId);
			if (software == null) {
				throw new ObjectNotFoundException("no Infoman software " + softwareId);
			}
			for (InfomanUpdate update : Store.all(InfomanUpdate.class)) {
				if (update.getInfomanSoftware() != null && update.getInfomanSoftware().getSoftwareId() == softwareId) {
					throw new RemoveException("Infoman software " + softwareId + " has updates");
				}
			}
			Store.remove(software);
			log.info("removed Infoman software " + softwareId + " " + software.getVersionName());
		}
	}

	/**
	 * Schedules the update again: its progress goes back to
	 * {@link ScheduledInfomanUpdateDTO.UpdateState#SCHEDULED}.
	 * 
	 * @param updateId
	 *            the id of the update
	 * @throws ObjectNotFoundException
	 *             if there is no update with the id
	 */
	@Override
	public void resetInfomanUpdate(long updateId) throws ObjectNotFoundException {
		synchronized (Store.class) {
			InfomanUpdate update = AdminInfomanSetupFacadeBean.update(updateId);
			if (update == null) {
				throw new ObjectNotFoundException("no Infoman update " + updateId);
			}
			update.setState(ScheduledInfomanUpdateDTO.UpdateState.SCHEDULED.name());
			log.info("reset Infoman update " + updateId);
		}
	}

	/**
	 * Marks the current setup of the unit not up to date; a unit without setup is left as it is.
	 */
	@Override
	public void resetUpToDateFlag(long unitId) {
		synchronized (Store.class) {
			InfomanSetup setup = setup(unitId);
			if (setup != null) {
				setup.setUpToDate(false);
				log.info("reset the up-to-date flag of the Infoman setup of unit " + unitId);
			}
		}
	}

	/**
	 * @return the stored current setup of the unit, null if it has none
	 */
	static InfomanSetup setup(long unitId) {
		for (InfomanSetup setup : Store.all(InfomanSetup.class)) {
			if (setup.getUnitId() == unitId) {
				return setup;
			}
		}
		return null;
	}
}
