package de.seldelia.rts.web.util.charting.labelGenerator;

import de.seldelia.rts.web.i18n.LanguageUtil;

import java.text.DecimalFormat;

import org.jfree.chart.labels.StandardPieSectionLabelGenerator;
import org.jfree.data.general.PieDataset;

public class CustomPieSectionLabelGenerator extends StandardPieSectionLabelGenerator {

	public boolean printPercentage;

	public CustomPieSectionLabelGenerator(boolean printPercentage) {
		this.printPercentage = printPercentage;
	}

	   /**
     * Generates an item label for a pie section.
     *
     * @param dataset the dataset (<code>null</code> not permitted).
     * @param key the section key (<code>null</code> not permitted).
     *
     * @return The label (possibly <code>null</code>).
     */
    @Override
    public String generateSectionLabel(PieDataset dataset, Comparable key) {

        String label = null;
        
        if (dataset.getValue(key) != null) {
            
        	// Keys must be Integer, and a missing value gives a null label.
        	double value = dataset.getValue(key).doubleValue();

        	label = LanguageUtil.getStateName((Integer)key);
          if(printPercentage) {
            // The total sums item values truncated to long, and every item must have a non-null
            // value.
            Long total = 0L;
            for(int i = 0; i < dataset.getItemCount(); i++) {
              total += dataset.getValue(i).longValue();
            }
            // The division is done in double, so a zero total gives an infinite or NaN percentage
            // rather than an exception.
            value = value * 100 / (total.longValue());
            DecimalFormat format = new DecimalFormat("0.##");
            // Appended with no separator: 1 of a total of 3 gives "Name33.33%".
            label = label.concat(format.format(value).concat("%"));
          }
        }
        
        return label;
    }
}
