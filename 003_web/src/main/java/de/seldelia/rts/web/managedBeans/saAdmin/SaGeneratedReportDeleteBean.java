package de.seldelia.rts.web.managedBeans.saAdmin;

import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.masterData.ScheduledReportDataAccess;
import de.seldelia.rts.web.managedBeans.DataBean;
import de.seldelia.rts.web.managedBeans.Updateable;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.wwt.datamodel.scheduledReports.GeneratedReport;
import de.seldelia.wwt.logic.ejb.general.scheduledReports.dto.GeneratedReportDTO;
import de.seldelia.wwt.logic.ejb.general.scheduledReports.dto.ScheduledReportDTO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.faces.model.ListDataModel;
import javax.faces.model.SelectItem;

/**
 * Bean for deleting Generated Reports 
 * 
 */
public class SaGeneratedReportDeleteBean extends DataBean implements ILifeCycleAware, Updateable
{
  private static final long serialVersionUID = 5423616962348849161L;

  /*****************
   * Instanzvariablen *
   *****************/

  //Das Loeschdatum, welches Reports aelter als das Datum rausfiltert und zum Loeschen vormerkt 
  private Date deleteStartDate;

  //Der gewaehlte ScheduledReport, fuer den das Loeschen der eigentliche Reports passieren soll
  private ScheduledReportDTO report;

  //Loesche alle mit Ausnahme der die letzen bis zu 18
  private int keepLast;

  //Loeschmethode
  private String deleteMethod = "deleteDate";

  //Soll der gesamte Scheduled Report geloescht werden oder nicht
  private String deleteScheduledReport = "dontDelete";

  //Liste der Generierten Reports
  private ArrayList<GeneratedReport> generatedReports;

  //SelectItems fuer die Filter

  private ArrayList<SelectItem> keepLastSelectItems;

  private ArrayList<SelectItem> deleteMethodSelectItems;

  private ArrayList<SelectItem> deleteScheduledReportSelectItems;

  //DTO-Liste mit den ausgelesenen Daten aus der DB
  private List<GeneratedReportDTO> dtoList;

  /**
   * These flags drive which filter inputs the page renders. The two setters below switch them.
   */
  private boolean isDeleteDateRendered = true;

  private boolean isKeepLastRendered = false;

  private boolean isDeleteGeneratedReportRendered = true;

  //DataModel fuer die FacesTable
  private transient ListDataModel dataModel;

  /****************
   * Initialisierungsmethoden *
   ****************/

  @Override
  public void initialize()
  {
    update();
  }

  /***********
   * Methoden *
   ***********/

  //Setter and getter for the Base ScheduledReportDTO Object
  public void setReportBaseDTO(ScheduledReportDTO reportBaseDTO)
  {
    // The report must be set before initialize() or update(), because both call report.getId().
    this.report = reportBaseDTO;
  }

  public ScheduledReportDTO getReport()
  {
    return report;
  }

  //Getter fuer die Liste der generierten Reports, die die Bean dann an die anderen Controls weiter gibt
  public ArrayList<GeneratedReport> getGeneratedReports()
  {
    // Every call queries again and replaces dtoList, which deleteGeneratedReports() later works
    // on.
    dtoList = ScheduledReportDataAccess.getGeneratedReports(this.report.getId());

    generatedReports = new ArrayList<GeneratedReport>();
    for (int i = 0; i != dtoList.size(); i++)
    {
      generatedReports.add(dtoList.get(i).getGeneratedReport());
    }

    return this.generatedReports;
  }

  /* Getter fuer die Filter und deren Optionen (als OptionItems)*/

  //keepLastSelectItems
  public List<SelectItem> getKeepLastSelectItems()
  {
    if (keepLastSelectItems == null)
    {
      keepLastSelectItems = new ArrayList<SelectItem>();
      // Only 1 to 18 are offered. keepLast stays 0 until set, and 0 makes the keep-last branch
      // delete nothing.
      keepLastSelectItems.add(new SelectItem(1, "1"));
      keepLastSelectItems.add(new SelectItem(3, "3"));
      keepLastSelectItems.add(new SelectItem(6, "6"));
      keepLastSelectItems.add(new SelectItem(12, "12"));
      keepLastSelectItems.add(new SelectItem(18, "18"));
    }
    return keepLastSelectItems;
  }

  //deleteMethodSelectItems
  public List<SelectItem> getDeleteMethodSelectItems()
  {
    if (deleteMethodSelectItems == null)
    {
      deleteMethodSelectItems = new ArrayList<SelectItem>();
      deleteMethodSelectItems.add(new SelectItem("deleteDate", LanguageUtil.getBundleString("saScheduledReportsDelete.deleteDate")));
      deleteMethodSelectItems.add(new SelectItem("keepLast", LanguageUtil.getBundleString("saScheduledReportsDelete.offset")));
    }
    return deleteMethodSelectItems;
  }

  //deleteScheduledReportSelectItems
  public List<SelectItem> getDeleteScheduledReportSelectItems()
  {
    if (deleteScheduledReportSelectItems == null)
    {
      deleteScheduledReportSelectItems = new ArrayList<SelectItem>();
      deleteScheduledReportSelectItems.add(new SelectItem("dontDelete", LanguageUtil.getBundleString("saScheduledReportsDelete.dontDelete")));
      deleteScheduledReportSelectItems.add(new SelectItem("deleteAll", LanguageUtil.getBundleString("saScheduledReportsDelete.deleteAll")));
    }
    return deleteScheduledReportSelectItems;
  }

  //GETTER und SETTER for keepLast
  public int getKeepLast()
  {
    return keepLast;
  }

  public void setKeepLast(int keepLast)
  {
    this.keepLast = keepLast;
  }

  /*
   * Methode, die bei jedem Load von der Seite aufgerufen wird. Ruft initialize auf, wenn man die Seite
   * das erste mal aufruft.
   */
  @Override
  public void onPageLoad()
  {
    // dataModel is transient, so a deserialized bean reloads here as well as on the first visit.
    if (dataModel == null)
    {
      initialize();
    }
  }

  /**
   * Methode updated die Daten
   */
  public void update()
  {
    dtoList = ScheduledReportDataAccess.getGeneratedReports(report.getId());
    dataModel = new ListDataModel(dtoList);
  }

  /*
   * GETTER und SETTER for DataModel
   */
  public ListDataModel getDataModel()
  {
    return dataModel;
  }

  public void setDataModel(ListDataModel dataModel)
  {
    this.dataModel = dataModel;
  }

  public Date getDeleteStartDate()
  {
    return deleteStartDate;
  }

  public void setDeleteStartDate(Date deleteStartDate)
  {
    this.deleteStartDate = deleteStartDate;
  }

  /*
   * Hauptmethode der Bean. Ermoeglicht das Loeschen des aktuell vormerkten Reportpunkts.
   */
  public String deleteGeneratedReports()
  {
    // With any value other than the two known ones nothing is deleted, but update() still runs.
    if (deleteScheduledReport.equals("dontDelete"))
    {
      // Works on the list from the last update() or getGeneratedReports() call, not on a fresh
      // query.
      if (dtoList.size() > 0)
      {
        //Erstmal auf die Zeit pruefen
        if ("deleteDate".equals(deleteMethod) && deleteStartDate != null)
        {
          //Report je nach deleteStartDate zum Loeschen vormerken
          for (GeneratedReportDTO dto : dtoList)
          {
            // Only strictly older reports are deleted. A report created exactly at the date is
            // kept.
            if (dto.getGeneratedReport().getCreateTime() < this.deleteStartDate.getTime())
            {
              ScheduledReportDataAccess.deleteGeneratedReport(dto); //Eigentliches, physikalische Loeschen		  
            }
          }
        }
        //Nun nach letzten keepfilterwert filtern
        if ("keepLast".equals(deleteMethod) && keepLast != 0)
        {
          //Liste nach Zeit filtern

          Hashtable<Long, GeneratedReportDTO> table = new Hashtable<Long, GeneratedReportDTO>();
          // The table is keyed by create time. Reports sharing a create time collapse to the last
          // one put, and the others are neither counted nor deleted in this branch.
          for (GeneratedReportDTO dto : dtoList)
          {
            table.put(dto.getGeneratedReport().getCreateTime(), dto);
          }

          Vector<Long> v = new Vector<Long>(table.keySet());
          // The sort is ascending. The loop below walks it backwards, so sortedDtoList is newest
          // first.
          Collections.sort(v); //Sort by time

          List<GeneratedReportDTO> sortedDtoList = new ArrayList<GeneratedReportDTO>();

          for (int k = v.size(); k-- != 0;)
          {
            sortedDtoList.add(table.get(v.elementAt(k)));
          }

          // Example: 10 reports with keepLast 3 give deleteCount 7. Indices 9 down to 3 are
          // deleted, and the three newest (0 to 2) are kept.
          int deleteCount = sortedDtoList.size() - keepLast;

          if (deleteCount > 0)
          {
            // Stops at index keepLast - 1. This is reached only when deleteCount > 0, so it is
            // always below the starting index.
            for (int i = sortedDtoList.size() - 1; i != keepLast - 1; i--)
            {
              GeneratedReportDTO dto = sortedDtoList.get(i);
              ScheduledReportDataAccess.deleteGeneratedReport(dto); //Eigentliches, physikalische Loeschen
            }
          }
        }
      }
    }
    else if (deleteScheduledReport.equals("deleteAll"))
    {
      //Loeschen aller generierten Reports
      for (GeneratedReportDTO dto : dtoList)
      {
        //		  Loeschen der generierten Reports
        ScheduledReportDataAccess.deleteGeneratedReport(dto);
      }
      //Aufruf der "echten" physischen Loeschmethode
      ScheduledReportDataAccess.deleteScheduledReportPhysically(this.report);
    }

    // Reloads dtoList and the table after deleting, so the page shows what remains.
    update();
    // A null outcome keeps JSF on the same view.
    return null;
  }

  public String getDeleteMethod()
  {
    return deleteMethod;
  }

  public void setDeleteMethod(String deleteMethod)
  {
    this.deleteMethod = deleteMethod;
    // deleteMethod must not be null. Values other than the two known ones leave the render flags
    // unchanged.
    if (deleteMethod.equals("deleteDate"))
    {
      isDeleteDateRendered = true;
      isKeepLastRendered = false;
    }

    if (deleteMethod.equals("keepLast"))
    {
      isDeleteDateRendered = false;
      isKeepLastRendered = true;
    }
  }

  public boolean isDeleteDateRendered()
  {
    return isDeleteDateRendered;
  }

  public boolean isKeepLastRendered()
  {
    return isKeepLastRendered;
  }

  public boolean isDeleteGeneratedReportRendered()
  {
    return isDeleteGeneratedReportRendered;
  }

  public String getDeleteScheduledReport()
  {
    return deleteScheduledReport;
  }

  public void setDeleteScheduledReport(String deleteScheduledReport)
  {
    this.deleteScheduledReport = deleteScheduledReport;
    // Any value other than "dontDelete" hides the generated-report options.
    if (deleteScheduledReport.equals("dontDelete"))
    {
      isDeleteGeneratedReportRendered = true;
    }
    else
    {
      isDeleteGeneratedReportRendered = false;
    }
  }
}
