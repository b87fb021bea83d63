package de.seldelia.rts.web.managedBeans.admin.dataSync;

import de.seldelia.datasync.datamodel.DatasyncTask;
import de.seldelia.rts.web.logicAccess.masterData.TaskManagmentDataAccess;
import de.seldelia.rts.web.logicAccess.masterData.UnitDataAccess;
import de.seldelia.rts.web.managedBeans.SelectionBean;
import de.seldelia.rts.web.managedBeans.Updateable;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.util.constants.internalStates.datasync.DataSyncTaskStatus;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.faces.model.ListDataModel;
import javax.faces.model.SelectItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.joda.time.Interval;

/**
 * Base class for the DataSyncTaskOverview page. Retrieves the 
 * tasks for the selected period and displays them. Also handles
 * the status filter
 */
public class DataSyncTaskOverviewBean extends SelectionBean  implements Updateable, ILifeCycleAware
{
  /** log */
  private static final Log log = LogFactory.getLog(DataSyncTaskOverviewBean.class);
  
  private transient ListDataModel dataModel;
  
  /**
   * Constructor
   */
  public DataSyncTaskOverviewBean()
  {
    super();
    // Every unit starts selected, so filterUnits lets all tasks through until the user narrows the
    // choice.
    super.setAllSelected();
  }
  
  /* (non-Javadoc)
   * @see de.seldelia.rts.web.phaseListener.ILifeCycleAware#onPageLoad()
   */
  @Override
  public void onPageLoad()
  {
    if (dataModel == null)
    {
      // Only the first load resets the start to 0 and fetches; later loads keep the interval and
      // rows.
      super.setSelectedInterval(new Interval(0, super.getSelectedInterval().getEndMillis()));
      initialize();
    }
  }
  
  /* (non-Javadoc)
   * @see de.seldelia.rts.web.managedBeans.Updateable#initialize()
   */
  @Override
  public void initialize()
  {
    updateAction();     
  }
  
  /* (non-Javadoc)
   * @see de.seldelia.rts.web.managedBeans.Updateable#updateAction()
   */
  @Override
  public void updateAction()
  {
    List<DatasyncTask> taskList = TaskManagmentDataAccess.findAllTasksPeriodWithMeta(this.interval.getStartMillis(), this.interval.getEndMillis());
    // Filtering happens before checkData, so an empty result after filtering is what checkData
    // sees.
    taskList = filterUnits(taskList);
    if (checkData(taskList))
    {
      // The model is replaced only when checkData accepts the list.
      setDataModel(new ListDataModel(taskList));
    }  
  }
  
  
  /**
   * Filters the list of tasks depending on the selected units
   * 
   * @param list
   * @return
   */
  private List<DatasyncTask> filterUnits(List<DatasyncTask> list)
  {
    List<DatasyncTask> filteredlist = new ArrayList<DatasyncTask>();
    // With no unit selected, or a null list, the result is an empty list, never null.
    if (isUnitSelected() && list != null)
    {
      if (isAllSelected())
      {
        filteredlist.addAll(list);
      }
      else
      {
        // The selected ids are resolved to basic units, and a task is kept when its clientId is
        // one of their unit ids.
        List<UnitDTO> allSelectedDTOs = UnitDataAccess.getBasicUnits(this.getSelectedUnitIds());
        List<Long> selectedUnitIds = new ArrayList<Long>();
        for (UnitDTO dto : allSelectedDTOs)
        {
          selectedUnitIds.add(dto.getUnitId());
        }
        for (DatasyncTask t : list)
        {
          if (selectedUnitIds.contains(t.getClientId()))
          {
            filteredlist.add(t);
          }
        }
      }
    }
    return filteredlist;
  }

  /**
   * Returns the selected task 
   * @return
   */
  private DatasyncTask getSelectedRow()
  {
    // The row is used as it is (not reloaded); the list was fetched with metainfos.
    return dataModel != null && dataModel.isRowAvailable() ? (DatasyncTask) dataModel.getRowData() : null;
  }
  
  public String detailAction()
  {
    DataSyncTaskBean bean = (DataSyncTaskBean) RtsUtil.getManagedBean("dataSyncTask");
    bean.setDto(getSelectedRow());
    bean.setEdit(false);
    return "dataSyncTask";
  }
  
  /**
   * Action to open the create view
   * @return
   */
  public String createAction()
  {
    return "dataSyncTask";
  }
  
  /**
   * Action to open the edit view for the selected task
   * @return
   */
  public String editAction()
  {
    DataSyncTaskBean bean = (DataSyncTaskBean) RtsUtil.getManagedBean("dataSyncTask");
    bean.setDto(getSelectedRow());
    return "dataSyncTask";
  }
  
  /**
   * Action to delete a task
   * @return 
   */
  public String deleteAction()
  {
    DatasyncTask task = getSelectedRow();
    TaskManagmentDataAccess.removeTask(task);
    this.updateAction();
    return null;
  }
  
  /**
   * Action to reannounce a task
   * @return
   */
  public String reannounceAction()
  {
    DatasyncTask task = getSelectedRow();
    // The list is reloaded so the table reflects the change.
    TaskManagmentDataAccess.reannounceTask(task);
    this.updateAction();
    return null;
  }
  
  /**
   * Gets all possible states of a DatasyncTask
   * @return
   */
  public SelectItem[] getTaskStateSelectItems()
  {
    // The array is one longer than the states: index 0 is "---" with a null value, and state i
    // goes to i + 1. For example, 3 states give 4 items.
    SelectItem[] selectItems = new SelectItem[DataSyncTaskStatus.getPossibleStates().length + 1];
    
    int[] possibleStates = DataSyncTaskStatus.getPossibleStates();    
    selectItems[0] = new SelectItem(null, "---");
    for (int i = 0; i < possibleStates.length; i++)
    {
      selectItems[i + 1] = new SelectItem(possibleStates[i], DataSyncTaskStatus.get(possibleStates[i]).name());
    }
    
    return selectItems;
  }
  
  /**
   * Deletes the selected tasks
   * @return
   */
  public String deleteSelectedAction()
  {
    // Only rows flagged as selected in the current model are removed, one removeTask call each,
    // and then the list is reloaded once.
    Iterator<DatasyncTask> it = dataModel.iterator();
    while(it.hasNext())
    {
      Object obj = it.next();
      if (obj instanceof DatasyncTask)
      {
        DatasyncTask task = (DatasyncTask) obj;
        if (task.isSelected()){
          TaskManagmentDataAccess.removeTask(task);
        }
      }
    }
    this.updateAction();
    return null;
  }
  
  /**
   * Selects all tasks with state FINISHED in the table
   * @return
   */
  public String selectFinishedAction()
  {
    // The flags are set only on the current row objects. There is no reload here, because a reload
    // would replace those objects and lose the flags.
    Iterator<DatasyncTask> it = dataModel.iterator();
    while(it.hasNext())
    {
      Object obj = it.next();
      if (obj instanceof DatasyncTask)
      {
        DatasyncTask task = (DatasyncTask) obj;
        if (task.getStatus() == DataSyncTaskStatus.FINISHED.ID){
          task.setSelected(true);
        }
      }
    }
    
    return null;
  }
  
  /**
   * Sets a new DataModel
   * 
   * @param dataModel
   */
  public void setDataModel(ListDataModel dataModel)
  {
    this.dataModel = dataModel;
  }
  
  /**
   * Gets the DataModel
   * 
   * @return
   */
  public ListDataModel getDataModel()
  {
    return dataModel;
  }
  
}
