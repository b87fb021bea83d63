package de.seldelia.rts.web.managedBeans.admin.measurement;

import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.logicAccess.masterData.MeasurementDataAccess;
import de.seldelia.rts.web.managedBeans.DataBean;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.datamodel.measurement.MeasurementType;

import java.util.List;

import javax.faces.model.ListDataModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * JSF backing bean to enable UI to display and manipulate measurement types.
 * 
 */
public class AdminMeasurementTypeOverviewBean extends DataBean implements ILifeCycleAware {

	private static final long serialVersionUID = 1673964774961309164L;

	private static final Log log = LogFactory.getLog(AdminMeasurementTypeOverviewBean.class);

	/**
	 * Being transient, the model is not serialized with the bean. onPageLoad rebuilds it whenever
	 * it is null.
	 */
	private transient ListDataModel dataModel;

	@Override
	public void onPageLoad() {
		// The list is loaded only on the first page load; after that, changes show up only through
		// explicit update() calls.
		if (dataModel == null) {
			update();
		}
	}

	/**
	 * Do init and update stuff
	 */
	public void update() {
		List<MeasurementType> list = MeasurementDataAccess.getMeasurementTypes();
		checkData(list);
		// checkData sets dataAvailable. The model is replaced only when the list has data.
		if (dataAvailable) {
			dataModel = new ListDataModel(list);
		}
	}

	/**
	 * delete operation action
	 * 
	 * @return null = stay on the same page
	 */
	public String deleteAction() {
		int id = ((MeasurementType) dataModel.getRowData()).getId();

		try {
			if (MeasurementDataAccess.deleteMeasurementType(id)) {
				update();
			} else {
				RtsUtil.addMessageFromBundle("adminMeasurementTypeOverview.deleteFailed", "");
			}
		} catch (Exception e) {
			RtsUtil.addMessageFromBundle("adminMeasurementType.typeInUseDeleteFail", "");
		}

		return null;
	}

	/**
	 * create new action
	 * 
	 * @return next view string
	 */
	public String createAction() {
		// The parent view makes the type bean return to this overview after a save.
		SessionController.setParentView("adminMeasurementTypeOverview");
		return "adminMeasurementType";
	}

	/**
	 * edit action
	 * 
	 * @return next view string
	 */
	public String editAction() {

		MeasurementType type = (MeasurementType) dataModel.getRowData();

		AdminMeasurementTypeBean bean = (AdminMeasurementTypeBean) RtsUtil.getManagedBean("adminMeasurementType");
		bean.setEditValue(type);

		SessionController.setParentView("adminMeasurementTypeOverview");
		return "adminMeasurementType";
	}

	/*
	 * PUBLIC GETTER & SETTERS
	 */
	/**
	 * @return the dataModel
	 */
	public ListDataModel getDataModel() {
		return dataModel;
	}

	/**
	 * @param dataModel the dataModel to set
	 */
	public void setDataModel(ListDataModel dataModel) {
		this.dataModel = dataModel;
	}
}
