/*
 * Records and reads audit trails through the audit and report-audit EJB facades, and holds no
 * state of its own. For system access, the raw user-agent header is parsed into browser name,
 * version and operating system, and the accept-language header is reduced to plain language tags;
 * both are then handed to the audit facade under module WEB. Each create*ReportAudit wrapper
 * checks a configuration section's enabled flag and audit-type list, measures the duration from
 * the given start time, and builds the unit selection from the session. It then funnels into
 * createReportAudit, which derives the report name from the section and the current view. The read
 * methods pass time intervals straight through, and one of them wraps the results in DTOs.
 */
package de.seldelia.rts.web.logicAccess.masterData;

import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.config.common.enums.ChangedSelection;
import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.logicAccess.ejbAccess.EJBAccess;
import de.seldelia.rts.web.logicAccess.masterData.dto.ReportAuditDTO;
import de.seldelia.rts.web.managedBeans.common.dataSelection.ReportSelectionDTOFactory;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.datamodel.audit.Auditdata;
import de.seldelia.wwt.datamodel.audit.ReportAudit;
import de.seldelia.wwt.datamodel.module.ModuleType;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.logic.ejb.dataOut.audit.ActionType;
import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dataSelection.UnitReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.sf.uadetector.service.UADetectorServiceFactory;
import net.sf.uadetector.ReadableUserAgent;
import net.sf.uadetector.UserAgentStringParser;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class encapsulates access to the EJB audit and report audit facades.
 * 
 */
public class AuditDataAccess {
  
  /**
   * Used here only to warn when no user-agent parser can be obtained.
   */
  private static final Log log = LogFactory.getLog(AuditDataAccess.class);
  
  

  /**
   * Returns a list of {@link Auditdata} objects with performed actions on module
   * 
   * @param begin
   * @param end
   *          date/time in long that represents the interval of the actions.
   * @return the list
   */
  public static List<Auditdata> getSystemAccessLog(long begin, long end) {
    // begin and end are passed to the facade unchanged, so their unit and inclusiveness are
    // whatever the audit facade defines.
    return EJBAccess.getAuditFacade().getSystemAccessLog(begin, end);
  }

  
  /**
   * returns a list of {@link ReportAudit} objects
   * 
   * @return the list
   */
  public static List<ReportAudit> getReportAudits() {
    return EJBAccess.getReportAuditFacade().getReportAudits();
  }
  
  
  
  
  /**
   * returns a list of {@link ReportAuditDTO} objects.
   * 
   * @param beginTime begin of the interval as long value
   * @param endTime end of the interval as long value
   * @return the list
   */
  public static List<ReportAuditDTO> getReportAudits(long beginTime, long endTime) {
    List<ReportAuditDTO> dtoList = new ArrayList<ReportAuditDTO>();
    List<ReportAudit> list = null;
    // A null result from the facade is tolerated below, so callers always get a list, which is
    // empty when nothing was found.
    list = EJBAccess.getReportAuditFacade().getReportAudits(beginTime, endTime);
    if (list != null) {
      for (ReportAudit value : list) {
        // Each entity is wrapped in its own DTO, one for one, in the facade's order.
        dtoList.add(new ReportAuditDTO(value));
      }
    }
    return dtoList;
  }

  
  
  /**
   * Logs access to the system.
   * 
   * @param action
   *          performed action
   * @param username
   *          user accessing the system
   * @param userAgentString
   *          browser accessing the system
   * @param languages
   *          client language of the browser accessing the system
   * @param ipAddress
   *          IP address/name of the machine
   */
  public static void logSystemAccess(ActionType action, String username, String userAgentString, String languages, String ipAddress) {
    String browserName = null;
    String browserVersion = null;
    String operatingSystem = null;
    // With a null user agent, browser, version and OS stay null and are sent as null; the header
    // itself is also sent as null.
    if (userAgentString != null) {
      // The parser is fetched on every call; if the factory yields null, the browser fields stay
      // null and the access is still logged.
      UserAgentStringParser parser = UADetectorServiceFactory.getResourceModuleParser();
      if (parser != null) {
        ReadableUserAgent userAgentInfo = parser.parse(userAgentString);
        browserName = userAgentInfo.getName();
        browserVersion = userAgentInfo.getVersionNumber().toVersionString();
        operatingSystem = userAgentInfo.getOperatingSystem().getName();
      } else {
        AuditDataAccess.log.warn("UserAgentStringParser couldn't be created");
      }

      // Truncation happens after parsing, so the parser always sees the full header. Only the
      // stored raw string is cut to 255 characters; for example, a 300-character header is stored
      // as its first 255.
      if (userAgentString.length() > 255) {
        userAgentString = userAgentString.substring(0, 255);
      }
    }
    // Runs even without a user agent; a null header stays null.
    languages = parseLanguages(languages);
    // The module is fixed to WEB for every access logged from this layer.
    EJBAccess.getAuditFacade().logSystemAccess(ModuleType.WEB, action, username, browserName, browserVersion, operatingSystem,
        languages, ipAddress, userAgentString);
  }
  
  
  
  /**
   * Parse the accepted languages and create a string in the following format <br>
   * LANGUAGE1, LANGUAGE2, LANGUAGE3.
   * 
   * @param languages
   *          accepted languages raw string
   * @return the formatted string
   */
  private static String parseLanguages(String languages) {
    // Null in, null out, so a request without the header stores no languages.
    if (languages == null)
      return null;
    StringBuffer buf = new StringBuffer();
    // Example: "de-DE,de;q=0.9,en;q=0.8" splits into three parts, and keeping the text before the
    // first ';' in each yields "de-DE, de, en". String.split drops trailing empty strings, so a
    // trailing comma adds no part.
    String[] parts = languages.split("\\,");
    for (int i = 0; i < parts.length; i++) {
      String part = parts[i];
      // Empty parts such as the middle one in "a,,b" are skipped entirely.
      if (part == null || part.length() <= 0)
        continue;
      buf.append(part.split("\\;")[0]);
      // The separator is decided by position in the array, not by whether a later part is actually
      // appended.
      if (i < parts.length - 1)
        buf.append(", ");
    }
    return buf.toString();
  }

  
  
  
  /**
   * Returns null for null input and otherwise at most the first maxLength characters, for example
   * 10 characters cut to "abcde" with maxLength 5.
   */
  private static String limitLength(String str, int maxLength) {
    if (str == null)
      return null;
    if (str.length() > maxLength)
      return str.substring(0, maxLength);
    else
      return str;
  }
  
  
  
  
  /**
   * Delegates the interval to the audit facade's getLog, which is a separate query from
   * getSystemAccessLog.
   */
  public static List<Auditdata> getLog(long beginTime, long endTime) {
    return EJBAccess.getAuditFacade().getLog(beginTime, endTime);
  }

  /**
   * Builds one ReportAudit and persists it through the report-audit facade. execTime is the start
   * of execution, execDuration its length, and section one of "operation", "maintenance", "mobile"
   * or "detail" as passed by the wrappers below. section must not be null, since equals is called
   * on it.
   */
  public static void createReportAudit(Long execTime, Long execDuration, Integer datasize, ReportSelectionDTO selectionDTO, Integer stateId, String remark, String section, ChangedSelection selection) {
    
    String username = RtsUtil.getRemoteUser();
    // Without a selection, or without a begin time in it, the execution time is recorded as the
    // begin time.
    Long beginTime = selectionDTO == null ? null : selectionDTO.getBeginTime();
    if (beginTime == null) {
      beginTime = execTime;
    }
    // The end time has no fallback and stays null when the selection has none.
    Long endTime = selectionDTO == null ? null : selectionDTO.getEndTime();
    
    Set<UnitModel> unitsSet = new HashSet<UnitModel>();
    // Units are recorded only for a unit selection that is not "all selected"; otherwise the audit
    // gets an empty unit list.
    if (selectionDTO != null && selectionDTO instanceof UnitReportSelectionDTO && !selectionDTO.isAllSelected()) {
      for (UnitDTO unit : ((UnitReportSelectionDTO) selectionDTO).getUnitDTOs()) {
        unitsSet.add(unit.getUnitModel());
      }
    }
    // The set removes units that compare equal before they are copied into the list the entity
    // expects; the list order follows the HashSet and is not the selection order.
    List<UnitModel> unitsList = new ArrayList<UnitModel>();
    unitsList.addAll(unitsSet);
    
    // "detail" is refined from the current view path. The checks run in order groupDetail,
    // unitDetail, operatorDetail, so a path such as ".../operatorDetail/x" yields
    // "operatorDetail", and a path matching none of them falls back to "unitDetail".
    if (section.equals("detail")) {
      if (RtsUtil.getFullViewNamePath().contains("/groupDetail/")) {
        section = "groupDetail";
      } else if (RtsUtil.getFullViewNamePath().contains("/unitDetail/")) {
        section = "unitDetail";
      } else if (RtsUtil.getFullViewNamePath().contains("/operatorDetail/")) {
        section = "operatorDetail";
      } else {
        section = "unitDetail";
      }
    }
    
    // Example: section "operation" and view name "overview" give the report name
    // "operation.overview".
    String reportName = section.concat(".").concat(RtsUtil.getViewName());
    
    ReportAudit value = new ReportAudit();
    // Each setter runs only for a non-null value, so absent inputs leave the ReportAudit field at
    // whatever the entity defaults to.
    if (username != null) value.setUserName(username);
    if (reportName != null) value.setReportName(reportName);
    if (beginTime != null) value.setBeginTime(beginTime);
    if (remark != null) value.setRemark(remark);
    if (unitsList != null) value.setUnits(unitsList);
    if (stateId != null) value.setStateModelId(stateId);
    if (endTime != null) value.setEndTime(endTime);
    if (execDuration != null) value.setExecDuration(execDuration);
    if (execTime != null) value.setExecTime(execTime);
    if (datasize != null) value.setDataSize(datasize);
    // The selection is stored by its enum name through toString.
    if (selection != null) value.setSelection(selection.toString());
    
    EJBAccess.getReportAuditFacade().createReportAudit(value);
  }
  
  
  
  public static void createOperationStatusReportAudit(long execTime, Integer datasize, ChangedSelection selection) {
    // The audit is written only when the operation section's report audit is enabled and this
    // selection type is among its configured audit types; otherwise the call does nothing.
    if (RtsConfig.configuration.sections.operation.reportAudit.enabled) {
      List<ChangedSelection> list = RtsConfig.configuration.sections.operation.reportAudit.auditTypes;
      if (list.contains(selection)) {
        // The duration is the wall-clock time since execTime in milliseconds. For example, an
        // execTime taken 1200 ms earlier records 1200. This status variant also records the
        // session's selected state model id.
        createReportAudit(execTime, 
                          System.currentTimeMillis() - execTime, 
                          datasize, 
                          ReportSelectionDTOFactory.buildUnitReportSelectionDTO(SessionController.getSessionDataBean(), false), 
                          SessionController.getSelectedStateModelId(), 
                          null, 
                          "operation", 
                          selection);
      }
    }
  }

  /**
   * Same as the status variant above but without a state model id.
   */
  public static void createOperationReportAudit(long execTime, Integer datasize, ChangedSelection selection) {
    if (RtsConfig.configuration.sections.operation.reportAudit.enabled) {
      List<ChangedSelection> list = RtsConfig.configuration.sections.operation.reportAudit.auditTypes;
      if (list.contains(selection)) {
        createReportAudit(execTime, 
                          System.currentTimeMillis() - execTime, 
                          datasize, 
                          ReportSelectionDTOFactory.buildUnitReportSelectionDTO(SessionController.getSessionDataBean(), false), 
                          null, 
                          null, 
                          "operation", 
                          selection);
      }
    }
  }

  /**
   * Gated by the maintenance section's configuration instead of the operation section's; no state
   * model id is recorded.
   */
  public static void createMaintenanceReportAudit(long execTime, Integer datasize, ChangedSelection selection) {
    if (RtsConfig.configuration.sections.maintenance.reportAudit.enabled) {
      List<ChangedSelection> list = RtsConfig.configuration.sections.maintenance.reportAudit.auditTypes;
      if (list.contains(selection)) {
        createReportAudit(execTime, 
                          System.currentTimeMillis() - execTime, 
                          datasize, 
                          ReportSelectionDTOFactory.buildUnitReportSelectionDTO(SessionController.getSessionDataBean(), false), 
                          null, 
                          null, 
                          "maintenance", 
                          selection);
      }
    }
  }

  /**
   * Maintenance gating, plus the session's selected state model id.
   */
  public static void createMaintenanceStatusReportAudit(long execTime, Integer datasize, ChangedSelection selection) {
    if (RtsConfig.configuration.sections.maintenance.reportAudit.enabled) {
      List<ChangedSelection> list = RtsConfig.configuration.sections.maintenance.reportAudit.auditTypes;
      if (list.contains(selection)) {
        createReportAudit(execTime, 
                          System.currentTimeMillis() - execTime, 
                          datasize, 
                          ReportSelectionDTOFactory.buildUnitReportSelectionDTO(SessionController.getSessionDataBean(), false), 
                          SessionController.getSelectedStateModelId(), 
                          null, 
                          "maintenance", 
                          selection);
      }
    }
  }

  /**
   * Gated by the gseFacts configuration and audited under section "detail", which
   * createReportAudit refines from the view path. The selection DTO is built with true here
   * instead of false.
   */
  public static void createDetailReportAudit(long execTime, Integer datasize, ChangedSelection selection) {
    if (RtsConfig.configuration.sections.gseFacts.reportAudit.enabled) {
      List<ChangedSelection> list = RtsConfig.configuration.sections.gseFacts.reportAudit.auditTypes;
      if (list.contains(selection)) {
        createReportAudit(execTime, 
                          System.currentTimeMillis() - execTime, 
                          datasize, 
                          ReportSelectionDTOFactory.buildUnitReportSelectionDTO(SessionController.getSessionDataBean(), true), 
                          null, 
                          null, 
                          "detail", 
                          selection);
      }
    }
  }

  /**
   * Like the detail variant above, plus the session's selected state model id.
   */
  public static void createDetailStatusReportAudit(long execTime, Integer datasize, ChangedSelection selection) {
    if (RtsConfig.configuration.sections.gseFacts.reportAudit.enabled) {
      List<ChangedSelection> list = RtsConfig.configuration.sections.gseFacts.reportAudit.auditTypes;
      if (list.contains(selection)) {
        createReportAudit(execTime, 
                          System.currentTimeMillis() - execTime, 
                          datasize, 
                          ReportSelectionDTOFactory.buildUnitReportSelectionDTO(SessionController.getSessionDataBean(), true), 
                          SessionController.getSelectedStateModelId(), 
                          null, 
                          "detail", 
                          selection);
      }
    }
  }

  /**
   * Mobile audits reuse the operation section's enabled flag and audit types, but are recorded
   * under section "mobile", with the selected state model id.
   */
  public static void createMobileStatusReportAudit(long execTime, Integer datasize, ChangedSelection selection) {
    if (RtsConfig.configuration.sections.operation.reportAudit.enabled) {
      List<ChangedSelection> list = RtsConfig.configuration.sections.operation.reportAudit.auditTypes;
      if (list.contains(selection)) {
        createReportAudit(execTime, 
                          System.currentTimeMillis() - execTime, 
                          datasize, 
                          ReportSelectionDTOFactory.buildUnitReportSelectionDTO(SessionController.getSessionDataBean(), false), 
                          SessionController.getSelectedStateModelId(), 
                          null, 
                          "mobile", 
                          selection);
      }
    }
  }

  /**
   * Mobile variant without a state model id, gated by the operation configuration.
   */
  public static void createMobileReportAudit(long execTime, Integer datasize, ChangedSelection selection) {
    if (RtsConfig.configuration.sections.operation.reportAudit.enabled) {
      List<ChangedSelection> list = RtsConfig.configuration.sections.operation.reportAudit.auditTypes;
      if (list.contains(selection)) {
        createReportAudit(execTime, 
                          System.currentTimeMillis() - execTime, 
                          datasize, 
                          ReportSelectionDTOFactory.buildUnitReportSelectionDTO(SessionController.getSessionDataBean(), false), 
                          null, 
                          null, 
                          "mobile", 
                          selection);
      }
    }
  }
  
  
  /**
   * True only for ChangedSelection.INITIAL; no configuration is consulted here. selection must not
   * be null.
   */
  public static boolean isReportAuditEnabled(ChangedSelection selection) {
    return selection.equals(ChangedSelection.INITIAL);
  }

}
