package de.seldelia.rts.web.managedBeans.admin.dataSync;

import de.seldelia.datasync.datamodel.DatasyncResource;
import de.seldelia.rts.web.logicAccess.masterData.TaskManagmentDataAccess;
import de.seldelia.rts.web.managedBeans.SelectionBean;
import de.seldelia.rts.web.managedBeans.Updateable;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.RtsUtil;

import java.util.List;

import javax.faces.model.ListDataModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.joda.time.Interval;

/**
 * Bean responsible to refresh the displayed list of resources
 */
public class DataSyncResourceOverviewBean extends SelectionBean implements Updateable, ILifeCycleAware
{
  /** log */
  private static final Log log = LogFactory.getLog(DataSyncResourceOverviewBean.class);
  
  private transient ListDataModel dataModel;
  
  /**
   * Constructor
   */
  public DataSyncResourceOverviewBean()
  {
    super();
  }
  
  /* (non-Javadoc)
   * @see de.seldelia.rts.web.phaseListener.ILifeCycleAware#onPageLoad()
   */
  @Override
  public void onPageLoad()
  {
    // Only the first load (no model yet) resets the interval and fetches; later loads keep the
    // user's interval and list.
    if (dataModel == null)
    {
      // Start moves to 0 (the epoch) and the current end is kept, so everything up to that end is
      // listed.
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
    List<de.seldelia.datasync.datamodel.DatasyncResource> resourceList = TaskManagmentDataAccess.getResourcesByPeriod(interval.getStartMillis(), interval.getEndMillis());    
    // The model is replaced only when checkData accepts the list; otherwise the previous rows
    // stay.
    if (checkData(resourceList))
    {
      dataModel = new ListDataModel(resourceList);
    }  
  }
  
  /**
   * Returns selected Resource. 
   * @return	selected DatasyncResource
   */
  private DatasyncResource getSelectedRow()
  {
    // The row is reloaded by id so the editor gets the stored resource with its metainfos. Returns
    // null when no row is current.
    return dataModel != null && dataModel.isRowAvailable() ? loadDatasyncResource(((DatasyncResource) dataModel.getRowData()).getResourceId()) : null;
  }
  
  /**
   * Returns complete Resource-Object for a given ID. 
   * @param resourceId	
   * @return	completed DatasyncResource
   */
  private DatasyncResource loadDatasyncResource(long resourceId)
  {
    return TaskManagmentDataAccess.getResourceWithMetaById(resourceId);
  }

  /**
   * Action to open the detail view for the selected resource
   * @return
   */
  public String detailAction()
  {
    DataSyncResourceBean bean = (DataSyncResourceBean) RtsUtil.getManagedBean("dataSyncResource");
    bean.setDto(getSelectedRow());
    // View-only mode: backAction of the detail bean then skips refreshing this overview.
    bean.setEdit(false);
    return "dataSyncResource";
  }

  
  /**
   * Action to open the create view
   * @return
   */
  public String createAction()
  {
    return "dataSyncResource";
  }
  
  /**
   * Action to open the edit view for the selected resource
   * @return
   */
  public String editAction()
  {
    DataSyncResourceBean bean = (DataSyncResourceBean) RtsUtil.getManagedBean("dataSyncResource");
    bean.setDto(getSelectedRow());
    return "dataSyncResource";
  }
  
  /**
   * Action to delete a resource
   * @return 
   */
  public String deleteAction()
  {
    DatasyncResource resource = getSelectedRow();
    TaskManagmentDataAccess.removeResource(resource);
    // The list is reloaded so the deleted row disappears.
    this.updateAction();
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
