package de.seldelia.rts.web.logicAccess.masterData;

import de.seldelia.rts.web.logicAccess.ejbAccess.EJBAccess;
import de.seldelia.wwt.logic.web.admin.dto.MasterDataCountDTO;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The interface between the backend and common frontend data, e.g. the admin start page.
 * 
 */



public class CommonDataAccess {
  
  private static final Log log = LogFactory.getLog(CommonDataAccess.class);
  

  


  /**
   * Returns the facade's count DTO for the admin start page unchanged.
   */
  public static MasterDataCountDTO getAdminStartpageDTO() {
    MasterDataCountDTO adminStartpageDTO = null;
    adminStartpageDTO = EJBAccess.getCommonDataFacade().getAdminStartpageDTO();
    return adminStartpageDTO;
  }
  
  
  
  
}
