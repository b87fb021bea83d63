/*
 * Labels each bar with its value as a percentage of the sum of the first column across all rows.
 */
package de.seldelia.rts.web.util.charting.urlGenerator;

import java.text.DecimalFormat;
import java.util.List;

import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.data.category.CategoryDataset;

public class CustomBarChartLabelGenerator extends StandardCategoryItemLabelGenerator {
	
	// sum of the first column over all rows, computed once
	long total;
	
	public String generateLabel(CategoryDataset dataset, int row, int col) {
		
		List keys = dataset.getRowKeys();
		// The total is summed only while it is still 0, so one instance keeps the first dataset's
		// total for later calls.
		if(total == 0) {
			for(int i = 0; i < keys.size(); i++) {								
				Long dur = dataset.getValue((Comparable)keys.get(i), dataset.getColumnKey(0)).longValue();
				total += dur;
			}
		}
		
		Number value = dataset.getValue(row, col);
		// With column-0 values 20, 60 and 20 the total is 100, so a value of 60 gives "60 %".
		value = new Double((value.doubleValue() * 100)/total);
		DecimalFormat format = new DecimalFormat("0.##");
		return format.format(value.doubleValue()).concat(" %");
	}

}
