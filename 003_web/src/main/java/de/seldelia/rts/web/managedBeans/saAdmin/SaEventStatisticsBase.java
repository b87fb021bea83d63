/*
 * Builds the event-statistics page data for a performance-counter table chosen by a subclass
 * through getEnumClass(). updateAction() checks compatibility and unit selection, then fetches
 * either all counters or one chosen event type for the current interval. It turns the result into
 * row maps, per-column totals, a colour map and two chart image maps: a line chart, and an average
 * line chart built from that chart's dataset. The order matters: totals must exist before
 * initializeEventList() builds the dropdown and column list, and the column list must exist before
 * the subclass's setColumnHeaderMap() runs.
 */
package de.seldelia.rts.web.managedBeans.saAdmin;

import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.config.presentation.ChartDimensions;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.masterData.PerformanceCounterAccess;
import de.seldelia.rts.web.managedBeans.SelectionBean;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.rts.web.util.charting.Charting;
import de.seldelia.rts.web.util.charting.ImagemapChart;
import de.seldelia.rts.web.util.charting.dataset.CustomXYSeriesCollection;
import de.seldelia.rts.web.util.charting.plot.EventStatisticsXYPlot;
import de.seldelia.wwt.logic.ejb.general.performanceCounter.PerformanceCounterResult;
import de.seldelia.wwt.logic.ejb.general.tableMappings.PerformanceCounterInfomanMessageTypeMapping;
import de.seldelia.wwt.logic.ejb.general.tableMappings.PerformanceCounterTableMappings;
import de.seldelia.wwt.logic.ejb.general.tableMappings.readers.PerformanceCounterAnnotationReader;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.faces.model.ListDataModel;
import javax.faces.model.SelectItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jfree.chart.JFreeChart;

public abstract class SaEventStatisticsBase extends SelectionBean
{
  private static final long serialVersionUID = -8973691655911176906L;
  protected static final Log log = LogFactory.getLog(SaEventStatisticsBase.class);

  protected ImagemapChart imageMapLineChart;
  protected ImagemapChart imageMapAverageLineChart;
  protected List<SelectItem> eventTypes;
  protected static final String ALL_EVENTS = "all_events";
  /**
   * Starts unfiltered; ALL_EVENTS is the dropdown's sentinel value, not an enum constant name.
   */
  protected String selectedEventType = ALL_EVENTS;
  protected transient ListDataModel listDataModel;
  protected List<HashMap<String, Long>> mapList; //DTO List with All of the Data
  protected HashMap<String, Long> totalSumsMap; //DTO Map with the Total Sum of Events
  protected List<String> columnDataList;

  /**
   * The returned enum type drives the query, the event dropdown entries, the counter columns and
   * the AuditData special case in updateAction().
   */
  protected abstract Class getEnumClass();

  /**
   * Fetches the statistics from the database. This method is primarily for overriding in childclasses.
   * 
   * @return the data using a PerformanceCounterResult object
   */
  protected PerformanceCounterResult<?> fetchStatistics()
  {
    // Queries every counter of getEnumClass() between the interval's start and end milliseconds
    // for the selected unit.
    return PerformanceCounterAccess.getStatistics(getEnumClass(), interval.getStartMillis(), interval.getEndMillis(), 100, getSelectedUnitId());
  }

  /**
   * Fetches the statistics from the database. This method is primarily for overriding in childclasses.
   * 
   * @return the data using a PerformanceCounterResult object
   */
  protected PerformanceCounterResult<?> fetchStatistics(String selectedType)
  {
    PerformanceCounterResult<?> result;
    if (selectedType == null)
    {
      result = fetchStatistics();
    }
    else
    {
      // Queries only the constant named by the field selectedEventType; Enum.valueOf throws
      // IllegalArgumentException if that name is not a constant of getEnumClass().
      result = PerformanceCounterAccess.getStatistics(interval.getStartMillis(), interval.getEndMillis(), 100, new Enum[] { Enum.valueOf(getEnumClass(), selectedEventType) }, getSelectedUnitId());
    }
    return result;
  }

  @Override
  public void updateAction()
  {
    log.debug("update called!");
    if (!PerformanceCounterAccess.compatible())
    {
      RtsUtil.addMessageFromBundle("common.error.notCompatible", "");
      dataAvailable = false;
      return;
    }
    // Without a selected unit, only the AuditData mapping is still queried; every other mapping
    // hands null to checkData and stops here.
    if ((isUnitSelected() == false) && getEnumClass() != PerformanceCounterTableMappings.AuditData.getEnumClass())
    {
      checkData(null);
      return;
    }
    PerformanceCounterResult pcResult;

    if (selectedEventType.equals(ALL_EVENTS))
    {
      pcResult = fetchStatistics();
    }
    else
    {
      pcResult = fetchStatistics(selectedEventType);
    }

    // A null result becomes a null list, so checkData decides what an empty fetch means.
    mapList = pcResult != null ? pcResult.generateStatisticsDto() : null;

    if (checkData(mapList) == true)
    {
      log.debug("INFO: mapList checked!" + pcResult.eventSumTotal);

      // A zero total over all events just marks the page empty and leaves the dropdown as it was.
      if (pcResult.eventSumTotal == 0 && selectedEventType.equals(ALL_EVENTS))
      {
        dataAvailable = false;
      }
      else
      {
        // A zero total for one chosen event empties the dropdown and falls back to ALL_EVENTS, so
        // the next update queries all counters again.
        if (pcResult.eventSumTotal == 0)
        {
          eventTypes = new ArrayList<SelectItem>();
          selectedEventType = ALL_EVENTS;
          dataAvailable = false;

          return;
        }

        totalSumsMap = pcResult.generateEventSumTotalDto();

        initializeEventList();

        HashMap<String, Color> colorMap = pcResult.generateColorMap();

        //LINE CHART
        JFreeChart chart = Charting.createEventsStatisticsLineChart(pcResult, colorMap);
        // One configured size for the unoriented line chart is used for both charts below.
        ChartDimensions cd = RtsConfig.configuration.presentation.charts.eventStatistics.get(RtsConfig.ChartTypes.LINE).get(RtsConfig.OrientationsTypes.NONE);
        imageMapLineChart = Charting.createChartUrlWithImageMap(chart, cd.width, cd.height);

        //AVERAGE LINE CHART
        EventStatisticsXYPlot plot = (EventStatisticsXYPlot) chart.getPlot(); // only change the plot (or styling mechanisms) at here
        // The average chart reuses the dataset of the line chart just built, so it must come after
        // it; the casts expect that plot and dataset type.
        chart = Charting.createEventStatisticsAverageLineChart((CustomXYSeriesCollection) plot.getDataset(), colorMap);
        imageMapAverageLineChart = Charting.createChartUrlWithImageMap(chart, cd.width, cd.height);

        // Wraps the row maps for the table view; the field is transient, so it is rebuilt on each
        // update rather than serialized.
        listDataModel = new ListDataModel(mapList);

        dataAvailable = true;

      }
    }
  }

  protected void initializeEventList()
  {
    // Every constant appears in the dropdown, even when it has no total, but only columns found in
    // totalSumsMap reach the column list.
    Enum<?>[] columns = (Enum<?>[]) getEnumClass().getEnumConstants();
    List<String> columnNames = new ArrayList<String>(columns.length);
    // One extra slot holds the ALL_EVENTS entry added first.
    eventTypes = new ArrayList<SelectItem>(columns.length + 1);
    eventTypes.add(new SelectItem(ALL_EVENTS, "------"));
    for (int i = 0; i != columns.length; i++)
    {
      /*
       * For every different table we need a specific mapping here.
       */
      String name = columns[i].name();
      String counterColumn = PerformanceCounterAnnotationReader.getCounterColumn(columns[i]);
      if (totalSumsMap.get(counterColumn) != null)
      {
        columnNames.add(counterColumn);
      }
      String label = LanguageUtil.getBundleString("common.event." + name);
      // For the Infoman message mapping, labels come from the counter column minus its first
      // character, e.g. column "c5" looks up "scanmanMessage.5".
      if (getEnumClass().equals(PerformanceCounterInfomanMessageTypeMapping.class))
      {
        label = LanguageUtil.getBundleString("scanmanMessage." + counterColumn.substring(1));
      }
      eventTypes.add(new SelectItem(name, label));
    }

    // The column list is set before setColumnHeaderMap(), which iterates over it in the subclass.
    setColumnDataList(columnNames);
    setColumnHeaderMap();

  }

  /**
   * @return the eventTypes
   */
  public List<SelectItem> getEventTypes()
  {
    return eventTypes;
  }

  public ImagemapChart getImageMapLineChart()
  {
    return imageMapLineChart;
  }

  public void setImageMapLineChart(ImagemapChart imageMapLineChart)
  {
    this.imageMapLineChart = imageMapLineChart;
  }

  public String getSelectedEventType()
  {
    return selectedEventType;
  }

  public void setSelectedEventType(String selectedEventType)
  {
    this.selectedEventType = selectedEventType;
  }

  protected abstract void setColumnHeaderMap();

  /**
   * @return the listDataModel
   */
  public ListDataModel getListDataModel()
  {
    return listDataModel;
  }

  /**
   * @param listDataModel the listDataModel to set
   */
  public void setListDataModel(ListDataModel listDataModel)
  {
    this.listDataModel = listDataModel;
  }

  /**
   * @return the totalSumsMap
   */
  public HashMap<String, Long> getTotalSumsMap()
  {
    return totalSumsMap;
  }

  /**
   * @return the columnDataList
   */
  public List<String> getColumnDataList()
  {
    return columnDataList;
  }

  /**
   * @param columnDataList the columnDataList to set
   */
  public void setColumnDataList(List<String> columnDataList)
  {
    this.columnDataList = columnDataList;
  }

  /**
   * @return true if the user has selected an option in the event-dropdown and false if not.
   */
  public boolean isFiltered()
  {
    // Any value other than the sentinel counts as a filter, including a name that no longer
    // matches the current enum.
    return !selectedEventType.equals(ALL_EVENTS);
  }

  /**
   * @return the imageMapAverageLineChart
   */
  public ImagemapChart getImageMapAverageLineChart()
  {
    return imageMapAverageLineChart;
  }

  /**
   * @param imageMapAverageLineChart the imageMapAverageLineChart to set
   */
  public void setImageMapAverageLineChart(ImagemapChart imageMapAverageLineChart)
  {
    this.imageMapAverageLineChart = imageMapAverageLineChart;
  }

}
