/*
 * Colours XY bars and legend entries by the Integer state id that each series key holds. Each
 * legend label is listed only once per renderer.
 */
package de.seldelia.rts.web.util.charting.renderer;

import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.rts.web.util.charting.dataset.CustomXYIntervalSeriesCollection;

import java.awt.Paint;
import java.util.HashSet;

import org.jfree.chart.LegendItem;
import org.jfree.chart.renderer.xy.XYBarRenderer;

public class CustomProductivityXYBarRenderer extends XYBarRenderer {

   private HashSet<String> legendItemLabels = new HashSet<String>();

   @Override
   public LegendItem getLegendItem(int datasetIndex, int series) {
      // The plot's dataset must be a CustomXYIntervalSeriesCollection and its series keys must be
      // Integers, or the casts throw ClassCastException.
      CustomXYIntervalSeriesCollection ds = (CustomXYIntervalSeriesCollection) super.getPlot().getDataset();

      Integer stateId = (Integer) ds.getSeriesKey(series);

      LegendItem item = super.getLegendItem(datasetIndex, series);

      // A label already returned once yields null, which keeps it out of the legend.
      if (this.isDuplicated(item.getLabel())) {
         return null;
      }
      LegendItem newItem =
            new LegendItem(item.getLabel(), item.getDescription(), item.getToolTipText(), item.getURLText(),
                  item.getShape(), RtsUtil.getStateColor(stateId));
      return newItem;

   }

   @Override
   public Paint getItemPaint(int row, int column) {
      // Bar colour depends only on the series, so all items of a series share one state colour.
      Integer stateId = (Integer) super.getPlot().getDataset().getSeriesKey(row);

      return RtsUtil.getStateColor(stateId);
   }

   private boolean isDuplicated(String label) {
      if (legendItemLabels.contains(label)) {
         return true;
      }
      legendItemLabels.add(label);
      return false;
   }
}
