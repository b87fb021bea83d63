/*
 * Shows how long ago a millisecond timestamp lies, measured against the creation time of the list
 * that fills the surrounding data table rather than the current clock, so every row of one table
 * shares the same reference instant.
 */
package de.seldelia.rts.web.converter;

import de.seldelia.rts.web.util.time.TimePeriod;
import de.seldelia.wwt.logic.web.common.dto.DTOListBase;

import java.util.Date;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.ConverterException;
import javax.faces.model.ListDataModel;

import org.richfaces.component.UIDataTable;

/**
 * Converter class for calculating and formatting a duration until now, e.g. to display in a data table.
 * 
 */
public class Long2DurationUntilNowConverter implements Converter {

  @Override
  public Object getAsObject(FacesContext context, UIComponent component, String value) throws ConverterException {
    return null;
  }

  @SuppressWarnings("unchecked")
  @Override
  public String getAsString(FacesContext context, UIComponent component, Object value) throws ConverterException {
    String duration = null;
    
    // Requires the grandparent to be exactly UIDataTable, since subclasses fail this class
    // comparison, and its value to be a ListDataModel wrapping a DTOListBase.
    if (value!= null && component.getParent().getParent().getClass() == UIDataTable.class) {
      UIDataTable table = (UIDataTable) (component.getParent().getParent());
      ListDataModel listModel = (ListDataModel)table.getValue();
      DTOListBase list = (DTOListBase)listModel.getWrappedData();

      Date created = list.getCreated();
      if (created != null) {
        // Age is creation time minus the value, e.g. a list created at 10:00:00 and a value of
        // 09:58:30 give 90000 ms, formatted by TimePeriod in seconds format.
        TimePeriod period = new TimePeriod(created.getTime() - ((Long)value), TimePeriod.TimeFormat.SECONDS);
        duration = period.toString();
      }
    }
    
    // Stays null when the value is null, the component sits outside such a table, or the list has
    // no creation date.
    return duration;
  }

}
