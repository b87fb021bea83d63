/*
 * Colours stacked bars and their legend entries by a notification id taken from each row key. Both
 * methods cut the key at its first underscore, so variants of one id share a colour.
 */
package de.seldelia.rts.web.util.charting.renderer;

import de.seldelia.rts.web.util.RtsUtil;

import java.awt.Paint;

import org.jfree.chart.LegendItem;
import org.jfree.chart.renderer.category.StackedBarRenderer;
import org.jfree.data.category.CategoryDataset;

/**
 * Class CustomNotificationStackedBarRenderer.
 */
public class CustomNotificationStackedBarRenderer extends StackedBarRenderer {
   /**
    * {@inheritDoc}
    * 
    * @see org.jfree.chart.renderer.AbstractRenderer#getLegendItem(int, int)
    */
   @Override
   public LegendItem getLegendItem(int datasetIndex, int series) {
      CategoryDataset ds = super.getPlot().getDataset();
      Comparable messageId = ds.getRowKey(series);
      String mId = messageId.toString();
      // Only the part before the first underscore is kept, so "12_a_b" becomes "12"; a key without
      // an underscore is used whole.
      if (mId.contains("_")) {
         mId = mId.substring(0, mId.indexOf("_"));
      }
      LegendItem item = super.getLegendItem(datasetIndex, series);
      // No duplicate check is made, so each series yields its own legend entry even when labels
      // repeat.
      LegendItem newItem =
            new LegendItem(item.getLabel(), item.getDescription(), item.getToolTipText(), item.getURLText(),
                  item.getShape(), RtsUtil.getNotificationColor(mId));
      return newItem;
   }

   /**
    * {@inheritDoc}
    * 
    * @see org.jfree.chart.renderer.category.AbstractCategoryItemRenderer#getItemPaint(int, int)
    */
   public Paint getItemPaint(int row, int column) {
      Comparable messageId = super.getPlot().getDataset().getRowKey(row);
      String mId = messageId.toString();
      if (mId.contains("_")) {
         mId = mId.substring(0, mId.indexOf("_"));
      }
      return RtsUtil.getNotificationColor(mId);
   }

}
