package de.seldelia.rts.web.logicAccess.masterData.dto;

import de.seldelia.wwt.logic.web.common.dto.DTOBase;

/**
 * Class NotificationEntryDTO - holds one message entity 
 * 
 * 
 */
public class NotificationEntryDTO extends DTOBase {

    /**
     * The plain, parsable and friendly texts are independent fields; setting one never updates the
     * others.
     */
    private String notificationText;
    private String notificationTextParsable;
    private String notificationTextFriendly;
    /**
     * Defaults to false until a caller marks the entry as new.
     */
    private boolean isNew = false;

    /**
     * Constructor
     */
    public NotificationEntryDTO() {

    }
    
    /**
     * Utility method to simplify text-replacement..
     * The syntax ${<paramName>} is used to identify text that will be replaced
     *
     * @param target in which to replace blocks marked with <code>${key}</code>
     * @param key to be searched in the target, with complete substitution-block-syntax
     * @param value to search
     *
     * @return the transformed string
     */
    private String replaceContent(String target, String key, String value) {
        // The bare key is wrapped into placeholder syntax and every literal occurrence is
        // replaced, not matched as a regex. For example, key "unit" with value "A1" turns "Unit
        // ${unit} stopped" into "Unit A1 stopped". A null value throws.
        key = "${" + key + "}";
        return target.replace(key, value);
    }
    

    public String getNotificationText() {
        return notificationText;
    }

    public void setNotificationText(String notificationText) {
        this.notificationText = notificationText;
    }

    public String getNotificationTextParsable() {
        return notificationTextParsable;
    }

    public void setNotificationTextParsable(String notificationTextParsable) {
        this.notificationTextParsable = notificationTextParsable;
    }

    public String getNotificationTextFriendly() {
        return notificationTextFriendly;
    }

    public void setNotificationTextFriendly(String notificationTextFriendly) {
        this.notificationTextFriendly = notificationTextFriendly;
    }


    /**
     * @return true, if this is a new dto
     */
    public boolean isNew() {
        return isNew;
    }

    /**
     * @param isNew
     */
    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }
}
