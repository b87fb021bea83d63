/*
 * Shows all measurement interval definitions in a ListDataModel and handles row actions. The model
 * is built on the first page load and then kept until a delete reloads it. editAction passes the
 * clicked row to the adminMeasurementInterval bean and navigates to its form. deleteAction deletes
 * the row and rebuilds the list.
 */
package de.seldelia.rts.web.managedBeans.admin.measurement;

import de.seldelia.rts.web.logicAccess.masterData.MeasurementDataAccess;
import de.seldelia.rts.web.managedBeans.DataBean;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.datamodel.measurement.MeasurementIntervalDefn;

import java.util.List;

import javax.faces.model.ListDataModel;

public class AdminMeasurementIntervalOverviewBean extends DataBean implements ILifeCycleAware {

    private static final long serialVersionUID = 4785590039404989184L;

    private ListDataModel listDataModel;

    @Override
    public void onPageLoad() {
        // Builds the list only while no model exists, so later loads reuse it.
        if (listDataModel == null)
            initialize();
   }

    public void initialize() {
            List<MeasurementIntervalDefn> list = MeasurementDataAccess.getAllMeasurementIntervalDefn();
            // If checkData rejects the list, the previous model is kept.
            if (checkData(list)){
               this.listDataModel = new ListDataModel(list);
            }
    }

    public ListDataModel getListDataModel() {
        return listDataModel;
    }

    public String editAction() {
        // getRowData returns the row JSF positioned the model on for the clicked action.
        MeasurementIntervalDefn measurementIntervalDefn = (MeasurementIntervalDefn) listDataModel.getRowData();
        AdminMeasurementIntervalBean bean = (AdminMeasurementIntervalBean) RtsUtil
                .getManagedBean("adminMeasurementInterval");
        bean.setEditEntity(measurementIntervalDefn);
        return "adminMeasurementInterval";
    }

    public String deleteAction() {
        MeasurementIntervalDefn measurementIntervalDefn = (MeasurementIntervalDefn) listDataModel.getRowData();
        MeasurementDataAccess.deleteMeasurementIntervalDefn(measurementIntervalDefn);
        initialize();
        // Null keeps the user on the overview with the reloaded list.
        return null;
    }

    private String getHeading() {
        return "Test";
    }

}
