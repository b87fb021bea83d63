/*
 * Holds the unit administration flags and starting identifiers, bound by Simple XML. Every element
 * is required by default, so a document that lacks any one of them fails to load.
 */
package de.seldelia.rts.web.config.sections.administration;

import org.simpleframework.xml.Element;

public class Unit {
    @Element
    public boolean showRegistrationNumber;
    @Element
    public boolean showBodyNumber;
    @Element
    public boolean showBrand;
    @Element
    public boolean showModelType;
    @Element
    public boolean showCustomerGseId;
    @Element
    public boolean showSendDataCheckbox;
    @Element
    public boolean checkForDuplicates;
    @Element
    public boolean sendDataDefaultValue;
    @Element
    public boolean mapDefaultValue;
    @Element
    public boolean callbackDefaultValue;
    @Element
    public boolean aclUpdateDefaultValue;
    @Element
    public boolean showPhoneNumber;
    @Element
    public boolean autoGenerateUnitId;
    /**
     * The 1000 and 10000 initializers apply only until Simple XML sets these required elements
     * from the document.
     */
    @Element
    public long initialUnitId = 1000;
    @Element
    public long initialGroupId = 10000;
}
