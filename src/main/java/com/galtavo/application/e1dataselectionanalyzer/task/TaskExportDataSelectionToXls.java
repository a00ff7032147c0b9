/*
 * Reads every row of the data-selection cache table named by the connection settings and writes
 * them to an .xlsx workbook. The rows are grouped by system code in the order each code is first
 * seen, then written either as one sheet per code or as one combined sheet. call() runs on the
 * worker thread: it records a report-history start row if none was supplied, reads all rows into
 * memory, builds the styles once, and writes a heading block on each sheet before the data. The
 * JavaFX callbacks succeeded, cancelled and failed then set the history status and notify the
 * listener. Setters must be called before the task starts, and call() fails without connection
 * settings or an output file.
 */
package com.galtavo.application.e1dataselectionanalyzer.task;

import com.galtavo.application.e1dataselectionanalyzer.embeddeddb.ConnectionSettingsV2;
import com.galtavo.application.e1dataselectionanalyzer.embeddeddb.DerbyDatabaseDataSelection;
import com.galtavo.application.e1dataselectionanalyzer.embeddeddb.DerbyDatabaseReportHistoryHelper;
import com.galtavo.application.e1dataselectionanalyzer.objects.ReportHistory;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.concurrent.Task;

import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;

/**
 * Background task that exports data selection rows from the cache table to an
 * Excel .xlsx workbook.
 *
 * <p>Two output modes are supported, controlled by
 * {@link #setSeparateBySystemCode(boolean)}:</p>
 * <ul>
 *   <li><b>Sheet per system code</b> (true, default) — one worksheet is created for each
 *       distinct system code in the data; each sheet carries its own connection
 *       info block and column header row.</li>
 *   <li><b>Single sheet</b> (false) — all rows are written to one
 *       worksheet named "Data Selection" with a single connection-info header.</li>
 * </ul>
 *
 * <p>The workbook uses Apache POI's {@link SXSSFWorkbook} for memory-efficient
 * streaming writes with large row counts. Color coding highlights rows flagged
 * as errors.</p>
 */
public class TaskExportDataSelectionToXls extends Task<Void> {

    private static final Logger LOGGER = Logger.getLogger(TaskExportDataSelectionToXls.class.getName());

    private static final String DERBY_PROTOCOL = "jdbc:derby:settings";

    /** Column headers in output row order. */
    private static final String[] COLUMN_HEADERS = {
        "Object", "Version", "Object Description", "Version Description",
        "System Code", "Sequence", "Value", "Error"
    };
    // Column widths in characters (POI setColumnWidth = value * 256)
    private static final int[] COL_WIDTHS = {20, 14, 45, 45, 14, 10, 80, 8};

    /** Zero-based row index of the column-header row in each sheet. */
    private static final int COL_HEADER_ROW = 8;
    /** First data row index (zero-based). */
    private static final int DATA_START_ROW = 9;

    /**
     * Formats the Refresh value in the heading block as zero-padded month/day/year.
     */
    private static final DateTimeFormatter DATE_FMT = DateTimeFormatter.ofPattern("MM/dd/yyyy");

    // Column name constants from the cache table definition
    private static final String COL_SYSTEMCODE = DerbyDatabaseDataSelection._TC_DSELVER_COLUMNS[4];
    /**
     * The indices refer to the cache table definition arrays, not to the output column order, so
     * reordering those arrays changes which database column each constant reads.
     */
    private static final String COL_OBJECT    = DerbyDatabaseDataSelection._TC_DSELVER_COLUMNS[0];
    private static final String COL_VERSION   = DerbyDatabaseDataSelection._TC_DSELVER_COLUMNS[2];
    private static final String COL_OBJ_DESC  = DerbyDatabaseDataSelection._TC_DSELVER_COLUMNS[1];
    private static final String COL_VER_DESC  = DerbyDatabaseDataSelection._TC_DSELVER_COLUMNS[3];
    private static final String COL_ROW       = DerbyDatabaseDataSelection._TC_DATA_COLUMNS[2];
    private static final String COL_DSELTEXT  = DerbyDatabaseDataSelection._TC_DATA_COLUMNS[3];
    private static final String COL_ERROR     = DerbyDatabaseDataSelection._TC_DSELVER_COLUMNS[7];

    // Inputs
    private ConnectionSettingsV2 connectionSettings;
    private File outputFile;
    /**
     * Used only in the log line and as the id handed to listener callbacks; it does not choose
     * rows, because the query reads the whole table named by the connection settings.
     */
    private long cacheId;
    /**
     * Shown only in the heading's "System Codes" row; the setter maps null to "", so the heading
     * never shows "null".
     */
    private String systemCode = "";
    /**
     * When true, which is the default, call() writes one sheet per system code; when false, it
     * writes one combined sheet.
     */
    private boolean separateBySystemCode = true;
    private DataSelectionTaskListener listener;
    /**
     * A negative value means no history row. call() then tries to insert one, and the three state
     * callbacks skip the status update while it stays negative.
     */
    private long reportHistoryId = -1;

    @Override
    protected Void call() throws Exception {
        LOGGER.info("TaskExportDataSelectionToXls starting. cacheId=" + cacheId
                + ", output=" + (outputFile != null ? outputFile.getAbsolutePath() : "null"));

        // The controller hands in the history row it shows. Without one, the task writes its own
        // start record before any validation; if that insert fails, reportHistoryId stays -1 and
        // every later status update is skipped.
        if (reportHistoryId < 0) try {
            // File.getParent returns null for a bare file name with no directory, and that null is
            // passed on unchanged to the history insert.
            String outputFolder = outputFile != null ? outputFile.getParent() : "";
            reportHistoryId = DerbyDatabaseReportHistoryHelper.insertReportStart(
                    "ExportDataSelectionToXls", outputFolder);
        } catch (Exception e) {
            LOGGER.log(Level.WARNING, "Could not insert report history start record.", e);
        }

        // The listener is told about the start before the settings check, so a missing-settings
        // failure still produces onStart followed by onError through failed().
        if (listener != null) listener.onStart(cacheId);

        if (connectionSettings == null) {
            throw new IllegalStateException("ConnectionSettings not set on export task");
        }

        String tableName = connectionSettings.getDsTableName();
        // The embedded Derby database "settings" is opened here; try-with-resources closes it on
        // every exit, including the early cancel returns.
        try (Connection conn = DriverManager.getConnection(DERBY_PROTOCOL)) {
            // Read all rows from the cache table
            ResultSet rs = DerbyDatabaseDataSelection.selectDataSelectionData(conn, tableName);

            // LinkedHashMap keeps system codes in first-seen order, which fixes the sheet order.
            // Each list keeps its rows in result-set order.
            Map<String, List<Object[]>> bySystemCode = new LinkedHashMap<>();
            int totalRows = 0;
            while (rs.next()) {
                // Cancellation is checked once per row. Returning here skips the workbook
                // entirely, so no file is written; JavaFX ignores the returned value once cancel()
                // has moved the task to CANCELLED.
                if (isCancelled()) {
                    LOGGER.info("Task cancelled during result set read.");
                    updateMessage("Cancelled.");
                    return null;
                }
                // This local variable shadows the systemCode field only inside the loop; the
                // heading block still reads the field value set through setSystemCode.
                String systemCode   = rs.getString(COL_SYSTEMCODE);
                String object       = rs.getString(COL_OBJECT);
                String version      = rs.getString(COL_VERSION);
                String objDesc      = rs.getString(COL_OBJ_DESC);
                String verDesc      = rs.getString(COL_VER_DESC);
                // JDBC getInt returns 0 for SQL NULL, so a null sequence is written as 0 and a
                // null error flag becomes "N".
                int    row          = rs.getInt(COL_ROW);
                String dselText     = rs.getString(COL_DSELTEXT);
                int    error        = rs.getInt(COL_ERROR);
                // Rows with a null system code are grouped under the "" key, which the per-code
                // branch names "Unknown".
                if (systemCode == null) systemCode = "";

                // The array layout matches COLUMN_HEADERS index for index. Index 7 holds "Y" or
                // "N" and later selects the row style. The sequence stays an Integer so
                // writeDataRow stores it as a number.
                bySystemCode.computeIfAbsent(systemCode, k -> new ArrayList<>()).add(new Object[]{
                    object, version, objDesc, verDesc, systemCode, row, dselText,
                    error != 0 ? "Y" : "N"
                });
                totalRows++;
            }
            rs.close();

            // An empty table is not an error; execution continues and writes a workbook containing
            // a single "No Data" sheet.
            if (totalRows == 0) {
                updateMessage("No data found to export.");
                LOGGER.info("No data rows found; writing empty workbook.");
            }

            // Build workbook — SXSSFWorkbook streams rows to a temp file to keep memory low
            try (SXSSFWorkbook workbook = new SXSSFWorkbook(100)) {
                try {
                // The styles are created once per workbook and shared by every sheet and cell, so
                // the workbook's style table holds exactly these five.
                CellStyle headerStyle    = buildHeaderStyle(workbook);
                CellStyle errorStyle     = buildErrorStyle(workbook);
                CellStyle normalStyle    = buildNormalStyle(workbook);
                CellStyle infoLabelStyle = buildInfoLabelStyle(workbook);
                CellStyle infoValueStyle = buildInfoValueStyle(workbook);

                // The map is empty exactly when no rows were read, because each row adds to a list
                // in it.
                if (bySystemCode.isEmpty()) {
                    // Write one empty sheet with just the headers
                    Sheet sheet = workbook.createSheet("No Data");
                    createWorkbookWithHeading(sheet, infoLabelStyle, infoValueStyle, headerStyle);
                } else if (!separateBySystemCode) {
                    // All rows into one sheet
                    Sheet sheet = workbook.createSheet("Data Selection");
                    createWorkbookWithHeading(sheet, infoLabelStyle, infoValueStyle, headerStyle);
                    int rowNum = DATA_START_ROW;
                    int processed = 0;
                    // This sum equals totalRows. In this mode progress advances once per row; for
                    // example, with 200 rows it reports 1/200 through 200/200.
                    int total = bySystemCode.values().stream().mapToInt(List::size).sum();
                    for (List<Object[]> rows : bySystemCode.values()) {
                        for (Object[] dataRow : rows) {
                            if (isCancelled()) {
                                updateMessage("Cancelled.");
                                return null;
                            }
                            Row excelRow = sheet.createRow(rowNum++);
                            // The error flag stored at index 7 decides the fill: "Y" gives the
                            // yellow style, and anything else gives the plain bordered style.
                            boolean isError = "Y".equals(dataRow[7]);
                            writeDataRow(excelRow, dataRow, isError ? errorStyle : normalStyle);
                            processed++;
                            updateProgress(processed, total);
                        }
                    }
                    updateMessage("Exported " + total + " rows to single sheet.");
                } else {
                    // Progress in this mode counts sheets, not rows; for example, with 3 system
                    // codes it reports 1/3, 2/3 and 3/3 after each sheet is finished.
                    int systemCodeCount = bySystemCode.size();
                    int processedSystems = 0;
                    for (Map.Entry<String, List<Object[]>> entry : bySystemCode.entrySet()) {
                        // Cancellation is checked only between sheets, so a sheet that has been
                        // started is always written in full.
                        if (isCancelled()) {
                            LOGGER.info("Task cancelled during sheet write.");
                            updateMessage("Cancelled.");
                            return null;
                        }
                        String sysCode = entry.getKey();
                        List<Object[]> rows = entry.getValue();
                        // An empty code becomes "Unknown", and "A/B" becomes "A_B". Sheet names
                        // must be unique within a workbook, so POI's createSheet rejects a second
                        // code that sanitizes or truncates to an existing name, and the task then
                        // ends in failed().
                        String sheetName = sanitizeSheetName(sysCode.isEmpty() ? "Unknown" : sysCode);
                        Sheet sheet = workbook.createSheet(sheetName);
                        createWorkbookWithHeading(sheet, infoLabelStyle, infoValueStyle, headerStyle);

                        // Each sheet restarts its data at row 9, directly below its own frozen
                        // header.
                        int rowNum = DATA_START_ROW;
                        for (Object[] dataRow : rows) {
                            Row excelRow = sheet.createRow(rowNum++);
                            boolean isError = "Y".equals(dataRow[7]);
                            CellStyle rowStyle = isError ? errorStyle : normalStyle;
                            writeDataRow(excelRow, dataRow, rowStyle);
                        }
                        processedSystems++;
                        updateProgress(processedSystems, systemCodeCount);
                        updateMessage("Exported system code " + sysCode
                                + " (" + processedSystems + "/" + systemCodeCount + ")");
                        // The listener receives one callback per completed sheet, carrying the
                        // same counts as updateProgress.
                        if (listener != null) listener.onProgress(sysCode, processedSystems,
                                systemCodeCount, "Writing sheet: " + sysCode);
                    }
                }

                updateMessage("Writing file...");
                // FileOutputStream creates the file or overwrites it; a null outputFile throws
                // here, and the task ends in failed().
                try (FileOutputStream fos = new FileOutputStream(outputFile)) {
                    workbook.write(fos);
                }
                LOGGER.info("Export complete. Rows exported: " + totalRows
                        + ", file: " + outputFile.getAbsolutePath());
                } finally {
                    // Runs on every exit, including cancellation and write errors; it removes the
                    // temporary files the streaming workbook kept for flushed rows.
                    workbook.dispose(); // delete SXSSF temp files
                }
            }
        }

        // This is reached only on normal completion. updateProgress(1, 1) marks the task as
        // complete even when no rows advanced the progress.
        updateMessage("Export complete.");
        updateProgress(1, 1);
        return null;
    }

    @Override
    protected void succeeded() {
        // The superclass call comes first; the history status update and the listener call follow
        // it.
        super.succeeded();
        LOGGER.info("TaskExportDataSelectionToXls succeeded.");
        // When no history row exists, only the history update is skipped; the listener is still
        // notified.
        if (reportHistoryId >= 0) {
            try { DerbyDatabaseReportHistoryHelper.updateStatus(reportHistoryId, ReportHistory.COMPLETE); }
            catch (Exception e) { LOGGER.log(Level.WARNING, "Failed to update report history status on success.", e); }
        }
        if (listener != null) listener.onComplete(cacheId);
    }

    @Override
    protected void cancelled() {
        super.cancelled();
        LOGGER.info("TaskExportDataSelectionToXls cancelled.");
        if (reportHistoryId >= 0) {
            try { DerbyDatabaseReportHistoryHelper.updateStatus(reportHistoryId, ReportHistory.CANCELLED); }
            catch (Exception e) { LOGGER.log(Level.WARNING, "Failed to update report history status on cancel.", e); }
        }
        if (listener != null) listener.onCancel(cacheId);
    }

    @Override
    protected void failed() {
        super.failed();
        // getException returns the throwable that call() threw.
        LOGGER.log(Level.SEVERE, "TaskExportDataSelectionToXls failed.", getException());
        if (reportHistoryId >= 0) {
            try { DerbyDatabaseReportHistoryHelper.updateStatus(reportHistoryId, ReportHistory.ERROR); }
            catch (Exception e) { LOGGER.log(Level.WARNING, "Failed to update report history status on failure.", e); }
        }
        if (listener != null) {
            // getMessage can itself be null, and in that case the listener receives null rather
            // than "Unknown error".
            String msg = getException() != null ? getException().getMessage() : "Unknown error";
            listener.onError(cacheId, msg);
        }
    }

    // -------------------------------------------------------------------------
    // Sheet / cell helpers
    // -------------------------------------------------------------------------

    /**
     * Writes the connection-info block (rows 0–6), a blank separator row (7),
     * and the column-header row (row 8) into the given sheet. Freeze panes are
     * set so the header row stays visible as the user scrolls data.
     */
    private void createWorkbookWithHeading(Sheet sheet,
                                           CellStyle labelStyle,
                                           CellStyle valueStyle,
                                           CellStyle headerStyle) {
        // Rows 0–6: connection/system metadata
        Row r0 = sheet.createRow(0);
        createInfoCell(r0, 0, "Connection:", labelStyle);
        // This is called once per sheet, so every sheet in per-code mode carries the full
        // connection block.
        createInfoCell(r0, 1, connectionSettings.getName(), valueStyle);

        Row r1 = sheet.createRow(1);
        createInfoCell(r1, 0, "Connection Type:", labelStyle);
        createInfoCell(r1, 1, connectionSettings.getConnectionTypeLabel(), valueStyle);

        Row r2 = sheet.createRow(2);
        createInfoCell(r2, 0, "Environment:", labelStyle);
        createInfoCell(r2, 1, connectionSettings.getEnvironment(), valueStyle);

        Row r3 = sheet.createRow(3);
        createInfoCell(r3, 0, "Server:", labelStyle);
        createInfoCell(r3, 1, connectionSettings.getServer(), valueStyle);

        Row r4 = sheet.createRow(4);
        createInfoCell(r4, 0, "Port:", labelStyle);
        // The port is written as text through String.valueOf, not as a numeric cell.
        createInfoCell(r4, 1, String.valueOf(connectionSettings.getPort()), valueStyle);

        // If the last run is null, the Refresh value is written as an empty cell value instead of
        // throwing.
        String refreshStr = connectionSettings.getLastRun() != null
                ? connectionSettings.getLastRun().format(DATE_FMT) : "";
        Row r5 = sheet.createRow(5);
        createInfoCell(r5, 0, "Refresh:", labelStyle);
        createInfoCell(r5, 1, refreshStr, valueStyle);

        Row r6 = sheet.createRow(6);
        createInfoCell(r6, 0, "System Codes:", labelStyle);
        // This writes the systemCode field, which is the same on every sheet, not the code that
        // sheet holds.
        createInfoCell(r6, 1, systemCode, valueStyle);

        // Row 7 intentionally blank (separator row between the header block and the data)
        sheet.createRow(7);

        // Row 8: column headers
        Row headerRow = sheet.createRow(COL_HEADER_ROW);
        for (int i = 0; i < COLUMN_HEADERS.length; i++) {
            Cell cell = headerRow.createCell(i);
            cell.setCellValue(COLUMN_HEADERS[i]);
            cell.setCellStyle(headerStyle);
        }

        // Freeze top DATA_START_ROW rows (including the column header row) so they stay
        // visible when the user scrolls through the data below.
        sheet.createFreezePane(0, DATA_START_ROW);

        // The filter covers the header row across all 8 columns, from A to H.
        sheet.setAutoFilter(new CellRangeAddress(COL_HEADER_ROW, COL_HEADER_ROW,
                0, COLUMN_HEADERS.length - 1));

        // Set column widths
        for (int i = 0; i < COL_WIDTHS.length; i++) {
            // POI measures widths in 1/256 of a character; for example, the Value column gets 80 ×
            // 256 = 20480 units.
            sheet.setColumnWidth(i, 256 * COL_WIDTHS[i]);
        }
    }

    /**
     * A null value is written as an empty string, so the info cells always hold text.
     */
    private void createInfoCell(Row row, int col, String value, CellStyle style) {
        Cell cell = row.createCell(col);
        cell.setCellValue(value != null ? value : "");
        cell.setCellStyle(style);
    }

    /**
     * Writes cells 0 to data.length − 1 with one shared style. Integer values are written as
     * numeric cells, nulls as empty strings, and everything else through toString.
     */
    private void writeDataRow(Row excelRow, Object[] data, CellStyle style) {
        for (int i = 0; i < data.length; i++) {
            Cell cell = excelRow.createCell(i);
            cell.setCellStyle(style);
            if (data[i] == null) {
                cell.setCellValue("");
            } else if (data[i] instanceof Integer) {
                cell.setCellValue((Integer) data[i]);
            } else {
                cell.setCellValue(data[i].toString());
            }
        }
    }

    // -------------------------------------------------------------------------
    // Cell styles
    // -------------------------------------------------------------------------

    /** Blue background with white bold text for the column header row. */
    private CellStyle buildHeaderStyle(SXSSFWorkbook workbook) {
        // Each call creates a new style and a new font in the workbook, which is why call() builds
        // every style only once.
        CellStyle style = workbook.createCellStyle();
        style.setFillForegroundColor(IndexedColors.ROYAL_BLUE.getIndex());
        style.setFillPattern(FillPatternType.SOLID_FOREGROUND);
        style.setBorderBottom(BorderStyle.THIN);
        style.setBorderTop(BorderStyle.THIN);
        style.setBorderLeft(BorderStyle.THIN);
        style.setBorderRight(BorderStyle.THIN);
        Font font = workbook.createFont();
        font.setBold(true);
        font.setColor(IndexedColors.WHITE.getIndex());
        style.setFont(font);
        return style;
    }

    /** Yellow background for rows where the error flag is set. */
    private CellStyle buildErrorStyle(SXSSFWorkbook workbook) {
        CellStyle style = workbook.createCellStyle();
        style.setFillForegroundColor(IndexedColors.YELLOW.getIndex());
        style.setFillPattern(FillPatternType.SOLID_FOREGROUND);
        style.setBorderBottom(BorderStyle.THIN);
        style.setBorderTop(BorderStyle.THIN);
        style.setBorderLeft(BorderStyle.THIN);
        style.setBorderRight(BorderStyle.THIN);
        return style;
    }

    /** Thin borders with no fill for normal data rows. */
    private CellStyle buildNormalStyle(SXSSFWorkbook workbook) {
        CellStyle style = workbook.createCellStyle();
        style.setBorderBottom(BorderStyle.THIN);
        style.setBorderTop(BorderStyle.THIN);
        style.setBorderLeft(BorderStyle.THIN);
        style.setBorderRight(BorderStyle.THIN);
        return style;
    }

    /** Bold label cells in the connection-info block (column A). */
    private CellStyle buildInfoLabelStyle(SXSSFWorkbook workbook) {
        CellStyle style = workbook.createCellStyle();
        Font font = workbook.createFont();
        font.setBold(true);
        style.setFont(font);
        return style;
    }

    /** Plain value cells in the connection-info block (column B). */
    private CellStyle buildInfoValueStyle(SXSSFWorkbook workbook) {
        // A default style with no borders, fill or font changes, used for the connection-info
        // values.
        return workbook.createCellStyle();
    }

    /** Replaces characters illegal in POI sheet names and truncates to 31 chars. */
    private String sanitizeSheetName(String name) {
        // Neither call site passes null; in this method null maps to "Sheet".
        if (name == null) return "Sheet";
        // Replaces backslash, slash, asterisk, question mark, colon and both square brackets with
        // "_"; for example, "A:B" becomes "A_B".
        String sanitized = name.replaceAll("[\\\\/*?:\\[\\]]", "_");
        // Excel limits sheet names to 31 characters, so longer names are cut to their first 31.
        if (sanitized.length() > 31) {
            sanitized = sanitized.substring(0, 31);
        }
        return sanitized;
    }

    /**
     * Required: call() throws IllegalStateException when these settings are absent, and the
     * heading block reads every connection field from them.
     */
    public void setConnectionSettings(ConnectionSettingsV2 connectionSettings) {
        this.connectionSettings = connectionSettings;
    }

    public void setOutputFile(File outputFile) {
        this.outputFile = outputFile;
    }

    public void setCacheId(long cacheId) {
        this.cacheId = cacheId;
    }

    public void setSystemCode(String systemCode) {
        this.systemCode = systemCode != null ? systemCode : "";
    }

    public void setSeparateBySystemCode(boolean separateBySystemCode) {
        this.separateBySystemCode = separateBySystemCode;
    }

    public void setListener(DataSelectionTaskListener listener) {
        this.listener = listener;
    }

    /**
     * Supplying a non-negative id stops call() from inserting its own history start record.
     */
    public void setReportHistoryId(long reportHistoryId) {
        this.reportHistoryId = reportHistoryId;
    }
}
