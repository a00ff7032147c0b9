/*
 * Builds an Excel (OOXML) workbook that sets the data-selection lines of two stored connections
 * side by side and marks where they differ. On the worker thread, call() runs two comparison
 * queries against the local Derby database: the first walks every left line with its right-side
 * match, and the second walks the lines found only on the right. Lines are buffered per left
 * object and version and handed to flushCompareGroup, which picks the sheet and row, chooses the
 * fills and writes the cells, while setupSheet lays out the info block and headers of each sheet.
 * The public setters must be called before the task starts, because call() and setupSheet read
 * those fields while running. When the task ends, succeeded, failed or cancelled records the final
 * ReportHistory status and then tells the listener.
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
import java.sql.Statement;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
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
 * Exports a side-by-side comparison of two data-selection populations to XLS.
 *
 * Rows are grouped by left object and version; all right-side rows for the same
 * left object are written together. Column J (Mismatch) is Y/N and drives the
 * highlight colour for both sides of the row.
 *
 * SQL lives in DerbyDatabaseDataSelection.selectDataSelectionForComparison().
 * This class owns styling, sheet/status management, and cancellation.
 */
public class TaskExportDataSelectionCompareToXls extends Task<Void> {

    private static final Logger LOGGER = Logger.getLogger(TaskExportDataSelectionCompareToXls.class.getName());
    /**
     * Embedded Derby database opened by name; one connection serves both comparison queries and is
     * closed in the finally block of call().
     */
    private static final String DERBY_URL = "jdbc:derby:settings";

    /**
     * Used for the Refresh row when only the connection's last-run date is known; build dates use
     * DATETIME_FMT and so also show the time of day.
     */
    private static final DateTimeFormatter DATE_FMT =
            DateTimeFormatter.ofPattern("MM/dd/yyyy");
    private static final DateTimeFormatter DATETIME_FMT =
            DateTimeFormatter.ofPattern("MM/dd/yyyy HH:mm");

    /** Column header row (0-based). */
    private static final int COL_HEADER_ROW  = 9;
    /** First data row (0-based). */
    private static final int DATA_START_ROW  = 10;

    /**
     * Widths in characters for columns 0 to 10, in COL_ order; setupSheet multiplies each by 256
     * because POI measures width in 1/256ths of a character, so 75 becomes 19200.
     */
    private static final int[] COL_WIDTHS = {12, 15, 15, 8, 75, 15, 15, 8, 75, 12, 8};

    /**
     * Zero-based POI cell indexes; the left block spans columns 1 to 4 and the right block 5 to 8,
     * which is why writeHeadingRow puts the left and right info values in columns 1 and 5.
     */
    private static final int COL_SYSTEM_CODE = 0;
    private static final int COL_L_OBJECT   = 1;
    private static final int COL_L_VERSION  = 2;
    private static final int COL_L_ROW      = 3;
    private static final int COL_L_TEXT     = 4;
    private static final int COL_R_OBJECT   = 5;
    private static final int COL_R_VERSION  = 6;
    private static final int COL_R_ROW      = 7;
    private static final int COL_R_TEXT     = 8;
    private static final int COL_MISMATCH   = 9;
    private static final int COL_ERROR_FLAG = 10;
    /**
     * Must not exceed the length of the header array built in call(), since setupSheet reads
     * headers[0] through headers[TOTAL_COLS - 1].
     */
    private static final int TOTAL_COLS     = 11;

    /**
     * One-based JDBC column indexes, one ahead of the matching COL_ index; the result has no
     * mismatch column because call() derives mismatch itself.
     */
    private static final int RS_SYSTEM_CODE = 1;
    private static final int RS_L_OBJECT    = 2;
    private static final int RS_L_VERSION   = 3;
    private static final int RS_L_ROW       = 4;
    private static final int RS_L_TEXT      = 5;
    private static final int RS_R_OBJECT    = 6;
    private static final int RS_R_VERSION   = 7;
    private static final int RS_R_ROW       = 8;
    private static final int RS_R_TEXT      = 9;
    private static final int RS_ERROR_FLAG  = 10;

    /**
     * Fixed at construction; reportHistoryId names the record whose status the lifecycle methods
     * set, and listener may be null, which every callback site checks.
     */
    private final ConnectionSettingsV2 leftConnection;
    private final ConnectionSettingsV2 rightConnection;
    private final File outputFile;
    /**
     * When true, call() drops left lines whose right side exists and whose text matches after
     * compressText, and setupSheet labels the report Differences Only.
     */
    private final boolean diffOnly;
    private final long reportHistoryId;
    private final DataSelectionTaskListener listener;

    // Metadata for the info-header block.
    private String leftSystemCode    = "";
    /**
     * Written by the setters and read by setupSheet each time a sheet is created; sheets may be
     * created partway through the export, so the values must be set before the task runs.
     */
    private String rightSystemCode   = "";
    /**
     * Read in call() to choose between one default sheet and one sheet per sanitized system code,
     * and in flushCompareGroup to route each row.
     */
    private boolean separateBySystemCode = false;
    /**
     * A build date takes precedence over the connection's last-run date in the Refresh row; null
     * falls back to the last run, then to an empty value.
     */
    private LocalDateTime leftBuildDate  = null;
    private LocalDateTime rightBuildDate = null;

    /**
     * Only stores the inputs; no connection, query or file is opened until call() runs on the
     * worker thread.
     */
    public TaskExportDataSelectionCompareToXls(
            ConnectionSettingsV2 leftConnection,
            ConnectionSettingsV2 rightConnection,
            File outputFile,
            boolean diffOnly,
            long reportHistoryId,
            DataSelectionTaskListener listener) {
        this.leftConnection = leftConnection;
        this.rightConnection = rightConnection;
        this.outputFile = outputFile;
        this.diffOnly = diffOnly;
        this.reportHistoryId = reportHistoryId;
        this.listener = listener;
    }

    @Override
    protected Void call() throws Exception {
        // onStart and onProgress run on the worker thread, while the terminal callbacks run from
        // the state-change methods below on the JavaFX application thread.
        if (listener != null) {
            listener.onStart(reportHistoryId);
        }

        updateMessage("Opening database connection...");
        // Resources start as null so the finally block can close only the ones actually opened
        // before any exception.
        Connection conn = null;
        SXSSFWorkbook workbook = null;
        FileOutputStream fos = null;
        ResultSet rs = null;
        ResultSet flip = null;
        try {
            conn = DriverManager.getConnection(DERBY_URL);

            String leftTable  = leftConnection.getDsTableName();
            String rightTable = rightConnection.getDsTableName();

            updateMessage("Querying comparison data...");
            // All left lines; diffOnly drops the matching ones below, after the text check.
            rs = DerbyDatabaseDataSelection.selectDataSelectionForComparison(
                    conn, leftTable, rightTable, false);

            // Streaming workbook that keeps a window of 100 rows per sheet in memory and flushes
            // older rows to temporary files, so each sheet's rows are created in ascending order
            // by its forward-only counter and dispose() must run to remove the files.
            workbook = new SXSSFWorkbook(100);
            // Each style is built once and shared by every cell that uses it, so the workbook
            // holds a handful of styles however many rows are written.
            CellStyle styleHeader    = buildHeaderStyle(workbook);
            CellStyle styleInfoLabel = buildInfoLabelStyle(workbook);
            CellStyle styleInfoValue = buildInfoValueStyle(workbook);
            CellStyle styleLeft      = buildColorStyle(workbook, IndexedColors.LIGHT_CORNFLOWER_BLUE);
            CellStyle styleRight     = buildColorStyle(workbook, IndexedColors.PALE_BLUE);
            CellStyle styleDiff      = buildColorStyle(workbook, IndexedColors.LIGHT_ORANGE);
            CellStyle styleBorder    = buildBorderStyle(workbook);
            // Yellow overrides every other fill on rows whose error flag is set.
            CellStyle styleErr       = buildColorStyle(workbook, IndexedColors.YELLOW);

            String leftName  = safeStr(leftConnection.getName());
            String rightName = safeStr(rightConnection.getName());
            // Header texts in COL_ order; the four columns of each side are prefixed with that
            // connection's name, which safeStr turns into an empty string when null.
            String[] headers = {
                    "System Code",
                    leftName  + " Object", leftName  + " Version", leftName  + " Seq", leftName  + " Selection",
                    rightName + " Object", rightName + " Version", rightName + " Seq", rightName + " Selection",
                    "Mismatch", "Error"
            };

            // With separateBySystemCode the default sheet is never created;
            // per-system-code sheets are created as their first row arrives.
            Sheet   defaultSheet  = null;
            // Only this starting value is used: it is copied into defaultRowNumRef, which carries
            // the counter from then on.
            int     defaultRowNum = DATA_START_ROW;
            // Separate-mode state keyed by sanitized system code; sheetMap finds each sheet and
            // rowNumMap holds its next free row, and the insertion order follows the order in
            // which sheets are first used.
            LinkedHashMap<String, Sheet>   sheetMap   = null;
            LinkedHashMap<String, Integer> rowNumMap  = null;

            if (!separateBySystemCode) {
                defaultSheet = workbook.createSheet("Data Selection Compare");
                setupSheet(workbook, defaultSheet, headers,
                        styleInfoLabel, styleLeft, styleRight, styleInfoValue, styleHeader);
            } else {
                sheetMap  = new LinkedHashMap<>();
                rowNumMap = new LinkedHashMap<>();
            }

            // Sum of the counts returned by flushCompareGroup across both loops; it drives the
            // progress messages and the final status text.
            int rowCount = 0;

            // ── Group buffering ──────────────────────────────────────────────────────
            // All rows for one left object/version are collected into groupBuffer,
            // then flushed together once the object changes (or the ResultSet ends).
            List<CmpRow> groupBuffer   = new ArrayList<>();
            // Object and version of the lines now in groupBuffer; null until the first line is
            // buffered, so the first line never triggers a flush.
            String       groupLObject  = null;
            String       groupLVersion = null;
            // One-element array used as a mutable int, so flushCompareGroup can advance the
            // default sheet's row counter and the next flush starts where the last one stopped.
            int[]        defaultRowNumRef = { defaultRowNum };

            while (rs.next()) {
                // Cancellation is checked once per fetched line; after the break, the right-only
                // loop stops on its first check, yet the lines already buffered are still flushed
                // and the workbook is still written before call() returns.
                if (isCancelled()) {
                    updateMessage("Export cancelled.");
                    break;
                }

                CmpRow cr = new CmpRow();
                cr.sysCode   = rs.getString(RS_SYSTEM_CODE);
                cr.lObject   = rs.getString(RS_L_OBJECT);
                cr.lVersion  = rs.getString(RS_L_VERSION);
                cr.lRow      = rs.getInt(RS_L_ROW);
                cr.lText     = rs.getString(RS_L_TEXT);
                cr.rObject   = rs.getString(RS_R_OBJECT);
                cr.rVersion  = rs.getString(RS_R_VERSION);
                // JDBC getInt returns 0 for SQL NULL, so the right sequence is read only when a
                // right object exists, and rRowPresent later decides between a numeric cell and a
                // blank one.
                cr.rRowPresent = cr.rObject != null;
                cr.rRow      = cr.rRowPresent ? rs.getInt(RS_R_ROW) : 0;
                cr.rText     = rs.getString(RS_R_TEXT);
                // A null right object means the left line has no counterpart; only lines present
                // on both sides get the text check, so "X   =  1" and " X = 1" both compress to "X
                // = 1" and do not differ.
                cr.missing   = cr.rObject == null;
                cr.differs   = !cr.missing
                        && !compressText(cr.lText).equals(compressText(cr.rText));
                cr.isErr     = rs.getInt(RS_ERROR_FLAG) != 0;
                // With diffOnly, equal lines are dropped before grouping, so a group then holds
                // only the missing or differing lines of its object and version.
                if (diffOnly && !cr.missing && !cr.differs) continue;

                // When the logical object changes, flush the buffered group first.
                if (groupLObject != null
                        && (!cr.lObject.equals(groupLObject)
                            || !cr.lVersion.equals(groupLVersion))) {
                    // A change in either left object or left version ends the group, so only
                    // adjacent lines share a group; if the same object and version appear again
                    // later, they form a new group with its own highlighting.
                    rowCount += flushCompareGroup(groupBuffer, workbook, defaultSheet,
                            defaultRowNumRef, sheetMap, rowNumMap,
                            headers, styleInfoLabel, styleLeft, styleRight, styleInfoValue,
                            styleHeader, styleDiff, styleBorder, styleErr);
                    // The same list is cleared and reused for every group, including the
                    // right-only groups built in the second loop.
                    groupBuffer.clear();

                    // Checked only after a flush and against the running total, so a message
                    // appears only when a total lands exactly on a multiple of 500: a group taking
                    // the count from 498 to 501 produces none. A total of -1 marks the progress as
                    // indeterminate.
                    if (rowCount % 500 == 0) {
                        updateMessage("Writing row " + rowCount + "...");
                        if (listener != null) listener.onProgress(null, rowCount, -1, "Writing row " + rowCount);
                    }
                }

                // Set after the flush check so the current line opens the next group.
                groupLObject  = cr.lObject;
                groupLVersion = cr.lVersion;
                groupBuffer.add(cr);
            }

            // Lines only on the right: the same query with the sides swapped, written after the
            // left lines with the left side blank.
            flip = DerbyDatabaseDataSelection.selectDataSelectionForComparison(
                    conn, rightTable, leftTable, true);
            // The right table is passed in the left position, so the RS_L_* columns here carry
            // right-side values; this loop sends no progress messages.
            while (flip.next() && !isCancelled()) {
                CmpRow cr = new CmpRow();
                cr.sysCode     = flip.getString(RS_SYSTEM_CODE);
                // Object and version go to both sides so the grouping check compares like with
                // like and the right columns show them; the left cells still stay blank because
                // leftMissing is set.
                cr.lObject     = cr.rObject  = flip.getString(RS_L_OBJECT);
                cr.lVersion    = cr.rVersion = flip.getString(RS_L_VERSION);
                cr.rRow        = flip.getInt(RS_L_ROW);
                cr.rText       = flip.getString(RS_L_TEXT);
                // Marked as differing so the group gets the mismatch fill; these lines are written
                // whatever diffOnly says, and missing stays false, so their right columns keep the
                // right-side colour.
                cr.rRowPresent = cr.leftMissing = cr.differs = true;
                cr.isErr       = flip.getInt(RS_ERROR_FLAG) != 0;
                // groupBuffer still holds the last left group at this point, so a right-only line
                // with that group's object and version joins it and is written with it; any other
                // line flushes the buffer first.
                if (!groupBuffer.isEmpty() && (!cr.lObject.equals(groupLObject) || !cr.lVersion.equals(groupLVersion))) {
                    rowCount += flushCompareGroup(groupBuffer, workbook, defaultSheet,
                            defaultRowNumRef, sheetMap, rowNumMap,
                            headers, styleInfoLabel, styleLeft, styleRight, styleInfoValue,
                            styleHeader, styleDiff, styleBorder, styleErr);
                    groupBuffer.clear();
                }
                groupLObject  = cr.lObject;
                groupLVersion = cr.lVersion;
                groupBuffer.add(cr);
            }

            // Flush the final buffered group.
            if (!groupBuffer.isEmpty()) {
                // The last group is never closed by a following line in either loop, so it is
                // written here.
                rowCount += flushCompareGroup(groupBuffer, workbook, defaultSheet,
                        defaultRowNumRef, sheetMap, rowNumMap,
                        headers, styleInfoLabel, styleLeft, styleRight, styleInfoValue,
                        styleHeader, styleDiff, styleBorder, styleErr);
            }

            // A workbook must hold at least one sheet to open, so an empty per-code export gets
            // the default sheet with its info block and headers.
            if (workbook.getNumberOfSheets() == 0) {
                defaultSheet = workbook.createSheet("Data Selection Compare");
                setupSheet(workbook, defaultSheet, headers,
                        styleInfoLabel, styleLeft, styleRight, styleInfoValue, styleHeader);
            }

            updateMessage("Writing Excel file...");
            // The stream is opened only after every row exists, so a failure during the queries
            // leaves any existing file at outputFile untouched.
            fos = new FileOutputStream(outputFile);
            workbook.write(fos);

            updateMessage("Export complete. " + rowCount + " rows written.");
            return null;

        } finally {
            // Each close has its own try so one failure is logged and the remaining closes still
            // run.
            if (fos != null) {
                try { fos.close(); } catch (Exception e) {
                    LOGGER.log(Level.WARNING, "Error closing output stream", e);
                }
            }
            if (workbook != null) {
                try {
                    // dispose() deletes the temporary files in which the streaming workbook kept
                    // its flushed rows.
                    workbook.dispose();
                    workbook.close();
                } catch (Exception e) {
                    LOGGER.log(Level.WARNING, "Error closing workbook", e);
                }
            }
            // Both result sets and their statements are closed before the connection that produced
            // them.
            closeResultSet(rs);
            closeResultSet(flip);
            if (conn != null) {
                try { conn.close(); } catch (Exception e) {
                    LOGGER.log(Level.WARNING, "Error closing database connection", e);
                }
            }
        }
    }

    /**
     * Runs on the JavaFX application thread after call() returns normally; the status is written
     * before onComplete, and a failed write is logged without stopping the callback.
     */
    @Override
    protected void succeeded() {
        super.succeeded();
        try {
            DerbyDatabaseReportHistoryHelper.updateStatus(reportHistoryId, ReportHistory.COMPLETE);
        } catch (Exception e) {
            LOGGER.log(Level.WARNING, "Error updating report history status to COMPLETE", e);
        }
        if (listener != null) {
            listener.onComplete(reportHistoryId);
        }
    }

    @Override
    protected void failed() {
        super.failed();
        // getMessage() can be null even when an exception exists, and onError then receives null;
        // only a missing exception yields the text Unknown error.
        Throwable ex = getException();
        String message = ex != null ? ex.getMessage() : "Unknown error";
        LOGGER.log(Level.SEVERE, "TaskExportDataSelectionCompareToXls failed: " + message, ex);
        try {
            DerbyDatabaseReportHistoryHelper.updateStatus(reportHistoryId, ReportHistory.ERROR);
        } catch (Exception e) {
            LOGGER.log(Level.WARNING, "Error updating report history status to ERROR", e);
        }
        if (listener != null) {
            listener.onError(reportHistoryId, message);
        }
    }

    /**
     * Runs when the task moves to the cancelled state, including a cancel during call(); as in the
     * other terminal methods, the status is written before the listener is told.
     */
    @Override
    protected void cancelled() {
        super.cancelled();
        try {
            DerbyDatabaseReportHistoryHelper.updateStatus(reportHistoryId, ReportHistory.CANCELLED);
        } catch (Exception e) {
            LOGGER.log(Level.WARNING, "Error updating report history status to CANCELLED", e);
        }
        if (listener != null) {
            listener.onCancel(reportHistoryId);
        }
    }

    // ── Sheet setup ──────────────────────────────────────────────────────────────

    /**
     * Writes the info-header metadata block, blank gap, and column headers to
     * {@code sheet}, then applies column widths, freeze pane, and auto-filter.
     * Called once for the default sheet and once per system-code sheet as they
     * are created.
     */
    private void setupSheet(SXSSFWorkbook workbook, Sheet sheet,
                            String[] headers,
                            CellStyle styleInfoLabel,
                            CellStyle styleLeft,
                            CellStyle styleRight,
                            CellStyle styleInfoValue,
                            CellStyle styleHeader) {
        // The info block is built from the connection fields for each sheet, so every system-code
        // sheet carries the same block as the default sheet.
        String leftName  = safeStr(leftConnection.getName());
        String rightName = safeStr(rightConnection.getName());
        String leftRefresh  = leftBuildDate  != null ? leftBuildDate.format(DATETIME_FMT)
                : (leftConnection.getLastRun()  != null ? leftConnection.getLastRun().format(DATE_FMT)  : "");
        String rightRefresh = rightBuildDate != null ? rightBuildDate.format(DATETIME_FMT)
                : (rightConnection.getLastRun() != null ? rightConnection.getLastRun().format(DATE_FMT) : "");

        // Rows 0 to 6 hold the label in column 0, the left value in column 1 and the right value
        // in column 5, so each value sits above its side's object column.
        writeHeadingRow(sheet, 0, "Connection:",       leftName,                                  rightName,                                  styleInfoLabel, styleLeft, styleRight);
        writeHeadingRow(sheet, 1, "Connection Type:",  leftConnection.getConnectionTypeLabel(),   rightConnection.getConnectionTypeLabel(),  styleInfoLabel, styleLeft, styleRight);
        writeHeadingRow(sheet, 2, "Environment:",      safeStr(leftConnection.getEnvironment()),  safeStr(rightConnection.getEnvironment()),  styleInfoLabel, styleLeft, styleRight);
        writeHeadingRow(sheet, 3, "Server:",           safeStr(leftConnection.getServer()),       safeStr(rightConnection.getServer()),       styleInfoLabel, styleLeft, styleRight);
        writeHeadingRow(sheet, 4, "Port:",            String.valueOf(leftConnection.getPort()),   String.valueOf(rightConnection.getPort()),   styleInfoLabel, styleLeft, styleRight);
        writeHeadingRow(sheet, 5, "Refresh:",          leftRefresh,                               rightRefresh,                               styleInfoLabel, styleLeft, styleRight);
        writeHeadingRow(sheet, 6, "System Codes:",     leftSystemCode,                            rightSystemCode,                            styleInfoLabel, styleLeft, styleRight);

        // Row 7 has no right value because the report type applies to both sides.
        Row r7 = sheet.createRow(7);
        createStyledCell(r7, 0, "Report Type:", styleInfoLabel);
        createStyledCell(r7, 1, diffOnly ? "Differences Only" : "All Values", styleInfoValue);

        // Left empty; with rows 0 to 8 it forms the info area above the header row.
        sheet.createRow(8); // blank separator row

        Row headerRow = sheet.createRow(COL_HEADER_ROW);
        for (int c = 0; c < TOTAL_COLS; c++) {
            Cell cell = headerRow.createCell(c);
            cell.setCellValue(headers[c]);
            cell.setCellStyle(styleHeader);
        }

        for (int i = 0; i < COL_WIDTHS.length; i++) {
            sheet.setColumnWidth(i, 256 * COL_WIDTHS[i]);
        }

        // Freezes rows 0 to 9, so the info block and the header row stay in view while the data
        // scrolls.
        sheet.createFreezePane(0, COL_HEADER_ROW + 1);
        // Puts filter drop-downs on all eleven header cells of row 9.
        sheet.setAutoFilter(new CellRangeAddress(COL_HEADER_ROW, COL_HEADER_ROW, 0, TOTAL_COLS - 1));
    }

    // ── Helpers ──────────────────────────────────────────────────────────────────

    /** Closes a result set and its statement, logging any failure. */
    private static void closeResultSet(ResultSet r) {
        // Null is ignored so call() can pass a result set that was never opened; the statement is
        // fetched before the result set closes because JDBC methods called on a closed result set
        // throw.
        if (r == null) return;
        try {
            Statement st = r.getStatement();
            r.close();
            if (st != null) st.close();
        } catch (Exception e) {
            LOGGER.log(Level.WARNING, "Error closing result set", e);
        }
    }

    /** Trims and collapses all whitespace runs to a single space. */
    private static String compressText(String s) {
        // Null, empty and whitespace-only values all become "", so a null text and a blank text
        // compare as equal.
        if (s == null || s.trim().isEmpty()) return "";
        return s.trim().replaceAll("\\s+", " ");
    }

    /** Replaces invalid Excel sheet name characters and truncates to 31 chars. */
    private static String sanitizeSheetName(String name) {
        // Null or blank codes all go to one sheet named Unknown.
        if (name == null || name.isBlank()) return "Unknown";
        // Replaces \ / ? * [ ] : with underscores. Codes that sanitize or truncate to the same name
        // share one sheet; for example, "A/B" and "A?B" both become "A_B".
        String safe = name.replaceAll("[\\\\/?*\\[\\]:]", "_").trim();
        // Excel rejects sheet names longer than 31 characters.
        return safe.length() > 31 ? safe.substring(0, 31) : safe;
    }

    /**
     * Creates the row anew, so it is called once per row index; in the info block, columns 2 to 4
     * and 6 to 8 stay empty.
     */
    private void writeHeadingRow(Sheet sheet, int rowIndex,
                                 String label, String leftValue, String rightValue,
                                 CellStyle labelStyle,
                                 CellStyle leftStyle,
                                 CellStyle rightStyle) {
        Row row = sheet.createRow(rowIndex);
        createStyledCell(row, 0, label,      labelStyle);
        createStyledCell(row, 1, leftValue,  leftStyle);
        createStyledCell(row, 5, rightValue, rightStyle);
    }

    // ── Style builders ───────────────────────────────────────────────────────────

    private CellStyle buildHeaderStyle(SXSSFWorkbook wb) {
        // White bold text on a solid royal-blue fill with thin borders, applied only to the header
        // row.
        CellStyle style = wb.createCellStyle();
        Font font = wb.createFont();
        font.setBold(true);
        font.setColor(IndexedColors.WHITE.getIndex());
        style.setFont(font);
        style.setFillForegroundColor(IndexedColors.ROYAL_BLUE.getIndex());
        style.setFillPattern(FillPatternType.SOLID_FOREGROUND);
        applyThinBorder(style);
        return style;
    }

    /**
     * Bold text with no fill or border, for the labels in column 0 of the info block.
     */
    private CellStyle buildInfoLabelStyle(SXSSFWorkbook wb) {
        CellStyle style = wb.createCellStyle();
        Font font = wb.createFont();
        font.setBold(true);
        style.setFont(font);
        return style;
    }

    /**
     * Plain default style, used only for the report-type value in row 7.
     */
    private CellStyle buildInfoValueStyle(SXSSFWorkbook wb) {
        return wb.createCellStyle();
    }

    /**
     * Solid fill of the given colour plus thin borders; call() builds one per colour, so the left,
     * right, mismatch and error fills are each shared.
     */
    private CellStyle buildColorStyle(SXSSFWorkbook wb, IndexedColors color) {
        CellStyle style = wb.createCellStyle();
        style.setFillForegroundColor(color.getIndex());
        style.setFillPattern(FillPatternType.SOLID_FOREGROUND);
        applyThinBorder(style);
        return style;
    }

    /**
     * Borders without a fill, for system code, Mismatch and Error cells and for right columns of
     * lines with no right-side row.
     */
    private CellStyle buildBorderStyle(SXSSFWorkbook wb) {
        CellStyle style = wb.createCellStyle();
        applyThinBorder(style);
        return style;
    }

    /**
     * Used by every style except the two info styles, so each header and data cell gets a grid
     * line.
     */
    private void applyThinBorder(CellStyle style) {
        style.setBorderBottom(BorderStyle.THIN);
        style.setBorderTop(BorderStyle.THIN);
        style.setBorderLeft(BorderStyle.THIN);
        style.setBorderRight(BorderStyle.THIN);
    }

    /**
     * A null value still creates the cell, so its fill and border show while the cell stays blank.
     */
    private void createStyledCell(Row row, int col, String value, CellStyle style) {
        Cell cell = row.createCell(col);
        if (value != null) cell.setCellValue(value);
        cell.setCellStyle(style);
    }

    /** Writes a numeric cell — used for the sequence columns. */
    private void createIntCell(Row row, int col, int value, CellStyle style) {
        // Stored as a number, so the sequence columns sort numerically under the filter rather
        // than as text.
        Cell cell = row.createCell(col);
        cell.setCellValue(value);
        cell.setCellStyle(style);
    }

    // ── Server-info setters (called before the task starts) ──

    /** SystemCode(s) for the left connection. */
    public void setLeftSystemCode(String code)  { leftSystemCode  = code != null ? code : ""; }
    /** SystemCode(s) for the right connection. */
    public void setRightSystemCode(String code) { rightSystemCode = code != null ? code : ""; }
    /** When true, each SystemCode group is written to its own sheet. */
    public void setSeparateBySystemCode(boolean separate) { separateBySystemCode = separate; }
    /** Build timestamp shown as the left refresh date. */
    public void setLeftBuildDate(LocalDateTime date)  { leftBuildDate  = date; }
    /** Build timestamp shown as the right refresh date. */
    public void setRightBuildDate(LocalDateTime date) { rightBuildDate = date; }

    /**
     * Maps null to an empty string for header and info texts.
     */
    private String safeStr(String s) { return s != null ? s : ""; }

    // ── Compare row value object ──────────────────────────────────────────────────

    /** Holds one row of comparison data fetched from the ResultSet. */
    private static final class CmpRow {
        /**
         * For right-only lines, lObject and lVersion hold the right-side values and lText stays
         * null.
         */
        String  sysCode;
        String  lObject;
        String  lVersion;
        String  lText;
        String  rObject;
        String  rVersion;
        String  rText;
        /**
         * Sequence numbers default to 0 when absent, which is why rRowPresent and leftMissing
         * decide whether a number or a blank cell is written.
         */
        int     lRow, rRow;
        boolean rRowPresent; // true when a right-side row is present
        boolean missing;     // rObject == null — no right-side row exists
        boolean leftMissing; // no left-side row exists — a line only on the right
        boolean differs;     // text comparison after compressText() — both present but content differs
        boolean isErr;       // error flag from the ResultSet
    }

    /**
     * Writes all rows accumulated for one logical object (left object + version)
     * to the appropriate sheet.  Mismatch is computed group-wide: if <em>any</em> row in the group is missing or
     * differs, all rows in the group receive the mismatch highlight on both the left and right columns.
     * Called from {@link #call()} immediately before the next object begins and once more after the ResultSet ends.
     *
     * @return number of rows written (equals {@code rows.size()})
     */
    private int flushCompareGroup(List<CmpRow> rows, SXSSFWorkbook workbook,
                                   Sheet defaultSheet, int[] defaultRowNumRef,
                                   LinkedHashMap<String, Sheet> sheetMap,
                                   LinkedHashMap<String, Integer> rowNumMap,
                                   String[] headers,
                                   CellStyle styleInfoLabel, CellStyle styleLeft, CellStyle styleRight,
                                   CellStyle styleInfoValue, CellStyle styleHeader, CellStyle styleDiff,
                                   CellStyle styleBorder, CellStyle styleErr) {
        // An empty list writes nothing and returns 0.
        if (rows.isEmpty()) return 0;
        // One mismatching line marks the whole group: in a group of three lines where only the
        // second differs, all three show Y and the orange text fill.
        boolean anyMismatch = rows.stream().anyMatch(r -> r.missing || r.differs);
        int written = 0;
        for (CmpRow r : rows) {
            boolean mismatch = anyMismatch || r.missing || r.differs;

            // Precedence: the error fill wins, then for the two text columns the mismatch fill,
            // otherwise the side's own colour; right columns with no right-side row get the plain
            // border style.
            CellStyle sysStyle       = r.isErr ? styleErr  : styleBorder;
            CellStyle leftColStyle   = r.isErr ? styleErr  : styleLeft;
            CellStyle leftTextStyle  = r.isErr    ? styleErr
                                     : mismatch   ? styleDiff
                                     :               styleLeft;
            CellStyle rightColStyle  = r.isErr    ? styleErr
                                     : r.missing  ? styleBorder
                                     :               styleRight;
            CellStyle rightTextStyle = r.isErr    ? styleErr
                                     : mismatch   ? styleDiff
                                     :               styleRight;
            CellStyle borderStyle    = r.isErr ? styleErr : styleBorder;

            // Rows go to the default sheet in arrival order or, in separate mode, to the sheet for
            // their sanitized code, created and set up on first use with its counter at
            // DATA_START_ROW; lines of one group can reach different sheets when their system
            // codes differ.
            Sheet targetSheet;
            int   rowNum;
            if (!separateBySystemCode) {
                targetSheet = defaultSheet;
                rowNum      = defaultRowNumRef[0]++;
            } else {
                String safeName = sanitizeSheetName(r.sysCode);
                if (!sheetMap.containsKey(safeName)) {
                    Sheet s = workbook.createSheet(safeName);
                    setupSheet(workbook, s, headers,
                            styleInfoLabel, styleLeft, styleRight, styleInfoValue, styleHeader);
                    sheetMap.put(safeName, s);
                    rowNumMap.put(safeName, DATA_START_ROW);
                }
                targetSheet = sheetMap.get(safeName);
                rowNum      = rowNumMap.get(safeName);
                rowNumMap.put(safeName, rowNum + 1);
            }

            Row row = targetSheet.createRow(rowNum);
            createStyledCell(row, COL_SYSTEM_CODE, r.sysCode,   sysStyle);
            // Right-only lines leave the left object, version and sequence blank but keep the left
            // fill, so the empty side still shows its colour.
            createStyledCell(row, COL_L_OBJECT,    r.leftMissing ? null : r.lObject,   leftColStyle);
            createStyledCell(row, COL_L_VERSION,   r.leftMissing ? null : r.lVersion,  leftColStyle);
            if (r.leftMissing) {
                createStyledCell(row, COL_L_ROW, null, leftColStyle);
            } else {
                createIntCell(row, COL_L_ROW,    r.lRow,      leftColStyle);
            }
            createStyledCell(row, COL_L_TEXT,      r.lText,     leftTextStyle);
            // rObject is null for left-only lines, so this cell stays blank; the version and
            // sequence of those lines are blanked through missing and rRowPresent.
            createStyledCell(row, COL_R_OBJECT,    r.rObject,   rightColStyle);
            createStyledCell(row, COL_R_VERSION,   r.missing ? null : r.rVersion, rightColStyle);
            if (r.rRowPresent) {
                createIntCell(row, COL_R_ROW, r.rRow, rightColStyle);
            } else {
                createStyledCell(row, COL_R_ROW, null, rightColStyle);
            }
            createStyledCell(row, COL_R_TEXT,    r.rText,          rightTextStyle);
            createStyledCell(row, COL_MISMATCH,  mismatch ? "Y" : "N", borderStyle);
            // The error flag is per line, unlike Mismatch: any non-zero value in the query's error
            // column shows Y.
            createStyledCell(row, COL_ERROR_FLAG, r.isErr ? "Y" : "N", borderStyle);
            written++;
        }
        // Equals the size of the list, and call() adds it to rowCount.
        return written;
    }
}
