package de.seldelia.rts.web.managedBeans.localisation;

import java.util.HashMap;
import java.util.Map;

/**
 * Represents all versions of a ResourceString
 * 
 */
public class ResourceDTO {
    String key;
    /**
     * Both maps are keyed by locale number.
     */
    Map<Integer, Boolean> customized = new HashMap<Integer, Boolean>();
    Map<Integer, String> value = new HashMap<Integer, String>();

    public ResourceDTO(String key) {
        this.key = key;
    }

    /**
     * @return value map with locale-numbers as keys
     */
    public Map<Integer, String> getValue() {
        return value;
    }

    public String getKey() {
        return key;
    }

    /**
     * @return true iff a translation for any locale is empty
     */
    public boolean hasMissing() {
        // Only an exact empty string counts as missing. A locale with no entry, or with a null
        // value, does not count.
        return value.values().contains("");
    }

    @Override
    public String toString() {
        return "ResourceDTO [key=" + key + ", valueMap=" + value + "]";
    }

    public Map<Integer, Boolean> getCustomized() {
        return customized;
    }
}
