package de.seldelia.rts.web.logicAccess.masterData.dto;

/**
 * Objects of this class represent the number of scanman messages of one message type or with one message text.
 *
 */
public class ScanmanMsgCountDTO {

    /**
     * Message type id
     */
    private Integer type;

    /**
     * Message text, null if the messages are counted per type
     */
    private String message;

    /**
     * Description of the message type
     */
    private String description;

    /**
     * Number of messages
     */
    private Integer count;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }
}
