/*
 * Lists all safety checklists in a JSF ListDataModel and offers create, edit and delete actions
 * for it. Edit passes the clicked row's checklist to the adminScl form bean and records this view
 * as the form's parent. Delete removes the row through SclDataAccess and reloads the list on
 * success.
 */
package de.seldelia.rts.web.managedBeans.admin.scl;

import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.logicAccess.masterData.SclDataAccess;
import de.seldelia.rts.web.managedBeans.DataBean;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.scl.datamodel.interfaces.readers.SafetyChecklistReader;

import java.util.List;

import javax.faces.model.ListDataModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AdminSclOverviewBean extends DataBean implements ILifeCycleAware
{
    private static final long serialVersionUID = -1673920513650983647L;
    private final static Log log = LogFactory.getLog(AdminSclOverviewBean.class);
    
    /**
     * Remains null until update finds data, so onPageLoad retries loading on each request until
     * then.
     */
    private ListDataModel dataModel;
    
    @Override
    public void onPageLoad()
    {
        if (dataModel == null)
        {
            update();
        }
    }
    
    /**
     * The model is replaced only when the inherited dataAvailable flag is true after checkData has
     * run on the list. Otherwise the previous model stays.
     */
    public void update()
    {
        List<SafetyChecklistReader> list = SclDataAccess.getAllScl();

        checkData(list);
        
        if (dataAvailable)
        {
            dataModel = new ListDataModel(list);
        }
    }
    
    public String newAction()
    {
        log.debug("newAction called!");
        SessionController.setParentView("adminSclOverview");
        
        return "adminScl";
    }
    
    public String editAction()
    {
        log.debug("editAction called!");
        
        SafetyChecklistReader checklist = (SafetyChecklistReader)dataModel.getRowData();

        AdminSclBean bean = (AdminSclBean) RtsUtil.getManagedBean("adminScl");
        // setChecklist runs before setUpdate(true), and the form's first page load then sees
        // update mode and fills the assigned questions.
        bean.setChecklist(checklist);
        bean.setUpdate(true);
        
        SessionController.setParentView("adminSclOverview");
        
        return "adminScl";
    }

    /**
     * Deletes the clicked row by its id. On success the list is reloaded. On failure a message is
     * shown. Returning null keeps JSF on this view.
     */
    public String deleteAction()
    {
        log.debug("deleteAction called!");
        
        SafetyChecklistReader checklist = (SafetyChecklistReader)dataModel.getRowData();

        if (SclDataAccess.deleteScl(checklist.getId()))
        {
            update();
        }
        else
        {
            RtsUtil.addMessageFromBundle("adminSclOverview.deleteFailed", "");
        }
        
        return null;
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

    /**
     * Returns the current time in milliseconds since the epoch, read fresh on each call.
     */
    public long getCurrentTime()
    {
        return System.currentTimeMillis();
    }
}
