/*
 * Table bean for operator rows that keeps a ListDataModel and picks an icon for the row the
 * inherited dataTable currently points at.
 */
package de.seldelia.rts.web.managedBeans.common.dataTable.operator;

import de.seldelia.rts.web.managedBeans.common.dataTable.DataTableBean;
import de.seldelia.util.jpa.entity.EntityBase;
import de.seldelia.wwt.datamodel.use.group.UseGroup;
import de.seldelia.wwt.datamodel.use.user.UseUser;
import de.seldelia.wwt.logic.web.common.dto.interfaces.IOperatorContainer;

import javax.faces.model.ListDataModel;

public class OperatorDataTableBean extends DataTableBean {

	protected transient ListDataModel dataModel;

	/**
	 * Returns null when no row is available, or when the row is none of UseUser, UseGroup and an
	 * IOperatorContainer with a user. An IOperatorContainer with a non-null user gets the user
	 * icon even if an earlier check chose the group icon.
	 */
	public String getIconUrl() {
		String url = null;
		if ((dataTable != null) && (dataTable.isRowAvailable())) {
			Object rowData = dataTable.getRowData();
			if (rowData != null) {
				if (rowData instanceof EntityBase) {
					if (rowData instanceof UseUser)
						url = "/images/icons/16/gse_user.png";
					if (rowData instanceof UseGroup)
						url = "/images/icons/16/gse_user_group.png";
				}
				if ((rowData instanceof IOperatorContainer)
						&& ((IOperatorContainer) rowData).getUseUser() != null) {
					url = "/images/icons/16/gse_user.png";
				}
			}
		}
		return url;
	}

	public ListDataModel getDataModel() {
		// Created lazily, so the getter never returns null.
		if (dataModel == null) {
			dataModel = new ListDataModel();
		}
		return dataModel;
	}

	public void setDataModel(ListDataModel dm) {
		dataModel = dm;
	}

}
