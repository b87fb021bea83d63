/*
 * Holds the form state shared by the pages that create or edit a datasync task or resource. That
 * state is the edited object, its metainfo table, the validity dates with an open-end flag, and
 * the key and value typed for a new metainfo. Subclasses supply the save, navigation and metainfo
 * actions. setDto switches the bean into update mode and rebuilds the metainfo table from the
 * object it is given.
 */
package de.seldelia.rts.web.managedBeans.admin.dataSync;

import de.seldelia.datasync.datamodel.DatasyncResource;
import de.seldelia.datasync.datamodel.DatasyncTask;
import de.seldelia.rts.web.managedBeans.DataBean;

import java.util.Date;

import javax.faces.model.ListDataModel;

/**
 * Base class for Beans that are responsible for creating or editing a DatasyncTask or DatasyncResource
 * 
 * @param <T>
 */
public abstract class DataSyncBaseBean<T> extends DataBean
{
  /**
   * Starts true. The overviews' detail actions set it false for a read-only view, and the
   * subclasses' backAction refresh the parent list only while it is true.
   */
  protected boolean edit       = true;
  /**
   * Stays false until setDto is called or a first save completes; the subclasses pass it to the
   * store call.
   */
  protected boolean update     = false;
  /**
   * Empty strings rather than null, so the subclasses' "".equals checks treat an unfilled key or
   * value as missing.
   */
  protected String  metaKey    = "";
  protected String  value      = "";

  /**
   * Transient, so it is not serialized with the bean; it stays null until setDto or addMetaInfo
   * fills it.
   */
  protected transient ListDataModel metainfos = null;
  protected T dto;
  /**
   * When true, saving writes a validTill of 0, which setDto in the subclasses reads back as an
   * open end.
   */
  protected boolean openEnd   = false;

  protected Date    validFrom;
  protected Date    validTill;

  public T getDto()
  {
    return dto;
  }

  @SuppressWarnings("unchecked")
  public void setDto(T dto)
  {
    this.dto = dto;

    // A dto of neither type leaves the previous table in place.
    if (dto instanceof DatasyncResource) 
      metainfos = new ListDataModel(((DatasyncResource) dto).getMetainfos());
    if (dto instanceof DatasyncTask) 
      metainfos = new ListDataModel(((DatasyncTask) dto).getMetainfos());
    
    // Every dto passed in is treated as already stored, so later saves pass true to the store
    // call.
    update = true;
      
  }

  public String getMetaKey()
  {
    return metaKey;
  }

  public void setMetaKey(String metaKey)
  {
    this.metaKey = metaKey;
  }

  public String getValue()
  {
    return value;
  }

  public void setValue(String value)
  {
    this.value = value;
  }

  public ListDataModel getMetainfos()
  {
    return metainfos;
  }

  public void setMetainfos(ListDataModel metainfos)
  {
    this.metainfos = metainfos;
  }

  public boolean isEdit()
  {
    return edit;
  }

  public void setEdit(boolean edit)
  {
    this.edit = edit;
  }

  public boolean isUpdate()
  {
    return update;
  }

  public void setUpdate(boolean update)
  {
    this.update = update;
  }

  public boolean isOpenEnd()
  {
    return openEnd;
  }

  public void setOpenEnd(boolean openEnd)
  {
    this.openEnd = openEnd;
  }

  public Date getValidFrom()
  {
    return validFrom;
  }

  public void setValidFrom(Date validFrom)
  {
    this.validFrom = validFrom;
  }

  public Date getValidTill()
  {
    return validTill;
  }

  public void setValidTill(Date validTill)
  {
    this.validTill = validTill;
  }
  
  //pure abstract methods
  public abstract String backAction();
  /**
   * save reports whether storing succeeded, and saveAction adds navigation on top of it; both
   * metainfo actions return null in the subclasses to stay on the page.
   */
  public abstract boolean save();
  public abstract String saveAction();
  public abstract String addMetaInfo();
  public abstract String removeMetaInfo();

}
