/*
 * Draws each value of a category dataset as a cylinder in a 3D bar chart. drawItem skips a missing
 * value, maps the bar's ends through the range axis into the data area less the 3D offsets, and
 * joins a body rectangle with two end ellipses. It fills that shape, repaints the top ellipse,
 * then adds outline, item label and chart entity. Apart from the settings inherited from
 * BarRenderer3D, the renderer keeps no state of its own.
 */
package de.seldelia.rts.web.util.charting.renderer;

import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;

import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.entity.EntityCollection;
import org.jfree.chart.labels.CategoryItemLabelGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer3D;
import org.jfree.chart.renderer.category.CategoryItemRendererState;
import org.jfree.data.category.CategoryDataset;
import org.jfree.ui.GradientPaintTransformer;
import org.jfree.ui.RectangleEdge;

/**
 * Renders the bars of a 3D bar chart as cylinders: a body whose ends are ellipses as high as the 3D offset,
 * filled with the item paint (a gradient paint is fitted to the body by the gradient paint transformer).
 */
public class CylinderRenderer extends BarRenderer3D {

    private static final long serialVersionUID = -1536467305592618826L;

    /**
     * Creates a renderer with the default 3D offsets.
     */
    public CylinderRenderer() {
        super();
    }

    /**
     * Draws one cylinder.
     */
    @Override
    public void drawItem(Graphics2D g2, CategoryItemRendererState state, Rectangle2D dataArea, CategoryPlot plot,
            CategoryAxis domainAxis, ValueAxis rangeAxis, CategoryDataset dataset, int row, int column, int pass) {

        Number dataValue = dataset.getValue(row, column);
        // A null value gets no shape, label or entity.
        if (dataValue == null) {
            return;
        }
        double value = dataValue.doubleValue();

        // the area of the bars without the 3D offsets
        Rectangle2D adjusted = new Rectangle2D.Double(dataArea.getX(), dataArea.getY() + getYOffset(),
                dataArea.getWidth() - getXOffset(), dataArea.getHeight() - getYOffset());

        PlotOrientation orientation = plot.getOrientation();
        double barW0 = calculateBarW0(plot, orientation, adjusted, domainAxis, state, row, column);
        double[] barL0L1 = calculateBarL0L1(value);
        if (barL0L1 == null) {
            return; // the bar is not visible
        }

        RectangleEdge edge = plot.getRangeAxisEdge();
        double transL0 = rangeAxis.valueToJava2D(barL0L1[0], adjusted, edge);
        double transL1 = rangeAxis.valueToJava2D(barL0L1[1], adjusted, edge);
        // In a vertical plot Java2D y grows downwards, so the larger value can map to the smaller
        // coordinate; taking the minimum gives the near edge for either sign. Example: base 0 at
        // y=300 and value 5 at y=200 give barL0=200 and barLength=100.
        double barL0 = Math.min(transL0, transL1);
        double barLength = Math.abs(transL1 - transL0);
        double barWidth = state.getBarWidth();

        // body and end ellipses, seen from the upper right as the 3D offsets
        Shape top;
        Shape bottom;
        Rectangle2D body;
        if (orientation == PlotOrientation.HORIZONTAL) {
            double ellipseWidth = getXOffset();
            // Each ellipse's centre lies on one end of the body, so the whole cylinder is moved
            // half an ellipse along the bar; the top is always the end with the larger x, whatever
            // the sign of the value.
            body = new Rectangle2D.Double(barL0 + ellipseWidth / 2, barW0, barLength, barWidth);
            bottom = new Ellipse2D.Double(barL0, barW0, ellipseWidth, barWidth);
            top = new Ellipse2D.Double(barL0 + barLength, barW0, ellipseWidth, barWidth);
        } else {
            double ellipseHeight = getYOffset();
            // Example with ellipseHeight 8, barL0 200 and barLength 100: the body spans 196 to
            // 296, the top 192 to 200 (centre 196), and the bottom 292 to 300 (centre 296), so the
            // bottom edge meets the value line at 300.
            body = new Rectangle2D.Double(barW0, barL0 - ellipseHeight / 2, barWidth, barLength);
            top = new Ellipse2D.Double(barW0, barL0 - ellipseHeight, barWidth, ellipseHeight);
            bottom = new Ellipse2D.Double(barW0, barL0 + barLength - ellipseHeight, barWidth, ellipseHeight);
        }
        // Filling, outlining, the gradient fit, the label bounds and the entity all use this one
        // union shape.
        Area cylinder = new Area(body);
        cylinder.add(new Area(bottom));
        cylinder.add(new Area(top));

        Paint itemPaint = getItemPaint(row, column);
        GradientPaintTransformer transformer = getGradientPaintTransformer();
        if (transformer != null && itemPaint instanceof GradientPaint) {
            itemPaint = transformer.transform((GradientPaint) itemPaint, cylinder);
        }
        g2.setPaint(itemPaint);
        g2.fill(cylinder);
        // the top lies in the light
        g2.setPaint(itemPaint instanceof GradientPaint ? ((GradientPaint) itemPaint).getColor2() : itemPaint);
        g2.fill(top);

        if (isDrawBarOutline()) {
            Stroke stroke = getItemOutlineStroke(row, column);
            Paint paint = getItemOutlinePaint(row, column);
            // An outline is drawn only when both a stroke and a paint are set.
            if (stroke != null && paint != null) {
                g2.setStroke(stroke);
                g2.setPaint(paint);
                g2.draw(cylinder);
                // The union's outline follows only the outer half of the top ellipse; drawing the
                // ellipse again outlines its inner edge on the body.
                g2.draw(top);
            }
        }

        CategoryItemLabelGenerator generator = getItemLabelGenerator(row, column);
        if (generator != null && isItemLabelVisible(row, column)) {
            // The last argument tells the label code that the value is negative, so it uses the
            // negative label position.
            drawItemLabel(g2, dataset, row, column, plot, generator, cylinder.getBounds2D(), (value < 0.0));
        }

        // collect entity and tool tip information
        if (state.getInfo() != null) {
            EntityCollection entities = state.getEntityCollection();
            if (entities != null) {
                addItemEntity(entities, dataset, row, column, cylinder);
            }
        }
    }
}
