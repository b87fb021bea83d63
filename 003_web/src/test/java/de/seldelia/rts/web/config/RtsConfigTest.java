package de.seldelia.rts.web.config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Reads the shipped configuration file WEB-INF/classes/rts-web.properties.xml with {@link RtsConfig#init(String)},
 * hands it on as the download of saInfo does and reads it again as its upload does; an incomplete file is refused.
 */
public class RtsConfigTest {

    private static final String REAL_PATH = "src/main/webapp/";

    private static Configuration config;

    @BeforeClass
    public static void init() {
        // Runs once for the class; config is static and shared by the tests, which then all see
        // the same configuration.
        RtsConfig.init(REAL_PATH);
        config = RtsConfig.configuration;
    }

    @Test
    public void readsTheFileBelowTheRealPath() throws Exception {
        assertNotNull(config);
        assertEquals(REAL_PATH, config.internal.realPath);
        assertEquals("section.", config.internal.sectionRolesResourcePrefix);

        // REAL_PATH is relative, so the file and init both resolve against the working directory,
        // which must be 003_web.
        byte[] file = Files.readAllBytes(new File(REAL_PATH, "WEB-INF/classes/rts-web.properties.xml").toPath());
        // The bytes handed on must equal the file byte for byte, so parsing them again yields the
        // same configuration.
        assertArrayEquals(file, RtsConfig.getConfigByteArray());
        assertNotNull(RtsConfig.parseConfiguration(file));

        // reInit must keep the real path given to init. config is set again so that it holds the
        // configuration object now in use.
        RtsConfig.reInit();
        assertEquals(REAL_PATH, RtsConfig.configuration.internal.realPath);
        config = RtsConfig.configuration;
    }

    @Test(expected = Exception.class)
    public void rejectsAnIncompleteConfiguration() throws Exception {
        // A configuration holding only an empty application element must throw rather than return
        // a partial result.
        RtsConfig.parseConfiguration("<configuration><application/></configuration>".getBytes("UTF-8"));
    }
}
