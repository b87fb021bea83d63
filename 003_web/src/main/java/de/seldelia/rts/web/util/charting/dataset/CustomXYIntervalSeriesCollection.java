package de.seldelia.rts.web.util.charting.dataset;

import org.jfree.data.xy.XYIntervalSeriesCollection;

/**
 * Custom XY interval series collection that additionally stores the names of the units.
 * 
 */
public class CustomXYIntervalSeriesCollection extends XYIntervalSeriesCollection {

  /**
   * The names of the units shown in the chart.
   */
  private String[] unitNames;

  /**
   * Returns the array held by reference, which stays null until setUnitNames is called.
   */
  public String[] getUnitNames() {
    return unitNames;
  }

  public void setUnitNames(String[] unitNames) {
    this.unitNames = unitNames;
  }



}
