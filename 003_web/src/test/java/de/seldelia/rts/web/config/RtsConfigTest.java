package de.seldelia.rts.web.config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import de.seldelia.rts.web.config.RtsConfig.ChartTypes;
import de.seldelia.rts.web.config.RtsConfig.OrientationsTypes;
import de.seldelia.rts.web.config.sections.MenuSection;
import de.seldelia.rts.web.config.sections.SectionBase;
import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.wwt.datamodel.role.Role;

import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Reads the shipped configuration file WEB-INF/classes/rts-web.properties.xml with {@link RtsConfig#init(String)}
 * and checks what the web code reads from it: the map entries it dereferences, the menus and section roles it
 * looks up, and the values it parses.
 */
public class RtsConfigTest {

    private static final String REAL_PATH = "src/main/webapp/";

    private static Configuration config;

    @BeforeClass
    public static void init() {
        RtsConfig.init(REAL_PATH);
        config = RtsConfig.configuration;
    }

    @Test
    public void readsTheFileBelowTheRealPath() throws Exception {
        assertNotNull(config);
        assertEquals(REAL_PATH, config.internal.realPath);
        assertEquals("section.", config.internal.sectionRolesResourcePrefix);

        byte[] file = Files.readAllBytes(new File(REAL_PATH, "WEB-INF/classes/rts-web.properties.xml").toPath());
        assertArrayEquals(file, RtsConfig.getConfigByteArray());
        assertNotNull(RtsConfig.parseConfiguration(file));

        RtsConfig.reInit();
        assertEquals(REAL_PATH, RtsConfig.configuration.internal.realPath);
        config = RtsConfig.configuration;
    }

    @Test(expected = Exception.class)
    public void rejectsAnIncompleteConfiguration() throws Exception {
        RtsConfig.parseConfiguration("<configuration><application/></configuration>".getBytes("UTF-8"));
    }

    /**
     * The map entries the code gets without checking for null.
     */
    @Test
    public void holdsTheEntriesTheCodeDereferences() {
        Object[][] charts = { { config.presentation.charts.state, ChartTypes.BAR, OrientationsTypes.NONE },
                { config.presentation.charts.state, ChartTypes.METER, OrientationsTypes.NONE },
                { config.presentation.charts.state, ChartTypes.MON_CYL, OrientationsTypes.NONE },
                { config.presentation.charts.state, ChartTypes.MON_PIE, OrientationsTypes.NONE },
                { config.presentation.charts.state, ChartTypes.MON_SUM, OrientationsTypes.NONE },
                { config.presentation.charts.state, ChartTypes.MON_TIME, OrientationsTypes.NONE },
                { config.presentation.charts.state, ChartTypes.PEAK_BAR, OrientationsTypes.HORIZONTAL },
                { config.presentation.charts.state, ChartTypes.PEAK_BAR_COMPARED, OrientationsTypes.NONE },
                { config.presentation.charts.state, ChartTypes.PIE, OrientationsTypes.NONE },
                { config.presentation.charts.state, ChartTypes.STACKED_BAR, OrientationsTypes.VERTICAL },
                { config.presentation.charts.notification, ChartTypes.SCATTERED, OrientationsTypes.NONE },
                { config.presentation.charts.productivity, ChartTypes.XYBAR, OrientationsTypes.VERTICAL },
                { config.presentation.charts.eventStatistics, ChartTypes.LINE, OrientationsTypes.NONE } };
        for (Object[] chart : charts) {
            assertTrue(chart[1] + " " + chart[2],
                    ((java.util.Map<?, ?>) chart[0]).containsKey(chart[1])
                            && ((java.util.Map<?, ?>) ((java.util.Map<?, ?>) chart[0]).get(chart[1])).get(chart[2]) != null);
        }
        assertEquals(5, config.presentation.dataTables.sizes.size());
        assertTrue(config.presentation.effects.get(RtsConfig.EffectViews.GENERAL).enabled);
        assertEquals(Long.valueOf(1), config.logic.notifications.messageIds.get(RtsConfig.NotificationTypes.IMPACT));
        assertEquals(Long.valueOf(2),
                config.logic.notifications.messageIds.get(RtsConfig.NotificationTypes.NON_AUTHORIZED_USAGE));
        assertEquals(SessionController.TimeSelectionMode.DAY, config.time.timeSelection.preselectedIntervals
                .get(SessionController.Sections.OPERATION).getTimeUnit());
        assertNotNull(config.time.timeSelection.preselectedIntervals.get(SessionController.Sections.DETAIL));
        assertEquals("1", config.sections.viewConfigs.viewConfigMap.get("operationOverview").paramMap.get("states")
                .getSingleValue());
        assertEquals("false", config.sections.viewConfigs.viewConfigMap.get("operationFlightStatusReport").paramMap
                .get("onlyFlights").getSingleValue());
        assertNotNull(config.sections.viewConfigs.viewConfigMap.get("detailMeasurementsDiff").paramMap
                .get("noPositiveSum"));
        assertTrue(config.sections.gseFacts.groupDetail.peakEvaluation.peakIntervals.keySet()
                .containsAll(java.util.Arrays.asList("fixed", "day", "week", "month")));
    }

    @Test
    public void parsesTheValuesTheCodeReads() {
        assertArrayEquals(new Integer[] { 3, 4 }, config.logic.distance.getStateArray());
        assertArrayEquals(new Integer[] { 2053 }, config.logic.workmode.getStateArray());
        assertEquals("1", config.logic.refueling.measurement_defn_id.split(";")[0]);
        assertEquals(5, config.time.timeSelection.timeSelectionModes.size());
        assertEquals(6, config.time.timeSelection.predefinedIntervals.size());
        assertEquals(1262304000000L, config.application.initialDate.getTime()); // 2010-01-01 UTC
        assertTrue(config.export.scheduledReports.timeIntervals.contains("DAILY"));
        assertEquals("xls", config.export.excel.fileFormat);
        assertEquals("SHA-1", config.security.requirements.hash.algorithm);
        assertEquals(6, config.security.requirements.password.length.minimum);
    }

    /**
     * Every screen section has its menu; the entries the code looks up by name exist.
     */
    @Test
    public void holdsTheMenusOfEveryScreen() {
        assertMenu(config.sections.operation, "operationOverview", "operationStatus", "operationNotification",
                "operationCurrentDataMapReport");
        assertMenu(config.sections.maintenance, "maintenanceStatus", "maintenanceServiceOverview",
                "maintenanceForecast");
        assertMenu(config.sections.gseFacts.unitDetail, "unitDetailStatus", "unitDetailPosition",
                "unitDetailMeasurementsDiff");
        assertMenu(config.sections.gseFacts.groupDetail, "groupDetailStatus", "groupDetailStatusPeaks",
                "compareGseFacts", "compareGroupStatusPeaks");
        assertMenu(config.sections.gseFacts.nonUnitDetail, "detailFlightReport", "detailStandState");
        assertMenu(config.sections.gseFacts.operatorDetail, "operatorDetailStatus", "operatorDetailNotification");
        assertMenu(config.sections.administration, "adminUserOverview", "adminUnitOverview", "downloadCenterWritable");
        assertMenu(config.sections.superAdministration, "saInfo", "saUnitImport");
        assertTrue(config.sections.otherSections.containsSection("mobileStatusSelect"));

        // a status entry lists the state models, "all" standing for every one
        MenuSection status = config.sections.operation.menu.getSection("operationStatus");
        assertTrue(status.status != MenuSection.StatusType.none);
        assertEquals("all", status.getSections().get(0).name);

        // the report menus list entries, each with its own role; the administration menus list groups of entries
        for (SectionBase section : new SectionBase[] { config.sections.operation, config.sections.maintenance,
                config.sections.gseFacts.unitDetail, config.sections.gseFacts.groupDetail,
                config.sections.gseFacts.nonUnitDetail, config.sections.gseFacts.operatorDetail }) {
            for (MenuSection entry : section.menu.getSections()) {
                assertTrue(entry.name, entry.sectionRole.startsWith("section."));
            }
        }
        for (SectionBase section : new SectionBase[] { config.sections.administration,
                config.sections.superAdministration }) {
            for (MenuSection group : section.menu.getSections()) {
                assertTrue(group.name, group.hasSubSections() && group.sectionRole.startsWith("section."));
                for (MenuSection entry : group.getSections()) {
                    assertFalse(entry.name, entry.hasSubSections());
                }
            }
        }

        // a unit report and its group report share one role
        for (MenuSection unitEntry : config.sections.gseFacts.unitDetail.menu.getSections()) {
            MenuSection groupEntry = config.sections.gseFacts.groupDetail.menu
                    .getSection(unitEntry.name.replace("unitDetail", "groupDetail"));
            if (groupEntry != null) {
                assertEquals(unitEntry.sectionRole, groupEntry.sectionRole);
            }
        }
    }

    /**
     * The section roles the code checks by name come from the menus.
     */
    @Test
    public void definesTheSectionRolesTheCodeChecks() {
        Set<String> roles = new HashSet<String>();
        for (Role role : config.sections.getAllSectionRoles()) {
            roles.add(role.getRoleName());
        }
        for (String role : new String[] { "section.operation.operationOverview", "section.operation.operationStatus",
                "section.operation.operationNotification", "section.operation.operationKeepAlive",
                "section.detail.detailStatus", "section.detail.detailStatusPeaks",
                "section.detail.detailPositionMapReport", "section.detail.detailCompareGseFacts",
                "section.operatorDetail.operatorDetailStatus", "section.maintenance.maintenanceStatus",
                "section.maintenance.maintenanceServiceOverview", "section.admin.maintenance",
                "section.admin.downloadWritable" }) {
            assertTrue(role, roles.contains(role));
        }
    }

    private static void assertMenu(SectionBase section, String... names) {
        assertEquals(MenuSection.ROOT_MENU_SECTION, section.menu.name);
        assertTrue(section.topMenuNames.length > 0);
        for (String name : names) {
            assertTrue(name, section.menu.containsSection(name));
        }
    }
}
