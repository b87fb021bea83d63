/*
 * Backs the page for creating or editing a datasync task and picking the resources it uses. The
 * constructor starts a new task in the initial status and builds the picklist's available entries
 * from the resources found for the new task's id. setDto copies an existing task's validity dates
 * and fills both the selected entries and the download table from the resources assigned to it.
 * save stores the task, then matches the selected picklist values to the loaded resources by id
 * string and stores the task again with that resource list.
 */
package de.seldelia.rts.web.managedBeans.admin.dataSync;

import de.seldelia.datasync.datamodel.DatasyncResource;
import de.seldelia.datasync.datamodel.DatasyncTask;
import de.seldelia.datasync.datamodel.metainfo.DatasyncTaskMetainfo;
import de.seldelia.rts.web.components.picklist.PicklistItem;
import de.seldelia.rts.web.logicAccess.masterData.TaskManagmentDataAccess;
import de.seldelia.rts.web.util.DownloadUtil;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.util.constants.internalStates.datasync.DataSyncTaskStatus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.faces.model.ListDataModel;

/**
 * Bean responsible for creating or editing a DatasyncTask
 */
public class DataSyncTaskBean extends DataSyncBaseBean<DatasyncTask>
{
  /**
   * Each entry pairs a resource id string as its value with a label such as "report (42)"; save
   * matches selections by that value.
   */
  private List<PicklistItem> resources = new ArrayList<PicklistItem>();
  private List<PicklistItem> selected  = new ArrayList<PicklistItem>();
  /**
   * Loaded once in the constructor. save can attach only resources found in this list.
   */
  private List<DatasyncResource> data;
  
  /**
   * Table of the resources assigned to the task; initSelectedResources fills it and downloadAction
   * reads it.
   */
  private transient ListDataModel resourceList = null;
  
  /**
   * Constructor
   */
  public DataSyncTaskBean()
  {
    dto = new DatasyncTask();
    // New tasks begin in the INITIAL status; setDto replaces this dto when an existing task is
    // opened.
    dto.setStatus(DataSyncTaskStatus.INITIAL.ID);
    data = TaskManagmentDataAccess.getResourcesWithMetaByTaskId(dto.getTaskId());
    initAvailableResources();
  }
  
  /*
   * (non-Javadoc)
   * @see de.seldelia.rts.web.managedBeans.admin.dataSync.DataSyncBaseBean#save()
   */
  @Override
  public boolean save()
  {
    // Same defaults as for resources: a missing start means now, and a missing end or a set
    // openEnd gives 0.
    dto.setValidFrom(validFrom != null ? validFrom.getTime() : System.currentTimeMillis());
    dto.setValidTill(validTill != null ? validTill.getTime() : 0L);
    if (openEnd) dto.setValidTill(0L);
    
    // A new task is stored here first, and the returned dto replaces the local one before
    // resources are attached.
    if (!update)
      dto = TaskManagmentDataAccess.storeTask(dto, update);
    
    update = true;

    // store resources
    dto.setResources(new ArrayList<de.seldelia.datasync.datamodel.DatasyncResource>());
    // A resource is added once for each selected entry whose value equals its id, so resource 42
    // matches the entry with value "42". Selections without a matching resource in data are
    // ignored.
    for (de.seldelia.datasync.datamodel.DatasyncResource res : data)
    {
      for (PicklistItem sel : selected)
      {
        if (String.valueOf(res.getResourceId()).equals(sel.getValue()))
          dto.getResources().add(res);
      }
    }
    // This second store runs with update true and writes the resource assignment.
    dto = TaskManagmentDataAccess.storeTask(dto, update);

    return true;
  }

  /*
   * (non-Javadoc)
   * @see de.seldelia.rts.web.managedBeans.admin.dataSync.DataSyncBaseBean#setDto()
   */
  @Override
  public void setDto(DatasyncTask dto)
  {
    super.setDto(dto);

    // set validTo and validFrom
    validFrom = new Date(dto.getValidFrom());
    validTill = new Date(dto.getValidTill());
    if (dto.getValidTill() == 0)
      openEnd = true;

    // set Resources
    initSelectedResources();
  }
  
  /*
   * (non-Javadoc)
   * @see de.seldelia.rts.web.managedBeans.admin.dataSync.DataSyncBaseBean#saveAction()
   */
  @Override
  public String saveAction()
  {
    // An empty outcome matches no navigation rule, so JSF stays on the page.
    if (!save()) return "";
    updateParent();
    return "dataSyncTaskOverview";
  }

  /*
   * (non-Javadoc)
   * @see de.seldelia.rts.web.managedBeans.admin.dataSync.DataSyncBaseBean#backAction()
   */
  @Override
  public String backAction()
  {
    // The overview is refreshed only after an editable view, as in the resource bean.
    if (edit)
      updateParent();
    
    return "dataSyncTaskOverview";
  }

  /**
   * Calls the updateAction of the parent (DataSyncTaskOverviewBean)
   */
  protected void updateParent()
  {
    DataSyncTaskOverviewBean bean = (DataSyncTaskOverviewBean) RtsUtil.getManagedBean("dataSyncTaskOverview");
    bean.updateAction();
  }
  
  /*
   * (non-Javadoc)
   * @see de.seldelia.rts.web.managedBeans.admin.dataSync.DataSyncBaseBean#addMetaInfo()
   */
  @Override
  public String addMetaInfo()
  {
    if ("".equals(value) || "".equals(metaKey))
      return null;

    // A task that is not stored yet is saved first so the metainfo carries its id. That save also
    // refreshes the task overview.
    if (dto.getTaskId() == 0)
      saveAction();

    // create new Metainfo
    DatasyncTaskMetainfo info = new DatasyncTaskMetainfo();
    info.getPk().setMetaKey(metaKey);
    info.getPk().setTaskId(dto.getTaskId());
    info.setValue(value);

    // skip if already present
    if (dto.getMetainfos().contains(info))
      return null;

    // This line is reached only when contains found no equal entry in the task's metainfo list.
    dto.getMetainfos().add(info);

    metainfos = new ListDataModel(dto.getMetainfos());
    return null;
  }
  
  /*
   * (non-Javadoc)
   * @see de.seldelia.rts.web.managedBeans.admin.dataSync.DataSyncBaseBean#removeMetaInfo()
   */
  @Override
  public String removeMetaInfo()
  {
    // Takes the clicked row, which JSF positions on the model before the action runs.
    DatasyncTaskMetainfo info = (DatasyncTaskMetainfo) metainfos.getRowData();

    // remove Metainfo
    dto.getMetainfos().remove(info);
    metainfos = new ListDataModel(dto.getMetainfos());

    return null;
  }

  /**
   * Initializes the available resources.
   */
  private void initAvailableResources()
  {
    // Cleared before refilling so repeated calls add no duplicates. The list always shows every
    // resource in data, including those already selected.
    resources.clear();
    for (de.seldelia.datasync.datamodel.DatasyncResource res : data)
    {
      PicklistItem item = new PicklistItem(String.valueOf(res.getResourceId()), res.getResourceName() + " (" + res.getResourceId() + ")"); 
      resources.add(item);
    }
  }

  /**
   * Initializes the list of selected resources.
   */
  private void initSelectedResources()
  {
    selected.clear();
    List<DatasyncResource> list = new ArrayList<DatasyncResource>();

    // Queries the resources assigned to the current task id, separately from the data loaded in
    // the constructor.
    for (de.seldelia.datasync.datamodel.DatasyncResource res : TaskManagmentDataAccess.getResourcesForTask(dto.getTaskId()))
    {
      selected.add(new PicklistItem(String.valueOf(res.getResourceId()), res.getResourceName() + " (" + res.getResourceId() + ")"));
      list.add(res);
    }

    // The available list is rebuilt from the constructor's data, not from the assigned resources.
    resourceList = new ListDataModel(list);
    initAvailableResources();
  }

  /**
   * Dowload action for a resource from the list of selected resources
   * @return
   */
  public String downloadAction()
  {
    // Downloads the clicked row of the assigned-resources table, using the bytes on the resource
    // as returned by getResourcesForTask.
    DatasyncResource res = (DatasyncResource) resourceList.getRowData();
    DownloadUtil.fileDownload(res.getResourceName(), null, res.getResource());
    return null;
  }

  /**
   * Gets the list of available resources.
   * @return
   */
  public List<PicklistItem> getAvailableResources()
  {
    return resources;
  }

  /**
   * Sets the list of available resources.
   * @param list
   */
  public void setAvailableResources(List<PicklistItem> list)
  {
    resources = list;
  }

  /**
   * Gets the list of selected resources.
   * @return
   */
  public List<PicklistItem> getSelectedResources()
  {
    return selected;
  }

  /**
   * Sets the list of selected resources.
   * @param list
   */
  public void setSelectedResources(List<PicklistItem> list)
  {
    // JSF submits the picked entries here, and save reads them to choose the task's resources.
    selected = list;
  }

  /**
   * Gets the list of selected resources.
   * @return
   */
  public ListDataModel getResourceList()
  {
    return resourceList;
  }

  /**
   * Sets the list of selected resources.
   * @param resourceList
   */
  public void setResourceList(ListDataModel resourceList)
  {
    this.resourceList = resourceList;
  }

}
