/*
 * Maps category row keys to notification names. String keys are cut at the first underscore, and
 * any other key is cast to Long.
 */
package de.seldelia.rts.web.util.charting.labelGenerator;

import de.seldelia.rts.web.util.RtsUtil;

import org.jfree.chart.labels.CategorySeriesLabelGenerator;
import org.jfree.data.category.CategoryDataset;

/**
 * label generator for {@link org.jfree.data.category.DefaultCategoryDataset}
 * 
 */
public class CustomNotificationCategorySeriesLabelGenerator implements
    CategorySeriesLabelGenerator {

  @Override
  public String generateLabel(CategoryDataset dataSet, int row) {
    String label = "";
    Object stateId = dataSet.getRowKey(row);
    
    if (stateId instanceof String) {
      
      String s = (String)stateId;
      // For example, "12_last4" becomes "12"; when no underscore is found the index is -1 and the
      // key stays whole.
      int index = s.indexOf('_');
      if (index != -1) {
        s = s.substring(0, index);  
      }
      
      label = RtsUtil.getNotificationName(s);
    } else {
      // A key that is neither a String nor a Long throws ClassCastException.
      label = RtsUtil.getNotificationName((Long)stateId);
    }

    return label;
  }
}
