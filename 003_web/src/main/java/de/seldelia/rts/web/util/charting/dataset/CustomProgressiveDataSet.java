/*
 * Extends a JFreeChart category dataset so that each added value also records a begin and end time
 * under the same row and column key, held in a nested map beside the chart values;
 * getBeginAndEndTime reads them back.
 */
package de.seldelia.rts.web.util.charting.dataset;

import java.util.HashMap;

import org.jfree.data.category.DefaultCategoryDataset;

public class CustomProgressiveDataSet extends DefaultCategoryDataset {

  private static final long serialVersionUID = 5821287555796254985L;
  
  /**
   * Keyed by row key, then column key; each array holds the begin time at index 0 and the end time
   * at index 1.
   */
  private HashMap<Comparable, HashMap<Comparable, Long[]>> map = 
      new HashMap<Comparable, HashMap<Comparable, Long[]>>();
  
  
  public CustomProgressiveDataSet() {
    super();
  }
  
  public void addValue(double value, Comparable rowKey, Comparable columnKey,
      Long beginTime, Long endTime) {
    
    // A null column key is ignored, so neither the value nor its times are stored.
    if (columnKey == null) {
      return;
    }

    super.addValue(value, rowKey, columnKey);
    HashMap<Comparable, Long[]> rowMap = map.get(rowKey);
    if (rowMap == null) {
      rowMap = new HashMap<Comparable, Long[]>();
    }
    Long[] arr = new Long[2];
    arr[0] = beginTime;
    arr[1] = endTime;
    rowMap.put(columnKey, arr);
    map.put(rowKey, rowMap);
  }

  public Long[] getBeginAndEndTime(Comparable rowKey, Comparable columnKey) {
    // Throws NullPointerException if no value was ever added for rowKey, and returns null for an
    // unknown column in a known row.
    return map.get(rowKey).get(columnKey); 
  }

}
