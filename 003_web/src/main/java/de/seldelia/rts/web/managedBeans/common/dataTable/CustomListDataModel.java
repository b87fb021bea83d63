/*
 * A JSF ListDataModel marked Serializable; each constructor only delegates to the matching
 * superclass constructor.
 */
package de.seldelia.rts.web.managedBeans.common.dataTable;

import java.io.Serializable;
import java.util.List;

import javax.faces.model.ListDataModel;

/**
 * serializible version of {@link ListDataModel}
 */
public class CustomListDataModel extends ListDataModel implements Serializable {

	public CustomListDataModel () {}
	
	public CustomListDataModel (List dataList) {
		super (dataList);
	}
}
