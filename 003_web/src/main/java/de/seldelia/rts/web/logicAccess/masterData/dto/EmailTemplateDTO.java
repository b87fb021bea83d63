package de.seldelia.rts.web.logicAccess.masterData.dto;

import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.ejbAccess.EJBAccess;
import de.seldelia.rts.web.logicAccess.masterData.LocaleDataAccess;
import de.seldelia.wwt.datamodel.locale.Locale;
import de.seldelia.wwt.datamodel.rules.EmailTemplate;
import de.seldelia.wwt.datamodel.rules.RuleTemplate;
import de.seldelia.wwt.logic.web.common.dto.DTOBase;

/**
 * Wraps an EmailTemplate and forwards text, locale and rule accessors to it, so the template must
 * not be null when any of them is called.
 */
public class EmailTemplateDTO extends DTOBase {
    private EmailTemplate emailTemplate;
    private boolean used;

    /**
     * constructor
     * 
     * @param emailTemplate
     * @param used
     */
    public EmailTemplateDTO(EmailTemplate emailTemplate, boolean used) {
        // The used flag only picks the delete confirmation text and is not derived from the
        // template.
        this.used = used;
        setEmailTemplate(emailTemplate);
    }

    /**
     * @return email template
     */
    public EmailTemplate getEmailTemplate() {
        return emailTemplate;
    }

    /**
     * @param emailTemplate
     */
    public void setEmailTemplate(EmailTemplate emailTemplate) {
        this.emailTemplate = emailTemplate;
    }

    /**
     * @return email template text
     */
    public String getText() {
        return this.emailTemplate.getText();
    }

    /**
     * @param text
     */
    public void setText(String text) {
        this.emailTemplate.setText(text);
    }

    /**
     * @return locale
     */
    public Locale getLocale() {
        return this.emailTemplate.getLocale();
    }

    /**
     * get locale id
     * 
     * @return locale id
     */
    public int getLocaleId() {
        // This getter has a side effect. A template without a locale gets the default written into
        // it, so later calls to getLocale also return that default.
        if (this.emailTemplate.getLocale() == null) {
            // fall back to the default locale
            this.emailTemplate.setLocale(LocaleDataAccess.getDefaultLocale());
        }
        return this.emailTemplate.getLocale().getId();
    }

    /**
     * sets the locale, only the id of the drop down is known
     * 
     * @param localeId
     */
    public void setLocaleId(int localeId) {
        // The drop down only supplies an id, so the whole locale is looked up here.
        this.emailTemplate.setLocale(LocaleDataAccess.findLocale(localeId));
    }

    /**
     * @return rule template
     */
    public RuleTemplate getRuleTemplate() {
        return this.emailTemplate.getRuleTemplate();
    }

    /**
     * @param ruleTemplate
     */
    public void setRuleTemplate(RuleTemplate ruleTemplate) {
        emailTemplate.setRuleTemplate(ruleTemplate);
    }

    /**
     * @return rule template id, null, if email template is not assigned to any rule
     */
    public Integer getRuleTemplateId() {
        // A template not assigned to any rule returns null rather than 0, so callers can tell
        // "unassigned" apart from an id.
        if (this.emailTemplate.getRuleTemplate() != null) {
            return this.emailTemplate.getRuleTemplate().getId();
        }
        return null;
    }

    /**
     * @param ruleTemplateId
     */
    public void setRuleTemplateId(Integer ruleTemplateId) {
        // A null id leaves the current rule template as it is; this setter never clears an
        // assignment.
        if (ruleTemplateId != null) {
            this.emailTemplate.setRuleTemplate(EJBAccess.getRuleFacade().getRuleTemplate(ruleTemplateId));            
        }
    }

    /**
     * @return true, if the email template is used in any rule
     */
    public boolean isUsed() {
        return used;
    }

    /**
     * @param used
     */
    public void setUsed(boolean used) {
        this.used = used;
    }

    /**
     * returns the message for the delete confirmation message won't return any user data
     * (for e.g., some rule names)
     * 
     * @return confirmation message
     */
    public String getDeleteConfirmMessage() {
        // The message is only a fixed bundle text chosen by the used flag. Names of the rules
        // using the template are never included.
        if (used) {
            return LanguageUtil
                    .getBundleString("adminEmailTemplateOverview.deleteConfirmUsed");
        } else {
            return LanguageUtil
                    .getBundleString("adminEmailTemplateOverview.deleteConfirm");
        }
    }
}
