package de.seldelia.rts.web.managedBeans.common.unitTypeSelection;

import de.seldelia.rts.web.managedBeans.common.dataSelection.AbstractSelectionDataBean;
import de.seldelia.rts.web.managedBeans.common.tree.model.TreeBuilder;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

import java.util.ArrayList;
import java.util.List;

import javax.faces.model.ListDataModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Table side of the unit type selection. It holds the full unit list and publishes the filtered
 * view through setFilterList.
 */
public class UnitTypeSelectionDataBean extends AbstractSelectionDataBean<UnitDTO>
{
  /** The logger within this class */
  private static final Log log = LogFactory.getLog(UnitTypeSelectionDataBean.class);
  private List<UnitDTO> dataList = new ArrayList<UnitDTO>();
  /** model switch passed to the TreeBuilder when loading the unit list */
  private boolean useAdminModel = true;

  @Override
  public void update()
  {
    // A null result from TreeBuilder becomes an empty list, so the filtering below never sees
    // null.
    dataList = TreeBuilder.getUnitListFromTree(useAdminModel);
    if (dataList == null)
    {
      dataList = new ArrayList<UnitDTO>();
    }
    // if roots shouldn't be viewed, then filter it
    if (this.showRootGroup == null || !this.showRootGroup)
    {
      int size = dataList.size();
      // Removes only the first entry whose unit id is null or not positive. The break ends the
      // loop right after the removal, so the cached size and shifted indices are never used again.
      for (int i = 0; i < size; i++)
      {
        UnitDTO dto = dataList.get(i);
        if (dto.getUnitId() == null || dto.getUnitId().longValue() <= 0L)
        {
          dataList.remove(i);
          break;
        }
      }
    }
    // The published list always passes through the display type filter, even when no name filter
    // is set.
    setFilterList(new ListDataModel(filterDataList(dataList)));
  }

  /**
   * Filters a list of units given as parameter (e.g. all units) and returns a new list of units
   * but only with the given displayType of units (e.g. all LEAFs)
   *
   * @param list unfiltered list of units
   * @return a list of units filtered for display type
   */
  @Override
  protected List<UnitDTO> filterDataList(List<UnitDTO> list)
  {
    List<UnitDTO> filteredDataList = new ArrayList<UnitDTO>();
    for (UnitDTO obj : list)
    {
      // Each unit keeps its original order. For example, with LEAF, only units where isBasic() is
      // true pass.
      switch (displayType)
      {
        // In case of ALL display type add all units
        case ALL:
          filteredDataList.add(obj);
          break;

        // In case of GROUP display type, add all units which are not BASIC
        case GROUP:
          if (!obj.isBasic())
          {
            filteredDataList.add(obj);
          }
          break;

        // In case of LEAF display type, add all units which are BASIC
        case LEAF:
          if (obj.isBasic())
          {
            filteredDataList.add(obj);
          }
          break;
      }
    }
    return filteredDataList;
  }

  @Override
  public void updateFilterListener()
  {
    // With no filter text, the table shows the full list, filtered only by display type.
    if (filterString == null)
    {
      setFilterList(new ListDataModel(filterDataList(this.dataList)));
      return;
    }

    // prepare filter string for the search
    String filter = filterString.toLowerCase();
    // Matching ignores case and surrounding blanks. For example, " Pu " becomes "pu", and CONTAINS
    // then matches "Pump".
    filter = filter.trim();

    List<UnitDTO> list = new ArrayList<UnitDTO>();

    // filter the data
    switch (filterMode)
    {
      case CONTAINS:
        for (UnitDTO data : dataList)
        {
          if (data.getUnitName().toLowerCase().contains(filter))
          {
            list.add(data);
          }
        }
        break;

      case STARTS_WITH:
        for (UnitDTO data : dataList)
        {
          if (data.getUnitName().toLowerCase().startsWith(filter))
          {
            list.add(data);
          }
        }
        break;
    }
    setFilterList(new ListDataModel(filterDataList(list)));
  }

  public void setDataList(List<UnitDTO> dataList)
  {
    this.dataList = dataList;
  }

  public List<UnitDTO> getDataList()
  {
    return dataList;
  }

  public void setUseAdminModel(boolean useAdminModel)
  {
    this.useAdminModel = useAdminModel;
    update();
    updateFilterListener();
  }

  public boolean getUseAdminModel()
  {
    return useAdminModel;
  }
}
