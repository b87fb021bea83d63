/*
 * Shows every scheduled job definition in a JSF ListDataModel and runs the row actions on it.
 * Edit, delete and run act on the row whose action fired, which the model returns from getRowData.
 * Edit passes that row to the adminScheduledJob bean and records this view as the parent, so the
 * form returns here. Delete and the explicit re-init action both call
 * AdminScheduledJobAccess.reinitScheduledJobs.
 */
package de.seldelia.rts.web.managedBeans.admin.scheduledJob;

import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.logicAccess.masterData.AdminScheduledJobAccess;
import de.seldelia.rts.web.managedBeans.DataBean;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.datamodel.scheduledJob.ScheduledJobDefn;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.faces.model.ListDataModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AdminScheduledJobOverviewBean extends DataBean implements Serializable, ILifeCycleAware
{
    private final static Log log = LogFactory.getLog(AdminScheduledJobOverviewBean.class);
    
    /**
     * Null until the first page load. After that it is cached, and only initialize rebuilds it.
     */
    private ListDataModel dataModel;

    @Override
    public void onPageLoad()
    {
        // Loads the data on the first page load only. Later requests reuse the cached model until
        // a delete rebuilds it.
        if (dataModel == null)
        {
            initialize();
        }
    }
    
    public void initialize()
    {
        // The definitions are copied into a new list, so the model does not hold the list returned
        // by the access class.
        List<ScheduledJobDefn> list = new ArrayList<ScheduledJobDefn>();
        list.addAll(AdminScheduledJobAccess.allScheduledJobDefns());

        // When DataBean.checkData rejects the list, an empty model is used, so the table still has
        // a model to render.
        if (checkData(list))
        {
            dataModel = new ListDataModel(list);
        }
        else
        {
            dataModel = new ListDataModel();
        }
    }
    
    /**
     * No edit value is set here. A new definition is created only while the form's update flag is
     * false.
     */
    public String newScheduledJob()
    {
        SessionController.setParentView("adminScheduledJobOverview");
        return "adminScheduledJob";
    }
    
    public String editScheduledJob()
    {
        // The clicked row's definition is handed to the form bean as the same object, so a later
        // save updates it in place.
        ScheduledJobDefn scheduledJob = (ScheduledJobDefn) dataModel.getRowData();
        
        AdminScheduledJobBean bean = (AdminScheduledJobBean) RtsUtil.getManagedBean("adminScheduledJob");
        bean.setEditValue(scheduledJob);
        
        SessionController.setParentView("adminScheduledJobOverview");
        return "adminScheduledJob";
    }

    public String deleteScheduledJob()
    {
        ScheduledJobDefn scheduledJob = (ScheduledJobDefn) dataModel.getRowData();

        // The list is reloaded after the delete so the table no longer shows the row, and the jobs
        // are then re-initialised.
        AdminScheduledJobAccess.deleteScheduledJob(scheduledJob);

        initialize();

        AdminScheduledJobAccess.reinitScheduledJobs();

        return "adminScheduledJobOverview";
    }
    
    public String reinitScheduledJobs()
    {
        AdminScheduledJobAccess.reinitScheduledJobs();

        return "adminScheduledJobOverview";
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

    public String runScheduledJob()
    {
        ScheduledJobDefn scheduledJob = (ScheduledJobDefn) dataModel.getRowData();
        // Runs the clicked row's job through the access class and stays on the overview.
        AdminScheduledJobAccess.runScheduledJob(scheduledJob);
        
        return "adminScheduledJobOverview";
    }
}
