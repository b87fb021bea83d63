/*
 * Data table that resets its first-row index to 0 whenever that index is at or past the row count.
 */
package de.seldelia.rts.web.portlet.managedBeans.common.dataTable.myfaces;

import org.apache.myfaces.component.html.ext.HtmlDataTable;

public class CustomDataTable extends HtmlDataTable{

	@Override
	public int getFirst() {
		if(super.getFirst() >= this.getRowCount())
			super.setFirst(0); // Set first row explicitly to 0.
		return super.getFirst();
	}
}
