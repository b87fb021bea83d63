package de.seldelia.rts.web.logicAccess.masterData.dto;

import de.seldelia.scl.datamodel.interfaces.readers.ConcernCacheReader;
import de.seldelia.wwt.datamodel.use.user.UseUser;
import de.seldelia.wwt.logic.web.common.dto.DTOBase;

/**
 * Data transfer object for a SCL operations detail.
 *
 */
public class SclOperationsDetailDTO extends DTOBase {

    /**
     * Use user entity.
     */
    private UseUser useUser;

    /**
     * Concern cache reader.
     */
    private ConcernCacheReader concernCacheReader;

    /**
     * Public constructor of DTO with given parameter.
     *
     * @param useUser            use user
     * @param concernCacheReader concern cache
     */
    public SclOperationsDetailDTO(UseUser useUser, ConcernCacheReader concernCacheReader) {
        // Neither argument is null-checked, and every getter dereferences one of them, so both
        // must be non-null.
        this.useUser = useUser;
        this.concernCacheReader = concernCacheReader;
    }

    /**
     * Get begin time stamp.
     *
     * @return begin time stamp as long
     */
    public long getTimeStamp() {
        // The time comes straight from the cache reader; this class does no conversion.
        return concernCacheReader.getBeginTime();
    }

    /**
     * Get use user name.
     *
     * @return name of use user
     */
    public String getUseUserName() {
        return useUser.getName();
    }

    /**
     * Get question.
     *
     * @return question text
     */
    public String getQuestion() {
        // The question object is dereferenced without a check, so the reader must always supply
        // one.
        return concernCacheReader.getQuestion().getQuestionText();
    }

    /**
     * Get response.
     *
     * @return response text.
     */
    public String getResponse() {
        // The response object is dereferenced without a check. getSeverity and isUsable rely on
        // the same object.
        return concernCacheReader.getResponse().getResponse();
    }

    /**
     * Get severity of concern.
     *
     * @return concern level
     */
    public int getSeverity() {
        return concernCacheReader.getResponse().getConcernLevel();
    }

    /**
     * Get usable indicator.
     *
     * @return true if concern response was usable otherwise false
     */
    public boolean isUsable() {
        return concernCacheReader.getResponse().isUsable();
    }

    /**
     * Get database id of concern.
     *
     * @return database id
     */
    public long getConcernId() {
        return concernCacheReader.getId();
    }

    // getter & setter ////

    /**
     * Get associated use user instance.
     *
     * @return use user instance
     */
    public UseUser getUseUser() {
        return useUser;
    }

    /**
     * Set use user instance
     *
     * @param useUser use user
     */
    public void setUseUser(UseUser useUser) {
        this.useUser = useUser;
    }

    /**
     * Get concern cache reader instance.
     *
     * @return concern cache reader
     */
    public ConcernCacheReader getConcernCacheReader() {
        return concernCacheReader;
    }

    /**
     * Set concern cache reader.
     *
     * @param concernCacheReader concern cache reader
     */
    public void setConcernCacheReader(ConcernCacheReader concernCacheReader) {
        this.concernCacheReader = concernCacheReader;
    }
}
