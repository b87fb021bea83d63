package de.seldelia.rts.web.managedBeans.compare;

import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.config.presentation.ChartDimensions;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.masterData.dto.PeakReportDTO;
import de.seldelia.rts.web.logicAccess.payloadData.HistoryDataAccess;
import de.seldelia.rts.web.managedBeans.common.dataSelection.ReportSelectionDTOFactory;
import de.seldelia.rts.web.managedBeans.common.dataTable.CustomListDataModel;
import de.seldelia.rts.web.manager.StateManager;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.rts.web.util.charting.Charting;
import de.seldelia.rts.web.util.charting.ComparisonImagemapChart;
import de.seldelia.wwt.datamodel.stateModel.StateModel;
import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.summarizedData.dto.statusPeak.StatusPeaksDTOList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.faces.model.ListDataModel;
import javax.faces.model.SelectItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jfree.chart.JFreeChart;

/**
 * Bean for the compare group status peaks page
 */
public class CompareGroupStatusPeaksBean extends CompareStatusBean
{
  /*
   * Auto-generated serial version UID
   * Change if the interface of this class changes
   */
  private static final long serialVersionUID = -652943264212923364L;
  /** Log instance used for this class (!) */
  private static final Log log = LogFactory.getLog(CompareGroupStatusPeaksBean.class);

  public CompareGroupStatusPeaksBean()
  {
    super();
  }

  @Override
  public String updateFirstChart()
  {
    log.debug("updateFirstChart");
    // Without units or a status model, nothing is rebuilt. The previous charts and the updated
    // flag stay as they were.
    if (firstSelectionBean.isUnitSelected() && isStatusSelected())
    {
      // create dto with the first selection
      ReportSelectionDTO selectionDTO = ReportSelectionDTOFactory.buildUnitReportSelectionDTO(firstSelectionBean, true);

      // create list of new charts
      firstChartList = createPeakChartList(selectionDTO);

      // Marked updated only after a chart list was built for this selection.
      firstSelectionBean.setUpdated(true);

      if (firstChartList != null)
      {
        // update the list data model which is bound to the first data table
        firstListDataModel = new ListDataModel(firstChartList);
      }
    }
    return null;
  }

  @Override
  protected void initializeAvailableStatusModels()
  {
    List<StateModel> peakStateModels = StateManager.getPeakStateModels();
    // Item values are state model ids and labels are localized names, in the order StateManager
    // returns them.
    availableStatusModels = new SelectItem[peakStateModels.size()];
    for (int i = 0; i < peakStateModels.size(); i++)
    {
      availableStatusModels[i] = new SelectItem(peakStateModels.get(i).getId(),
                                                LanguageUtil.getStateModelName(peakStateModels.get(i).getId()));
    }
  }

  @Override
  public String updateSecondChart()
  {
    log.debug("updateSecondChart");
    // The copy must happen before the DTO is built, because the hidden part of the second bean
    // would otherwise hold stale or empty values.
    switch (selectedCompareSetting)
    {
      case OneGroupTwoPeriods:
        // Copy the selected groups from the first selection as the second bean is not visible
        secondSelectionBean.setSelectedUnitIds(firstSelectionBean.getSelectedUnitIds());
        break;

      case TwoGroupsOnePeriod:
        // Copy the selected period from the first bean as the second one is not visible
        secondSelectionBean.setSelectedInterval(firstSelectionBean.getSelectedInterval());
        // The time selection mode is copied with the interval so both beans read the period the
        // same way.
        secondSelectionBean.setTimeSelectionMode(firstSelectionBean.getTimeSelectionMode());
        break;
    }

    // Only update the chart if units and states are selected
    if (secondSelectionBean.isUnitSelected() && isStatusSelected())
    {
      // create dto with the second selection from second selection bean
      ReportSelectionDTO selectionDTO = ReportSelectionDTOFactory.buildUnitReportSelectionDTO(secondSelectionBean, true);

      // create list of new charts
      secondChartList = createPeakChartList(selectionDTO);

      // Clears the stale mark set by selectionChanged or settingsChanged.
      secondSelectionBean.setUpdated(true);
      if (secondChartList != null)
      {
        // update the list data model which is bound to the second data table
        secondListDataModel = new ListDataModel(secondChartList);
      }
    }

    return null;
  }

  /**
   * Creates a comparison chart list from current selection dto.
   *
   * @param selectionDTO - Current selection as DTO.
   * @return List of the created comparison bar charts
   */
  private List<ComparisonImagemapChart> createPeakChartList(ReportSelectionDTO selectionDTO)
  {
    List<ComparisonImagemapChart> imagemapChartList = new ArrayList<ComparisonImagemapChart>();
    List<PeakReportDTO> peakReportList = new ArrayList<PeakReportDTO>();

    // iteration over all selected state model id's
    for (Integer stateModelId : selectedStatusModels)
    {
      // retrieve the available state ids of the state model
      Integer[] statusArr = RtsUtil.getAvailableStateIds(stateModelId);

      // create the columnDataModel of the peak data from states list
      ListDataModel columnDataModel = new CustomListDataModel(Arrays.asList(statusArr));

      // list of state ids per state model
      ArrayList<Integer> modelStates = new ArrayList<Integer>();

      // all peak status ids in a semicolon and comma separated string. e.g. "4,5,6;15,16,23"
      String states = StateManager.getStateModelById(stateModelId).getPeakStateIds();

      // The string is read before the try, so a state model id unknown to StateManager fails
      // outside the catch.
      try
      {
        StatusPeaksDTOList statusPeakDTOList = HistoryDataAccess.getStackedStatusPeakDTOList(selectionDTO, stateModelId,
                                                                                             "", states);

        // One report entry is kept per state model, while a chart is drawn per state group.
        PeakReportDTO peakReportDTO = new PeakReportDTO();
        peakReportDTO.setStateModelId(stateModelId);
        peakReportDTO.setColumnDataModel(columnDataModel);
        peakReportDTO.setStatusPeakDTOList(statusPeakDTOList);

        peakReportList.add(peakReportDTO);

        // take peak status ids string and create an array of groups. e.g. "4,5,6" and "15,16,23" in 2 groups
        String[] stateGroups = states.split(";");

        // create as many diagrams for a state model as groups exist
        for (int i = 0; i < stateGroups.length; i++)
        {
          // take peak status ids group and create an array of states. e.g. 4, 5, 6 and 15, 16, 23 in 2 groups
          String[] stateGroup = stateGroups[i].split(",");

          // reset the list of peak state ids
          modelStates.clear();

          // Each group becomes the state list for one chart. For example, "4,5,6;15,16,23" yields
          // two charts with [4, 5, 6] and [15, 16, 23]. A non-numeric id throws
          // NumberFormatException, which the catch below handles.
          for (int j = 0; j < stateGroup.length; j++)
          {
            // set peak status as integer to list
            modelStates.add(Integer.parseInt(stateGroup[j]));
          }

          // set temporal selected orientation to VERTICAL
          String selectedOrientation = "VERTICAL";

          // create the chart
          JFreeChart chart = Charting.createStackedStatusPeaksIntervalXYChart(statusPeakDTOList, modelStates,
                                                                              selectedOrientation,
                                                                              selectionDTO.getBeginTime(),
                                                                              selectionDTO.getEndTime(), true, true);

          // only add chart to the list if the chart has data
          if (chart != null)
          {
            // The size always comes from the PEAK_BAR_COMPARED entry under orientation NONE,
            // whatever orientation string the chart was drawn with.
            ComparisonImagemapChart imagemapChart = new ComparisonImagemapChart(
                                                                                Charting.createChartUrlWithImageMap(chart,
                                                                                                                    ((ChartDimensions) RtsConfig.configuration.presentation.charts.state.get(RtsConfig.ChartTypes.PEAK_BAR_COMPARED).get(RtsConfig.OrientationsTypes.NONE)).width,
                                                                                                                    ((ChartDimensions) RtsConfig.configuration.presentation.charts.state.get(RtsConfig.ChartTypes.PEAK_BAR_COMPARED).get(RtsConfig.OrientationsTypes.NONE)).height));

            // get title of the chart
            imagemapChart.setTitle(LanguageUtil.getStateModelName(stateModelId));

            // Every chart of one state model gets the same title, the model's localized name.
            imagemapChartList.add(imagemapChart);
            log.debug("Added Chart for State: " + stateModelId);
          }
        }
      }
      catch (Exception e)
      {
        // A failure ends only this state model. Charts already added for it stay, and the loop
        // moves on to the next model.
        log.error("runs into ", e);
      }
    }

    // Never null. It is empty when no status model is selected, every model failed, or no chart
    // had data.
    return imagemapChartList;
  }
}
