package de.seldelia.rts.web.util.charting.renderer;

import org.jfree.chart.renderer.category.BarRenderer3D;

/**
 * Class CustomBarRenderer3D.
 */
public class CustomBarRenderer3D extends BarRenderer3D {
   /** The percentage indicator. */
   private boolean percentage;

}
