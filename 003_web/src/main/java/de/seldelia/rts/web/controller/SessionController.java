/*
 * Static access point to the per-session state held in the "sessionData" managed bean, which every
 * method fetches again through RtsUtil rather than caching. Setters write unit, state model,
 * measurement, filter, view and time selections into that bean, and getters read them back,
 * turning sentinel filter values into null and stored begin and end milliseconds into fresh Date,
 * DateTime or Interval objects. A time selection is always a pair, an interval plus a
 * TimeSelectionMode, and the combined setters store the interval before the mode. Apart from its
 * logger the class keeps no state of its own.
 */
package de.seldelia.rts.web.controller;

import de.seldelia.rts.web.common.WebConstants;
import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.config.data.TimeSelection;
import de.seldelia.rts.web.config.sections.MenuSection;
import de.seldelia.rts.web.managedBeans.UpdateableContent;
import de.seldelia.rts.web.managedBeans.common.data.SessionDataBean;
import de.seldelia.rts.web.managedBeans.common.tree.model.TreeModelBean;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.rts.web.util.time.TimeIntervalFactory;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;
import de.seldelia.wwt.logic.web.hierarchicalData.unitTree.dto.UnitTreeNode;

import java.util.Date;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.joda.time.DateTime;
import org.joda.time.Interval;

public class SessionController {

  private static final Log log = LogFactory.getLog(SessionController.class);

  /**
   * Kept in the session next to the selected interval; getTimeSelectionMode(String) resolves these
   * by constant name, so renaming a constant changes which strings are accepted.
   */
  public enum TimeSelectionMode {
    CUSTOM,
    SECOND,
    MINUTE,
    WEEK,
    HOUR,
    DAY,
    MONTH,
    YEAR,
    POINT,
    POINT_NOW
  };

  /**
   * Used as keys into the configured preselected intervals; setDefaultTimeSelection reads the
   * DETAIL entry.
   */
  public enum Sections {
    OPERATION,
    DETAIL,
    MAINTENANCE,
    ADMIN,
  }

  public static String getUnitTitle() {
    return getSessionDataBean().getUnitTitle();
  }

  public static String getPreviousViewName() {
    return getSessionDataBean().getPreviousViewName();
  }

  /**
   * Every other method goes through this lookup, so all of them read and write the same bean
   * instance that the managed-bean lookup returns.
   */
  public static SessionDataBean getSessionDataBean() {
    return (SessionDataBean) RtsUtil.getManagedBean("sessionData");
  }

  public static TreeModelBean getTreeModelBean() {
    return (TreeModelBean) RtsUtil.getManagedBean("treeModel");
  }
  
  public static UnitTreeNode getUnitTree() {
    return getSessionDataBean().getUnitTree();
  }

  public static UnitTreeNode getAdminUnitTree() {
    return getSessionDataBean().getAdminUnitTree();
  }

  public static void updateUnitTrees() {
    getSessionDataBean().updateUnitTrees();
  }

  public static Integer getSelectedStateModelId() {
    return getSessionDataBean().getSelectedStateModelId();
  }

  public static void setSelectedStateModelId(Integer stateModelId) {
    getSessionDataBean().setSelectedStateModelId(stateModelId);
  }

  public static Integer getSelectedMeasurementId() {
    return getSessionDataBean().getSelectedMeasurementId();
  }

  public static void setSelectedMeasurementId(Integer measurementId) {
    getSessionDataBean().setSelectedMeasurementId(measurementId);
  }

  public static Integer getSelectedMeasurementIntervalId() {
    return getSessionDataBean().getSelectedMeasuremenIntervalId();
  }

  public static void setSelectedMeasurementIntervalId(Integer measurementIntervalId) {
    getSessionDataBean().setSelectedMeasurementIntervalId(measurementIntervalId);
  }

  /**
   * Returns null when the stored filter equals WebConstants.SELECT_ALL_STATES_VALUE, so callers
   * can treat "all states" exactly like "no filter".
   */
  public static Integer getSelectedStateModelIdFilter() {
    Integer filter = getSessionDataBean().getSelectedStateModelFilter();

    // We we do not want to filter by a state model...
    if (filter != null && filter.equals(WebConstants.SELECT_ALL_STATES_VALUE))
      filter = null;
    return filter;
  }

  public static void setSelectedStateModelIdFilter(int filterStateId) {
    getSessionDataBean().setSelectedStateModelFilter(filterStateId);
  }

  public static Long getSelectedNotificationlIdFilter() {
    Long filter = getSessionDataBean().getNotificationIdFilter();

    // Zero is the stored value for "no notification filter" and is handed to callers as null.
    if (filter.equals(0L))
      filter = null;
    return filter;
  }

  public static void setSelectedNotificationIdFilter(long notificationId) {
    getSessionDataBean().setNotificationIdFilter(notificationId);
  }

  public static TimeSelectionMode getTimeSelectionMode() {
    return getSessionDataBean().getTimeSelectionMode();
  }

  public static Date getSelectedEndDate() {
    // Builds a new Date from the stored end milliseconds on each call, so changing the returned
    // object leaves the session unchanged.
    return new Date(getSessionDataBean().getSelectedEndTime());
  }

  public static DateTime getSelectedEndDateTime() {
    return new DateTime(getSessionDataBean().getSelectedEndTime());
  }

  @Deprecated
  public static void setSelectedUnitId(Long selectedUnitId) {
    getSessionDataBean().setSelectedUnitId(selectedUnitId);
  }

  @Deprecated
  public static Long getSelectedUnitId() {
    return getSessionDataBean().getSelectedUnitId();
  }

  public static void setSelectedUnitDTOs(List<UnitDTO> selectedUnitDTOs) {
    getSessionDataBean().setSelectedUnitDTOs(selectedUnitDTOs);
  }

  public static void setSelectedUnitIds(List<Long> selectedUnitIds) {
    getSessionDataBean().setSelectedUnitIds(selectedUnitIds);
  }

  public static List<Long> getSelectedUnitIds() {
    return getSessionDataBean().getSelectedUnitIds();
  }

  public static Date getSelectedBeginDate() {
    return new Date(getSessionDataBean().getSelectedBeginTime());
  }

  public static DateTime getSelectedBeginDateTime() {
    return new DateTime(getSessionDataBean().getSelectedBeginTime());
  }

  public static long getSelectedBeginTime() {
    return getSessionDataBean().getSelectedBeginTime();
  }

  public static long getSelectedEndTime() {
    return getSessionDataBean().getSelectedEndTime();
  }

  public static void setTimeSelectionMode(TimeSelectionMode mode) {
    getSessionDataBean().setTimeSelectionMode(mode);
  }

  public static void setTimeSelection(TimeSelection timeSelection) {
    log.debug("setTimeSelection called");

    // Resolves the unit and offset to a concrete interval, then passes the same time unit on as
    // the mode, so the unit of a TimeSelection doubles as its TimeSelectionMode.
    setTimeSelection(TimeIntervalFactory.getIntervalWithOffset(timeSelection.getTimeUnit(), timeSelection.getOffset()), timeSelection.getTimeUnit());
  }

  public static void setTimeSelection(Interval interval, TimeSelectionMode timeSelectionMode) {
    log.debug("setTimeSelection called");

    setSelectedInterval(interval);
    getSessionDataBean().setTimeSelectionMode(timeSelectionMode);
  }

  public static void setTimeSelectionNow() {
    log.debug("setTimeSelection called");

    // One timestamp is used for both ends, giving a zero-length interval at the current instant,
    // e.g. begin = end = 1000 ms.
    long current = System.currentTimeMillis();
    setTimeSelectionMode(TimeSelectionMode.POINT_NOW);
    setSelectedInterval(new Interval(current, current));
  }

  public static void setSelection(int stateModelId, Interval interval, TimeSelectionMode timeSelectionMode) {
    log.debug("setTimeSelection called");

    setSelectedInterval(interval);
    getSessionDataBean().setTimeSelectionMode(timeSelectionMode);
    // Same as the two-argument setTimeSelection, plus the state model id in a single call.
    setSelectedStateModelId(stateModelId);
  }

  public static TimeSelectionMode getTimeSelectionMode(String timeSelectionId) {
    // Upper-casing makes the lookup case-insensitive, e.g. "week" gives WEEK; a name matching no
    // constant makes valueOf throw IllegalArgumentException.
    timeSelectionId = timeSelectionId.toUpperCase();
    return TimeSelectionMode.valueOf(timeSelectionId);
  }

  public static TimeSelectionMode getSelectedTimeMode() {
    return getSessionDataBean().getTimeSelectionMode();
  }

  public static void setSelectedInterval(Interval interval) {
    getSessionDataBean().setSelectedInterval(interval);
  }

  public static Interval getSelectedInterval() {
    // Rebuilt from the stored begin and end milliseconds, not the Interval object that was passed
    // in; Joda throws if end lies before begin.
    return new Interval(getSelectedBeginTime(), getSelectedEndTime());
  }

  public static void updateBean(UpdateableContent contentBean) {
    getSessionDataBean().doUpdate(contentBean);
  }

  public static void setParentView(String navigationString) {
    getSessionDataBean().setParentView(navigationString);
  }

  public static String getParentView() {
    return getSessionDataBean().getParentView();
  }
  
  public static void setDefaultTimeSelection() {
    // Resets to CUSTOM mode with the interval configured for the DETAIL section.
    setTimeSelectionMode(TimeSelectionMode.CUSTOM);

    Interval interval = TimeIntervalFactory.getIntervalWithOffset(RtsConfig.configuration.time.timeSelection.preselectedIntervals.get(Sections.DETAIL));
    setSelectedInterval(interval);
  }
  
  public static void setDefaultTimeSelectionNonPointNow() {
    TimeSelectionMode mode = getSelectedTimeMode();
    // Only the live POINT_NOW selection is replaced by the default; every other mode keeps the
    // user's current interval.
    if (mode.equals(TimeSelectionMode.POINT_NOW)) {
      setDefaultTimeSelection();
    }
  }

  public static String getTimeSelectionStringShort() {
    return getSessionDataBean().getTimeSelectionStringShort();
  }

  public static void setCurrentView(String page) {
    getSessionDataBean().setCurrentView(page);
  }

  public static String getCurrentView() {
    return getSessionDataBean().getCurrentView();
  }
  
  /**
   * This status flag controls if group are displayed as a group or their devices are displayed (without group information).
   */
  public static boolean isUseGroupHistory() {
    return getSessionDataBean().isUseGroupHistory();
  }
  
  public static void setStatusType(MenuSection.StatusType statusType) {
    getSessionDataBean().setSelectedStatusType(statusType);
  }
  
  
  public static boolean isSummarizedStatus() {
    // True only when the selected status type is summarized; any other type gives false.
    if (getSessionDataBean().getSelectedStatusType().equals(MenuSection.StatusType.summarized)) {
      return true;
    }
    return false;
  }
  
  public static boolean isShiftSelected() {
    return getSessionDataBean().isShiftSelected();
  }
  
  
}
