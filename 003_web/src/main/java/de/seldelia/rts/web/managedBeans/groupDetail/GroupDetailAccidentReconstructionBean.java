/*
 * Loads accident reconstruction history for the unit selected in the session and exposes it as a
 * JSF list model. updateBean builds a unit report selection and queries the history data with
 * fixed parameters. It wraps the result only when checkData accepts it, then writes a detail
 * report audit entry.
 */
package de.seldelia.rts.web.managedBeans.groupDetail;

import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.config.common.enums.ChangedSelection;
import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.logicAccess.masterData.AuditDataAccess;
import de.seldelia.rts.web.logicAccess.payloadData.HistoryDataAccess;
import de.seldelia.rts.web.managedBeans.UpdateableContent;
import de.seldelia.rts.web.managedBeans.common.dataSelection.ReportSelectionDTOFactory;
import de.seldelia.wwt.logic.web.common.dto.ReportDTOListBase;
import de.seldelia.wwt.logic.web.historyData.dto.AccidentReconstructionDTO;

import java.util.Date;

import javax.faces.model.ListDataModel;

public class GroupDetailAccidentReconstructionBean extends UpdateableContent {

  private static final long serialVersionUID = -8669547121400476154L;
  private boolean showall = false;
  private boolean geoSpeedMph = HistoryDataAccess.isGeoSpeedMph();

  /**
   * Because this field is transient, it is not serialized with the bean and stays null after
   * restoration until updateBean runs again.
   */
  private transient ListDataModel dataList;

  private ReportDTOListBase<AccidentReconstructionDTO> dtoList;

  @Override
  public void updateBean(ChangedSelection changedSelection) {

    // Calculate processing duration
    executionTimeStart();
    long messageId = RtsConfig.configuration.logic.notifications.messageIds.get(RtsConfig.NotificationTypes.IMPACT).longValue();
    // The model id and the total-runtime flag are fixed and passed straight to the history query.
    int assignedModelId = 2050;
    boolean totalRuntimes = true;
    Date intitialDate = RtsConfig.configuration.application.initialDate;
    // Total runtimes are counted from the configured initial date, given in epoch milliseconds.
    long beginTimeTotalRuntimes = intitialDate.getTime();

    try {
      dtoList = HistoryDataAccess.getAccidentReconstructions(ReportSelectionDTOFactory.buildUnitReportSelectionDTO(SessionController.getSessionDataBean(), true),
          messageId, assignedModelId, totalRuntimes, beginTimeTotalRuntimes);
      // When checkData rejects the list, dataList keeps whatever model the previous update left.
      if (checkData(dtoList)) {
        dataList = new ListDataModel(dtoList);
      }
    } catch (Exception e) {
      errorOccured(e);
    }
    // This runs even after a caught failure, so every update is audited.
    AuditDataAccess.createDetailReportAudit(timeStamp, listDataSize, changedSelection);

  }

  public ListDataModel getDataList() {
    return dataList;
  }

  public void setDataList(ListDataModel dataList) {
    this.dataList = dataList;
  }

  public boolean isGeoSpeedMph() {
    return geoSpeedMph;
  }

  public boolean isShowall() {
    return showall;
  }
}
