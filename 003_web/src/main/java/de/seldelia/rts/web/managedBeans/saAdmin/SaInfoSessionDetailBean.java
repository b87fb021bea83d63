/*
 * Holds the session picked on the info page and, when that session carries session data, its user
 * view list as a table model.
 */
package de.seldelia.rts.web.managedBeans.saAdmin;

import de.seldelia.rts.web.listener.SessionInfoDTO;

import javax.faces.model.ListDataModel;

public class SaInfoSessionDetailBean {
   SessionInfoDTO sessionInfoDTO;
   ListDataModel userViewList;

   public void setSessionInfoDTO(SessionInfoDTO sessionInfoDTO) {
      this.sessionInfoDTO = sessionInfoDTO;
      // Without session data, userViewList keeps its previous value.
      if (sessionInfoDTO.getSessionData() != null) {
         userViewList = new ListDataModel(sessionInfoDTO.getSessionData().getUserViewList());
      }
   }
   
   public SessionInfoDTO getSessionInfoDTO() {
      return this.sessionInfoDTO;
   }

   public ListDataModel getUserViewList() {
      return this.userViewList;
   }
}
