package de.seldelia.rts.web.util;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;

import javax.faces.context.FacesContext;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.FileUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.log4j.lf5.util.StreamUtils;

/**
 * This class provides utilities for download of files and within browsers.
 */
public class DownloadUtil {

  /**
   * The MIME type for PNG images.
   */
  public static final String MIME_PNG = "image/png";
  /**
   * The MIME type for SVG images.
   */
  public static final String MIME_SVG = "image/svg+xml";
  /**
   * The MIME type for PDF documents.
   */
  public static final String MIME_PDF = "application/pdf";
  /**
   * The MIME type for XML text (without having a schema).
   */
  public static final String MIME_XML = "text/xml";

  /** create log for this class. */
  private static final Log log = LogFactory.getLog(DownloadUtil.class);

  /**
   * Retruns the chart file with the given name.
   * 
   * @param baseName
   *          The name of the chart file.
   * @return The chart as a Java file.
   */
  public static File getChartImageFile(String baseName) {
    // Resolved against java.io.tmpdir, the same directory getChartImageAsByteArray reads from.
    return new File(System.getProperty("java.io.tmpdir"), baseName);
  }

  /**
   * Reads the Chart PNG image from the file with the given name and returns
   * it as byte[].
   *
   * @param filename
   *          The name of the chart file.
   * @return The chart as a byte array.
   */
  public static byte[] getChartImageAsByteArray(String filename) {
    File file = new File(System.getProperty("java.io.tmpdir"), filename);
    try {
      return FileUtils.readFileToByteArray(file);
    } catch (IOException e) {
      // A missing or unreadable file is logged at debug level only and reported to the caller as
      // null.
      log.debug("runs into", e);
    }

    return null;
  }

  /**
   * Downloads the image file with the given name to the client.
   *
   * @param filename
   *          The name of the chart file.
   */
  @SuppressWarnings("restriction")
  public static void downloadChart(String filename) {
    byte[] data = DownloadUtil.getChartImageAsByteArray(filename);
    // When the chart cannot be read, nothing is written and responseComplete is not called, so JSF
    // renders the normal page.
    if (data == null) {
      return;
    }
    DownloadUtil.fileDownload(filename, MIME_PNG, data);
  }

  /**
   * Downloads the file with the given name to the client.
   *
   * @param filename
   *          The name of the file.
   * @param contentType
   *          The contentType of the file (e.g. MIME type).
   * @param data
   *          The file data to download.
   * @return The result of the process.
   */
  public static boolean fileDownload(final String filename, final String contentType, final byte[] data) {
    // data must not be null. Its length becomes the Content-Length header.
    InputStream inputStream = new ByteArrayInputStream(data);
    return fileDownload(filename, contentType, inputStream, data.length);
  }

  /**
   * Downloads the file with the given name to the client.
   *
   * @param filename
   *          The name of the file.
   * @param contentType
   *          The contentType of the file (e.g. MIME type).
   * @param inputStream
   *          The file stream to download.
   * @param streamLength
   *          The Length of the filestream.
   * @return The result of the process.
   */
  public static boolean fileDownload(final String filename, String contentType, final InputStream inputStream,
      Integer streamLength) {
    HttpServletResponse response = prepareResponse(filename, contentType, streamLength);

    boolean result = true;

    try {

      ServletOutputStream out = response.getOutputStream();

      StreamUtils.copyThenClose(inputStream, out);
      out.close();

    } catch (Exception e) {
      RtsUtil.log.debug("Runs into ", e);
      result = false;
    } finally {

      // responseComplete runs even after a failed copy, so JSF skips rendering a view into a
      // response that already holds, or has started, the file body.
      FacesContext fc = RtsUtil.getContext();
      fc.responseComplete();
    }

    return result;
  }

  /**
   * Prepares the HttpServletResponse for download of files to the client.
   *
   * @param filename
   *          The name of the file.
   * @param contentType
   *          The contentType of the file (e.g. MIME type).
   * @param streamLength
   *          The Length of the filestream.
   * @return The prepared response.
   */
  private static HttpServletResponse prepareResponse(String filename, String contentType,
      Integer streamLength) {
    FacesContext fc = RtsUtil.getContext();
    HttpServletResponse response = (HttpServletResponse) fc.getExternalContext().getResponse();

    try {
      // URLEncoder turns spaces into '+', so "my chart.png" arrives as "my+chart.png". If encoding
      // fails, the raw name is used.
      filename = URLEncoder.encode(filename, "UTF-8");
    } catch (Exception e) {
      RtsUtil.log.debug("Runs into", e);
    }

    response.setHeader("Content-disposition", "attachment; filename=" + filename);
    response.setContentType(contentType);
    // A null length leaves Content-Length unset.
    if (streamLength != null) {
      response.setContentLength(streamLength);
    }
    return response;
  }
}
