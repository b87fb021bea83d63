package de.seldelia.rts.web.managedBeans.admin.sms;

import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.masterData.SMSDataAccess;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.datamodel.sms.SMS;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.faces.model.SelectItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Admin / Administration
 * <p/>
 * Bean to implement the page for creating and editing an sms
 */
public class AdminSMSBean implements Serializable {

    /**
     * Logging for this class
     */
    private static final Log log = LogFactory.getLog(AdminSMSBean.class);


    /** SMS ids */
    private int id;
    /** Device ids */
    private String deviceId;
    /** Source ids */
    private String sourceId;
    /** Destination ids */
    private String destinationId;
    /** Message data */
    private byte[] messageData;
    /** Type which the SMS uses */
    private SMS.Type type;
    /** User data header which the SMS uses */
    private boolean userDataHeader;
    /** Priority which the SMS uses */
    private int priority;
    /** Valid period which the SMS uses */
    private String validPeriod;
    /** Replace if present which should the SMS use */
    private boolean replaceIfPresent;
    /** Data coding scheme which the SMS uses */
    private String dataCodingScheme;
    /** Message reference which the SMS uses */
    private String messageReference;
    /** Status which the SMS uses */
    private SMS.Status status;

    /** Indicates if the call was an update */
    private boolean isUpdate;

    /**
     * The sms that is edited or created.
     * Its values are taken over into the bean fields by setSms() and written back in saveSMS().
     */
    private SMS sms = new SMS();


    /**
     * In edit mode the heading shows the id of the bound sms object, not the bean's id field, so
     * typing a new id does not change the heading.
     */
    public String getHeading() {
        String heading = "";
        if (this.isUpdate) {
            heading = LanguageUtil.getBundleString("adminSMS.head.edit").concat(": ").concat(
                    Integer.toString(this.sms.getId()));
        } else {
            heading = LanguageUtil.getBundleString("adminSMS.head.new");
        }
        return heading;
    }

    /**
     * Method to save sms
     *
     * @return 'adminSMSOverview' to redirect the user to the overview Page or null to stay on the page
     */
    public String saveSMS() {

        log.debug("saveSMS() called!");
        String navString = null;
        SMS sms;
        boolean success;

        // The form fields are copied into the sms object only when checkSMS returns true;
        // otherwise navString stays null and the page is shown again.
        if (this.checkSMS()) {
            // Writes go into the bound instance itself. On edit this is the row object handed over
            // by the overview, so that object carries the new values even when the save below
            // fails.
            sms = this.sms;
            sms.setDeviceId(this.deviceId);
            sms.setSourceId(this.sourceId);
            sms.setDestinationId(this.destinationId);
            sms.setMessageData(this.messageData);
            sms.setType(this.type);
            sms.setUserDataHeader(this.userDataHeader);
            sms.setPriority(this.priority);
            sms.setValidPeriod(this.validPeriod);
            sms.setReplaceIfPresent(this.replaceIfPresent);
            sms.setDataCodingScheme(this.dataCodingScheme);
            sms.setMessageReference(this.messageReference);
            sms.setStatus(this.status);
            // The id is copied only for a new sms; on edit the stored id is kept and any change to
            // the id field is ignored.
            if (!this.isUpdate) {
                sms.setId(this.id);
            }
            // Every false result is reported with the duplicate-id message, whatever caused it.
            success = SMSDataAccess.saveSMS(sms);
            if (!success) {
                RtsUtil.addMessageFromBundle("adminSMS.exception.idDuplicated", "");
                // Returning null keeps the user on the page with the entered values still in the
                // bean.
                return null;
            }

            // Navigation to the overview happens only after a successful save.
            return "adminSMSOverview";

        }
        return navString;

    }

    /**
     * This method will be userInput validation.
     *
     * @return true if input is valid, false otherwise
     */
    public boolean checkSMS() {
        boolean result = true;
        return result;

    }


    /**
     * Getter for the id
     *
     * @return the id
     */
    public int getId() {

        return this.id;
    }

    /**
     * Setter for the id
     *
     * @param id
     *            the id to set
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * Getter for the device id
     *
     * @return the deviceId
     */
    public String getDeviceId() {

        return this.deviceId;
    }

    /**
     * Setter for the device id
     *
     * @param deviceId
     *            the deviceId to set
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Getter for the source id
     *
     * @return the sourceId
     */
    public String getSourceId() {

        return this.sourceId;
    }

    /**
     * Setter for the sourceId
     *
     * @param sourceId
     *            the sourceId to set
     */
    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    /**
     * Getter for the destinationId
     *
     * @return the destinationId
     */
    public String getDestinationId() {

        return this.destinationId;
    }

    /**
     * Setter for the destinationId
     *
     * @param destinationId
     *            the destinationId to set
     */
    public void setDestinationId(String destinationId) {
        this.destinationId = destinationId;
    }

    /**
     * Getter for the messageData
     *
     * @return the messageData
     */
    public byte[] getMessageData() {

        return this.messageData;
    }

    /**
     * Setter for the messageData
     *
     * @param messageData
     *            the messageData to set
     */
    public void setMessageData(byte[] messageData) {
        this.messageData = messageData;
    }

    /**
     * Getter for the Type
     *
     * @return the Type
     */
    public SMS.Type getType() {

        return this.type;
    }

    /**
     * Setter for the Type
     *
     * @param type
     *            the type to set
     */
    public void setType(SMS.Type type) {
        this.type = type;
    }

    /**
     * Getter for the userDataHeader
     *
     * @return the userDataHeader
     */
    public boolean isUserDataHeader() {

        return this.userDataHeader;
    }

    /**
     * Setter for the userDataHeader
     *
     * @param userDataHeader
     *            the userDataHeader to set
     */
    public void setUserDataHeader(boolean userDataHeader) {
        this.userDataHeader = userDataHeader;
    }

    /**
     * Getter for the priority
     *
     * @return the priority
     */
    public int getPriority() {

        return this.priority;
    }

    /**
     * Setter for the priority
     *
     * @param priority
     *            the priority to set
     */
    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * Getter for the validPeriod
     *
     * @return the validPeriod
     */
    public String getValidPeriod() {

        return this.validPeriod;
    }

    /**
     * Setter for the validPeriod
     *
     * @param validPeriod
     *            the validPeriod to set
     */
    public void setValidPeriod(String validPeriod) {
        this.validPeriod = validPeriod;
    }

    /**
     * Getter for the replaceIfPresent
     *
     * @return the replaceIfPresent
     */
    public boolean isReplaceIfPresent() {

        return this.replaceIfPresent;
    }

    /**
     * Setter for the replaceIfPresent
     *
     * @param replaceIfPresent
     *            the replaceIfPresent to set
     */
    public void setReplaceIfPresent(boolean replaceIfPresent) {
        this.replaceIfPresent = replaceIfPresent;
    }

    /**
     * Getter for the dataCodingScheme
     *
     * @return the dataCodingScheme
     */
    public String getDataCodingScheme() {

        return this.dataCodingScheme;
    }

    /**
     * Setter for the dataCodingScheme
     *
     * @param dataCodingScheme
     *            the dataCodingScheme to set
     */
    public void setDataCodingScheme(String dataCodingScheme) {
        this.dataCodingScheme = dataCodingScheme;
    }

    /**
     * Getter for the messageReference
     *
     * @return the messageReference
     */
    public String getMessageReference() {

        return this.messageReference;
    }

    /**
     * Setter for the messageReference
     *
     * @param messageReference
     *            the messageReference to set
     */
    public void setMessageReference(String messageReference) {
        this.messageReference = messageReference;
    }

    /**
     * Getter for the Status
     *
     * @return the Status
     */
    public SMS.Status getStatus() {

        return this.status;
    }

    /**
     * Setter for the status
     *
     * @param status
     *            the status to set
     */
    public void setStatus(SMS.Status status) {
        this.status = status;
    }


    /**
     * Getter for the update flag
     *
     * @return true if an existing sms is edited
     */
    public boolean isIsUpdate() {
        return isUpdate;
    }


    public void setIsUpdate(boolean isUpdate) {
        this.isUpdate = isUpdate;
    }

    /**
     * Getter for the sms
     *
     * @return the sms
     */
    public SMS getSms() {
        return this.sms;
    }

    /**
     * Setter for the sms
     *
     * @param sms
     *            the sms to set
     */
    public void setSms(SMS sms) {
        // Binding an sms always switches the bean to edit mode. Only setIsUpdate sets the flag
        // back.
        this.isUpdate = true;
        this.sms = sms;
        // The sms must not be null, because it is dereferenced for every field.
        this.id = this.sms.getId();
        this.deviceId = this.sms.getDeviceId();
        this.sourceId = this.sms.getSourceId();
        this.destinationId = this.sms.getDestinationId();
        this.messageData = this.sms.getMessageData();
        this.type = this.sms.getType();
        this.userDataHeader = this.sms.isUserDataHeader();
        this.priority = this.sms.getPriority();
        this.validPeriod = this.sms.getValidPeriod();
        this.replaceIfPresent = this.sms.isReplaceIfPresent();
        this.dataCodingScheme = this.sms.getDataCodingScheme();
        this.messageReference = this.sms.getMessageReference();
        this.status = this.sms.getStatus();
        // The formatted text for the input field is kept apart from the raw messageData bytes.
        this.messageDataUserInput = sms.getMessageFormatedData();
    }

    private final List<SelectItem> types = new ArrayList<SelectItem>();

    /**
     * The option lists are filled once per bean instance, in the declaration order of the enums.
     */
    public AdminSMSBean() {

        initTypes();
        initStatus();

    }

    private void initTypes() {

        for (SMS.Type type : SMS.Type.values()) {
            // The option value is the enum constant itself and the label is its toString().
            types.add(new SelectItem(type, type.toString()));
        }

    }

    public List<SelectItem> getTypes() {
        return types;
    }

    private void initStatus() {

        for (SMS.Status status : SMS.Status.values()) {
            // availableStatus is declared further down, but field initializers run before the
            // constructor body, so the list already exists here.
            availableStatus.add(new SelectItem(status, status.toString()));
        }

    }

    private final List<SelectItem> availableStatus = new ArrayList<SelectItem>();

    public List<SelectItem> getAvailableStatus() {
        return availableStatus;
    }

    private String messageDataUserInput;

    public String getMessageDataUserInput() {
        return this.messageDataUserInput;
    }

    public void setMessageDataUserInput(String messageDataUserInput) {
        this.messageDataUserInput = messageDataUserInput;
    }

}
