package de.seldelia.rts.web.managedBeans.admin.scl;

import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.logicAccess.masterData.SclDataAccess;
import de.seldelia.rts.web.managedBeans.DataBean;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.scl.datamodel.interfaces.readers.VehicleTypeReader;

import java.util.List;

import javax.faces.model.ListDataModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Lists all SCL vehicle types and starts the create page with that list for its duplicate check.
 */
public class AdminSclVehicleTypeOverviewBean extends DataBean implements ILifeCycleAware
{
	private static final long			serialVersionUID	= 5460264111558599708L;
	private static final Log			log					= LogFactory.getLog(AdminSclVehicleTypeOverviewBean.class);
	/** The table data model */
	private ListDataModel				dataModel;
	/** The list of all vehicle types */
	private List< VehicleTypeReader >	list;
	
	/**
	 * Loads only while no model exists; later changes reload through update.
	 */
	@Override
	public void onPageLoad()
	{
		// load the data
		if (dataModel == null)
			update();
	}
	
	public void update()
	{
		list = SclDataAccess.getAllSclVehicleTypes();
		// checkData also receives a null list. On a null list the previous model is kept.
		checkData(list);
		// create data model only if the list could be loaded
		if (list != null)
		{
			dataModel = new ListDataModel(list);
		}
	}
	
	/** 
	 * Redirect to the vehicle type site.
	 */
	public String newAction()
	{
		log.debug("newAction called");
		// The new-type bean checks duplicates against this list, so it reflects the last load.
		AdminSclVehicleTypeBean bean = (AdminSclVehicleTypeBean) RtsUtil.getManagedBean("adminSclVehicleType");
		
		// provide the existing vehicle types for the duplicate check
		bean.setVehicleTypeList(list);
		// set the current page as parent page for return
		SessionController.setParentView("adminSclVehicleTypeOverview");
		return "adminSclVehicleType";
	}
	
	public String deleteAction()
	{
		log.debug("deleteAction called");
		// The row of the table action that was clicked.
		VehicleTypeReader type = (VehicleTypeReader) dataModel.getRowData();
		if (SclDataAccess.deleteSclVehicleType(type.getId()))
			update();
		else
			RtsUtil.addMessageFromBundle("adminSclVehicleTypeOverview.deleteFailed", "");
		// A null outcome keeps the current page.
		return null;
	}
	
	public ListDataModel getDataModel()
	{
		return dataModel;
	}
	
	public void setDataModel(ListDataModel dataModel)
	{
		this.dataModel = dataModel;
	}
}
