/*
 * Paints every bar of every series in the single state colour fixed at construction, ignoring row
 * and column.
 */
package de.seldelia.rts.web.util.charting.renderer;

import de.seldelia.rts.web.util.RtsUtil;

import java.awt.Paint;

import org.jfree.chart.renderer.xy.XYBarRenderer;

public class CustomSingleStateIdXYBarRenderer extends XYBarRenderer {

   int stateId;

   public CustomSingleStateIdXYBarRenderer(int statId) {
      this.stateId = statId;
   }

   @Override
   public Paint getItemPaint(int row, int column) {
      return RtsUtil.getStateColor(stateId);
   }

}
