package de.seldelia.rts.web.managedBeans.detail;

import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.masterData.dto.NameValueDTO;
import de.seldelia.rts.web.managedBeans.UpdateableContent;
import de.seldelia.rts.web.util.DTOUtil;
import de.seldelia.rts.web.util.time.DurationConvert;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTOList;
import de.seldelia.wwt.logic.web.summarizedData.dto.StatusDurationsDTOList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.component.html.HtmlPanelGrid;

/**
 * The Class DetailStatusBean.
 */
public abstract class DetailStatusBean extends UpdateableContent {

  /** The event durations */
  private transient HtmlPanelGrid eventsDurationGrid;

  /** The grid for displaying the time and the value */
  private transient HtmlPanelGrid grid;

  /** The event counts */
  private transient HtmlPanelGrid eventsCountGrid;

  /** List of durations (name-pairs). */
  private List<NameValueDTO> durationList;

  /** The total duration */
  private String totalDuration;

  /** List of event counts */
  private List<NameValueDTO> eventCountList;

  /** The total event count */
  private Long totalEventCount;

  /**
   * Fills the durationList object map
   * 
   * @param statusDurationsDTOList
   *          list containing the data durations
   */
  protected void updateStatusDurations(StatusDurationsDTOList statusDurationsDTOList) {

    // A new list on every call, so repeated updates never add to earlier entries.
    durationList = new ArrayList<>();

    Long durationValue;
    Double percentageValue;
    String name;
    String duration;

    // Sum of all raw durations, for example 3600 and 1800 give 5400 before formatting.
    long total = 0;

    // get duration and percentage map

    HashMap<Integer, Long> durationMap = statusDurationsDTOList.getTotalDurationMap();
    HashMap<Integer, Double> percentagesMap = statusDurationsDTOList.getTotalStatePercentages();

    // The states shown are exactly the keys of the duration map; a state missing from the
    // percentage map gets a null percentage.
    List<Integer> stateIdList = new ArrayList<>();

    for (Map.Entry<Integer, Long> e : durationMap.entrySet()) {

      int stateId = e.getKey();

      stateIdList.add(stateId);
    }

    // sort list

    Collections.sort(stateIdList);

    // iterate through list

    for (int i = 0; i != stateIdList.size(); i++) {

      // Ids are sorted in ascending order because HashMap iteration order is undefined; each name
      // gets a trailing colon here but not in the event count list.
      Integer stateId = stateIdList.get(i);

      // get localized name
      name = LanguageUtil.getStateName(stateId).concat(":");

      // get duration
      durationValue = durationMap.get(stateId);
      // The same detail level and short format are used for each row and for the total, so they
      // read alike.
      duration = de.seldelia.rts.web.util.time.DurationConvert.convertDuration(durationValue, de.seldelia.rts.web.util.time.DurationConvert.DurationDetail.HOURS_TO_SECONDS, DurationConvert.DurationOutputFormat.SHORT);

      // get percentage
      percentageValue = percentagesMap.get(stateId);

      durationList.add(new NameValueDTO(name, duration, percentageValue));

      total += durationValue;
    }

    // set total time

    totalDuration = DurationConvert.convertDuration(total, de.seldelia.rts.web.util.time.DurationConvert.DurationDetail.HOURS_TO_SECONDS, DurationConvert.DurationOutputFormat.SHORT);

  }

  /**
   * Update events count.
   *
   * @param stateDTOList
   *          the state dto list
   */
  protected void updateEventsCount(StateDTOList stateDTOList) {

    // Rebuilt from scratch on each call, with rows sorted by state id as for durations.
    eventCountList = new ArrayList<>();

    HashMap<Integer, Long> eventsCount = DTOUtil.getEventCounts(stateDTOList);

    // sort elements

    ArrayList<Integer> stateIdList = new ArrayList<>();
    long total = 0;

    for (Map.Entry<Integer, Long> e : eventsCount.entrySet()) {
      Integer stateId = e.getKey();

      stateIdList.add(stateId);

    }

    Collections.sort(stateIdList);

    // process elements

    for (int i = 0; i != stateIdList.size(); i++) {

      Integer stateId = stateIdList.get(i);
      Long value = eventsCount.get(stateId);

      String name = LanguageUtil.getStateName(stateId);

      // Count rows carry no percentage.
      eventCountList.add(new NameValueDTO(name, value, null));

      total += value;
    }

    // Zero when the list yields no events.
    totalEventCount = total;
  }

  /**
   * Gets the events duration grid.
   * 
   * @return the events duration grid
   */
  public HtmlPanelGrid getEventsDurationGrid() {

    return eventsDurationGrid;
  }

  /**
   * Sets the events duration grid.
   * 
   * @param eventDuration
   *          the new events duration grid
   */
  public void setEventsDurationGrid(HtmlPanelGrid eventDuration) {

    this.eventsDurationGrid = eventDuration;
  }

  public HtmlPanelGrid getEventsCountGrid() {

    return eventsCountGrid;
  }

  public void setEventsCountGrid(HtmlPanelGrid eventCountGrid) {

    this.eventsCountGrid = eventCountGrid;
  }

  /**
   * Reads the session flag on every call instead of storing it in the bean.
   */
  public boolean isSummarized() {
    // TODO: rewrite in subclass!
    return SessionController.isSummarizedStatus();
  }

  /**
   * Gets the duration list.
   * 
   * @return the durationList
   */
  public List<NameValueDTO> getDurationList() {

    return durationList;
  }

  /**
   * Gets the total event count.
   * 
   * @return total event count
   */
  public Long getTotalEventCount() {

    return totalEventCount;
  }

  /**
   * Gets the event count list.
   * 
   * @return event count list
   */
  public List<NameValueDTO> getEventCountList() {

    return eventCountList;
  }

  public void setEventCountList(List<NameValueDTO> eventCountList) {
    this.eventCountList = eventCountList;
  }

  /**
   * Gets the total duration.
   * 
   * @return the total duration
   */
  public String getTotalDuration() {

    return totalDuration;
  }

  /**
   * Sets the total druation.
   * 
   * @param totalDruation
   *          the new total duration
   */
  public void setTotalDruation(String totalDruation) {

    // Writes the same field that getTotalDuration returns.
    this.totalDuration = totalDruation;
  }

}
