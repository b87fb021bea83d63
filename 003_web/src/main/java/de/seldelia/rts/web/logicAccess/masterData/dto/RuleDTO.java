package de.seldelia.rts.web.logicAccess.masterData.dto;

import de.seldelia.rts.web.managedBeans.admin.notification.AdminNotificationRuleBean;
import de.seldelia.wwt.datamodel.rules.Rule;
import de.seldelia.wwt.datamodel.rules.RuleEntry;
import de.seldelia.wwt.datamodel.rules.RuleParameter;
import de.seldelia.wwt.datamodel.rules.RuleType;
import de.seldelia.wwt.logic.web.common.dto.DTOBase;

/**
 * class ruleDTO - pseudo ruleEntry (Rule/RuleParameter(s))
 *
 */
public class RuleDTO extends DTOBase {

    private RuleEntry ruleEntry;
    private String name;
    private String description;
    private String ruleText;
    private String ruleTextParsable;
    private String ruleTextFriendly;
    private String ruleTextShort;
    private Rule rule;

	/**
	 * constructor for dto
	 * @param ruleEntry
	 * @param rule
	 */
	public RuleDTO(RuleEntry ruleEntry, Rule rule) {
		
		// Only the rule is kept and ruleEntry is not stored. All accessors forward to the rule, so
		// it must not be null.
		this.setRule(rule);
	}

	/**
     * Utility method to simplify text-replacement.
     * The syntax ${<paramName>} is used to identify text that will be replaced.
     *
     * @param target in which to replace blocks marked with <code>${key}</code>
     * @param key to be searched in the target, with complete substitution-block-syntax
     * @param value to search
     *
     * @return the transformed string
     */
    private String replaceContent(String target, String key, String value) {
        // Replaces every literal occurrence of the wrapped key, for example "${limit}". A null
        // value throws.
        key = "${" + key + "}";
        return target.replace(key, value);
    }

    /** Replaces the key of one parameter in the rule text with its friendly value
     * 
     * @param friendlyTemp
     *            String containing the rule-Text to work with
     * @param ruleParameter
     *            current parameter to be replaced in the rule-text
     * @return replaced rule-text
     */
    private String getFriendlyTextRecursively(String friendlyTemp, RuleParameter ruleParameter) {
        // Handles a single parameter per call. To fill the whole text, call it once for each
        // parameter, passing the previous result back in.
        String value = getFriendlyRuleParameterValue(ruleParameter.getKey(), ruleParameter.getValue());
        friendlyTemp = replaceContent(friendlyTemp, ruleParameter.getKey(), value);
        return friendlyTemp;
    }

    
    /**
     * @param key to translate
     * @param value to translate
     * @return translated value
     */
    public String getFriendlyRuleParameterValue(String key, String value) {
        // Delegates to the static translation in AdminNotificationRuleBean, so both produce
        // identical friendly values.
        return AdminNotificationRuleBean.getFriendlyRuleParameterValue(key, value);
    }
    
    /** Convert a string into a long or null, if the string evaluates as null
     * 
     * @param str value as string
     * @return value as long
     */
    private Long convertStringToLong(String str) {
        // Null passes through as null. Non-numeric text throws NumberFormatException instead of
        // returning null.
        if (str == null) {
            return null;
        } else {
            return Long.parseLong(str);
        }
    }
    
    /** Convert a string into a integer or null, if the string evaluates as null
     * 
     * @param str value as string
     * @return value as integer
     */
    private Integer convertStringToInt(String str) {
        // Null passes through as null. Non-numeric or out-of-range text throws
        // NumberFormatException.
        if (str == null) {
            return null;
        } else {
            return Integer.parseInt(str);
        }
    }
    
    /** Convert a long value into a string or null, if the value is null
     * 
     * @param value Long value
     * @return value as string
     */
    private String convertLongToString(Long value) {
        // Null passes through, so a converted pair keeps an absent value absent.
        if (value == null) {
            return null;
        } else {
            return Long.toString(value);
        }   
    }
    
    /** Convert a integer value into a string or null, if the value is null
     * 
     * @param value Integer value
     * @return value as string
     */
    private String convertIntToString(Integer value) {
        // Null passes through, so a converted pair keeps an absent value absent.
        if (value == null) {
            return null;
        } else {
            return Integer.toString(value);
        }       
    }
    
    /**
     * getter rule name
     * @return
     */
    public String getName() {
        return this.rule.getName();
    }
    
    
    /** Set rule name
     * 
     * @param ruleName
     *            New rule name
     */
    public void setName(String ruleName) {
        this.rule.setName(ruleName);
    }
    
    public Rule getRule() {
        return rule;
    }
    
    
    /**
     * Getter for description
     * @return
     */
    public String getDescription() {
        return this.rule.getDescription();
    }
    
    /** Set rule description
     * 
     * @param description
     *            new rule description
     */
    public void setDescription(String description) {
        this.rule.setDescription(description);
    }

    /**
     * Getter for rule type
     * @return
     */
    public RuleType getRuleType() {
        return this.rule.getRuleType();
    }
    
    /**
     * Setter for rule type
     * @param ruleType
     */
    public void setRuleType(RuleType ruleType) {
        this.rule.setRuleType(ruleType);
    }
    
    
    /**
     * @return true, if rule is active, otherwise false
     */
    public boolean isActive() {
        return this.rule.isActive();
    }
    
 
    /**
     * @param active
     */
    public void setActive(boolean active) {
        this.rule.setActive(active);
    }

    /**
     * getter for ruleText
     * @return
     */
    public String getText() {
        return this.rule.getText();
    }
    
    
    /**
     * setter for ruleText
     * @param text
     */
    public void setText(String text) {
        this.rule.setText(text);
    }
  
    
    /**
     * @param rule the rule to set
     */
    public void setRule(Rule rule) {
        this.rule = rule;
    }

    public int getRuleTypeId() {
        // The id is the enum ordinal. A missing type also yields 0, the same as the first
        // constant, and reordering RuleType changes every stored id.
        if (this.rule.getRuleType() == null) {
            return 0;
        } else {
            return this.rule.getRuleType().ordinal();
        }
    }

    /**
     * An id that matches no ordinal falls back to NOTIFICATION rather than failing, so a rule
     * always ends up with a type.
     */
    public void setRuleTypeId(int id) {
        // loop over rule types and find type
        RuleType ruleType = RuleType.NOTIFICATION;
        for (RuleType r : RuleType.values()) {
            if (r.ordinal() == id) {
                ruleType = r;
            }
        }
        this.rule.setRuleType(ruleType);
    }
}
