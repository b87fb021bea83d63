/*
 * Builds a 3D pie plot whose sections are coloured by state. The constructor attaches the dataset,
 * paints each section with the state colour for its key, and installs custom legend, section-label
 * and tooltip generators. Colours are set only here, so only keys present at construction get a
 * state colour.
 */
package de.seldelia.rts.web.util.charting.plot.plot3D;

import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.rts.web.util.charting.labelGenerator.CustomPieSectionLabelGenerator;
import de.seldelia.rts.web.util.charting.labelGenerator.CustomPieSectionLegendLabelGenerator;
import de.seldelia.rts.web.util.charting.toolTip.CustomStatusPieChartToolTipGenerator;

import java.awt.Color;

import org.jfree.chart.plot.PiePlot3D;
import org.jfree.data.general.PieDataset;
import org.jfree.ui.RectangleInsets;

/**
 * Class StatusPiePlot3D.
 */
public class StatusPiePlot3D extends PiePlot3D {
   /**
    * Instantiates a new status pie plot 3d.
    * 
    * @param dataset
    *           the dataset dataset
    * @param isOperations
    *           the flag for operations monitor
    */
   public StatusPiePlot3D(PieDataset dataset, boolean isOperations) {
      this.setDataset(dataset);
      this.setLegendLabelGenerator(new CustomPieSectionLegendLabelGenerator());
      this.setInsets(new RectangleInsets(0, 5, 5, 5));

      Comparable section;
      for (int i = 0; i < dataset.getItemCount(); i++) {
         section = dataset.getKey(i);
         // Each key must be an Integer state id, or the cast throws ClassCastException.
         this.setSectionPaint(section, RtsUtil.getStateColor((Integer) section));
      }

      CustomPieSectionLabelGenerator labelGenerator = new CustomPieSectionLabelGenerator(false);
      this.setLabelGenerator(labelGenerator);
      this.setToolTipGenerator(new CustomStatusPieChartToolTipGenerator(isOperations));
      this.setLabelBackgroundPaint(Color.white);
   }
}
