/*
 * Lists all adjustment areas in a table model and handles the create, edit and delete actions for
 * it. The model is loaded on the first page load and rebuilt after each delete. Delete and edit
 * act on the row that the table marked as current in the ListDataModel. Edit loads the chosen area
 * into the saAdjustmentArea bean and records this overview as the parent view before navigating.
 */
package de.seldelia.rts.web.managedBeans.saAdmin;

import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.logicAccess.masterData.AreaDataAccess;
import de.seldelia.rts.web.managedBeans.DataBean;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.datamodel.area.AdjustmentArea;

import java.util.List;

import javax.faces.model.ListDataModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SaAdjustmentAreaOverviewBean extends DataBean implements ILifeCycleAware {

	/** The {@link Log} used for this class */
	private static final Log log = LogFactory.getLog(SaAdjustmentAreaOverviewBean.class);
	
	private ListDataModel dataModel;
	
	public void onPageLoad(){
		if(dataModel == null )
			update();
	}
	
	public void update(){
		log.debug("update called!");

		List<AdjustmentArea> dtoList = AreaDataAccess.getAdjustmentAreas();

		checkData(dtoList);
		
		dataModel = new ListDataModel(dtoList);
	}
	
	public String create(){
		SessionController.setParentView("saAdjustmentAreaOverview");
		log.debug("create new adjustment area called!");
		return "saAdjustmentArea";
	}
	
	public String delete(){

		// getRowData returns the row whose button fired, so the model must already be loaded and
		// positioned on that row.
		AdjustmentArea area = (AdjustmentArea)dataModel.getRowData();
		
		log.debug("deleting adjustment area: "+area.getName());
			
		AreaDataAccess.deleteAdjustmentArea(area.getId());
		
		update();
		
		return null;
	}
	
	public String edit(){

		AdjustmentArea area = (AdjustmentArea)dataModel.getRowData();
		// The form bean is fetched by name, so setUpdateArea puts it into edit mode before the
		// view changes.
		SaAdjustmentAreaBean bean = (SaAdjustmentAreaBean)RtsUtil.getManagedBean("saAdjustmentArea");
		
		bean.setUpdateArea(area);
		
		SessionController.setParentView("saAdjustmentAreaOverview");
		return "saAdjustmentArea";
	}

	public ListDataModel getDataModel() {
		return dataModel; 
	}
	


	public  void setDataModel(ListDataModel dataModel) {
		this.dataModel = dataModel;
	}


}
