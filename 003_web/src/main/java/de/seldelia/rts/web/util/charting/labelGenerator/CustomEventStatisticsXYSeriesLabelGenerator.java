/*
 * Builds legend labels for XY series by looking up a bundle string built from the series key. When
 * the key is a PerformanceCounterInfomanMessageTypeMapping, the label comes instead from that
 * mapping's counter column name.
 */
package de.seldelia.rts.web.util.charting.labelGenerator;

import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.wwt.logic.ejb.general.tableMappings.PerformanceCounterInfomanMessageTypeMapping;
import de.seldelia.wwt.logic.ejb.general.tableMappings.readers.PerformanceCounterAnnotationReader;

import org.jfree.chart.labels.XYSeriesLabelGenerator;
import org.jfree.data.xy.XYDataset;

/**
 * XYSeriesLabelgenerator for EventStatistics charts
 * 
 */
public class CustomEventStatisticsXYSeriesLabelGenerator implements XYSeriesLabelGenerator {

  public CustomEventStatisticsXYSeriesLabelGenerator(boolean isAverage){
  }
  
  @Override
  public String generateLabel(XYDataset dataset, int series) {
    Comparable seriesKey = dataset.getSeriesKey(series);
    // This lookup uses the key's string form and runs for every key, including mapping keys, whose
    // result is then replaced.
    String returnValue = LanguageUtil.getBundleString("common.event." + seriesKey);
    // The comparison uses the exact class, so a subclass of the mapping type keeps the default
    // label; a null series key throws NullPointerException here.
    if (PerformanceCounterInfomanMessageTypeMapping.class.equals(seriesKey.getClass())) {
        String counterColumn =
            PerformanceCounterAnnotationReader
                .getCounterColumn((PerformanceCounterInfomanMessageTypeMapping) seriesKey);
        // The first character of the column name is dropped, so "xCount" gives
        // "scanmanMessage.Count"; an empty name makes substring throw.
        returnValue = LanguageUtil.getBundleString("scanmanMessage." + counterColumn.substring(1));
    }
    return returnValue;
  }

}
