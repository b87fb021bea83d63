/*
 * Labels pie sections whose keys are Integer message type codes. The label joins the localized
 * type name, the type number and the section count, chosen by three flags fixed at construction. A
 * section with no value gets a null label.
 */
package de.seldelia.rts.web.util.charting.labelGenerator;

import de.seldelia.rts.web.i18n.LanguageUtil;

import org.jfree.chart.labels.StandardPieSectionLabelGenerator;
import org.jfree.data.general.PieDataset;

public class CustomInfomanMsgPieSectionLabelGenerator extends StandardPieSectionLabelGenerator {

    private boolean showTypeName = false;
    private boolean showTypeNumber = false;
    private boolean showTypeCount = false;
    
    /**
     * The no-argument form shows only the type name.
     */
    public CustomInfomanMsgPieSectionLabelGenerator() {
        this.showTypeName = true;
        this.showTypeNumber = false;
        this.showTypeCount = false;
    }
    
    public CustomInfomanMsgPieSectionLabelGenerator(
        boolean showTypeName, boolean showTypeNumber, boolean showTypeCount) {
      this.showTypeName = showTypeName;
      this.showTypeNumber = showTypeNumber;
      this.showTypeCount = showTypeCount;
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
            
          // The key must be an Integer, and the section value is cut to an int count.
          int type = (Integer)key;
        	int count = dataset.getValue(key).intValue();
        	String typeNumber = LanguageUtil.getBundleString("entity.scanmanMessage.type") + " " + type;
          String typeName = LanguageUtil.getScanmanMsgResource(type);
          String typeCount =
              LanguageUtil.getBundleString(
                      "saScanmanMessage.count") + ": " + count;
          
          label = new String();
          // With all three flags, type 7 and count 12, the result is "<name> (7) / <count text>:
          // 12"; with only number and count it is "<type text> 7 / <count text>: 12".
          if (showTypeName) {
            label += typeName;
          }
          
          if (showTypeNumber) {
            // The number carries its bundle prefix only when the name is off; otherwise it follows
            // the name in parentheses.
            if (!showTypeName) {
              label += typeNumber;
            } else {
              label += " (" + type + ")"; 
            }
          }
          
          if (showTypeCount) {
            // The separator is added only after earlier text, so a count-only label has no leading
            // slash.
            if (!label.isEmpty()) {
              label += " / ";
            }
            label += typeCount;
          }
          
        }
        
        // With all flags false the label is an empty string rather than null.
        return label;
    }
}
