package de.seldelia.rts.web.util.charting.dataset;

import java.util.List;

import org.jfree.data.xy.XYSeriesCollection;

/**
 * Custom XY series collection allowing to store sums and keys for the items
 * 
 */
public class CustomXYSeriesCollection extends XYSeriesCollection {

  private static final long serialVersionUID = -4573585651957945032L;

  /**
   * A list of sum values for the series 
   */
  private List<Long> sums;
  
  /**
   * The keys for the series
   */
  private String[] keys;
  
  /**
   * Stored as given, with nothing checking that it matches the number of series.
   */
  private Comparable[] rowKeys;
  
  /**
   * list of timestamps
   */
  private List<Long> timestamps;
  /**
   * interval
   */
  private long interval;
  
  public List<Long> getSums() {
    return sums;
  }

  /**
   * Lists and arrays in this class are stored by reference, so later changes made by the caller
   * show through here.
   */
  public void setSums(List<Long> sums) {
    this.sums = sums;
  }

  public String[] getKeys() {
    return keys;
  }

  public void setKeys(String[] keys) {
    this.keys = keys;
  }

  public List<Long> getTimestamps() {
    return timestamps;
  }

  public void setTimestamps(List<Long> timestamps) {
    this.timestamps = timestamps;
  }

  public long getInterval() {
    return interval;
  }

  /**
   * Unused by this class itself; the unit is whatever the caller chose.
   */
  public void setInterval(long interval) {
    this.interval = interval;
  }

  public void setRowKeys(Comparable[] rowKeys) {
    this.rowKeys = rowKeys;
  }

  public Comparable[] getRowKeys() {
    return rowKeys;
  }

}
