/*
 * Backs the form that creates a scheduled job definition or edits an existing one. For an edit,
 * setEditValue copies a definition's values into the form fields and turns on update mode.
 * saveAction then writes the form fields back onto either that definition or a new one, stores it
 * through AdminScheduledJobAccess, and on success refreshes ScheduledJobManager and re-initialises
 * the scheduled jobs. Both saveAction and backAction navigate to the parent view that
 * SessionController holds. The update flag selects the persistence call, the error text and the
 * heading.
 */
package de.seldelia.rts.web.managedBeans.admin.scheduledJob;

import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.masterData.AdminScheduledJobAccess;
import de.seldelia.rts.web.managedBeans.DataBean;
import de.seldelia.rts.web.manager.ScheduledJobManager;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.datamodel.scheduledJob.ScheduledJobDefn;

import java.io.Serializable;

public class AdminScheduledJobBean extends DataBean implements Serializable, ILifeCycleAware
{
    /**
     * False means a new definition is created on save. True means the definition in scheduledJob
     * is updated. Only setEditValue and setUpdate change it.
     */
    private boolean update = false;
    
    /**
     * Filled only from an edited definition. setScheduledJobValues does not copy it back, so
     * saving never changes a definition's id.
     */
    private int id;
    
    private String name;
    private String entryPoint;
    private String cronexpr;
    private Boolean enabled;
    private String description;
    
    /**
     * In edit mode this is the same object that was handed to setEditValue, so saving changes that
     * object in place before updateScheduledJob is called.
     */
    private ScheduledJobDefn scheduledJob;
    
    @Override
    public void onPageLoad()
    {
        initialize();
    }
    
    public void initialize()
    {
        
    }
    
    /**
     * Returns the parent view after a successful create or update. Otherwise it adds the matching
     * error text as a message and returns an empty navigation string.
     */
    public String saveAction()
    {
        String navString = "";
        String errorString = "";
        boolean success;
        
        if (update)
        {
            // The form values must be copied onto the definition before the update call, or the
            // old values would be stored.
            setScheduledJobValues();
            success = AdminScheduledJobAccess.updateScheduledJob(scheduledJob);
        
            // The error text is looked up on both paths but is shown only when success is false.
            errorString = LanguageUtil.getBundleString("adminScheduledJob.editFailed");
        }
        else
        {
            // A new definition must exist before setScheduledJobValues runs, because that method
            // writes straight onto scheduledJob.
            scheduledJob = new ScheduledJobDefn();
            setScheduledJobValues();
            success = AdminScheduledJobAccess.saveScheduledJob(scheduledJob);
            
            errorString = LanguageUtil.getBundleString("adminScheduledJob.createFailed");
        }

        if (success)
        {
            navString = getBackNavString();
            
            // The manager is refreshed first, then the jobs are re-initialised, so both reflect
            // the stored change.
            ScheduledJobManager.update();
            AdminScheduledJobAccess.reinitScheduledJobs();
        }
        else
        {
            RtsUtil.addMessage(errorString, "");
        }

        return navString;
    }

    /**
     * Returns true when ScheduledJobManager already knows a job with the current id.
     */
    private boolean checkDuplicateId()
    {
        if (ScheduledJobManager.getScheduledJobById(id) != null)
        {
            return true;
        }

        return false;
    }

    /**
     * Copies five form fields onto scheduledJob. enabled is a Boolean and is passed through as it
     * is, including null.
     */
    private void setScheduledJobValues()
    {
        scheduledJob.setName(name);
        scheduledJob.setEntryPoint(entryPoint);
        scheduledJob.setCronexpr(cronexpr);
        scheduledJob.setEnabled(enabled);
        scheduledJob.setDescription(description);
    }

    private String getBackNavString()
    {
        // The overview bean sets this parent view before it navigates to this form.
        return SessionController.getParentView();
    }
    
    public String backAction()
    {
        return getBackNavString();
    }
    
    /**
     * In edit mode the name is appended to the edit heading. For a job named "Backup" the result
     * is the edit text followed by ": Backup". In create mode only the create text is returned.
     */
    public String getHeading()
    {
        String heading = "";
        
        if (update)
        {
            StringBuilder sb = new StringBuilder(LanguageUtil.getBundleString("adminScheduledJob.head.edit"));
            sb.append(": ");
            sb.append(name);
            
            heading = sb.toString();
        }
        else
        {
            heading = LanguageUtil.getBundleString("adminScheduledJob.head.create");
        }
        
        return heading;
    }
    
    /**
     * Called when user wants to edit a scheduledJob defn
     * 
     * @param scheduledJob
     */
    public void setEditValue(ScheduledJobDefn scheduledJob)
    {
        this.scheduledJob = scheduledJob;
        id = scheduledJob.getId();
        name = scheduledJob.getName();
        entryPoint = scheduledJob.getEntryPoint();
        cronexpr = scheduledJob.getCronexpr();
        enabled = scheduledJob.getEnabled();
        description = scheduledJob.getDescription();
        
        update = true;
    }
    
    /**
     * @return the update
     */
    public boolean isUpdate()
    {
        return update;
    }

    /**
     * @param update the update to set
     */
    public void setUpdate(boolean update)
    {
        this.update = update;
    }

    /**
     * @return the name
     */
    public String getName()
    {
        return name;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * @return the entryPoint
     */
    public String getEntryPoint()
    {
        return entryPoint;
    }

    /**
     * @param entryPoint the entryPoint to set
     */
    public void setEntryPoint(String entryPoint)
    {
        this.entryPoint = entryPoint;
    }

    /**
     * @return the cronexpr
     */
    public String getCronexpr()
    {
        return cronexpr;
    }

    /**
     * @param cronexpr the cronexpr to set
     */
    public void setCronexpr(String cronexpr)
    {
        this.cronexpr = cronexpr;
    }

    /**
     * @return the enabled
     */
    public Boolean getEnabled()
    {
        return enabled;
    }

    /**
     * @param enabled the enabled to set
     */
    public void setEnabled(Boolean enabled)
    {
        this.enabled = enabled;
    }

    /**
     * @return the description
     */
    public String getDescription()
    {
        return description;
    }

    /**
     * @param description the description to set
     */
    public void setDescription(String description)
    {
        this.description = description;
    }

    /**
     * @return the scheduledJob
     */
    public ScheduledJobDefn getScheduledJob()
    {
        return scheduledJob;
    }

    /**
     * @param scheduledJob the scheduledJob to set
     */
    public void setScheduledJob(ScheduledJobDefn scheduledJob)
    {
        this.scheduledJob = scheduledJob;
    }

    /**
     * @return the id
     */
    public int getId()
    {
        return id;
    }
}
