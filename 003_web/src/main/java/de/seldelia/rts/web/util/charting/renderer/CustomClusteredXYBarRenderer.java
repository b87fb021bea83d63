/*
 * Colours clustered XY bars and their legend entries by the state id held in each series key.
 * Legend labels are translated to state names, and each distinct label gets one legend entry.
 */
package de.seldelia.rts.web.util.charting.renderer;

import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.util.RtsUtil;

import java.awt.Paint;
import java.util.HashSet;

import org.jfree.chart.LegendItem;
import org.jfree.chart.renderer.xy.ClusteredXYBarRenderer;
import org.jfree.data.time.TimeTableXYDataset;

/**
 * Class CustomClusteredXYBarRenderer.
 */
public class CustomClusteredXYBarRenderer extends ClusteredXYBarRenderer {
   /** The legend item labels. */
   private HashSet<String> legendItemLabels = new HashSet<String>();

   /**
    * {@inheritDoc}
    * 
    * @see org.jfree.chart.renderer.xy.XYBarRenderer#getItemPaint(int, int)
    */
   public Paint getItemPaint(int row, int column) {
      // The key is turned to text and parsed, so Integer 3 or "3" both give state 3; a non-numeric
      // key throws NumberFormatException.
      Integer statusId = Integer.valueOf(String.valueOf(super.getPlot().getDataset().getSeriesKey(row)));
      return RtsUtil.getStateColor(statusId);
   }

   @Override
   public LegendItem getLegendItem(int datasetIndex, int series) {
      TimeTableXYDataset ds = (TimeTableXYDataset) super.getPlot().getDataset();
      String messageId = (String) ds.getSeriesKey(series);
      LegendItem item = super.getLegendItem(datasetIndex, series);
      String label = item.getLabel();
      // A label seen before yields null, so it appears in the legend only the first time it is
      // requested on this renderer instance.
      if (legendItemLabels.contains(label)) {
         return null;
      }
      legendItemLabels.add(label);
      LegendItem newItem =
            new LegendItem(LanguageUtil.getStateName(item.getLabel()), item.getDescription(), item.getToolTipText(),
                  item.getURLText(), item.getShape(),
                  RtsUtil.getStateColor(Integer.parseInt(messageId)));
      return newItem;
   }
}
