/*
 * Backs the create and edit form for a maintenance type. saveAction refuses an entity whose time
 * interval and hours interval are both null. Otherwise it updates or creates the entity together
 * with the units held in the inherited selection state, then moves to the overview. The update
 * flag starts false and is set only by setEditEntity, which the overview's edit action calls
 * before navigating here. That call also loads the entity's assigned unit ids into the selection.
 */
package de.seldelia.rts.web.managedBeans.admin.maintenance;

import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.masterData.AdminMaintenanceDataAccess;
import de.seldelia.rts.web.managedBeans.SelectionBean;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.util.date.DateUtil;
import de.seldelia.wwt.datamodel.maintenance.MaintenanceType;

import java.util.ArrayList;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.model.SelectItem;

public class AdminMaintenanceTypeBean extends SelectionBean implements ILifeCycleAware {

    /**
     * Starts as an empty entity so a fresh form has something to bind to; setEditEntity swaps in
     * the row being edited.
     */
    private MaintenanceType entity = new MaintenanceType();
    private boolean update = false;
    
    @Override
    public void onPageLoad() {
    }

    public String saveAction() {
        // Either interval alone is enough, e.g. a time interval of 3 with no hours interval
        // passes; only when both are null is the save refused.
        if (entity.getTimeInterval() == null && entity.getHoursInterval() == null) {
            new FacesMessage("summary", "*");
            RtsUtil.addMessageFromBundle("adminMaintenanceType.intervalsEmpty", "");
            // A null outcome keeps the user on this page so the bundle message is shown.
            return null;
        }
        if (update) {
            AdminMaintenanceDataAccess.updateMaintenanceType(entity, selectedUnitDTOs);
        } else {
            AdminMaintenanceDataAccess.createMaintenanceType(entity, selectedUnitDTOs);
        }
        return "adminMaintenanceTypeOverview";
    }

    public String getHeading() {
        if (update) {
            return LanguageUtil.getBundleString("adminMaintenanceType.edit");
        } else {
            return LanguageUtil.getBundleString("adminMaintenanceType.create");
        }
    }

    public void setEditEntity(MaintenanceType entity) {
        this.entity = entity;
        update = true;
        // Loading the assigned unit ids here makes the form show the entity's current unit
        // assignments, which saveAction then writes back.
        super.setSelectedUnitIds(AdminMaintenanceDataAccess.getAssignedUnitIds(entity));
    }

    public MaintenanceType getEditEntity() {
        return entity;
    }
    
    public List<SelectItem> getDurationTypes() {
        List<SelectItem> items = new ArrayList<SelectItem>();
        // Builds one choice per duration type except HOUR, labelled from the bundle key made of
        // the lowercased enum name plus "s", e.g. a DAY constant gives "timeConstants.days".
        for(DateUtil.DurationType type : DateUtil.DurationType.values())
            if(type.ordinal() != DateUtil.DurationType.HOUR.ordinal()) {
                String label = LanguageUtil.getBundleString("timeConstants." + type.toString().toLowerCase() + "s");
                items.add(new SelectItem(type, label));
            }
        return items;
    }
}
