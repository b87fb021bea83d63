/*
 * Loads the unit's notifications, optionally narrowed to one message id, into a table model and a
 * notification chart rendered with an image map. A FILTER update keeps the current filter and
 * dropdown items. Any other trigger clears the filter and rebuilds the items from the unfiltered
 * chart, so the dropdown still lists every message id while a filter is active. filterChanged or
 * setMessageIdFilter set the filter, and update() reloads with it. The chart height comes from the
 * plot, based on a configured per-entry height.
 */
package de.seldelia.rts.web.managedBeans.unitDetail;

import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.config.common.enums.ChangedSelection;
import de.seldelia.rts.web.config.presentation.ChartDimensions;
import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.logicAccess.masterData.AuditDataAccess;
import de.seldelia.rts.web.logicAccess.payloadData.HistoryDataAccess;
import de.seldelia.rts.web.managedBeans.UpdateableContent;
import de.seldelia.rts.web.managedBeans.common.dataSelection.ReportSelectionDTOFactory;
import de.seldelia.rts.web.util.charting.Charting;
import de.seldelia.rts.web.util.charting.ChartingHelper;
import de.seldelia.rts.web.util.charting.ImagemapChart;
import de.seldelia.rts.web.util.charting.plot.NotificationPlot;
import de.seldelia.wwt.logic.web.common.dto.ReportDTOListBase;
import de.seldelia.wwt.logic.web.historyData.dto.NotificationDTO;

import javax.faces.event.ActionEvent;
import javax.faces.model.ListDataModel;
import javax.faces.model.SelectItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.myfaces.component.html.ext.HtmlSelectOneMenu;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.data.category.CategoryDataset;

/**
 * managed bean for notification view on unit detail page
 * 
 *
 */
public class UnitDetailNotificationBean extends UpdateableContent
{

	private static final long serialVersionUID = 3481027644572251549L;
	private static final Log log = LogFactory.getLog(UnitDetailNotificationBean.class);

	private JFreeChart notificationChart;

	private ImagemapChart imagemapChart;

	/**
	 * Rebuilt only on non-FILTER updates, so narrowing the data never shrinks the dropdown.
	 */
	private SelectItem[] notificationItems;

	/**
	 * filter setting for message ids
	 */
	private Long messageIdFilter;

	public UnitDetailNotificationBean()
	{

	}

	@Override
	public void updateBean(ChangedSelection changedSelection)
	{
		log.debug("update called");
		executionTimeStart();
		// A new unit or period selection drops any previous filter so the report starts
		// unfiltered.
		if (changedSelection != ChangedSelection.FILTER)
		{
			messageIdFilter = null;
		}
		try
		{
			ReportDTOListBase<NotificationDTO> dtoList = HistoryDataAccess.getNotificationData(ReportSelectionDTOFactory.buildUnitReportSelectionDTO(
					SessionController.getSessionDataBean(), true), messageIdFilter);

			if (checkData(dtoList))
			{
				dataModel = new ListDataModel(dtoList);
				notificationChart = Charting.createUnitNotificationChart(dtoList, true);

				// Items are taken from the chart of an unfiltered load, because the filter was
				// just cleared above.
				if (changedSelection != ChangedSelection.FILTER)
				{
					updateNotificationItems();
				}

				// The cast expects createUnitNotificationChart to return a chart whose plot is a
				// NotificationPlot.
				NotificationPlot plot = (NotificationPlot) notificationChart.getPlot();
				ChartDimensions cd = RtsConfig.configuration.presentation.charts.notification.get(RtsConfig.ChartTypes.SCATTERED).get(RtsConfig.OrientationsTypes.NONE);
				// The width is fixed from configuration, while the height is computed by the plot
				// from the per-entry height.
				imagemapChart = Charting.createChartUrlWithImageMap(notificationChart, cd.width, plot.calculateChartHeight(cd.entryHeight));
			}
		}
		catch (Exception e)
		{
			errorOccured(e);
		}

		// Written on every call, whether or not loading succeeded.
		AuditDataAccess.createDetailReportAudit(timeStamp, listDataSize, changedSelection);
	}

	/**
	 * refreshes the actual Chart
	 */
	public void update() {
		// Uses FILTER so the chosen message id and the dropdown items are kept.
		updateBean(ChangedSelection.FILTER);
	}
	@Override
	public ListDataModel getDataModel()
	{
		return this.dataModel;
	}
	@Override
	public void setDataModel(final ListDataModel dataModel)
	{
		this.dataModel = dataModel;
	}

	/**
	 * Get the URL to the chart with all notifications
	 * 
	 * @return chart URL
	 */
	public String getNotificationChartUrl()
	{
		// Needs an earlier update that passed checkData; until then imagemapChart is null.
		return imagemapChart.getFileName();
	}

	public Long getMessageIdFilter()
	{
		return messageIdFilter;
	}
	public void setMessageIdFilter(Long messageIdFilter) {
		// Zero is treated as no filter, so selecting a value of 0 shows all notifications.
		if (messageIdFilter.equals(0L))
		{
			messageIdFilter = null;
		}
		this.messageIdFilter = messageIdFilter;
	}
	private void updateNotificationItems()
	{
		// extract category names from the chart (usually the resource names)
		CategoryDataset dataset = ((CategoryPlot) notificationChart.getPlot()).getDataset();

		// The dropdown entries are derived from the categories of the chart's dataset.
		notificationItems = ChartingHelper.getSelectNotificationItemsFromDataset(dataset);
	}

	public SelectItem[] getNotificationItems()
	{
		return notificationItems;
	}

	/**
	 * get the full image map information
	 */
	public String getImageMap()
	{
		// Like getNotificationChartUrl, this requires an image map chart from a successful update.
		return imagemapChart.getImageMap();
	}

	public ImagemapChart getImagemapChart()
	{
		return imagemapChart;
	}

	public void filterChanged(ActionEvent e)
	{
		HtmlSelectOneMenu menu = (HtmlSelectOneMenu) e.getComponent();
		String value = (String) menu.getValue();
		// The literal string "null" means no filter. Any other value is parsed as a long, and
		// non-numeric text throws NumberFormatException.
		if (value.equals("null"))
		{
			messageIdFilter = null;
		}
		else
		{
			messageIdFilter = Long.parseLong(value);
		}

	}

	/**
	 * check if tooltips have been disabled
	 */
	public boolean isToolTipsDisabled()
	{
		// Reports false until a chart has been built.
		if (notificationChart != null)
		{
			NotificationPlot plot = (NotificationPlot) notificationChart.getPlot();
			return plot.isToolTipsDisabled();
		}
		else
		{
			return false;
		}
	}
}
