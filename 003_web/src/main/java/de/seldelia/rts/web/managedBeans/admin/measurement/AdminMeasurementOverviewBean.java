/*
 * Lists all measurement definitions. Unlike the other overviews, it rebuilds the list on every
 * page load. update sets the model to null when the inherited dataAvailable flag says there is
 * nothing to show. Before opening the form, createAction and editAction record this view as the
 * parent in SessionController, so AdminMeasurementBean.saveAction returns here after a successful
 * save. deleteAction deletes by id and reloads on success; on failure it shows a message and keeps
 * the current list.
 */
package de.seldelia.rts.web.managedBeans.admin.measurement;

import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.logicAccess.masterData.MeasurementDataAccess;
import de.seldelia.rts.web.managedBeans.DataBean;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.datamodel.measurement.MeasurementDefinition;

import java.util.List;

import javax.faces.model.ListDataModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AdminMeasurementOverviewBean extends DataBean implements ILifeCycleAware {
    private static final Log log = LogFactory.getLog(AdminMeasurementOverviewBean.class);

    private ListDataModel dataModel;

    @Override
    public void onPageLoad() {
        update();
    }

    public void update() {
        List<MeasurementDefinition> list = MeasurementDataAccess.getAllMeasurementDefinitions();
        // Must run before the flag check, because the result is read from the inherited
        // dataAvailable field.
        checkData(list);
        if (dataAvailable) {
            dataModel = new ListDataModel(list);
        } else {
            dataModel = null;
        }
    }

    public String createAction() {
        SessionController.setParentView("adminMeasurementOverview");
        return "adminMeasurement";
    }

    public String editAction() {
        MeasurementDefinition measurementDefinition = (MeasurementDefinition) dataModel.getRowData();

        AdminMeasurementBean bean = (AdminMeasurementBean) RtsUtil.getManagedBean("adminMeasurement");
        // Loads the row into the form bean before navigation, so the form opens in edit mode with
        // its values.
        bean.setEditValues(measurementDefinition);
        SessionController.setParentView("adminMeasurementOverview");
        return "adminMeasurement";
    }

    public String deleteAction() {
        int id = ((MeasurementDefinition) dataModel.getRowData()).getId();
        // Only a successful delete reloads; otherwise the table keeps its rows and a bundle
        // message is added.
        if (MeasurementDataAccess.deleteMeasurementDefinition(id)) {
            update();
        } else {
            RtsUtil.addMessageFromBundle("adminMeasurementOverview.deleteFailed", "");
        }

        return null;
    }

    public ListDataModel getDataModel() {
        return dataModel;
    }

    public void setDataModel(ListDataModel dataModel) {
        this.dataModel = dataModel;
    }
}
