package de.seldelia.rts.web.util.charting.dataset;

import de.seldelia.rts.web.common.WebConstants;
import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.util.time.TimeConvert;
import de.seldelia.wwt.logic.web.historyData.dto.StandStateDTO;

import java.util.HashMap;
import java.util.Map;

/**
 * Fills each column from interval begin to interval end. Every real entry gets a placeholder row
 * for the gap since the previous entry in that column, and one for the gap up to the interval end.
 */
public class CustomProgressiveStandStateDataSet extends CustomProgressiveDataSet {
  private static final long serialVersionUID = -813295083391495894L;

  /**
   * Interval bounds used by the overloads that take no explicit interval.
   */
  private long beginTime;

  private long endTime;

  private static final String ROW_KEY = String.valueOf(WebConstants.CHARTING_PLACEHOLDER_STATE_ID);
  /**
   * endTimeMap keeps the last entry end per column, and keyMap keeps the key of that column's
   * trailing placeholder row.
   */
  private Map<Comparable<?>, Long> endTimeMap = new HashMap<Comparable<?>, Long>();
  private Map<Comparable<?>, Comparable<?>> keyMap = new HashMap<Comparable<?>, Comparable<?>>();

  /**
   * Saves the {@link StandStateDTO} per state and column for additional data
   */
  private HashMap<Comparable<?>, HashMap<Comparable<?>, StandStateDTO>> stateDTOMap =
      new HashMap<Comparable<?>, HashMap<Comparable<?>, StandStateDTO>>();

  /**
   * Constructor
   * 
   * @param beginTime Begin Time (used as boundary)
   * @param endTime End Time (used as boundary)
   */
  public CustomProgressiveStandStateDataSet(long beginTime, long endTime) {
    super();

    this.beginTime = beginTime;
    this.endTime = endTime;
  }


  /**
   * Special add Value: the interval boundaries are set to stored defaults
   * 
   * @param duration
   * @param stateId
   * @param stand
   * @param beginTime
   * @param endTime
   */
  public void addValue(double duration, String stateId, String stand, Long beginTime,
      Long endTime) {
    addValue(duration, stateId, stand, beginTime, endTime, null);
  }

  public void addValue(double duration, String stateId, String stand, Long beginTime, Long endTime,
      StandStateDTO standStateDTO) {
    addValue(duration, stateId, stand, beginTime, endTime, this.beginTime, this.endTime, null,
        standStateDTO);
  }

  public void addValue(double duration, String stateId, Comparable<?> colKey, Long beginTime,
      Long endTime, long intervalBegin, long intervalEnd, SessionController.TimeSelectionMode mode) {
    addValue(duration, stateId, colKey, beginTime, endTime, intervalBegin, intervalEnd, mode, null);
  }

  /**
   * Special add value method so that normal intervals are added and intervals before and after
   * 
   * @param duration
   * @param stateId
   * @param colKey column key
   * @param beginTime
   * @param endTime
   * @param intervalBegin - begin of the interval (including merging beginning interval if stand
   *        state is already present
   * @param intervalEnd - end of the interval (including merging first ending interval if stand
   *        state is already present
   * @param mode
   */
  public void addValue(double duration, String stateId, Comparable<?> colKey, Long beginTime,
      Long endTime, long intervalBegin, long intervalEnd, SessionController.TimeSelectionMode mode,
      StandStateDTO standStateDTO) {

    if (colKey == null) {
      return;
    }

    // if stand state is present, remove the trailing placeholder
    if (keyMap.containsKey(colKey)) {
      // Example with bounds 0 to 100: adding 10 to 30 gives gaps 0 to 10 and 30 to 100. Adding 50
      // to 70 next removes 30 to 100, then adds 30 to 50 and 70 to 100. Entries must come in
      // ascending time order per column.
      removeValue(keyMap.get(colKey), colKey);
    }

    // Add interval before start
    long prevEndTime =
        endTimeMap.get(colKey) == null ? intervalBegin : endTimeMap.get(colKey).longValue();
    // Unboxes beginTime, so it must not be null. No gap row is added when the entry starts at or
    // before the previous end.
    if (prevEndTime < beginTime) {
      long newDuration = beginTime - prevEndTime;

      double convertedDuration = newDuration;
      // Only gap durations are converted; the duration argument is used as passed, so callers give
      // it in the same unit. With no mode, gaps stay in milliseconds.
      if (mode != null) {
        switch (mode) {
          case MINUTE:
            convertedDuration = TimeConvert.convertMillisToSeconds(newDuration);
            break;
          case HOUR:
            convertedDuration = TimeConvert.convertMillisToMinutes(newDuration);
            break;
          case DAY:
            convertedDuration = TimeConvert.convertMillisToHours(newDuration);
            break;
          default:
            break;
        }
      }


      // The row-count suffix varies the key between gaps, since an equal key in the same column
      // would overwrite the earlier gap. Label generators cut the suffix at the first underscore.
      String rowKey = ROW_KEY + "_first" + getRowCount();
      super.addValue(convertedDuration, rowKey, colKey, Long.valueOf(prevEndTime),
          Long.valueOf(beginTime));
    }

    // Add normal value
    super.addValue(duration, stateId, colKey, Long.valueOf(beginTime), endTime);

    endTimeMap.put(colKey, endTime);


    // Add interval after end
    if (endTime < intervalEnd) {
      long newDuration = intervalEnd - endTime;

      double convertedDuration = newDuration;
      if (mode != null) {
        switch (mode) {
          case MINUTE:
            convertedDuration = TimeConvert.convertMillisToSeconds(newDuration);
            break;
          case HOUR:
            convertedDuration = TimeConvert.convertMillisToMinutes(newDuration);
            break;
          case DAY:
            convertedDuration = TimeConvert.convertMillisToHours(newDuration);
            break;
          default:
            break;
        }
      }

      String rowKey = ROW_KEY + "_last" + getRowCount();
      super.addValue(convertedDuration, rowKey, colKey, Long.valueOf(endTime),
          Long.valueOf(intervalEnd));
      keyMap.put(colKey, rowKey);
    }

    // DTOs are keyed by stateId only, so placeholder rows never get one.
    if (standStateDTO != null) {
      HashMap<Comparable<?>, StandStateDTO> rowMap = stateDTOMap.get(stateId);
      if (rowMap == null) {
        rowMap = new HashMap<Comparable<?>, StandStateDTO>();
      }
      rowMap.put(colKey, standStateDTO);
      stateDTOMap.put(stateId, rowMap);
    }
  }


  /**
   * Returns null when no DTO was stored for this state and column.
   */
  public StandStateDTO getStandStateDTO(Comparable<?> stateId, Comparable<?> colKey) {
    if (stateDTOMap.get(stateId) == null) {
      return null;
    } else {
      return stateDTOMap.get(stateId).get(colKey);
    }
  }

}
