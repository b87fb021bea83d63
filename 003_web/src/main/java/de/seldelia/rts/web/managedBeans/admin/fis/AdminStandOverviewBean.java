/*
 * Lists all stands in a table, loaded on the first page load only. Edit hands the clicked row to
 * the adminStand bean and navigates there, and delete removes the row and reloads the list.
 */
package de.seldelia.rts.web.managedBeans.admin.fis;

import de.seldelia.rts.web.logicAccess.ejbAccess.EJBAccess;
import de.seldelia.rts.web.managedBeans.DataBean;
import de.seldelia.rts.web.managedBeans.Updateable;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.datamodel.fis.Stand;

import java.util.List;

import javax.faces.model.ListDataModel;

public class AdminStandOverviewBean extends DataBean implements ILifeCycleAware, Updateable {

	private ListDataModel listDataModel;
	
	public ListDataModel getListDataModel() {
		return listDataModel;
	}

	public void setListDataModel(ListDataModel listDataModel) {
		this.listDataModel = listDataModel;
	}

	@Override
	public void onPageLoad() {
		// Later page loads reuse the loaded list until an action calls initialize again.
		if (listDataModel == null) {
			initialize();
		}
	}

	@Override
	public void initialize() {
		List<Stand> list = EJBAccess.getStandAdminFacade().findAllStands();
		// When checkData rejects the list, the previous model stays, which may still be null.
		if (checkData(list)) {
			listDataModel = new ListDataModel(list);
		}
	}
	
	public ListDataModel getDataModel() {
		return listDataModel;
	}

	public String editAction() {
		// getRowData returns the row whose action was clicked.
		Stand entity = (Stand) listDataModel.getRowData();
		AdminStandBean bean = (AdminStandBean) RtsUtil.getManagedBean("adminStand");
		bean.setEditEntity(entity);
		return "adminStand";
	}
	
	public String deleteAction() {
		Stand entity = (Stand) listDataModel.getRowData();
		EJBAccess.getStandAdminFacade().deleteStand(entity);
		// Reloads so the deleted stand leaves the table.
		initialize();
		return null;
	}
}
