package de.seldelia.rts.web.util.charting.renderer;

import java.awt.Color;
import java.awt.Paint;
import java.util.HashMap;
import java.util.HashSet;

import org.jfree.chart.LegendItem;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;

/**
 * Class CustomEventStatisticsXYLineAndShapeRenderer.
 */
public class CustomEventStatisticsXYLineAndShapeRenderer extends XYLineAndShapeRenderer {
   /** The Constant serialVersionUID. */
   private static final long serialVersionUID = 6966228176891304459L;

   /** The legend item labels. */
   private HashSet<String> legendItemLabels = new HashSet<String>();

   /** The color map. */
   private HashMap<String, Color> colorMap;

   /**
    * Instantiates a new custom event statistics xy line and shape renderer.
    * 
    * @param colorMap
    *           the color map
    */
   public CustomEventStatisticsXYLineAndShapeRenderer(HashMap<String, Color> colorMap) {
      super();
      // The map is kept by reference and keyed by the series key's string form. A series with no
      // entry gets a null paint.
      this.colorMap = colorMap;
   }

   @Override
   public LegendItem getLegendItem(int datasetIndex, int series) {
      // The event id is read here so the legend swatch and the drawn series take their color from
      // the same map entry.
      String eventId = getEventId(series);

      LegendItem item = super.getLegendItem(datasetIndex, series);
      LegendItem newItem = null;

      // Only the first occurrence of a label becomes a legend item. Repeats return null and are
      // left out of the legend.
      if (!isDuplicated(item.getLabel())) {
         newItem =
               new LegendItem(item.getLabel(), item.getDescription(), item.getToolTipText(), item.getURLText(),
                     item.getShape(), colorMap.get(eventId));
      }

      return newItem;
   }

   @Override
   public Paint getItemPaint(int row, int column) {
      return colorMap.get(getEventId(row));
   }

   /**
    * Gets the event id.
    * 
    * @param index
    *           the index
    * @return the event id
    */
   private String getEventId(int index) {
      // Calls toString on the series key, so a null key throws NullPointerException.
      return super.getPlot().getDataset().getSeriesKey(index).toString();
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
