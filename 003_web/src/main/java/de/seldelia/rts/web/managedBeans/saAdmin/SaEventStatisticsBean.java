/*
 * Concrete event-statistics bean that lets the user switch between performance-counter table
 * mappings, except AuditData. The constructor builds the type dropdown and runs an update right
 * away for the first mapping. typeChanged() turns the submitted type name into the mapping, clears
 * the event filter and reloads. setColumnHeaderMap() turns the base class's column list into
 * localized headers.
 */
package de.seldelia.rts.web.managedBeans.saAdmin;

import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.wwt.logic.ejb.general.tableMappings.PerformanceCounterTableMappings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.faces.model.SelectItem;

public class SaEventStatisticsBean extends SaEventStatisticsBase
{
  protected static final long serialVersionUID = -6703722197097137677L;

  /**
   * Defaults to the first mapping, and the string in the next line is kept in step with it. Field
   * initializers run before the constructor body, so getEnumClass() works during the constructor's
   * update.
   */
  protected PerformanceCounterTableMappings selectedStatisticsEnum = PerformanceCounterTableMappings.values()[0];
  protected String selectedStatisticsType = selectedStatisticsEnum.name();
  protected List<SelectItem> statisticTypes;
  protected HashMap<String, String> columnHeaderMap;

  public SaEventStatisticsBean()
  {
    log.debug("Init");
    initializeStatisticTypes();
    updateAction();
  }

  @Override
  protected Class<?> getEnumClass()
  {
    return selectedStatisticsEnum.getEnumClass();
  }

  protected void initializeStatisticTypes()
  {
    PerformanceCounterTableMappings[] pftm = PerformanceCounterTableMappings.values();
    // Capacity is one less than the constant count because the loop skips AuditData.
    statisticTypes = new ArrayList<SelectItem>(pftm.length - 1); // we don't want AuditData in this list 
    for (int i = 0; i != pftm.length; i++)
    {
      if (pftm[i] != PerformanceCounterTableMappings.AuditData)
      {
        statisticTypes.add(new SelectItem(pftm[i].name(), LanguageUtil.getBundleString("performanceCounter.type." + pftm[i].name())));
      }
    }
  }

  /**
   * Fires, when the user changes the statistics type combobox.
   */
  public void typeChanged()
  {
    log.debug("Type changed");
    // update selected enum
    selectedStatisticsEnum = PerformanceCounterTableMappings.valueOf(selectedStatisticsType);
    // reset selected column on labels
    selectedEventType = ALL_EVENTS;
    super.updateAction();
  }

  @Override
  public void setColumnHeaderMap()
  {
    columnHeaderMap = new HashMap<String, String>();
    // Relies on columnDataList having been set by initializeEventList() just before this call.
    for (String column : columnDataList)
    {
      String resource = LanguageUtil.getBundleString("performanceCounter.column." + column);
      if (selectedStatisticsEnum == PerformanceCounterTableMappings.InfomanMessageType) // TODO: this must be done better! Loop over enum!
      {
        // Same first-character-dropped key rule as the base class's dropdown labels for this
        // mapping.
        resource = LanguageUtil.getBundleString("scanmanMessage." + column.substring(1));
      }
      columnHeaderMap.put(column, resource);
    }
  }

  /**
   * @return the columnHeaderMap
   */
  public HashMap<String, String> getColumnHeaderMap()
  {
    return columnHeaderMap;
  }

  /**
   * @return the statisticTypes
   */
  public List<SelectItem> getStatisticTypes()
  {
    return statisticTypes;
  }

  /**
   * @return the selectedStatisticsType
   */
  public String getSelectedStatisticsType()
  {
    return selectedStatisticsType;
  }

  /**
   * @param selectedStatisticsType the selectedStatisticsType to set
   */
  public void setSelectedStatisticsType(String selectedStatisticsType)
  {
    this.selectedStatisticsType = selectedStatisticsType;
  }

}
