/*
 * Shows the current Infoman setup of each unit matched by this bean's selection, with download and
 * reset actions for each row. updateAction queries InfomanAccess using a report selection built
 * from this bean, fills an empty Infoman serial number from the hardware serial number and wraps
 * the list in the table model. onPageLoad calls it only while no model exists. The download and
 * reset actions act on the current table row, and a successful reset reloads the table.
 */
package de.seldelia.rts.web.managedBeans.saAdmin;

import de.seldelia.rts.web.logicAccess.masterData.InfomanAccess;
import de.seldelia.rts.web.managedBeans.SelectionBean;
import de.seldelia.rts.web.managedBeans.common.dataSelection.ReportSelectionDTOFactory;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.DownloadUtil;
import de.seldelia.wwt.datamodel.infoman.setup.InfomanSetup;
import de.seldelia.wwt.logic.ejb.general.infoman.setup.InfomanSetupDTO;
import de.seldelia.wwt.logic.web.common.dto.UnitContainerListBase;

import java.util.Collections;

import javax.faces.model.ListDataModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SaCurrentInfomanSetupBean extends SelectionBean implements ILifeCycleAware {
   private static final long serialVersionUID = -8521712068224907396L;
   private static final Log log = LogFactory.getLog(SaCurrentInfomanSetupBean.class);
   private ListDataModel dataModel;

   /**
    * Lets onPageLoad call initialize exactly once, after the data has been loaded.
    */
   private boolean isFirstPageLoad = true;

   public void onPageLoad() {
      if (dataModel == null) {
         updateAction();
      }
      if (isFirstPageLoad) {
         isFirstPageLoad = false;
         initialize();
      }
   }

   public void initialize() {
      // not used at this time
   }

   public ListDataModel getDataModel() {
      return dataModel;
   }

   public void setDataModel(ListDataModel dataModel) {
      this.dataModel = dataModel;
   }

   public void updateAction() {
      try {
         final UnitContainerListBase<InfomanSetupDTO> list =
            InfomanAccess.getCurrentInfomanSetup(ReportSelectionDTOFactory.buildUnitReportSelectionDTO(this, false));

         for (final InfomanSetupDTO dto : list) {
            final InfomanSetup value = dto.getCurrentInfomanSetupValue();
            // Only rows that have a setup value are patched; a null or empty Infoman serial number
            // is replaced by the hardware serial number in the returned objects.
            if ((value != null) && ((value.getInfomanSn() == null) || value.getInfomanSn().isEmpty())) {
               value.setInfomanSn(value.getHardwareSn());
            }
         }

         // If checkData rejects the list, the previous model is kept. On the first load that model
         // is null, so the next page load queries again.
         if (checkData(list)) {
            this.setDataModel(new ListDataModel(list));
         }
      } catch (final Exception ex) {
         log.error("runs into", ex);
         this.setDataModel(new ListDataModel(Collections.emptyList()));
      }
   }

   public String downloadAction() {
      final InfomanSetupDTO cisDTO = (InfomanSetupDTO) dataModel.getRowData();
      final InfomanSetup cisv = cisDTO.getCurrentInfomanSetupValue();
      // A null or empty content type falls back to text/plain.
      String mimeType = cisv.getConfigurationContentType();
      if ((mimeType == null) || mimeType.equals("")) {
         mimeType = "text/plain";
      }
      String configurationName = cisv.getConfigurationName();
      if ((configurationName == null) || configurationName.equals("")) {
         configurationName = cisDTO.getCurrentInfomanSetupValue().getConfigurationName() + "_Configuration";
      }
      DownloadUtil.fileDownload(configurationName, mimeType, cisv.getConfiguration());

      return null;
   }

   public String resetUpToDateAction() {
      // Without a current row there is no unit to reset, so only a warning is logged. A failing
      // reset is logged at debug level and the table is not reloaded.
      if (dataModel.isRowAvailable()) {
         final InfomanSetupDTO cisDTO = (InfomanSetupDTO) dataModel.getRowData();

         final long unitId = cisDTO.getUnitId();

         try {
            InfomanAccess.resetUpToDateFlag(unitId);
            updateAction();
         } catch (final Exception e) {
            log.debug("Runs into ", e);
         }
      } else {
         log.warn("Infoman configuration-up-to-date flag not resetted. No active row.");
      }
      return null;
   }

   public String updateTable() {
      updateAction();
      return null;
   }
}
