/*
 * Lists all unit types for the admin overview and routes the row actions. The list is loaded on
 * the first page load, while dataModel is still null, and is reloaded after each delete. The row
 * actions read the row the data table has positioned the model on. editAction hands that row to
 * the adminUnitTypeGroup bean and records this view as the parent before navigating to the edit
 * page.
 */
package de.seldelia.rts.web.managedBeans.admin.unit;

import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.logicAccess.masterData.UnitDataAccess;
import de.seldelia.rts.web.managedBeans.DataBean;
import de.seldelia.rts.web.managedBeans.Updateable;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.datamodel.unit.typeIdentity.UnitTypeIdentity;

import java.util.List;

import javax.faces.model.ListDataModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AdminUnitTypeGroupOverviewBean extends DataBean implements
        ILifeCycleAware, Updateable
{

    private static final long serialVersionUID = -8320298442189648651L;

    private static final Log log = LogFactory
            .getLog(AdminUnitTypeGroupOverviewBean.class);

    private ListDataModel dataModel;

    public ListDataModel getDataModel()
    {
        return dataModel;
    }

    public void setDataModel(ListDataModel dataModel)
    {
        this.dataModel = dataModel;
    }

    @Override
    public void onPageLoad()
    {
        // Loading only while the model is null keeps the list across page loads of this bean
        // instance; a reload happens only through initialize.
        if (dataModel == null)
        {
            initialize();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initialize()
    {
        // Get all unit types
        List<UnitTypeIdentity> list = UnitDataAccess
                .getUnitTypes();

        checkData(list);

        // A null result leaves the previous model in place rather than replacing it with an empty
        // one.
        if (list != null)
        {
            dataModel = new ListDataModel(list);
        }

    }

    /**
     * Evaluated per rendered row, so each call queries deletability for the row the table is
     * currently on.
     */
    public boolean isTypeDeletable()
    {
        UnitTypeIdentity unitTypeIdentity = (UnitTypeIdentity) dataModel
                .getRowData();

        return UnitDataAccess.isUnitTypeIdentityDeletable(unitTypeIdentity
                .getId());
    }

    public String deleteAction()
    {
        UnitTypeIdentity unitTypeIdentity = (UnitTypeIdentity) dataModel
                .getRowData();

        // Deletability is checked again at delete time; if it fails, the bundle message is shown
        // and the list is not reloaded.
        if (UnitDataAccess.isUnitTypeIdentityDeletable(unitTypeIdentity
                .getId()))
        {
            UnitDataAccess.deleteUnitType(unitTypeIdentity.getId());

            initialize();
        } else
        {

            RtsUtil.addMessageFromBundle(
                    "adminUnitTypeGroupOverview.message.noDeleteWithMembers",
                    "");

        }

        // Returning null keeps the user on the overview page.
        return null;
    }

    public String editAction()
    {
        // The row is passed to the edit bean's setUpdateUnitTypeIdentityValue, which switches that
        // bean to editing this type and reloads its names.
        UnitTypeIdentity unit = (UnitTypeIdentity) dataModel.getRowData();

        RtsUtil
                .setValueToManagedBean("adminUnitTypeGroup",
                        "updateUnitTypeIdentityValue", unit);

        SessionController.setParentView("adminUnitTypeGroupOverview");
        return "adminUnitTypeGroupEdit";
    }

    public String newAction()
    {
        SessionController.setParentView("adminUnitTypeGroupOverview");
        log.debug("new action called");
        // No row is passed here, so the edit bean is used in whatever state it holds.
        return "adminUnitTypeGroupEdit";
    }

}
