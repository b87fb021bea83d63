/*
 * Extends the measurements detail bean with one line chart per measurement definition. After the
 * superclass update, the inherited dataList is grouped by definition and each group is charted
 * over the list's begin and end dates. freeCharts keeps the chart objects, so a zoom change can
 * re-render them wider without fetching data again. lineCharts holds the rendered image and map
 * pairs that the page reads. A new selection resets the zoom to 1.
 */
package de.seldelia.rts.web.managedBeans.unitDetail;

import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.config.common.enums.ChangedSelection;
import de.seldelia.rts.web.config.presentation.ChartDimensions;
import de.seldelia.rts.web.managedBeans.detail.DetailMeasurementsBean;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.rts.web.util.charting.Charting;
import de.seldelia.rts.web.util.charting.ImagemapChart;
import de.seldelia.wwt.datamodel.measurement.MeasurementDefinition;
import de.seldelia.wwt.logic.web.historyData.dto.MeasurementDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.model.SelectItem;

import org.jfree.chart.JFreeChart;

/**
 * managed bean for measurement view on unit detail page
 * 
 *
 */
public class UnitDetailMeasurementsBean extends DetailMeasurementsBean
{

	private static final long serialVersionUID = 3927292744422287848L;
	/**
	 * Kept index-aligned with freeCharts; updateAction rebuilds it from freeCharts at the current
	 * zoom.
	 */
	private List<ImagemapChart> lineCharts = new ArrayList<ImagemapChart>();
	private List<JFreeChart> freeCharts = new ArrayList<JFreeChart>();

	/**
	 * Multiplies only the configured chart width; the height stays fixed. Example: a width of 800
	 * at zoom 5 renders 4000 pixels wide.
	 */
	private int zoomFactor = 1;

	private HashMap<MeasurementDefinition, List<MeasurementDTO>> dataListMap;

	public UnitDetailMeasurementsBean()
	{

	}

	/**
	 * Retrieves the Data and Data Transfer Objects (DTOs) for the user selection and builds the charts
	 */
	@Override
	public void updateBean(ChangedSelection invoker)
	{
		// The grouping reads the inherited dataList, so it runs after the superclass update and
		// before the charts are drawn from it.
		super.updateBean(invoker);
		generateDataListMap();
		generateCharts();
	}

	/**
	 * try to recreate the charts with new parameters, in this case new zoom factors
	 */
	@Override
	public void updateAction()
	{
		try
		{
			if (freeCharts == null)
			{
				return;
			}
			// refresh the list of measurements in the table
			super.updateAction();

			// refresh the charts (recalculate the chart size)
			lineCharts.clear();
			for (JFreeChart chart : freeCharts)
			{
				ChartDimensions cd = RtsConfig.configuration.presentation.charts.state.get(RtsConfig.ChartTypes.PEAK_BAR).get(RtsConfig.OrientationsTypes.HORIZONTAL);

				// Only the width is scaled, so zooming stretches the time axis without changing
				// the height.
				ImagemapChart imageMapLineChart = Charting.createChartUrlWithImageMap(chart, cd.width * zoomFactor, cd.height);
				lineCharts.add(imageMapLineChart);
			}
		}
		catch (OutOfMemoryError e)
		{
			// Large zoom factors such as x20 can exhaust memory. The partial chart list is cleared
			// so the page shows no charts rather than a mix, and a bundle message tells the user.
			log.error("Not enough Memory to create chart");
			RtsUtil.addMessageFromBundle("chart.outOfMemory", "");
			lineCharts.clear();
		}
	}

	public int getZoomFactor()
	{
		return zoomFactor;
	}
	public void setZoomFactor(int zoomFactor) {
		this.zoomFactor = zoomFactor;
	}
	public SelectItem[] getZoomFactors()
	{
		// Five fixed choices whose integer values are assigned to zoomFactor through the setter.
		SelectItem[] items = new SelectItem[5];
		items[0] = new SelectItem(1, "x1");
		items[1] = new SelectItem(2, "x2");
		items[2] = new SelectItem(5, "x5");
		items[3] = new SelectItem(10, "x10");
		items[4] = new SelectItem(20, "x20");

		return items;
	}

	public List<ImagemapChart> getLineCharts()
	{
		return lineCharts;
	}
	private void generateCharts()
	{
		// A fresh data load always starts unzoomed.
		zoomFactor = 1;

		if (dataListMap == null)
		{
			// Builds the grouping if it was never created, so the loop below has a map to iterate.
			generateDataListMap();
		}
		lineCharts.clear();
		freeCharts.clear();
		// HashMap iteration order is unspecified, so the chart order need not follow the order of
		// the measurements.
		for (Map.Entry<MeasurementDefinition, List<MeasurementDTO>> e : dataListMap.entrySet())
		{
			// Every chart uses the begin and end dates of the whole list, so all time axes cover
			// the same period.
			JFreeChart chart = Charting.createMeasurementLineCharts(e.getValue(), dataList.getBeginDate(), dataList.getEndDate());
			freeCharts.add(chart);

			ChartDimensions cd = RtsConfig.configuration.presentation.charts.state.get(RtsConfig.ChartTypes.PEAK_BAR).get(RtsConfig.OrientationsTypes.HORIZONTAL);

			ImagemapChart imageMapLineChart = Charting.createChartUrlWithImageMap(chart, cd.width, cd.height);
			lineCharts.add(imageMapLineChart);
		}
	}

	private void generateDataListMap()
	{
		dataListMap = new HashMap<MeasurementDefinition, List<MeasurementDTO>>();
		for (MeasurementDTO dto : dataList)
		{
			List<MeasurementDTO> list;

			// Groups in encounter order: each DTO is appended to the list for its definition, and
			// a list is created on first sight. Matching relies on MeasurementDefinition equality
			// and hashing.
			if (dataListMap.keySet().contains(dto.getMeasurementDefinition()))
			{
				list = dataListMap.get(dto.getMeasurementDefinition());
			}
			else
			{
				list = new ArrayList<MeasurementDTO>();
				dataListMap.put(dto.getMeasurementDefinition(), list);
			}
			list.add(dto);
		}
	}

}
