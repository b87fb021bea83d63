/*
 * Turns a category dataset's row key into a localized state name for a series label. String keys
 * are cut at the first underscore so that suffixed keys share the name of their base state, and
 * any other key is cast to Integer.
 */
package de.seldelia.rts.web.util.charting.labelGenerator;

import de.seldelia.rts.web.i18n.LanguageUtil;

import org.jfree.chart.labels.CategorySeriesLabelGenerator;
import org.jfree.data.category.CategoryDataset;

/**
 * label generator for {@link org.jfree.data.category.DefaultCategoryDataset}
 * 
 */
public class CustomCategorySeriesLabelGenerator implements CategorySeriesLabelGenerator {

  @Override
  public String generateLabel(CategoryDataset dataSet, int row) {
    String label = "";
    Object stateId = dataSet.getRowKey(row);
    
    if (stateId instanceof String) {
      
      String s = (String)stateId;
      // For example, "5_first3" becomes "5"; a key without an underscore is passed on unchanged.
      if (s.contains("_")) {
      	int index = s.indexOf('_');
        s = s.substring(0, index);
      }
      
      label = LanguageUtil.getStateName(s);
    } else {
      // A key that is neither a String nor an Integer throws ClassCastException here.
      label = LanguageUtil.getStateName((Integer)stateId);
    }

    return label;
  }
}
