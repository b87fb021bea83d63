/*
 * Builds the result-count text for a paged table from a string such as "25 unit". The number
 * before the first space and the entity key after it select localized bundle texts, which are
 * joined into one sentence.
 */
package de.seldelia.rts.web.converter;

import de.seldelia.rts.web.i18n.LanguageUtil;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.ConverterException;

/**
 * A converter that turns a string of the form "<rows> <entityKey>" into a localized text about the number of found results
 */
public class PaginationConverter implements Converter {

    @Override
    public Object getAsObject(FacesContext facesContext, UIComponent component, String value) throws ConverterException {
        return null;
    }

    @Override
    public String getAsString(FacesContext facesContext, UIComponent component, Object value) throws ConverterException {
        String input = (String) value;
        String output = null;

        // Input without a space yields null.
        if (!input.contains(" ")) {
            return output;
        }

        // The count is the text before the first space, and the key is everything after it,
        // trimmed. For example, "25 unit" gives 25 and "unit". The count part must parse as an
        // integer.
        int rows = Integer.valueOf(input.substring(0, input.indexOf(" ")).trim());
        String entityKey = input.substring(input.indexOf(" ")).trim();

        // Only counts above one ask for the plural entity text; counts of 0 and 1 pass a null item
        // key.
        String itemKey = rows > 1 ? "plural" : null;
        String entity = LanguageUtil.getEntityBundleString(itemKey, entityKey);

        String foundString = LanguageUtil.getBundleString("entity.common.found");

        output = rows + " " + entity + " " + foundString;

        // When the key is empty, as with "3 ", generic data-count texts replace the entity
        // sentence built above. Counts above one get the plural text, and all other counts get the
        // one-row text.
        if (entityKey == null || entityKey.isEmpty()) {
            output = rows + " " + (rows > 1 ? LanguageUtil.getBundleString("dataTable.paginator.dataCount") : LanguageUtil.getBundleString("dataTable.paginator.dataCountOneRow"));
        }

        return output;
    }
}
