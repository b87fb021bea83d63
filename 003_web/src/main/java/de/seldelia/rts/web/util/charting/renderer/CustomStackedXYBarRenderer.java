/*
 * Colours stacked XY bars by the state id held in each series key. It builds legend entries with
 * translated state names in the same colour, listing each distinct label once per renderer.
 */
package de.seldelia.rts.web.util.charting.renderer;

import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.util.RtsUtil;

import java.awt.Paint;
import java.util.HashSet;
import java.util.Iterator;

import org.jfree.chart.LegendItem;
import org.jfree.chart.renderer.xy.StackedXYBarRenderer;
import org.jfree.data.time.TimeTableXYDataset;

/**
 * Class CustomStackedXYBarRenderer.
 */
public class CustomStackedXYBarRenderer extends StackedXYBarRenderer {
   /** The legend item labels. */
   private HashSet<String> legendItemLabels = new HashSet<String>();

   /**
    * {@inheritDoc}
    * 
    * @see org.jfree.chart.renderer.xy.XYBarRenderer#getItemPaint(int, int)
    */
   @Override
   public Paint getItemPaint(int row, int column) {
      // The key is turned to text and then parsed, so it must be an Integer or decimal integer
      // text; otherwise NumberFormatException is thrown.
      Integer stateId = Integer.valueOf(String.valueOf(getPlot().getDataset().getSeriesKey(row)));
      return RtsUtil.getStateColor(stateId);
   }

   @Override
   public LegendItem getLegendItem(int datasetIndex, int series) {
      TimeTableXYDataset ds = (TimeTableXYDataset) super.getPlot().getDataset();
      // The legend lookup casts the dataset to TimeTableXYDataset and the key to String, so here
      // the key must already be a String.
      String messageId = (String) ds.getSeriesKey(series);
      LegendItem item = super.getLegendItem(datasetIndex, series);
      String label = item.getLabel();
      if (this.isDuplicated(label)) {
         return null;
      }
      LegendItem newItem =
            new LegendItem(LanguageUtil.getStateName(item.getLabel()), item.getDescription(), item.getToolTipText(),
                  item.getURLText(), item.getShape(),
                  RtsUtil.getStateColor(Integer.parseInt(messageId)));
      return newItem;
   }

   /**
    * Checks if is duplicated.
    * 
    * @param value
    *           the value
    * @return true, if is duplicated
    */
   private boolean isDuplicated(String value) {
      // Compares the value against each recorded label in turn. The first time a label is seen, it
      // is stored and false is returned.
      for (Iterator it = legendItemLabels.iterator(); it.hasNext();) {
         if (value.equals((String) it.next())) {
            return true;
         }
      }
      legendItemLabels.add(value);
      return false;
   }
}
