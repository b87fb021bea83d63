/*
 * Backs the page for creating or editing one datasync resource, including uploading its file
 * content. The overview passes a loaded resource to setDto, which copies its validity times into
 * the form dates. save writes the form fields and any uploaded file into the dto and stores it,
 * and saveAction then refreshes the overview list before navigating to it. Adding a metainfo to a
 * resource that has no id yet saves the resource first, so the entry can carry the stored id.
 */
package de.seldelia.rts.web.managedBeans.admin.dataSync;

import de.seldelia.datasync.datamodel.DatasyncResource;
import de.seldelia.datasync.datamodel.metainfo.DatasyncResourceMetainfo;
import de.seldelia.rts.web.logicAccess.masterData.TaskManagmentDataAccess;
import de.seldelia.rts.web.util.DownloadUtil;
import de.seldelia.rts.web.util.RtsUtil;

import java.io.IOException;
import java.util.Date;

import javax.faces.model.ListDataModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.myfaces.custom.fileupload.UploadedFile;

/**
 * Bean responsible for creating or editing a DatasyncResource
 */
public class DataSyncResourceBean extends DataSyncBaseBean<DatasyncResource>
{
  /**
   * Null when nothing new was uploaded; in that case save keeps the bytes already on the dto.
   */
  private UploadedFile resource;
  /**
   * Written to the dto only together with newly uploaded content.
   */
  private String checksum;

  /**
   * Constructor
   */
  public DataSyncResourceBean()
  {
    dto = new DatasyncResource();
  }

  /**
   * Gets the checksum.
   * @return
   */
  public String getChecksum()
  {
    return checksum;
  }

  /**
   * Sets the checksum.
   * @param checksum
   */
  public void setChecksum(String checksum)
  {
    this.checksum = checksum;
  }

  private static final Log log = LogFactory.getLog(DataSyncResourceBean.class);

  /*
   * (non-Javadoc)
   * @see de.seldelia.rts.web.managedBeans.admin.dataSync.DataSyncBaseBean#setDto(T)
   */
  @Override
  public void setDto(DatasyncResource dto)
  {
    super.setDto(dto);
    // set validTo and validFrom
    validFrom = new Date(dto.getValidFrom());
    validTill = new Date(dto.getValidTill());
    if (dto.getValidTill() == 0)
      openEnd = true;
  }

  /*
   * (non-Javadoc)
   * @see de.seldelia.rts.web.managedBeans.admin.dataSync.DataSyncBaseBean#saveAction()
   */
  @Override
  public String saveAction()
  {
    // A null outcome keeps JSF on the current page, so the bundle message added by save is shown.
    if (!save()) return null;
    updateParent();
    return "dataSyncResourceOverview";
  }

  /**
   * Calls the updateAction of the parent (DataSyncResourceOverviewBean)
   */
  protected void updateParent()
  {
    DataSyncResourceOverviewBean bean = (DataSyncResourceOverviewBean) RtsUtil.getManagedBean("dataSyncResourceOverview");
    bean.updateAction();
  }

  /*
   * (non-Javadoc)
   * @see de.seldelia.rts.web.managedBeans.admin.dataSync.DataSyncBaseBean#save()
   */
  @Override
  public boolean save()
  {
    // A new resource needs an upload, while an existing one may be saved without one and keeps its
    // stored content.
    if (resource == null && dto.getResource() == null)
    {
      RtsUtil.addMessageFromBundle("dataSyncResource.missingResource", "");
      return false;
    }
    if (resource != null)
    {
      try
      {
        // If reading the upload fails, the method returns before the storage call, leaving the
        // stored resource as it was.
        dto.setResource(resource.getBytes());
      }
      catch (IOException e)
      {
        log.debug("Error setting resource");
        e.printStackTrace();
        return false;
      }
      dto.setContentPresent(true);
      dto.setChecksum(checksum);
    }

    // A missing start defaults to now and a missing end to 0. With openEnd set, a chosen validTill
    // such as 5000 is still overwritten with 0.
    dto.setValidFrom(validFrom != null ? validFrom.getTime() : System.currentTimeMillis());
    dto.setValidTill(validTill != null ? validTill.getTime() : 0L);
    if (openEnd) dto.setValidTill(0L);
    // The stored result replaces dto, so a resource id assigned here is what addMetaInfo checks
    // afterwards.
    dto = TaskManagmentDataAccess.storeResource(dto, update);
    // further saves update the stored resource
    update = true;

    return true;
  }

  @Override
  public String backAction()
  {
    // Read-only detail views skip the refresh; after editing, the overview reloads so the changes
    // appear.
    if (edit)
      updateParent();
    
    return "dataSyncResourceOverview";
  }

  /**
   * Download the resource
   * @return
   */
  public String downloadAction()
  {
    // Sends the bytes held on the dto, so a file uploaded but not yet saved is not what is
    // downloaded.
    DownloadUtil.fileDownload(dto.getResourceName(), null, dto.getResource());
    return null;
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
    // A resource id of 0 means the resource is not stored yet. It is saved first so the metainfo
    // gets a real id, and a failed save aborts the add.
    if (dto.getResourceId() == 0 && saveAction() == null)
          return null;

    // create new Metainfo
    DatasyncResourceMetainfo info = new DatasyncResourceMetainfo();
    info.getPk().setMetaKey(metaKey);
    info.getPk().setResourceId(dto.getResourceId());
    info.setValue(value);

    // check metaKey
    for (DatasyncResourceMetainfo i : dto.getMetainfos())
    {
      // Duplicates are judged by key alone, so a second value for an existing key is dropped
      // without a message.
      if (metaKey.equals(i.getPk().getMetaKey()))
        return null;
    }

    dto.getMetainfos().add(info);
    // Rebuilt so the table shows the new row; this method itself makes no storage call.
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
    // JSF positions the data model on the clicked row before invoking the action, so getRowData
    // returns that row's metainfo.
    DatasyncResourceMetainfo info = (DatasyncResourceMetainfo) metainfos.getRowData();

    // remove Metainfo
    dto.getMetainfos().remove(info);
    metainfos = new ListDataModel(dto.getMetainfos());

    return null;
  }

  /**
   * Gets the resource.
   * @return
   */
  public UploadedFile getResource()
  {
    return resource;
  }

  /**
   * Sets the resource.
   * @param resource
   */
  public void setResource(UploadedFile resource)
  {
    this.resource = resource;
  }

}
