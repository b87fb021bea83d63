/*
 * Renders category line charts where each row key names a message. Keys are normalised with
 * ChartingHelper.cleanChartIdString, so rows sharing a cleaned id share a colour and a marker
 * shape. Legend entries are recoloured with the notification colour for that id and suppressed
 * after the first occurrence of each label. The label set and the shape cache last as long as the
 * renderer.
 */
package de.seldelia.rts.web.util.charting.renderer;

import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.rts.web.util.charting.ChartingHelper;

import java.awt.Color;
import java.awt.Paint;
import java.awt.Shape;
import java.util.HashMap;
import java.util.HashSet;

import org.jfree.chart.LegendItem;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;

/**
 * Class CustomLineAndShapeRenderer.
 */
public class CustomLineAndShapeRenderer extends LineAndShapeRenderer {
   /** The legend item labels. */
   private HashSet<String> legendItemLabels;

   /** The items. */
   private HashMap<String, Shape> items = new HashMap<String, Shape>();

   DefaultCategoryDataset cleanDataset;

   /**
    * Every series outline is drawn black, whatever per-series outline paint is configured.
    */
   public Paint getSeriesOutlinePaint(int series) {
      return Color.black;
   }

   /**
    * Instantiates a new custom line and shape renderer.
    */
   public CustomLineAndShapeRenderer() {
      super();
      this.legendItemLabels = new HashSet<String>();
      this.items = new HashMap<String, Shape>();
   }

   /**
    * {@inheritDoc}
    * 
    * @see org.jfree.chart.renderer.AbstractRenderer#getLegendItem(int, int)
    */
   public LegendItem getLegendItem(int datasetIndex, int series) {
      CategoryDataset ds = super.getPlot().getDataset();
      // Row keys must be Strings, otherwise the cast throws ClassCastException.
      String messageId = (String) ds.getRowKey(series);
      messageId = ChartingHelper.cleanChartIdString(messageId);
      LegendItem item = super.getLegendItem(datasetIndex, series);
      // The label is recorded the first time it is seen, so a later call with the same label
      // returns null and the legend skips it.
      if (this.isDuplicated(item.getLabel())) {
         return null;
      }
      LegendItem newItem =
            new LegendItem(item.getLabel(), item.getDescription(), item.getToolTipText(), item.getURLText(),
                  item.getShape(), RtsUtil.getNotificationColor(messageId));
      return newItem;
   }

   /**
    * Checks if is duplicated.
    * 
    * @param label
    *           the label
    * @return true, if is duplicated
    */
   private boolean isDuplicated(String label) {
      if (legendItemLabels.contains(label)) {
         return true;
      }
      legendItemLabels.add(label);
      return false;
   }

   /**
    * {@inheritDoc}
    * 
    * @see org.jfree.chart.renderer.category.AbstractCategoryItemRenderer#getItemShape(int, int)
    */
   public Shape getItemShape(int row, int column) {
      String messageId = (String) super.getPlot().getDataset().getRowKey(row);
      messageId = ChartingHelper.cleanChartIdString(messageId);
      // The first row seen for a cleaned id fixes its shape. Later rows with the same id reuse
      // that shape instead of the per-series shape the superclass would pick.
      if (!items.containsKey(messageId)) {
         Shape shape = super.getItemShape(row, column);
         items.put(messageId, shape);
         return shape;
      }
      return items.get(messageId);
   }

   @Override
   public Paint getItemPaint(int row, int column) {
      String messageId = (String) super.getPlot().getDataset().getRowKey(row);
      return RtsUtil.getNotificationColor(ChartingHelper.cleanChartIdString(messageId));
   }
}
