package de.seldelia.rts.web.util.charting.renderer;

import java.util.HashSet;

import org.jfree.chart.LegendItem;
import org.jfree.chart.renderer.category.BarRenderer;

/**
 * Class CustomBarRendererWeekly.
 */
public class CustomBarRendererWeekly extends BarRenderer {
   /** The legend item labels. */
   private HashSet<String> legendItemLabels = new HashSet<String>();

   /**
    * {@inheritDoc}
    * 
    * @see org.jfree.chart.renderer.AbstractRenderer#getLegendItem(int, int)
    */
   public LegendItem getLegendItem(int datasetIndex, int series) {
      LegendItem item = super.getLegendItem(datasetIndex, series);
      // Only the first series with a given label gets a legend entry. Later series with that label
      // return null, and JFreeChart leaves null items out of the legend.
      if (this.isDuplicated(item.getLabel())) {
         return null;
      }
      return item;
   }

   /**
    * Checks if is duplicated.
    * 
    * @param label
    *           the label
    * 
    * @return true, if is duplicated
    */
   private boolean isDuplicated(String label) {
      // Checking also records the label, so a second call with the same label returns true.
      if (legendItemLabels.contains(label)) {
         return true;
      }
      legendItemLabels.add(label);
      return false;
   }
}
