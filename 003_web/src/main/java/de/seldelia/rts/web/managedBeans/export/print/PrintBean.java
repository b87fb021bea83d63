/*
 * Prepares a RichFaces data table for a printable view and holds what the print page shows.
 * setDataTableForExport hides interactive parts of the table and switches off paging. It also
 * records the table's model, row count, view name, section, unit title and time selection.
 * printDataTable then returns the navigation outcome "print". The section checks test the prefix
 * of the recorded viewName, and getTimeSelectionString uses them to replace the stored time text
 * for operations and maintenance views.
 */
package de.seldelia.rts.web.managedBeans.export.print;

import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.rts.web.util.SectionsUtil;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.component.UIInput;
import javax.faces.component.UIOutput;
import javax.faces.component.html.HtmlPanelGrid;
import javax.faces.model.ListDataModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.richfaces.component.UIColumn;
import org.richfaces.component.UIDataTable;

public class PrintBean implements Serializable {

  private static final Log log = LogFactory.getLog(PrintBean.class);

  private String sectionName;

  private String viewName;

  private String htmlBuffer;

  private String unitTitle;

  private String timeSelectionString;

  private String dataTableId;

  private int rowCount;

  private ListDataModel dataModel;

  private UIDataTable dataTable;

  /**
   * @return the dataTable
   */
  public UIDataTable getDataTable() {
    return dataTable;
  }

  /**
   * @param dataTable the dataTable to set
   */
  public void setDataTable(UIDataTable dataTable) {
    this.dataTable = dataTable;
  }

  /**
   * Every child of the table must be a UIColumn, because each one is cast without a check. The
   * changes are made on the passed component itself, not on a copy.
   */
  public void setDataTableForExport(UIDataTable dataTable) {
    dataTableId = dataTable.getId();

    List<UIComponent> list = dataTable.getChildren();
    for (UIComponent comp : list) {
      UIColumn col = (UIColumn) comp;

      // Columns whose id ends in traceMap are left out of the printout.
      if (col.getId().endsWith("traceMap")) {
        col.setRendered(false);
      }

      Map m = col.getFacets();
      Collection c = m.values();
      Iterator iterator = c.iterator();
      while (iterator.hasNext()) {
        Object object = iterator.next();

        // Input components placed in a column facet are hidden.
        if (object instanceof UIInput) {
          UIInput uiComp = (UIInput) object;
          uiComp.setRendered(false);
        }

        if (object instanceof HtmlPanelGrid) {
          HtmlPanelGrid panel = (HtmlPanelGrid) object;
          for (UIComponent child : panel.getChildren()) {

            if (child instanceof UIOutput) {
              UIOutput uiComp = (UIOutput) child;
              // Clears client scripts and inline styling on output children, so the printed cells
              // carry no event handlers or custom look.
              uiComp.getAttributes().put("onchange", "");
              uiComp.getAttributes().put("onclick", "");
              uiComp.getAttributes().put("style", "");
            }

            String id = child.getId();
            // Children with these id suffixes are hidden whatever their type, so a child can be
            // stripped above and then hidden here as well.
            if (id.endsWith("_time") || id.endsWith("_state") || id.endsWith("_text") || id.endsWith("_boolean")) {
              UIComponent uiComp = child;
              uiComp.setRendered(false);
            }
          }
        }
      }
    }

    // A value of zero rows per page makes UIData render every row, so the printout is not limited
    // to the current page.
    dataTable.setRows(0);

    // The table's value must be a ListDataModel, or this cast fails.
    dataModel = (ListDataModel) dataTable.getValue();
    rowCount = dataTable.getRowCount();

    viewName = RtsUtil.getViewName();
    sectionName = SectionsUtil.getSectionNameFromView();
    unitTitle = SessionController.getUnitTitle();
    timeSelectionString = SessionController.getTimeSelectionStringShort();

    this.dataTable = dataTable;
  }

  public String printDataTable() {

    return "print";
  }

  // getters
  public String getUnitTitle() {
    return unitTitle;
  }

  public String getViewName() {
    return viewName;
  }

  public void setViewName(String viewName) {
    this.viewName = viewName;
  }

  // setters
  public void setSectionName(String sectionName) {
    this.sectionName = sectionName;
  }

  public void setUnitTitle(String unitTitle) {
    this.unitTitle = unitTitle;
  }

  public void setTimeSelectionString(String timeSelectionString) {
    this.timeSelectionString = timeSelectionString;
  }

  /**
   * For views whose names start with operation or maintenance, the localized current-time label
   * replaces the stored text. For example, viewName operationsMap returns the bundle entry
   * timeSelection.current.
   */
  public String getTimeSelectionString() {
    if (isOperationsSection() || isMaintenanceSection())
      return LanguageUtil.getBundleString("timeSelection.current");
    return timeSelectionString;

  }

  /**
   * returns true, if the current view is in the administration section check is
   * made against the begin of the view name i.e. adminAirlines etc.
   *
   * @return
   */
  public boolean isAdminSection() {
    // This is only a prefix test, so any view name that begins with sa counts as administration.
    if (viewName.startsWith("admin") || viewName.startsWith("sa"))
      return true;
    else
      return false;
  }

  /**
   * returns true, if the current view is in the operations section check is made
   * against the begin of the view name i.e. operations..* etc.
   *
   * @return
   */
  public boolean isOperationsSection() {
    if (viewName.startsWith("operation"))
      return true;
    else
      return false;
  }

  /**
   * returns true, if the current view is in the maintenance section check is made
   * against the begin of the view name i.e. maintenance..* etc.
   *
   * @return
   */
  public boolean isMaintenanceSection() {
    if (viewName.startsWith("maintenance"))
      return true;
    else
      return false;
  }

  public String getSectionName() {
    return sectionName;
  }

  public String getHtmlBuffer() {
    return htmlBuffer;
  }

  public int getRowCount() {
    return rowCount;
  }

  public String getDataTableId() {
    return dataTableId;
  }

  public ListDataModel getDataModel() {
    return dataModel;
  }

  public void setDataModel(ListDataModel dataModel) {
    this.dataModel = dataModel;
  }

}
