package de.seldelia.rts.web.logicAccess.masterData.dto;

import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.masterData.LocaleDataAccess;
import de.seldelia.rts.web.managedBeans.SelectionBean;
import de.seldelia.rts.web.managedBeans.admin.notification.AdminNotificationRuleBean;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.datamodel.rules.RuleEntry;
import de.seldelia.wwt.datamodel.rules.RuleParameter;
import de.seldelia.wwt.datamodel.rules.RuleTemplate;
import de.seldelia.wwt.logic.web.common.dto.DTOBase;

import java.util.List;

/**
 * Data transfer object for a rule entry.
 *
 */
public class RuleEntryDTO extends DTOBase {

    /**
     * Rule  entry entity.
     */
    private RuleEntry ruleEntry;

    /**
     * Name of rule.
     */
    private String ruleName;

    /**
     * Readable text of rule.
     */
    private String ruleText;

    /**
     * Parsable text of rule.
     */
    private String ruleTextParsable;

    /**
     * Friendly text of rule.
     */
    private String ruleTextFriendly;

    /**
     * Short text of rule.
     */
    private String ruleTextShort;

    /**
     * Account user name
     */
    private String username;

    /**
     * Rule  template entity for this rule entry.
     */
    private RuleTemplate ruleTemplate;

    /**
     * Constructor for setting of rule  entry entity and rule  template entity.
     *
     * @param ruleEntry    rule entry entity
     * @param ruleTemplate rule template entity
     * @param username     account user name
     */
    public RuleEntryDTO(RuleEntry ruleEntry, RuleTemplate ruleTemplate, String username) {
        // setRuleEntry must run before setRuleTemplate, because setRuleTemplate builds the
        // friendly text from this entry's parameters. In the other order ruleEntry is still null
        // and that step throws. Both setters dereference their argument, so neither may be null.
        this.setRuleEntry(ruleEntry);
        this.setRuleTemplate(ruleTemplate);
        this.username = username;
    }

    /**
     * Replace a specific substring with the given parameters in parent string.
     *
     * @param target  string to replace content
     * @param key     part to replace
     * @param content new content string for the parent string
     * @return replaced string
     */
    private String replaceContent(String target, String key, String content) {
        // Placeholders have the form ${key}. For example, key "unitId" replaces every "${unitId}"
        // in target. String.replace matches literally, not as a regex, and throws if content is
        // null.
        key = "${" + key + "}";
        target = target.replace(key, content);
        return target;
    }

    /**
     * Returns friendly text for rule.
     *
     * @return String
     */
    public String getFriendlyText() {

        // ruleTextParsable must already be set; setRuleTemplate assigns it before calling this
        // method.
        String friendlyTemp = this.ruleTextParsable;
        List<RuleParameter> parameterList = this.ruleEntry.getRuleParameters();
        RuleParameter[] ruleParameters = parameterList.toArray(new RuleParameter[parameterList.size()]);
        int i = 0;
        // Each parameter fills only its own placeholder. A parameter whose key does not occur in
        // the text leaves the text unchanged.
        while (i != ruleParameters.length) {
            /* replace the place holder of this parameter */
            friendlyTemp = getFriendlyTextRecursively(friendlyTemp, ruleParameters[i]);
            i++;
        }

        // remove remaining place holders
        friendlyTemp = friendlyTemp.replaceAll("\\$\\{.+?\\}", " - ");

        // The non-greedy pattern replaces each unfilled placeholder on its own. For example, "${a}
        // to ${b}" with only a set to "X" gives "X to  - ".
        return friendlyTemp;
    }

    /**
     * Get  friendly text for rule parameter.
     *
     * @return String
     */
    private String getFriendlyTextRecursively(String friendlyTemp, RuleParameter ruleParameter) {
        // The lookup result is inserted into every occurrence of this parameter's placeholder.
        String value = getFriendlyRuleParameterValue(ruleParameter.getKey(), ruleParameter.getValue());
        friendlyTemp = replaceContent(friendlyTemp, ruleParameter.getKey(), value);
        return friendlyTemp;
    }

    /**
     * Returns string of rule entry (e.g. localeId, serviceEventId)
     *
     * @param key   key name from RuleEntry to get entry name
     * @param value value of RuleEntry for given key
     * @return String
     */
    public String getFriendlyRuleParameterValue(String key, String value) {
        // This delegates to a static method, so none of this DTO's fields take part.
        return AdminNotificationRuleBean.getFriendlyRuleParameterValue(key, value);
    }

    /**
     * Returns Long for given string
     *
     * @param str string to parse
     * @return Long
     */
    private Long convertStringToLong(String str) {
        // null passes through as null. Non-numeric text throws NumberFormatException.
        if (str == null) return null;
        return Long.parseLong(str);
    }

    /**
     * null passes through as null. Text that is not numeric, or lies outside the int range, throws
     * NumberFormatException.
     */
    private Integer convertStringToInt(String str) {
        if (str == null) return null;
        return Integer.parseInt(str);
    }

    /**
     * Returns string for given Long
     *
     * @param value Long value to convert
     * @return String
     */
    private String convertLongToString(Long value) {
        // null maps to null, which setRuleParameter stores on an existing parameter and ignores
        // for a missing one.
        if (value == null) return null;
        return Long.toString(value);
    }

    private String convertIntToString(Integer value) {
        if (value == null) return null;
        return Integer.toString(value);
    }

    // Wrappers for rule entry, rule template and parameter fields ////////////

    /**
     * Returns rule entry entity.
     *
     * @return RuleEntry
     */
    public RuleEntry getRuleEntry() {
        return this.ruleEntry;
    }

    /**
     * Sets rule entry entity.
     *
     * @param ruleEntry rule entry entity
     */
    public void setRuleEntry(RuleEntry ruleEntry) {
        this.ruleEntry = ruleEntry;
        // ruleName is copied when the entry is set. setRuleName later changes only this DTO, not
        // the entity. Setting a new entry does not recompute ruleTextFriendly.
        this.ruleName = ruleEntry.getName();
    }

    /**
     * Returns name of rule from rule entry.
     *
     * @return String
     */
    public String getRuleName() {
        return this.ruleName;
    }

    /**
     * Sets  name of rule in rule entry.
     *
     * @param ruleName name of rule
     */
    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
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
     * Sets rule template entity for this rule entry.
     *
     * @param ruleTemplate rule template entity
     */
    public void setRuleTemplate(RuleTemplate ruleTemplate) {
        this.ruleTemplate = ruleTemplate;

        // All texts are looked up by template name. ruleEntry must already be set, because the
        // friendly text reads its parameters.
        String ruleTemplateKey = ruleTemplate.getName();
        this.ruleText = LanguageUtil.getNotificationRuleText(ruleTemplateKey, RtsUtil.TextType.Readable);
        this.ruleTextParsable = LanguageUtil.getNotificationRuleText(ruleTemplateKey, RtsUtil.TextType.Parsable);
        this.ruleTextShort = LanguageUtil.getNotificationRuleText(ruleTemplateKey, RtsUtil.TextType.Short);
        // This is a snapshot. Parameter changes made later through the setters do not update
        // ruleTextFriendly, while getFriendlyText recomputes on each call.
        this.ruleTextFriendly = this.getFriendlyText();
    }

    /**
     * Returns name of the rule template.
     *
     * @return String
     */
    public String getRuleTemplateName() {
        return this.ruleTemplate.getName();
    }

    /**
     * Returns short text for the rule template.
     *
     * @return String
     */
    public String getRuleTemplateShortDescription() {
        return this.ruleTextShort;
    }

    /**
     * Sets notification id in rule parameter list.
     *
     * @param value notification id
     */
    public void setNotificationId(Long value) {
        this.setRuleParameter("notificationId", convertLongToString(value));
    }

    /**
     * Returns the locale id of the entry
     *
     * @return Integer locale id
     */
    public Integer getLocaleId() {
        return this.ruleEntry.getLocaleId();
    }

    /**
     * Sets locale id for rule entry.
     *
     * @param id locale id
     */
    public void setLocaleId(Integer id) {
        this.ruleEntry.setLocaleId(id);
        // id must not be null, because intValue() unboxing throws.
        this.ruleEntry.setLocale(LocaleDataAccess.findLocale(id.intValue()));
    }

    /**
     * Returns notification id from rule parameter list.
     *
     * @return Long
     */
    public Long getNotificationId() {
        String notificationIdString = this.getRuleParameter("notificationId");
        return convertStringToLong(notificationIdString);
    }

    /**
     * Returns unit id from rule parameter list.
     *
     * @return Long
     */
    public Long getUnitId() {
        // A missing unitId is reported as SelectionBean.NOTHING_SELECTED rather than null,
        // mirroring setUnitId.
        if (this.getRuleParameter("unitId") == null) return SelectionBean.NOTHING_SELECTED;
        return convertStringToLong(this.getRuleParameter("unitId"));
    }

    /**
     * Sets unit ID for rule entry.
     *
     * @param unitId unit id
     */
    public void setUnitId(Long unitId) {
        // Both null and NOTHING_SELECTED clear the value. An existing parameter keeps its row with
        // a null value, and no new row is created.
        if (unitId != null && !unitId.equals(SelectionBean.NOTHING_SELECTED))
            this.setRuleParameter("unitId", convertLongToString(unitId));
        else
            this.setRuleParameter("unitId", null);
    }

    /**
     * Get state model id associated with notification rule entry.
     *
     * @return state model id
     */
    public Integer getStateModelId() {
        return convertStringToInt(this.getRuleParameter("stateModelId"));
    }

    /**
     * Set state model id for notification rule entry.
     *
     * @param stateModelId state model id
     */
    public void setStateModelId(Integer stateModelId) {
        this.setRuleParameter("stateModelId", convertIntToString(stateModelId));
    }

    /**
     * Get state id associated with notification rule entry.
     *
     * @return state id
     */
    public Integer getStateId() {
        return convertStringToInt(this.getRuleParameter("stateId"));
    }

    /**
     * Set state id for notification rule entry.
     *
     * @param stateId state id
     */
    public void setStateId(Integer stateId) {
        this.setRuleParameter("stateId", convertIntToString(stateId));
    }

    /**
     * Get area id associated with notification rule entry.
     *
     * @return area id
     */
    public Integer getAreaId() {
        return convertStringToInt(this.getRuleParameter("areaId"));
    }

    /**
     * Set area id for notification rule entry.
     *
     * @param areaId area id
     */
    public void setAreaId(Integer areaId) {
        this.setRuleParameter("areaId", convertIntToString(areaId));
    }

    /**
     * Returns email from rule entry parameter list.
     *
     * @return String
     */
    public String getEmail() {
        return this.getRuleParameter("email");
    }

    /**
     * Sets email in rule entry parameter list.
     *
     * @param email email
     */
    public void setEmail(String email) {
        this.setRuleParameter("email", email);
    }

    /**
     * Returns if the notification rule is active.
     *
     * @return boolean
     */
    public boolean isActive() {
        return this.ruleEntry.isActive();
    }

    /**
     * Sets the notification rule active.
     *
     * @param active notification rule entry active indicator
     */
    public void setActive(boolean active) {
        this.ruleEntry.setActive(active);
    }

    // utilities to access rule entry parameter fields //////////////

    /**
     * Returns the value of the parameter with the given key from the rule entry.
     *
     * @param key rule entry parameter key name
     * @return String value from rule entry parameter, or null if no parameter has the key
     */
    public String getRuleParameter(String key) {

        List<RuleParameter> parameters = this.ruleEntry.getRuleParameters();

        // The first parameter with a matching key wins. The returned value can itself be null
        // after a clear.
        for (RuleParameter parameter : parameters)
            if (parameter.getKey().equals(key))
                return parameter.getValue();

        return null;
    }

    /**
     * Sets the parameter with the given key to the value. Creates new entry when
     * no entry exists for the key.
     *
     * @param key   rule entry parameter key name
     * @param value rule entry parameter value
     */
    public void setRuleParameter(String key, String value) {

        List<RuleParameter> parameters = this.ruleEntry.getRuleParameters();

        // Only the first matching parameter is updated. Any later duplicates keep their old
        // values.
        for (RuleParameter parameter : parameters) {
            if (parameter.getKey().equals(key)) {
                parameter.setValue(value);
                return;
            }
        }

        // A null value never creates a parameter, so clearing a key that is absent does nothing.
        if (value != null) {
            RuleParameter parameter = new RuleParameter();
            // The back-reference ties the new parameter to this entry.
            parameter.setRuleEntry(this.ruleEntry);
            parameter.setKey(key);
            parameter.setValue(value);
            parameters.add(parameter);
        }

    }

    /**
     * Returns list of available parameter keys for rule template.
     *
     * @return List<String> list of rule parameter keys
     */
    public List<String> getParameterKeys() {
        return this.ruleTemplate.getParameterKeyList();
    }

    public String getUsername() {
        if (this.username == null) {
            // A missing username is shown as "superadmin".
            return "superadmin";
        } else return this.username;
    }
}
