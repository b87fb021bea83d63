package de.seldelia.rts.web.birt.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;
import java.util.zip.ZipInputStream;

import org.htmlunit.Page;
import org.htmlunit.html.HtmlPage;
import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.junit.Test;

import de.seldelia.rts.web.WebTestBase;
import de.seldelia.rts.web.birt.report.common.util.BirtUtil;
import de.seldelia.wwt.datamodel.measurement.MeasurementHistory;
import de.seldelia.wwt.logic.ejb.general.scheduledReports.dto.TimeInterval;
import de.seldelia.wwt.logic.web.historyData.dto.PositionDTO;
import standin.rts.Store;
import standin.rts.UnitPosition;

/**
 * BIRT reports of the position, fuel and operator designs: the position report of Tug 1 (unit 11) rendered on demand
 * by the servlet WebReport as PDF over the half hour from 60 to 30 minutes before the start holds the positions the
 * seed data has in that period; a fuel report of Tug 1 and Tug 2 (units 11 and 21) defined on its pages and executed
 * now holds their fuel levels of yesterday (the period of a daily report).
 */
public class WebReportTest extends WebTestBase {

	private static final String FUEL_REPORT = "Fuel of the tugs";

	@Test
	public void positionReportIsRenderedOnDemand() throws Exception {
		long begin = Store.minutesAgo(60);
		long end = Store.minutesAgo(30);
		login("admin", "admin");
		Page file = browser.getPage(start + "servlet/WebReport?reportName=position&unitId=11&beginTime=" + begin
				+ "&endTime=" + end + "&export=pdf");
		String text = pdfText(file.getWebResponse().getContentAsStream()).replaceAll("\\s", "");
		assertTrue(text, text.startsWith("Positionreport"));

		// each position of the unit in the period, in the order of time: unit, time, position, area, speed, reason
		StringBuilder expected = new StringBuilder();
		int count = 0;
		for (UnitPosition position : Store.all(UnitPosition.class)) {
			if (position.getUnitId() == 11 && position.getTime() >= begin && position.getTime() <= end) {
				PositionDTO dto = new PositionDTO();
				dto.setLatMSEC(position.getLatMsec());
				dto.setLongMSEC(position.getLongMsec());
				expected.append("Tug1[0-9.:]+").append(Pattern.quote(dto.getPositionString().replace(" ", "")))
						.append(".*?").append(position.getSpeedKmh()).append(Pattern.quote(position.getReason()));
				count++;
			}
		}
		assertTrue("no positions of Tug 1 in the period", count >= 2);
		assertTrue(text + " lacks " + expected, Pattern.compile(expected.toString()).matcher(text).find());
	}

	@Test
	public void positionReportIsRenderedAsWordOnDemand() throws Exception {
		login("admin", "admin");
		Page file = browser.getPage(start + "servlet/WebReport?reportName=position&unitId=11&beginTime="
				+ Store.minutesAgo(60) + "&endTime=" + Store.minutesAgo(30) + "&export=doc");
		String content = file.getWebResponse().getContentAsString();
		assertTrue(content, content.contains("Tug 1"));
	}

	@Test
	public void fuelReportDefinedOnItsPageIsGeneratedWithItsData() throws Exception {
		HtmlPage page = newScheduledReport(FUEL_REPORT, "fuel");
		page = page.getElementById("report:next").click();

		// the fuel report's page: units 11 and 21
		assertEquals(FUEL_REPORT, text(page, "name"));
		check(page, "unitSelection:tree:root.10.11:checked");
		check(page, "unitSelection:tree:root.20.21:checked");
		page = page.getElementById("unitSelection:apply").click();
		page = page.getElementById("fuel:save").click();
		page.getElementById("result:table:" + row(page, "result:table", "name", FUEL_REPORT) + ":execute").click();

		// generated in the background: its file is a zip with the PDF of the fuel levels
		page = generatedReport(FUEL_REPORT);
		int row = row(page, "result:table", "name", FUEL_REPORT);
		ZipInputStream zip = new ZipInputStream(
				page.getElementById("result:table:" + row + ":download").click().getWebResponse().getContentAsStream());
		zip.getNextEntry();
		String text = pdfText(zip).replaceAll("\\s", "");
		int count = assertFuelLevels(text, 11, "Tug 1") + assertFuelLevels(text, 21, "Tug 2");
		assertEquals(String.valueOf(count), cell(page, row, "size"));
	}

	/**
	 * Asserts that the text holds the unit's fuel levels of yesterday in the order of time, each with the unit's name,
	 * its time and the measurement unit "%", as the seed's values of measurement definition 1 give them.
	 * 
	 * @return the number of the unit's values
	 */
	private static int assertFuelLevels(String text, long unitId, String unitName) {
		Interval day = BirtUtil.calculateInterval(TimeInterval.DAILY, new DateTime());
		StringBuilder expected = new StringBuilder();
		int count = 0;
		List<MeasurementHistory> values = Store.all(MeasurementHistory.class);
		values.sort(Comparator.comparingLong(MeasurementHistory::getCreateTime));
		for (MeasurementHistory value : values) {
			if (value.getUnitId() == unitId && value.getMeasurementDefinitionId() == 1 && day.contains(value.getCreateTime())) {
				expected.append(Pattern.quote(unitName.replace(" ", ""))).append("[0-9.:]+")
						.append(Pattern.quote(BigDecimal.valueOf(value.getValue()).stripTrailingZeros().toPlainString() + "%"));
				count++;
			}
		}
		assertTrue(unitName + " had no fuel levels yesterday", count >= 2);
		assertTrue(text + " lacks " + expected, Pattern.compile(expected.toString()).matcher(text).find());
		return count;
	}
}
