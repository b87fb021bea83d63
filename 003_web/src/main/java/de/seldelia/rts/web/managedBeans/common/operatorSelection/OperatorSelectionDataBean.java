/*
 * Supplies the table of users and groups for operator selection. update loads the list from
 * TreeBuilder, may drop the root group, and wraps the result, filtered by displayType, in a
 * ListDataModel. updateFilterListener filters the loaded list by name and then by displayType, so
 * update must run first or it works on an empty list.
 */
package de.seldelia.rts.web.managedBeans.common.operatorSelection;

import de.seldelia.rts.web.managedBeans.common.dataSelection.AbstractSelectionDataBean;
import de.seldelia.rts.web.managedBeans.common.tree.model.TreeBuilder;
import de.seldelia.util.jpa.entity.EntityBase;
import de.seldelia.wwt.datamodel.use.group.UseGroup;
import de.seldelia.wwt.datamodel.use.user.UseUser;

import java.util.ArrayList;
import java.util.List;

import javax.faces.model.ListDataModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * List managed bean class to display operator related entity objects elements as
 * rows.
 * 
 */
public class OperatorSelectionDataBean extends AbstractSelectionDataBean<EntityBase> {

	@SuppressWarnings("unused")
	private static final Log log = LogFactory.getLog(OperatorSelectionDataBean.class);

	/**
	 * Unfiltered list loaded by update; every filter pass starts from it.
	 */
	private List<EntityBase> dataList = new ArrayList<EntityBase>();

	@Override
	public void update() {
		dataList = TreeBuilder.getOperatorListFromTree();
		// A null result becomes an empty list, so the loops below can run.
		if (dataList == null)
			dataList = new ArrayList<EntityBase>();

		// Removes the root group
		if (showRootGroup == null || !showRootGroup) {
			// The root group is a group with id 0 or less; only the first one found is removed,
			// and the break stops the loop before the shifted indexes matter. A null showRootGroup
			// counts as false.
			int size = dataList.size();
			for (int i = 0; i < size; i++) {
				EntityBase dto = dataList.get(i);
				if (dto instanceof UseGroup && ((UseGroup) dto).getId() <= 0) {
					// Remove Item from list
					dataList.remove(i);
					break;
				}
			}
		}

		// Table Init
		setFilterList(new ListDataModel(filterDataList(dataList)));
	}

	/**
	 * Filters the data list according to the displayType.
	 * 
	 * @param list
	 *            the list to filter
	 * @return the filtered list
	 */
	@Override
	protected List<EntityBase> filterDataList(List<EntityBase> list) {
		List<EntityBase> filteredDataList = new ArrayList<EntityBase>();
		for (EntityBase obj : list) {
			// ALL keeps every entity, GROUP only groups and LEAF only users; in GROUP and LEAF any
			// other EntityBase type is dropped.
			switch (displayType) {
			case ALL:
				filteredDataList.add(obj);
				break;
			case GROUP:
				if (obj instanceof UseGroup)
					filteredDataList.add(obj);
				break;
			case LEAF:
				if (obj instanceof UseUser)
					filteredDataList.add(obj);
				break;
			default:
				break;
			}
		}
		return filteredDataList;
	}

	@Override
	public void updateFilterListener() {
		// With no filter string, the table shows the whole loaded list again, narrowed by
		// displayType.
		if (filterString == null) {
			setFilterList(new ListDataModel(filterDataList(dataList)));
			return;
		}

		// The match ignores case and surrounding spaces; an empty filter matches every name.
		// Entities that are neither user nor group are dropped here, and a filter mode other than
		// CONTAINS or STARTS_WITH yields an empty table.
		String filter = filterString.toLowerCase();
		filter = filter.trim();

		List<EntityBase> list = new ArrayList<EntityBase>();
		switch (filterMode) {
		case CONTAINS:
			for (EntityBase data : dataList) {
				if (data instanceof UseUser) {
					if (((UseUser) data).getName().toLowerCase().contains(filter))
						list.add(data);
				} else if (data instanceof UseGroup) {
					if (((UseGroup) data).getName().toLowerCase().contains(filter))
						list.add(data);
				}
			}
			break;
		case STARTS_WITH:
			for (EntityBase data : dataList) {
				if (data instanceof UseUser) {
					if (((UseUser) data).getName().toLowerCase().startsWith(filter))
						list.add(data);
				} else if (data instanceof UseGroup) {
					if (((UseGroup) data).getName().toLowerCase().startsWith(filter))
						list.add(data);
				}
			}
			break;
		default:
			break;
		}

		// Table Init
		setFilterList(new ListDataModel(filterDataList(list)));
	}

	/**
	 * @param dataList
	 *            the dataList to set
	 */
	public void setDataList(List<EntityBase> dataList) {
		this.dataList = dataList;
	}

	/**
	 * @return the dataList
	 */
	public List<EntityBase> getDataList() {
		return dataList;
	}
}
