/*
 * Builds and refreshes MyFaces input components for parameter entry, and maps hash-code strings
 * back to values of a parameter value map. getComponent picks a text box or a drop-down from the
 * parameter's input type. Drop-down items come from the default value map sorted by key, each
 * labelled with its key (translated through the resource bundle when enabled) and valued with the
 * string form of the map value. updateDropDownValues rebuilds those same items on an existing
 * menu, and getObjectsFromHashes resolves a batch of hash strings by calling getObjectFromHash for
 * each one.
 */
package de.seldelia.rts.web.util;

import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.wwt.logic.web.common.ParameterDetails;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map.Entry;

import javax.faces.component.UIComponent;
import javax.faces.component.UISelectItem;

import org.apache.myfaces.component.html.ext.HtmlInputText;
import org.apache.myfaces.component.html.ext.HtmlSelectOneMenu;

/**
 * This class provides utility functions for parameter handling.
 */
public class ParameterUtil {
  /**
   * Compare the parameter map sorting by key fields.
   */
  private static final class ValueMapComparator implements Comparator<Entry<String, Object>>, Serializable {
    @Override
    public int compare(Entry<String, Object> o1, Entry<String, Object> o2) {
      // Keys compare in natural String order, so sorting is case-sensitive: "B" sorts before "a".
      return o1.getKey().compareTo(o2.getKey());
    }
  }

  /**
   * Creates the input component for the given parameter.
   *
   * @param parameterDetails
   *          the parameter details.
   * @param value
   *          The current value, or null to use the default value.
   * @return The input component.
   */
  public static UIComponent getComponent(ParameterDetails parameterDetails, String value) {
    UIComponent component = null;
    Object defaultValue = parameterDetails.getDefaultValue();
    HashMap<String, Object> defaultValueMap = parameterDetails.getDefaultValueMap();

    // Any input type other than TEXTBOX or DROPDOWN yields a bare HtmlInputText with no style,
    // required flag or value.
    switch (parameterDetails.getParameterInputType()) {
      case TEXTBOX:
        HtmlInputText htmlInputText = new HtmlInputText();
        htmlInputText.setStyleClass("boxBig");
        htmlInputText.setRequired(true);
        if (value != null) {
          htmlInputText.setValue(value);
        } else if (defaultValue != null) {
          htmlInputText.setValue(defaultValue);
        }
        component = htmlInputText;
        break;
      case DROPDOWN:
        HtmlSelectOneMenu htmlSelectOneMenu = new HtmlSelectOneMenu();
        htmlSelectOneMenu.setStyleClass("boxBig");
        List<UIComponent> children = htmlSelectOneMenu.getChildren();
        // The parameter's own default value is discarded for drop-downs; only the first sorted map
        // entry can become the preselected value. For example, entries {"b"=2, "a"=1} sort to a,
        // b, so "1" is preselected when value is null.
        defaultValue = null;
        // If the map is null or not in use, the menu gets no items and no default, so only a
        // non-null value is set on it.
        if ((defaultValueMap != null) && parameterDetails.isUsesDefaultValueMap()) {
          ArrayList<Entry<String, Object>> dropDownList = new ArrayList<Entry<String, Object>>();
          dropDownList.addAll(defaultValueMap.entrySet());
          Collections.sort(dropDownList, new ValueMapComparator());

          for (int i = 0; i != dropDownList.size(); i++) {
            Entry<String, Object> currentEntry = dropDownList.get(i);
            UISelectItem si = new UISelectItem();
            si.setItemLabel(parameterDetails.isUseResourceBundle() ? LanguageUtil.getBundleString(currentEntry
                .getKey()) : currentEntry.getKey());
            // Item values are String forms of the map values, so a submitted selection comes back
            // as a String, not as the original object.
            si.setItemValue(String.valueOf(currentEntry.getValue()));
            if (i == 0) {
              defaultValue = String.valueOf(currentEntry.getValue());
            }
            children.add(si);
          }
        }

        if (value != null) {
          htmlSelectOneMenu.setValue(value);
        } else {
          if (defaultValue != null) {
            htmlSelectOneMenu.setValue(defaultValue);
          }
        }
        component = htmlSelectOneMenu;
        break;
      default:
        component = new HtmlInputText();
        break;
    }

    return component;
  }

  /**
   * Updates the drop down list values.
   *
   * @param selectOneMenu
   *          the select one menu
   * @param parameterDetails
   *          the parameter details
   */
  public static void updateDropDownValues(HtmlSelectOneMenu selectOneMenu, ParameterDetails parameterDetails) {

    HashMap<String, Object> defaultValueMap = parameterDetails.getDefaultValueMap();

    if ((defaultValueMap != null) && parameterDetails.isUsesDefaultValueMap()) {
      ArrayList<Entry<String, Object>> dropDownList = new ArrayList<Entry<String, Object>>();
      dropDownList.addAll(defaultValueMap.entrySet());
      Collections.sort(dropDownList, new ValueMapComparator());

      List<UIComponent> children = selectOneMenu.getChildren();
      // Old items are removed before rebuilding so repeated calls do not duplicate entries. If the
      // map is null or unused, the old items stay. Unlike getComponent, this leaves the menu's
      // current value unchanged.
      children.clear();

      for (int i = 0; i != dropDownList.size(); i++) {
        Entry<String, Object> currentEntry = dropDownList.get(i);
        UISelectItem si = new UISelectItem();
        si.setItemLabel(parameterDetails.isUseResourceBundle() ? LanguageUtil.getBundleString(currentEntry.getKey())
            : currentEntry.getKey());
        si.setItemValue(String.valueOf(currentEntry.getValue()));
        children.add(si);
      }
    }
  }

  /**
   * Get object from hashcode.
   *
   * @param hashCode
   *          the hash code
   * @param valueMap
   *          The map to get the object from.
   * @return the object from hash
   */
  public static Object getObjectFromHash(final String hashCode, HashMap<String, Object> valueMap) {
    // Values are scanned in the map's iteration order, and the first one whose hashCode equals the
    // parsed number is returned, so distinct values with equal hash codes cannot be told apart. A
    // non-numeric string makes parseInt throw NumberFormatException.
    Object[] values = valueMap.values().toArray(new Object[] {});
    int hash = Integer.parseInt(hashCode);

    for (int i = 0; i != values.length; i++) {
      if (values[i].hashCode() == hash) {
        return values[i];
      }
    }

    return null;
  }

  /**
   * Get objects from hash codes.
   *
   * @param hashCodes
   *          the hash codes
   * @param valueMap
   *          the value map
   * @return the object[]
   */
  public static Object[] getObjectsFromHashes(String[] hashCodes, HashMap<String, Object> valueMap) {
    ArrayList<Object> objects = new ArrayList<Object>(hashCodes.length);
    Object object;

    for (int i = 0; i != hashCodes.length; i++) {
      object = getObjectFromHash(hashCodes[i], valueMap);
      // Hashes with no matching value are dropped, so the result can be shorter than hashCodes and
      // its positions need not line up with the input.
      if (object != null) {
        objects.add(object);
      }
    }

    return objects.toArray(new Object[] {});
  }
}
