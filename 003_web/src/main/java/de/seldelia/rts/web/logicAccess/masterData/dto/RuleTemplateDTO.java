package de.seldelia.rts.web.logicAccess.masterData.dto;

import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.wwt.datamodel.rules.RuleTemplate;
import de.seldelia.wwt.datamodel.rules.RuleType;
import de.seldelia.wwt.logic.web.common.dto.DTOBase;

import java.util.List;

/**
 * Data transfer object for a rule template.
 *
 */
public class RuleTemplateDTO extends DTOBase {

    /**
     * Rule template entity.
     */
    private RuleTemplate ruleTemplate;

    /**
     * Indicates whether rule template is referenced by at least one rule entry.
     */
    private boolean referenced = false;

    /**
     * Constructor for the rule template DTO with parameters.
     *
     * @param ruleTemplate rule template entity
     * @param referenced   referenced indicator
     */
    public RuleTemplateDTO(RuleTemplate ruleTemplate, boolean referenced) {
        // setRuleTemplate only stores the entity and derives nothing, so the order here is free.
        // The template must not be null, because every accessor dereferences it.
        this.setRuleTemplate(ruleTemplate);
        this.referenced = referenced;
    }

    /**
     * Returns rule template entity.
     *
     * @return RuleTemplate
     */
    public RuleTemplate getRuleTemplate() {
        return this.ruleTemplate;
    }

    /**
     * Sets rule template entity.
     *
     * @param ruleTemplate rule template entity
     */
    public void setRuleTemplate(RuleTemplate ruleTemplate) {
        this.ruleTemplate = ruleTemplate;
    }

    /**
     * Returns name from rule template entity.
     *
     * @return String
     */
    public String getName() {
        return this.ruleTemplate.getName();
    }

    /**
     * Sets name in rule template entity.
     *
     * @param name name
     */
    public void setName(String name) {
        this.ruleTemplate.setName(name);
    }

    /**
     * Returns rule type from rule template entity.
     *
     * @return RuleType
     */
    public RuleType getRuleType() {
        return this.ruleTemplate.getRuleType();
    }

    /**
     * Sets rule type in rule template entity.
     *
     * @param ruleType rule type
     */
    public void setRuleType(RuleType ruleType) {
        this.ruleTemplate.setRuleType(ruleType);
    }

    /**
     * Returns the id for the rule type in the rule template entity.
     *
     * @return int
     */
    public int getRuleTypeId() {

        // A missing type is reported as 0. That is also the ordinal of the first RuleType
        // constant, so the two cannot be told apart.
        if (this.ruleTemplate.getRuleType() == null)
            return 0;
        else
            return this.ruleTemplate.getRuleType().ordinal();
    }

    /**
     * Set rule type to the type with given id.
     *
     * @param id rule type id
     */
    public void setRuleTypeId(int id) {

        // Ids are enum ordinals, so reordering the RuleType constants changes which type a stored
        // id means. An id that matches no constant falls back to NOTIFICATION.
        RuleType ruleType = RuleType.NOTIFICATION;

        for (RuleType r : RuleType.values())
            if (r.ordinal() == id)
                ruleType = r;

        this.ruleTemplate.setRuleType(ruleType);
    }

    /**
     * Returns text from rule template entity.
     *
     * @return String
     */
    public String getText() {
        return this.ruleTemplate.getText();
    }

    /**
     * Sets text in rule template entity.
     *
     * @param text text of rule template
     */
    public void setText(String text) {
        this.ruleTemplate.setText(text);
    }

    /**
     * Returns parameter keys as readable text from rule template entity.
     *
     * @return String
     */
    public String getParameterKeys() {
        return this.ruleTemplate.getParameterKeys();
    }

    /**
     * Sets parameter keys as readable text in rule template entity.
     *
     * @param parameterKeys parameter keys
     */
    public void setParameterKeys(String parameterKeys) {
        this.ruleTemplate.setParameterKeys(parameterKeys);
    }

    /**
     * Returns parameter keys as list for the rule template.
     *
     * @return List<String> parameter keys as list
     */
    public List<String> getParameterKeyList() {
        return this.ruleTemplate.getParameterKeyList();
    }

    /**
     * Get referenced indicator.
     *
     * @return boolean value
     */
    public boolean isReferenced() {
        return referenced;
    }

    /**
     * Set referenced indicator
     *
     * @param referenced boolean value
     */
    public void setReferenced(boolean referenced) {
        this.referenced = referenced;
    }

    /**
     * Get confirmation message for deletion.
     *
     * @return localized String
     */
    public String getDeleteConfirmMessage() {
        // A template referenced by rule entries gets a separate confirmation text.
        if (referenced)
            return LanguageUtil.getBundleString("adminRuleTemplateOverview.deleteConfirmReferenced");

        return LanguageUtil.getBundleString("adminRuleTemplateOverview.deleteConfirm");
    }

}
