/*
 * Lists the Infoman configuration history for the selected unit and lets the user download the
 * configuration stored with a chosen row. onPageLoad builds the table only while no model exists,
 * through initialize and updateAction; later refreshes call updateAction directly. Without a unit
 * selection the table is emptied, the session's unit counts are cleared and dataAvailable is set
 * to false.
 */
package de.seldelia.rts.web.managedBeans.saAdmin;

import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.logicAccess.masterData.InfomanAccess;
import de.seldelia.rts.web.managedBeans.SelectionBean;
import de.seldelia.rts.web.managedBeans.Updateable;
import de.seldelia.rts.web.managedBeans.common.data.SessionDataBean;
import de.seldelia.rts.web.managedBeans.common.dataSelection.ReportSelectionDTOFactory;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.DownloadUtil;
import de.seldelia.wwt.datamodel.infoman.setup.InfomanSetupHistory;
import de.seldelia.wwt.logic.ejb.general.infoman.setup.InfomanSetupHistoryDTO;
import de.seldelia.wwt.logic.web.common.dto.ReportDTOListBase;

import java.util.Collections;

import javax.faces.model.ListDataModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SaInfomanConfigurationHistoryOverviewBean extends SelectionBean implements ILifeCycleAware, Updateable {
   
   /**
    * Transient, so it is null after deserialization, which makes the next onPageLoad rebuild it.
    */
   private transient ListDataModel dataModel; //NOSONAR
   private static final long serialVersionUID = 7694111034194077585L;
   private static final Log log = LogFactory.getLog(SaInfomanConfigurationHistoryOverviewBean.class);
   
   
   @Override
   public void onPageLoad() {
      if (dataModel == null) {
         initialize();
      }
   }
   
   @Override
   public void initialize() {
      updateAction();
   }
   
   @Override
   public void updateAction() {

      if (!isUnitSelected()) {
         //Check if UnitNode is selected (should be but just for safety)
         setDataModel(new ListDataModel(Collections.emptyList()));
         SessionDataBean sessionBean = SessionController.getSessionDataBean();
         sessionBean.clearUnitCounts();
         dataAvailable = false;
         return;
      }
      
      try {
         // The selection DTO is built from this bean's current selection state.
         ReportDTOListBase<InfomanSetupHistoryDTO> list = InfomanAccess.getConfigurationHistory(ReportSelectionDTOFactory.buildUnitReportSelectionDTO(this, false));
         checkData(list);
         
         // A null result leaves the previous model in place.
         if (list != null) {
            setDataModel(new ListDataModel(list));
         }
      } catch (Exception e) {
         log.error("Runs into ", e);
         // On failure the table shows empty, but dataAvailable is not changed here.
         setDataModel(new ListDataModel(Collections.emptyList()));
      }
   }
   

   protected InfomanSetupHistoryDTO getSelectedRow() {
      // Returns the row at the model's current row index; ListDataModel throws
      // IllegalArgumentException when no row is available.
      return (InfomanSetupHistoryDTO) dataModel.getRowData();
   }
   
   /**
    * Sends the chosen row's stored configuration with its saved file name and content type; the
    * null outcome keeps the current view.
    */
   public String configurationDownloadAction() {
      InfomanSetupHistoryDTO ishDTO = getSelectedRow();
      if (ishDTO == null) {
         log.error("No selected row!");
      }
      else {
         InfomanSetupHistory ishv = ishDTO.getInfomanSetupHistoryValue();
         String configurationName = ishv.getConfigurationName();
         String mimeType = ishv.getConfigurationContentType();
         byte[] fileContent = ishv.getConfiguration();

         DownloadUtil.fileDownload(configurationName, mimeType, fileContent);
      }
      return null;        
   }
   
   public ListDataModel getDataModel() {
      return dataModel;
   }


   public void setDataModel(ListDataModel dataModel) {
      this.dataModel = dataModel;
   }

}
