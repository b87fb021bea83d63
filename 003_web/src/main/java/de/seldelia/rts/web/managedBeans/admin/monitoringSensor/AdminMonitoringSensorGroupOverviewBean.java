package de.seldelia.rts.web.managedBeans.admin.monitoringSensor;

import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.masterData.AdminMonitoringAccess;
import de.seldelia.rts.web.managedBeans.DataBean;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.datamodel.monitoring.MonitoringSensorGroupDefn;

import java.io.Serializable;
import java.util.List;

import javax.faces.model.ListDataModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Processes the data for the JSF view adminMonitoringSensorGroupOverview
 * 
 * To create or edit a Monitoring sensor group, go to {@link AdminMonitoringSensorGroupBean}
 * To create a monitoring sensor, go to {@link AdminMonitoringSensorBean}
 */
public class AdminMonitoringSensorGroupOverviewBean extends DataBean implements Serializable, ILifeCycleAware
{

	private static final Log log= LogFactory.getLog(AdminMonitoringSensorGroupOverviewBean.class);

	private ListDataModel dataModel;
	
	@Override
	public void onPageLoad() 
	{
		// The list loads once per bean; later page loads reuse it until a delete reloads it.
		if(dataModel == null)
        {
            initialize();
        }
	}

	public void initialize()
	{
		List<MonitoringSensorGroupDefn> list = AdminMonitoringAccess.allMonitoringSensorsGroups();
		// A rejected list still yields an empty model, so the table never gets null.
		if(checkData(list))
		{
			dataModel = new ListDataModel(list);
		}
		else
		{
			dataModel = new ListDataModel();
		}
		
	}
	
	

    public String newMonitoringSensorGroup()
	{
		SessionController.setParentView("adminMonitoringSensorGroupOverview");
        return "adminMonitoringSensorGroup";
	}
    
    /**
     * deletes a MonitoringSensorGroup
     * @return null to stay on the current view
     */
    public String deleteMonitoringSensorGroup()
    {
        // getRowData gives the row whose delete action was clicked.
        MonitoringSensorGroupDefn monitoringSensorGroup = (MonitoringSensorGroupDefn) dataModel.getRowData();
        AdminMonitoringAccess.deleteMonitoringSensorGroup(monitoringSensorGroup);
        // Reloads so the deleted group no longer shows.
        initialize();
        return null;
    }
    
    /**
     * edit a MonitoringSensorGroup
     * @return the navigation outcome of the edit view
     */
    public String editMonitoringSensorGroup()
    {
    	MonitoringSensorGroupDefn monitoringSensorGroup = (MonitoringSensorGroupDefn) dataModel.getRowData();
    	// The edit bean must be filled before navigating, so the form opens in update mode with
    	// this group's values.
    	AdminMonitoringSensorGroupBean bean = (AdminMonitoringSensorGroupBean) RtsUtil.getManagedBean("adminMonitoringSensorGroup");
    	bean.setEditValue(monitoringSensorGroup);
    	// Records this view as the parent for the edit view.
    	SessionController.setParentView("adminMonitoringSensorGroupOverview");
    	return "adminMonitoringSensorGroup";
    }
	
	/**
	 * @return the dataModel
	 */
	public ListDataModel getDataModel() 
	{
		return dataModel;
	}

	/**
	 * @param dataModel the dataModel to set
	 */
	public void setDataModel(ListDataModel dataModel) 
	{
		this.dataModel = dataModel;
	}


	public String getHeading()
	{
		return LanguageUtil.getBundleString("adminMonitoringSensorGroupOverview.head.create");
	}
}
