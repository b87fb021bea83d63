package de.seldelia.rts.web.managedBeans.common.dataTable;

import org.richfaces.component.UIDataTable;

/**
 * This is a modified version of {@link UIDataTable} 
 * that reset the current page if the first row index 
 * exceeds the number of rows (for example when data is filtered).
 */
public class CustomDataTable extends UIDataTable
{
    /**
     * Reset the current page index if it exceeds the number of rows.
     * This is a modified version of the {@link UIDataTable#getFirst()} method.
     */
    @Override
    public int getFirst() {
    	// Only a first index strictly above the row count resets to 0. With 20 rows, first=40
    	// becomes 0 while first=20 is kept.
    	if (super.getFirst() > super.getActualRows()) {
    		super.setFirst(0);
    	}
    	return super.getFirst();
    }

}
