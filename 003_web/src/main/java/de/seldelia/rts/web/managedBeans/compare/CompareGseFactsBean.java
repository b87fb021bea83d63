/*
 * Builds state pie charts for the two sides of a comparison view. For each selected state model it
 * fetches state history for one selection and wraps the chart and its image map into a
 * ComparisonImagemapChart, and the view gets the resulting list through a ListDataModel.
 * updateSecondChart first copies either the unit ids or the interval from the first selection, so
 * the first side should be set before the second. Clicking a chart row hands its state model id,
 * state data and selection DTO to the details bean and navigates to the details view.
 */
package de.seldelia.rts.web.managedBeans.compare;

import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.config.presentation.ChartDimensions;
import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.payloadData.HistoryDataAccess;
import de.seldelia.rts.web.managedBeans.common.dataSelection.ReportSelectionDTOFactory;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.rts.web.util.charting.Charting;
import de.seldelia.rts.web.util.charting.ComparisonImagemapChart;
import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTOList;

import java.util.ArrayList;
import java.util.List;

import javax.faces.model.ListDataModel;
import javax.faces.model.SelectItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jfree.chart.JFreeChart;

public class CompareGseFactsBean extends CompareStatusBean {

    private static final long     serialVersionUID = 4347314608957523048L;
    private static final Log      log              = LogFactory.getLog(CompareGseFactsBean.class);

    /**
     * Runs from the CompareStatusBean constructor. It keeps only the configured state model ids
     * whose role "section.detail.detailCompareGseFacts.<id>" the current user holds. For example,
     * configured ids {3, 7} with only the role for 7 give one SelectItem for 7, labelled with its
     * localized model name.
     */
    @Override
    protected void initializeAvailableStatusModels() {
        //set the available status models for this view
        int[] stateModelIds = RtsConfig.configuration.sections.gseFacts.groupDetail.stateModels;

        List<Integer> stateModelList = new ArrayList<Integer>();
        //add only those modelIds which are available to the current user
        for (int stateModelId : stateModelIds) {
            if (RtsUtil.isUserInSectionRole("section.detail.detailCompareGseFacts." + stateModelId)) {
                stateModelList.add(stateModelId);
            }
        }

        // The array is sized from the filtered list, so it is empty when the user holds none of
        // the roles.
        availableStatusModels = new SelectItem[stateModelList.size()];
        for (int i = 0; i != stateModelList.size(); i++)
            availableStatusModels[i] = new SelectItem(stateModelList.get(i), LanguageUtil
                    .getStateModelName(stateModelList.get(i)));
    }

    @Override
    public String updateFirstChart() {

        log.debug("updateFirstChart");

        // The charts are rebuilt only when the first side has a unit and at least one status model
        // is chosen. Otherwise the previous chart list and data model stay as they were, and
        // returning null keeps JSF on the current view.
        if (firstSelectionBean.isUnitSelected() && isStatusSelected()) {
            firstChartList = createDetailStatusChartList(firstSelectionBean);
            if (firstChartList != null)
                firstListDataModel = new ListDataModel(firstChartList);
        }
        return null;
    }

    @Override
    public String updateSecondChart() {
        log.debug("updateSecondChart");

        // Depending on the compare mode, one half of the second selection is copied from the
        // first: the same units with an interval the user picks, or the same interval with units
        // the user picks. Any other setting copies nothing.
        switch (selectedCompareSetting) {
        case OneGroupTwoPeriods:
            // get the setting of the first selection bean. The interval must be set by user
            secondSelectionBean.setSelectedUnitIds(firstSelectionBean.getSelectedUnitIds());
            break;
        case TwoGroupsOnePeriod:
            // get the setting of the first selection bean. The group must be set by user
            secondSelectionBean.setSelectedInterval(firstSelectionBean.getSelectedInterval());
            break;
        }

        if (secondSelectionBean.isUnitSelected() && isStatusSelected()) {
            secondChartList = createDetailStatusChartList(secondSelectionBean);
            if (secondChartList != null)
                secondListDataModel = new ListDataModel(secondChartList);
        }

        return null;
    }

    /**
     * Returns one chart per selected state model, in selection order, and all of them share one
     * ReportSelectionDTO built from the given selection bean. It returns null when no model is
     * selected. A model whose fetch or chart build throws is logged and skipped, so the list can
     * be shorter than the selection. At the end the bean is marked updated, which makes
     * getLinkStyleClass return "text".
     */
    private List<ComparisonImagemapChart> createDetailStatusChartList(CompareSelectionBean selectionBean) {

        ReportSelectionDTO selectionDTO = ReportSelectionDTOFactory.buildUnitReportSelectionDTO(selectionBean, true);
        List<ComparisonImagemapChart> chartList = new ArrayList<ComparisonImagemapChart>();

        if (selectedStatusModels.length == 0) {
            log.debug("No States selected");
            return null;
        }
        log.debug("getting data... " + selectedStatusModels.length + " States");

        for (int i = 0; i != selectedStatusModels.length; i++) {
            try {
                StateDTOList stateDtoList;
                JFreeChart chart;
                String chartTitle;

                stateDtoList = HistoryDataAccess.getStateData(selectionDTO, selectedStatusModels[i], false);
                // state pie chart
                boolean noDataInChart = false;
                // An empty result still produces a chart. It is a placeholder titled with the
                // model name plus the no-data text, and it is flagged through noDataInChart so the
                // view can tell it apart.
                if (stateDtoList.size() != 0) {
                    // data in chart
                    chart = Charting.createPieChart(stateDtoList, true);
                    chartTitle = LanguageUtil.getStateModelName(selectedStatusModels[i]);
                } else {
                    // no data in chart
                    chartTitle = LanguageUtil.getStateModelName(selectedStatusModels[i]) + ": " + LanguageUtil.getBundleString("common.noData.status");
                    chart = Charting.createEmptyChart(chartTitle);
                    noDataInChart = true;
                }

                if (chart != null) {
                    // Width and height come from the PIE/NONE entry of the state chart
                    // presentation config. The model id, the raw state list and the selection DTO
                    // are stored in the chart so showDetails can pass them on later.
                    ComparisonImagemapChart ichart = Charting.createComparisonChartUrlWithImageMap(
                            chart, ((ChartDimensions) RtsConfig.configuration.presentation.charts.state
                                    .get(RtsConfig.ChartTypes.PIE).get(RtsConfig.OrientationsTypes.NONE)).width,
                            ((ChartDimensions) RtsConfig.configuration.presentation.charts.state
                                    .get(RtsConfig.ChartTypes.PIE).get(RtsConfig.OrientationsTypes.NONE)).height, selectedStatusModels[i],
                            stateDtoList, selectionDTO);
                    ichart.setTitle(chartTitle);
                    ichart.setNoDataInChart(noDataInChart);
                    chartList.add(ichart);
                    log.debug("Added chart for StateModel " + selectedStatusModels[i]);
                }
            } catch (Exception e) {
                // Catching per model keeps one failing model from dropping the charts of the other
                // models.
                log.error("runs into ", e);
            }
        }
        selectionBean.setUpdated(true);
        return chartList;
    }

    /**
     * Fills the details bean from the clicked chart and calls update() on it so its table is built
     * before navigation. It records "compareGseFacts" as the parent view and returns the outcome
     * of the details view.
     */
    public String showDetails(ComparisonImagemapChart selectedChart, String unitName) {
        CompareGseFactsDetailsBean bean = (CompareGseFactsDetailsBean) RtsUtil.getManagedBean("compareGseFactsDetails");
        bean.setStatusModelId(selectedChart.getStatusModelId());
        bean.setStateDtoList(selectedChart.getStateDtoList());
        bean.setSelectionDTO(selectedChart.getSelectionDTO());
        bean.setUnitName(unitName);
        bean.update();

        SessionController.setParentView("compareGseFacts");

        return "compareGseFactsDetails";
    }

    @Override
    public String showSecondChartDetails() {
        // getRowData gives the row JSF made current for the clicked chart of the second list, and
        // that row is paired with the second selection's unit name.
        ComparisonImagemapChart selectedChart = (ComparisonImagemapChart) secondListDataModel.getRowData();
        return showDetails(selectedChart, secondSelectionBean.getUnitName());

    }

    @Override
    public String showFirstChartDetails() {
        ComparisonImagemapChart selectedChart = (ComparisonImagemapChart) firstListDataModel.getRowData();
        return showDetails(selectedChart, firstSelectionBean.getUnitName());
    }

}
