/*
 * Shows all maintenance types in a JSF ListDataModel and handles the row actions. onPageLoad
 * builds the model only while it is still null. initialize reloads the list and replaces the model
 * only when checkData accepts the list. Each row action reads getRowData, so it depends on JSF
 * having positioned the model on the clicked row. editAction hands the row entity to the
 * adminMaintenanceType bean and navigates there. deleteAction refuses types that still have
 * executions; otherwise it deletes and reloads.
 */
package de.seldelia.rts.web.managedBeans.admin.maintenance;

import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.masterData.AdminMaintenanceDataAccess;
import de.seldelia.rts.web.managedBeans.DataBean;
import de.seldelia.rts.web.managedBeans.Updateable;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.datamodel.maintenance.MaintenanceType;

import java.util.List;

import javax.faces.model.ListDataModel;

public class AdminMaintenanceTypeOverviewBean extends DataBean implements ILifeCycleAware, Updateable  {

    private ListDataModel listDataModel;

    public ListDataModel getListDataModel() {
        return this.listDataModel;
    }

    public void setListDataModel(final ListDataModel listDataModel) {
        this.listDataModel = listDataModel;
    }

    @Override
    public void onPageLoad() {
        if (listDataModel == null) {
            initialize();
        }
    }

    @Override
    public void initialize() {
        List<MaintenanceType> list = AdminMaintenanceDataAccess.getAllMaintenanceTypes();
        // When checkData rejects the list, the old model stays; if it was null, the next
        // onPageLoad tries again.
        if (checkData(list)) {
            this.listDataModel = new ListDataModel(list);
        }
    }

    public ListDataModel getDataModel() {
        return listDataModel;
    }

    /**
     * Formats the current row's interval for display, e.g. 1 with DAY gives "1 " plus the
     * "timeConstants.day" text, 3 gives the plural "timeConstants.days" key, and null or 0 gives
     * "-".
     */
    public String getTimeInterval(){
        MaintenanceType entity = (MaintenanceType) listDataModel.getRowData();
        if(entity.getTimeInterval() != null && entity.getTimeInterval().intValue() != 0) {
            String resource = "timeConstants." + entity.getDurationType().toString().toLowerCase();
            if(entity.getTimeInterval().intValue() != 1) {
                resource +="s";
            }
            return entity.getTimeInterval() + " " + LanguageUtil.getBundleString(resource);
        }else {
            return "-";
        }
    }
    public String editAction() {
        MaintenanceType entity = (MaintenanceType) listDataModel.getRowData();

        AdminMaintenanceTypeBean bean = (AdminMaintenanceTypeBean) RtsUtil.getManagedBean("adminMaintenanceType");
        bean.setEditEntity(entity);
        return "adminMaintenanceType";
    }

    public String deleteAction() {
        MaintenanceType entity = (MaintenanceType) listDataModel.getRowData();
        // Any execution of this type blocks the delete, and a null outcome stays on the page with
        // the message.
        if (AdminMaintenanceDataAccess.getMaintenanceExecutionsOfType(entity).size() > 0) {
            RtsUtil.addMessageFromBundle("adminMaintenanceType.deleteReferencedType", "");
            return null;
        }
        AdminMaintenanceDataAccess.deleteMaintenanceType(entity);
        // Reloading replaces the model so the deleted row disappears from the table.
        initialize();
        return null;
    }

}
