/*
 * Maps each row key of a category dataset to a localized state name. String keys are passed on
 * whole, so a suffixed key is looked up as it stands.
 */
package de.seldelia.rts.web.util.charting.labelGenerator;

import de.seldelia.rts.web.i18n.LanguageUtil;

import org.jfree.chart.labels.CategorySeriesLabelGenerator;
import org.jfree.data.category.CategoryDataset;

/**
 * label generator for {@link org.jfree.data.category.DefaultCategoryDataset}. Row keys are used
 * unchanged as state names.
 * 
 */
public class CustomCategorySeriesLabelGeneratorWeekly implements CategorySeriesLabelGenerator {

  @Override
  public String generateLabel(CategoryDataset dataSet, int row) {
    String label = "";
    Object stateId = dataSet.getRowKey(row);
    
    if (stateId instanceof String) {
      
      String s = (String)stateId;
      
      label = LanguageUtil.getStateName(s);
    } else {
      // Any key that is not a String must be an Integer, or this cast throws ClassCastException.
      label = LanguageUtil.getStateName((Integer)stateId);
    }

    return label;
  }
}
