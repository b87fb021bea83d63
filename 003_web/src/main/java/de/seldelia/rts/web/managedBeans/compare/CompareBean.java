package de.seldelia.rts.web.managedBeans.compare;

import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.managedBeans.ISelectionListener;
import de.seldelia.rts.web.managedBeans.SelectionBean;
import de.seldelia.rts.web.util.charting.ComparisonImagemapChart;

import java.util.List;

import javax.faces.model.ListDataModel;
import javax.faces.model.SelectItem;

import org.apache.commons.lang.StringUtils;

/**
 * Base bean for the compare feature.
 */
public abstract class CompareBean implements ISelectionListener
{
  /** Available compare settings as SelectItems */
  protected SelectItem[] availableCompareSettings;
  /**
   * Possible compare settings.
   * - one group, two intervals
   * - two groups, one interval
   * - two groups, two intervals
   */
  protected enum CompareSetting
  {
    /**
     * The declaration order sets the order of the entries in availableCompareSettings.
     */
    OneGroupTwoPeriods, TwoGroupsOnePeriod, TwoGroupsTwoPeriods
  }

  /** Currently selected compare setting */
  protected CompareSetting selectedCompareSetting = CompareSetting.TwoGroupsTwoPeriods;

  /**
   * Both beans report back to this bean through selectionChanged.
   */
  protected CompareSelectionBean firstSelectionBean = new CompareSelectionBean(this);
  protected CompareSelectionBean secondSelectionBean = new CompareSelectionBean(this);

  protected List<ComparisonImagemapChart> firstChartList;
  protected List<ComparisonImagemapChart> secondChartList;

  // models used for data tables
  protected ListDataModel firstListDataModel;
  protected ListDataModel secondListDataModel;

  /**
   * Respond to the first button "Show". This method is implemented in extending classes.
   *
   * @return - null - no navigation, stay on page
   */
  public abstract String updateFirstChart();

  /**
   * Respond to the second button "Show". This method is implemented in extending classes.
   *
   * @return - null - no navigation, stay on page
   */
  public abstract String updateSecondChart();

  /**
   * Responds to the user clicking on the second chart.
   *
   * @return null - no navigation
   */
  public String showSecondChartDetails()
  {
    return null;
  }

  public String showFirstChartDetails()
  {
    return null;
  }

  public CompareBean()
  {
    initializeAvailableCompareSettings();

    // Synchronize with the search filter settings, so the user doesn't have to enter them again
    firstSelectionBean.setSelectedUnitIds(SessionController.getSelectedUnitIds());
    firstSelectionBean.setSelectedInterval(SessionController.getSelectedInterval());
    firstSelectionBean.setSynchronizeWithSession(true);
  }

  @Override
  public void selectionChanged(final SelectionBean bean)
  {
    // Changes in the second bean never invalidate anything.
    if (bean.equals(firstSelectionBean))
    {
      switch (selectedCompareSetting)
      {
        // The second bean copies its groups from the first here. So it goes stale only when the
        // group changed after the time. A tie counts as a time change.
        case OneGroupTwoPeriods:
          // Update the second selection, if the group was changed last in the first
          if (bean.getLastTimeSelectionChange() < bean.getLastUnitSelectionChange())
          {
            secondSelectionBean.setUpdated(false);
          }
          break;

        // The second bean copies its period from the first here, so a time change made last, or at
        // the same moment, marks it stale. TwoGroupsTwoPeriods shares nothing and never
        // invalidates.
        case TwoGroupsOnePeriod:
          // Update the second selection, if the time was changed last in the first
          if (bean.getLastTimeSelectionChange() >= bean.getLastUnitSelectionChange())
          {
            secondSelectionBean.setUpdated(false);
          }
          break;
      }
    }
  }

  /**
   * Updates the second selection bean after a user changes the compare setting.
   */
  public void settingsChanged()
  {
    // No matter what the change is, the user has to reinitialize the second selection bean,
    // after he changed the compare settings
    secondSelectionBean.setUpdated(false);
  }

  /**
   * Initializes the available compare settings.
   */
  private void initializeAvailableCompareSettings()
  {
    // store the compare settings, e.g. for rendering
    CompareSetting[] settings = CompareSetting.values();
    availableCompareSettings = new SelectItem[settings.length];

    for (int i = 0; i != settings.length; i++)
    {
      // The label key is "compare." plus the enum name with a lower-case first letter. For
      // example, OneGroupTwoPeriods looks up "compare.oneGroupTwoPeriods".
      availableCompareSettings[i] = new SelectItem(settings[i],
                                                   LanguageUtil.getBundleString("compare."
                                                                                + StringUtils.uncapitalize(settings[i].name())));
    }
  }

  /**
   * @return True if the group selection has to be shown, false otherwise.
   */
  public boolean isShowUnitSelection()
  {
    // Hidden only for OneGroupTwoPeriods, where the second chart takes its groups from the first
    // selection.
    return !(CompareSetting.OneGroupTwoPeriods.equals(selectedCompareSetting));
  }

  /**
   * @return True if the time selection has to be shown, false otherwise.
   */
  public boolean isShowTimeSelection()
  {
    // Hidden only for TwoGroupsOnePeriod, where the second chart takes its interval and time mode
    // from the first selection.
    return !(CompareSetting.TwoGroupsOnePeriod.equals(selectedCompareSetting));
  }

  public CompareSetting getSelectedCompareSetting()
  {
    return selectedCompareSetting;
  }

  public void setSelectedCompareSetting(CompareSetting selectedCompareSetting)
  {
    this.selectedCompareSetting = selectedCompareSetting;
  }

  public SelectItem[] getAvailableCompareSettings()
  {
    return availableCompareSettings;
  }

  public CompareSelectionBean getFirstSelectionBean()
  {
    return firstSelectionBean;
  }

  public CompareSelectionBean getSecondSelectionBean()
  {
    return secondSelectionBean;
  }

  public ListDataModel getFirstListDataModel()
  {
    return firstListDataModel;
  }

  public ListDataModel getSecondListDataModel()
  {
    return secondListDataModel;
  }
}
