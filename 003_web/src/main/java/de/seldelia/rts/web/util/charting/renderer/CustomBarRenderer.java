package de.seldelia.rts.web.util.charting.renderer;

import java.awt.Paint;

import org.jfree.chart.renderer.category.BarRenderer;

/**
 * Class CustomBarRenderer.
 */
public class CustomBarRenderer extends BarRenderer {
   /** The percentage indicator. */
   private boolean percentage;

   /**
    * Instantiates a new custom bar renderer.
    */
   public CustomBarRenderer() {
      super();
   }

   /**
    * Instantiates a new custom bar renderer.
    * 
    * @param colors
    *           the color scheme for different classes
    */
   public CustomBarRenderer(Paint[] colors) {
      super();
      if (colors != null) {
         int i;
         // Series i takes colors[i] and shows its item labels. Series past the end of the array
         // keep the default paint. A null array leaves every series at its defaults.
         for (i = 0; i != colors.length; i++) {
            this.setSeriesPaint(i, colors[i]);
            this.setSeriesItemLabelsVisible(i, true);
         }
      }
   }

}
