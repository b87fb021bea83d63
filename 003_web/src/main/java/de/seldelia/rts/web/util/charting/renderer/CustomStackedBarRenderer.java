package de.seldelia.rts.web.util.charting.renderer;

import de.seldelia.rts.web.common.WebConstants;
import de.seldelia.rts.web.util.charting.ChartingHelper;

import java.util.HashSet;

import org.jfree.chart.LegendItem;
import org.jfree.chart.renderer.category.StackedBarRenderer;
import org.jfree.data.category.CategoryDataset;

/**
 * Class CustomStackedBarRenderer.
 */
public class CustomStackedBarRenderer extends StackedBarRenderer {
   /** The legend item labels. */
   private HashSet<String> legendItemLabels = new HashSet<String>();

   public CustomStackedBarRenderer() {
   }

   /**
    * {@inheritDoc}
    * 
    * @see org.jfree.chart.renderer.AbstractRenderer#getLegendItem(int, int)
    */
   public LegendItem getLegendItem(int datasetIndex, int series) {
      LegendItem item = super.getLegendItem(datasetIndex, series);
      CategoryDataset ds = super.getPlot().getDataset();
      String rowKey = String.valueOf(ds.getRowKey(series));
      rowKey = ChartingHelper.cleanChartIdString(rowKey);

      // isDuplicated runs first and records the label even when the row turns out to be a
      // placeholder. Placeholder rows never get a legend entry.
      if (this.isDuplicated(item.getLabel()) || this.isPlaceHolder(rowKey)) {
         return null;
      } else {
         return item;
      }

   }

   /**
    * Returns true if the String represents a place holder state id
    * 
    * @param stateId
    * @return boolean, if this is a place holder value
    */
   private boolean isPlaceHolder(String stateId) {
      // Compares text against the cleaned row key. The placeholder row key must clean to exactly
      // the String.valueOf form of the constant.
      return stateId.equals(String.valueOf(WebConstants.CHARTING_PLACEHOLDER_STATE_ID));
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
}
