package de.seldelia.rts.web.util;

import de.seldelia.rts.web.logicAccess.masterData.dto.ReportAuditDTO;
import de.seldelia.rts.web.util.charting.data.ReportAuditChartGridData;
import de.seldelia.wwt.logic.web.common.dto.DTOListBase;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTO;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTOList;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.faces.model.SelectItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class contains utility functions for DTO objects.
 */
public class DTOUtil {

  /** create log for this class. */
  private static final Log log = LogFactory.getLog(DTOUtil.class);

  /**
   * Filters the given DTO-List on the given property and expression.
   *
   * @param list
   *          The DTO-List to filter.
   * @param property
   *          The property to select.
   * @param expression
   *          The expression.
   * @param <E>
   *          The element type of the list.
   * @param <T>
   *          The list type.
   * @return The filtered DTO-List.
   */
  @SuppressWarnings("unchecked")
  public static <E, T extends DTOListBase<E>> T filter(T list, final String property, final Object expression) {
    // Returns null for a null list. Otherwise the result is a clone of the list, emptied and
    // refilled, so it keeps the list's concrete DTOListBase type.
    T filteredList = null;

    if (list != null) {
      filteredList = (T) list.clone();
      filteredList.clear();

      if (list.isEmpty()) {
        return filteredList;
      }

      // A null expression returns the given list instance itself, not a filtered copy.
      if (expression == null) {
        return list;
      }

      try {
        E dto = null;
        Object returnValue;
        // The getter is looked up once on the first element's class, so every element must be
        // callable through that Method. An element of an unrelated class makes invoke throw
        // IllegalArgumentException, which ends the loop.
        Class<?> dtoClass = list.get(0).getClass();
        Method getterMethod = dtoClass.getMethod(property);

        int listSize = list.size();
        for (int i = 0; i != listSize; i++) {
          dto = list.get(i);
          returnValue = getterMethod.invoke(dto);

          // Compared with expression.equals, so an enum property matches only an enum expression
          // here. Unlike filterList, no conversion to the constant's name takes place. A null
          // property value never matches.
          if (returnValue != null && expression.equals(returnValue)) {
            filteredList.add(dto);
          }
        }
      } catch (IllegalAccessException e) {
        // Any reflection failure is only logged. The method then returns what was collected before
        // it, possibly an empty list.
        log.error("runs into", e);
      } catch (SecurityException e) {
        log.error("runs into", e);
      } catch (NoSuchMethodException e) {
        log.error("runs into", e);
      } catch (IllegalArgumentException e) {
        log.error("runs into", e);
      } catch (InvocationTargetException e) {
        log.error("runs into", e);
      }
      if (log.isDebugEnabled()) {
        log.debug("Filtered list size" + filteredList.size());
      }
    }
    return filteredList;
  }

  /**
   * Creates a collection of SelectItems from the DTOs in the given DTO-List.
   *
   * @param list
   *          The DTO-List to get the SelectItems from.
   * @param property
   *          The property to select.
   * @param allEntries
   *          The String to represent all entries.
   * @param <T>
   *          The list type.
   * @return A collection of SelectItem objects.
   */
  public static <T> Collection<SelectItem> createSelectItems(DTOListBase<T> list, final String property,
      final String allEntries) {
    List<String> filterList = new ArrayList<String>();
    Collection<SelectItem> itemList = new ArrayList<SelectItem>();
    String dtoString = null;

    // list must not be null. An empty list gives an empty collection without the all-entries item.
    if (list.size() < 1) {
      return itemList;
    }

    Class<?> dtoClass = list.get(0).getClass();
    try {
      Method getterMethod = dtoClass.getMethod(property);
      for (T dto : list) {
        // The property must be a String getter, since its result is cast to String.
        dtoString = (String) getterMethod.invoke(dto);
        // Null values and duplicates are dropped, so each distinct value yields exactly one item.
        if ((dtoString != null) && !filterList.contains(dtoString)) {
          filterList.add(dtoString);
        }
      }
      // Values are sorted in natural String order, and a non-empty allEntries item goes first.
      // Example: values B, A, B with allEntries "All" give All, A, B. allEntries must not be null.
      Collections.sort(filterList);
      if (allEntries.length() > 0) {
        itemList.add(new SelectItem(allEntries, allEntries));
      }
      for (String str : filterList) {
        if (str != null) {
          itemList.add(new SelectItem(str, str));
        }

      }
    } catch (IllegalAccessException e) {
      log.error("runs into", e);
    } catch (SecurityException e) {
      log.error("runs into", e);
    } catch (NoSuchMethodException e) {
      log.error("runs into", e);
    } catch (IllegalArgumentException e) {
      log.error("runs into", e);
    } catch (InvocationTargetException e) {
      log.error("runs into", e);
    }
    return itemList;
  }

  /**
   * Returns the number of occurrences for each state in a list of states.
   *
   * @param stateDtolist
   *          The list of states.
   * @return The map with occurrences per state id.
   */
  public static HashMap<Integer, Long> getEventCounts(StateDTOList stateDtolist) {
    HashMap<Integer, Long> map = new HashMap<Integer, Long>();
    int stateId;
    // Example: state ids 3, 3, 5 give {3=2, 5=1}. An empty list gives an empty map.
    for (StateDTO value : stateDtolist) {
      stateId = value.getStateId();
      if (!map.containsKey(stateId)) {
        map.put(stateId, 1L);
      } else {
        map.put(stateId, map.get(stateId) + 1);
      }
    }
    return map;
  }

  /**
   * Builds the chart grid data from the report audit list.
   *
   * @param reportAuditDTOList
   *          the report audit dto list
   * @return the report audit chart grid data
   */
  public static ReportAuditChartGridData getReportAuditChartGridData(List<ReportAuditDTO> reportAuditDTOList) {
    ReportAuditChartGridData reportAuditChartGridData = new ReportAuditChartGridData();
    String section;
    String selection;
    String user;
    // Each audit entry is counted once under its section, its selection and its user, and its
    // execution duration is added to each of the three. getReportAudit() must not be null for any
    // entry.
    for (ReportAuditDTO value : reportAuditDTOList) {
      section = value.getSection();
      selection = value.getReportAudit().getSelection();
      user = value.getUser();
      reportAuditChartGridData.incrementSectionCountData(section);
      reportAuditChartGridData.incrementSelectionCountData(selection);
      reportAuditChartGridData.incrementUserCountData(user);
      reportAuditChartGridData.incrementSectionDurationData(section, value.getReportAudit().getExecDuration());
      reportAuditChartGridData.incrementSelectionDurationData(selection, value.getReportAudit().getExecDuration());
      reportAuditChartGridData.incrementUserDurationData(user, value.getReportAudit().getExecDuration());

    }
    return reportAuditChartGridData;
  }

  /**
   * Gets the event duration from the state list.
   *
   * @param stateDtolist
   *          The list of states.
   * @return The map with the summed duration per state id.
   */
  public static HashMap<Integer, Long> getEventsDuration(StateDTOList stateDtolist) {
    HashMap<Integer, Long> map = new HashMap<Integer, Long>();
    int stateId;
    long duration;
    // Example: id 3 with durations 10 and 20, and id 5 with 7, give {3=30, 5=7}.
    for (StateDTO value : stateDtolist) {
      stateId = value.getStateId();
      duration = value.getDuration();
      if (!map.containsKey(stateId)) {
        map.put(stateId, duration);
      } else {
        duration = duration + map.get(stateId);
        map.put(stateId, duration);
      }
    }
    return map;
  }

  /**
   * Creates a collection of SelectItems from the objects in the given list.
   *
   * @param list
   *          The list to get the SelectItems from.
   * @param property
   *          The property to select.
   * @param allEntries
   *          The String to represent all entries.
   * @return A collection of SelectItem objects.
   */
  public static Collection<SelectItem> createSelectItemsFromList(final List<?> list, final String property,
      final String allEntries) {
    List<String> map = new ArrayList<String>();
    Collection<SelectItem> itemList = new ArrayList<SelectItem>();
    String dtoString = null;
    Object result;

    if (list.size() < 1) {
      return itemList;
    }

    Class<?> dtoClass = list.get(0).getClass();

    try {
      Method getterMethod = dtoClass.getMethod(property);
      for (Object dto : list) {
        result = getterMethod.invoke(dto);
        // Enum values are reduced to their constant name. Any other non-null result must be a
        // String, or the cast throws ClassCastException, which is not caught.
        if (result instanceof Enum) {
          dtoString = ((Enum<?>) result).name();
        } else {
          dtoString = (String) result;
        }
        if (dtoString != null && !map.contains(dtoString)) {
          map.add(dtoString);
        }
      }
      Collections.sort(map);
      if (allEntries.length() > 0) {
        itemList.add(new SelectItem(allEntries, allEntries));
      }
      for (String str : map) {
        itemList.add(new SelectItem(str, str));
      }
    } catch (IllegalAccessException e) {
      log.error("runs into", e);
    } catch (SecurityException e) {
      log.error("runs into", e);
    } catch (NoSuchMethodException e) {
      log.error("runs into", e);
    } catch (IllegalArgumentException e) {
      log.error("runs into", e);
    } catch (InvocationTargetException e) {
      log.error("runs into", e);
    }
    return itemList;
  }

  /**
   * Filters the given DTO-List on the given property and expression.
   *
   * @param list
   *          The DTO-List to filter.
   * @param property
   *          The property to select.
   * @param expression
   *          The expression.
   * @param <T>
   *          The list type.
   * @return The filtered List.
   */
  public static <T> List<T> filterList(final List<T> list, final String property, final Object expression) {
    if (list.isEmpty()) {
      return new ArrayList<T>();
    }
    Class<?> dtoClass = list.get(0).getClass();
    List<T> filteredList = new ArrayList<T>();

    // An empty list always yields a new empty list, while a null expression returns the given list
    // instance itself.
    if (expression == null) {
      return list;
    }

    try {
      T dto;
      Object returnValue;
      Method getterMethod = dtoClass.getMethod(property);

      int listSize = list.size();
      for (int i = 0; i < listSize; i++) {
        dto = list.get(i);
        returnValue = getterMethod.invoke(dto);
        // Enum results are compared by name, so expression must be the constant's name as a
        // String. An enum expression never matches here.
        if (returnValue instanceof Enum) {
          returnValue = ((Enum<?>) returnValue).name();
        }
        if (returnValue != null && returnValue.equals(expression)) {
          filteredList.add(dto);
        }
      }
    } catch (IllegalAccessException e) {
      log.error("runs into", e);
    } catch (SecurityException e) {
      log.error("runs into", e);
    } catch (NoSuchMethodException e) {
      log.error("runs into", e);
    } catch (IllegalArgumentException e) {
      log.error("runs into", e);
    } catch (InvocationTargetException e) {
      log.error("runs into", e);
    }
    if (log.isDebugEnabled()) {
      log.debug("Filtered list size" + filteredList.size());
    }
    return filteredList;
  }

  /**
   * Generates a list of string from a list of entities.
   *
   * @param <T>
   *          The entity type
   * @param enitityList
   *          the enitity list
   * @param property
   *          The property to select.
   * @return the ID string list
   */
  public static <T> List<String> getIDStringList(final List<T> enitityList, final String property) {
    ArrayList<String> stringIdList = new ArrayList<String>();

    if ((enitityList == null) || (enitityList.size() < 1)) {
      return stringIdList;
    }

    Class<?> dtoClass = enitityList.get(0).getClass();
    try {
      Method getterMethod = dtoClass.getMethod(property);
      String id;
      for (T entity : enitityList) {

        // String.valueOf turns a null property into the text "null" and an Integer 42 into "42".
        // The result has one entry per entity, in list order.
        id = String.valueOf(getterMethod.invoke(entity));
        stringIdList.add(id);
      }
    } catch (IllegalAccessException e) {
      log.error("runs into", e);
    } catch (NoSuchMethodException e) {
      log.error("runs into", e);
    } catch (InvocationTargetException e) {
      log.error("runs into", e);
    }

    return stringIdList;
  }

  /**
   * Generates a list of selcted entities.
   *
   * @param <T>
   *          The entity type
   * @param selectedList
   *          the selected list
   * @param enitityList
   *          the enitity list
   * @param property
   *          The property to select.
   * @return the selected entities
   */
  public static <T> List<T> getSelectedEntities(List<String> selectedList, final List<T> enitityList,
      final String property) {
    ArrayList<T> selectedEnitityList = new ArrayList<T>();

    if (selectedList.size() < 1) {
      return selectedEnitityList;
    }

    // enitityList must have at least one element whenever selectedList is non-empty.
    Class<?> dtoClass = enitityList.get(0).getClass();
    try {
      // Keys use the same String.valueOf conversion as getIDStringList, so ids produced there map
      // back to their entities. With duplicate ids the last entity wins.
      HashMap<String, T> map = new HashMap<String, T>();
      Method getterMethod = dtoClass.getMethod(property);
      String id;

      for (T entity : enitityList) {
        id = String.valueOf(getterMethod.invoke(entity));
        map.put(id, entity);
      }
      for (String selectedId : selectedList) {
        // An id with no matching entity adds null, so the result keeps one entry per selected id,
        // in selectedList order.
        selectedEnitityList.add(map.get(selectedId));
      }
    } catch (IllegalAccessException e) {
      log.error("runs into", e);
    } catch (SecurityException e) {
      log.error("runs into", e);
    } catch (NoSuchMethodException e) {
      log.error("runs into", e);
    } catch (IllegalArgumentException e) {
      log.error("runs into", e);
    } catch (InvocationTargetException e) {
      log.error("runs into", e);
    }
    return selectedEnitityList;
  }
}
