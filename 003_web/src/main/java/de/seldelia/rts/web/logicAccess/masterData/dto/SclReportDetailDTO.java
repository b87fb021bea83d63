package de.seldelia.rts.web.logicAccess.masterData.dto;

import de.seldelia.scl.datamodel.interfaces.readers.ConcernCacheReader;
import de.seldelia.scl.datamodel.interfaces.readers.ConcernHistoryReader;
import de.seldelia.wwt.datamodel.account.Account;
import de.seldelia.wwt.datamodel.use.user.UseUser;
import de.seldelia.wwt.logic.web.common.dto.DTOBase;

/**
 * Data transfer object for a SCL report detail.
 *
 */
public class SclReportDetailDTO extends DTOBase {

    /**
     * Use user entity.
     */
    private UseUser useUser;

    /**
     * Concern history reader instance.
     */
    private ConcernHistoryReader concernHistoryReader;

    /**
     * Concern cache reader instance.
     */
    private ConcernCacheReader concernCacheReader;

    /**
     * Account entity.
     */
    private Account account;

    /**
     * UseUser entity which cleared this concern.
     */
    private UseUser clearUseUser;

    /**
     * Checklist name if present.
     */
    private String checklistName;

    /**
     * Constructor of SclReportDetailDTO.
     *
     * @param concernHistoryReader concern history
     * @param concernCacheReader   concern cache
     * @param useUser              use user
     * @param account              account
     * @param clearUseUser         cleared use user
     * @param checklistName        checklist name
     */
    public SclReportDetailDTO(ConcernHistoryReader concernHistoryReader, ConcernCacheReader concernCacheReader, UseUser useUser, Account account, UseUser clearUseUser, String checklistName) {
        // historyReader may be null, and then concernCacheReader must be non-null. useUser,
        // account, clearUseUser and checklistName may each be null.
        this.concernHistoryReader = concernHistoryReader;
        this.concernCacheReader = concernCacheReader;
        this.useUser = useUser;
        this.account = account;
        this.clearUseUser = clearUseUser;
        this.checklistName = checklistName;
    }

    /**
     * Get checklist name.
     *
     * @return checklist name
     */
    public String getChecklistName() {
        // This can be null, because the constructor stores it unchecked.
        return checklistName;
    }

    /**
     * Read concern level.
     * Define human readable get-method for the concern level.
     *
     * @return concern level
     */
    public int getConcernLevel() {
        // The history reader takes precedence whenever present. The question, response, usability
        // and remark getters follow the same rule.
        if (this.concernHistoryReader != null) {
            return concernHistoryReader.getResponse().getConcernLevel();
        } else {
            return concernCacheReader.getResponse().getConcernLevel();
        }
    }

    /**
     * Depending on the presence of a history reader, either the history or the cache entry is accessed.
     * Define human readable get-method for the question text.
     *
     * @return human readable question text
     */
    public String getQuestion() {
        if (this.concernHistoryReader != null) {
            return concernHistoryReader.getQuestion().getQuestionText();
        } else {
            return concernCacheReader.getQuestion().getQuestionText();
        }
    }

    /**
     * Depending on the presence of a history reader, either the history or the cache entry is accessed.
     * Define human readable get-method for the response text.
     *
     * @return human readable response text
     */
    public String getResponse() {
        if (this.concernHistoryReader != null) {
            return concernHistoryReader.getResponse().getResponse();
        } else {
            return concernCacheReader.getResponse().getResponse();
        }
    }

    /**
     * Define human readable get-method for the vehicle operator name.
     *
     * @return human readable vehicle operator name
     */
    public String getUseUserName() {
        if (this.useUser != null) {
            return useUser.getName();
        }
        // "---" stands in for a missing operator.
        return "---";
    }

    /**
     * Depending on the presence of a history reader, either the history or the cache entry is accessed.
     * Define human readable get-method for the usability status.
     *
     * @return human readable usability status
     */
    public boolean isUsable() {
        if (this.concernHistoryReader != null) {
            return concernHistoryReader.getResponse().isUsable();
        } else {
            return concernCacheReader.getResponse().isUsable();
        }
    }

    /**
     * Define human readable get-method for the clear date.
     *
     * @return clear date and time, or null without history reader
     */
    public Long getClearDate() {
        if (this.concernHistoryReader != null) {
            // Only the history reader supplies an end time. Without it the result is null, so
            // callers must handle null.
            return concernHistoryReader.getEndTime();
        }

        return null;
    }

    /**
     * Define human readable get-method for the clear user name.
     *
     * @return human readable clear user name
     */
    public String getClearUserName() {
        // The order is the clearing use user's name, then the account's username, then "---".
        if (this.clearUseUser != null) {
            return clearUseUser.getName();
        } else if (this.account != null) {
            return account.getUsername();
        } else {
            return "---";
        }
    }

    /**
     * Define human readable get-method for the remark on the concern.
     *
     * @return human readable remark on the concern
     */
    public String getRemark() {
        // A remark exists only with a history reader. Otherwise "---" is returned.
        if (this.concernHistoryReader != null) {
            return concernHistoryReader.getRemark();
        } else {
            return "---";
        }
    }
}
