/*
 * Shows the areas from AreaDataAccess in a table, leaving out those flagged as deleted unless
 * showDeleted is set. The list is built on the first page load and rebuilt each time toggleDeleted
 * flips the flag; setShowDeleted on its own does not reload it.
 */
package de.seldelia.rts.web.managedBeans.saAdmin;

import de.seldelia.rts.web.logicAccess.masterData.AreaDataAccess;
import de.seldelia.rts.web.managedBeans.DataBean;
import de.seldelia.rts.web.managedBeans.Updateable;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.wwt.datamodel.area.Area;

import java.util.ArrayList;
import java.util.List;

import javax.faces.model.ListDataModel;

public class SaAreaOverviewBean extends DataBean implements ILifeCycleAware, Updateable {

	private ListDataModel dataModel;
	private boolean showDeleted = false;
	
	/**
	 * Returns null so the same page is shown again with the reloaded rows.
	 */
	public String toggleDeleted() {
		this.showDeleted = !showDeleted;
		update();
		return null;
	}
	
	private void update() {
		List<Area> dataList = new ArrayList<Area>();
		for(Area area :AreaDataAccess.getAllAreas() ){
			if(!showDeleted && area.isDeleted())
				continue;
			dataList.add(area);
		}
		
		// When checkData rejects the list, the table gets an empty model instead of the previous
		// one.
		if(checkData(dataList)){
			dataModel = new ListDataModel(dataList);
		}else{
			dataModel = new ListDataModel(new ArrayList<Area>());
		}
	}
	
	public void onPageLoad() {
		if (dataModel == null) {
			initialize();
		}

	}
	
	public void initialize() {
		update();
	}
	
	public ListDataModel getDataModel() {
		return dataModel;
	}

	public void setDataModel(ListDataModel dataModel) {
		this.dataModel = dataModel;
	}

	public void setShowDeleted(boolean showDeleted) {
		this.showDeleted = showDeleted;
	}

	public boolean isShowDeleted() {
		return showDeleted;
	}

	
}
