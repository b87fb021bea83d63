/*
 * Labels XY series by localized state name. String keys are cut at the first underscore, Double
 * keys are truncated to an int, and any other key is cast to Integer.
 */
package de.seldelia.rts.web.util.charting.labelGenerator;

import de.seldelia.rts.web.i18n.LanguageUtil;

import org.jfree.chart.labels.XYSeriesLabelGenerator;
import org.jfree.data.xy.XYDataset;

public class CustomProductivityLabelGenerator implements XYSeriesLabelGenerator {

  @Override
  public String generateLabel(XYDataset dataset, int series) {

    String label = "";
    Object stateId = dataset.getSeriesKey(series);
    
    if (stateId instanceof String) {
      
      String s = (String)stateId;
      if (s.contains("_")) {
      	int index = s.indexOf('_');
        s = s.substring(0, index);
      }
      
      label = LanguageUtil.getStateName(s);
    } else if (stateId instanceof Double) {
    	Double state = (Double)stateId;
      // The fraction is dropped, so 3.7 is looked up as state 3.
      label = LanguageUtil.getStateName(Integer.valueOf(state.intValue()));
    } else {
      // A key of any other type throws ClassCastException.
      label = LanguageUtil.getStateName((Integer)stateId);
    }

    return label;
  }

}
