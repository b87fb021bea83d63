/*
 * Static pass-throughs for infoman setups, setup history, software packages with their archives,
 * and scheduled updates. Most calls go to the admin infoman setup facade. Resetting the up-to-date
 * flag, deleting software and resetting an update go to the plain infoman setup facade instead.
 * Checked EJB exceptions are declared and propagate unchanged, since nothing here catches them.
 */
package de.seldelia.rts.web.logicAccess.masterData;

import de.seldelia.rts.web.logicAccess.ejbAccess.EJBAccess;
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

public class InfomanAccess {
  
  
  


  /**
   * Returns the current infoman setups of the units in the given selection
   * 
   * @param selectionDTO
   * @return the infoman setups
   * @throws ObjectNotFoundException
   */
  public static UnitContainerListBase<InfomanSetupDTO> getCurrentInfomanSetup(ReportSelectionDTO selectionDTO) throws ObjectNotFoundException {
    // The selection decides which units' current setups are returned.
    return EJBAccess.getAdminInfomanSetupFacade().getCurrentInfomanSetups(selectionDTO);
  }
  
  
  
  /**
   * Resets the up-to-date flag of the infoman setup of a unit.
   * 
   * @param unitId
   */
  public static void resetUpToDateFlag (long unitId) {
    // Uses the non-admin setup facade.
    EJBAccess.getInfomanSetupFacade().resetUpToDateFlag(unitId);
  }
  
  
  public static ReportDTOListBase<InfomanSetupHistoryDTO> getConfigurationHistory(ReportSelectionDTO selectionDTO) throws FinderException {
    // Returns the setup history for the selected units; a FinderException propagates.
    return EJBAccess.getAdminInfomanSetupFacade().getConfigurationHistory(selectionDTO);
  }
  

  public static void updateInfomanSoftware(InfomanSoftwareDTO dto) throws ObjectNotFoundException {
    // Updates an existing software entry; an unknown one raises ObjectNotFoundException.
    EJBAccess.getAdminInfomanSetupFacade().updateInfomanSoftware(dto);
  }


  public static InfomanSoftwareDTO createInfomanSoftware(InfomanSoftwareDTO dto) throws CreateException {
    // Returns the DTO the facade gives back, not the one passed in.
    return EJBAccess.getAdminInfomanSetupFacade().createInfomanSoftware(dto);
  }

  


  public static InfomanSoftwareDTO getInfomanSoftware(long softwareId) throws ObjectNotFoundException {
    // Loads a single software entry by its id.
    return EJBAccess.getAdminInfomanSetupFacade().getInfomanSoftware(softwareId);
  }

  

  public static void setSoftwareArchive(long pk, byte[] bytes) throws ObjectNotFoundException {
    // Stores the byte archive for the software identified by pk.
    EJBAccess.getAdminInfomanSetupFacade().setSoftwareArchive(pk, bytes);
  }

  
  
  public static DTOListBase<InfomanSoftwareDescriptionDTO> getAvailableInfomanSoftwareDescriptionDTOs() {
    // Delegates to the facade's getAvailableInfomanSoftwareDTOs and returns its description list.
    return EJBAccess.getAdminInfomanSetupFacade().getAvailableInfomanSoftwareDTOs();
  }



  public static void deleteInfomanSoftware(long pk) throws ObjectNotFoundException, RemoveException {
    // Deletion goes through the non-admin setup facade, unlike the admin calls around it.
    EJBAccess.getInfomanSetupFacade().deleteInfomanSoftware(pk);
  }

  
  
  public static byte[] getSoftwareArchive(long pk) throws ObjectNotFoundException {
    // Returns the stored archive bytes for pk.
    return EJBAccess.getAdminInfomanSetupFacade().getSoftwareArchive(pk);
  }


  public static void createScheduledInfomanUpdate(ScheduledInfomanUpdateDTO dto, long softwareVersion) throws CreateException, FinderException {
    // The software version is passed alongside the DTO; both creation and lookup failures
    // propagate.
    EJBAccess.getAdminInfomanSetupFacade().createScheduledInfomanUpdate(dto, softwareVersion);
  }


  public static UnitContainerListBase<ScheduledInfomanUpdateDTO> getScheduledInfomanUpdates(ReportSelectionDTO selectionDTO) {
    // Lists scheduled updates for the selected units and declares no checked exceptions.
    return EJBAccess.getAdminInfomanSetupFacade().getScheduledInfomanUpdates(selectionDTO);
  }


  public static byte[] getConfiguration(long pk) throws ObjectNotFoundException {
    // Returns the configuration bytes the facade holds for pk.
    return EJBAccess.getAdminInfomanSetupFacade().getConfiguration(pk);
  }


  public static void removeScheduledInfomanUpdate(long pk) throws ObjectNotFoundException, RemoveException {
    // Removes a scheduled update by pk.
    EJBAccess.getAdminInfomanSetupFacade().removeScheduledInfomanUpdate(pk);
  }


  public static void resetInfomanUpdate(long id) throws ObjectNotFoundException {
    // Uses the non-admin setup facade.
    EJBAccess.getInfomanSetupFacade().resetInfomanUpdate(id);
  }

  
  
}
