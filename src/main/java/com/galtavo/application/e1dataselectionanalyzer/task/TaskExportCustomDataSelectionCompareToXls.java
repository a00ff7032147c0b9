/*
 * Compares data selections for user-listed pairs of objects and versions and writes the result to
 * a streaming spreadsheet. A JavaFX Task reads four-column pairs from a CSV file and loads them
 * into a table in the embedded Derby database. It then walks the joined rows of the left and right
 * data-selection tables, buffering the rows of each pair. Each completed pair is written as its
 * matched rows followed by its flip rows, which are marked Missing Left, all below a nine-row
 * heading. Errors are caught, noted on the sheet and rethrown only after the workbook is written
 * in a finally block, and the lifecycle callbacks then record the outcome in report history and
 * tell the listener.
 */
package com.galtavo.application.e1dataselectionanalyzer.task;

import com.galtavo.application.e1dataselectionanalyzer.embeddeddb.ConnectionSettingsV2;
import com.galtavo.application.e1dataselectionanalyzer.embeddeddb.DerbyDatabaseDataSelection;
import com.galtavo.application.e1dataselectionanalyzer.embeddeddb.DerbyDatabaseHelperV2;
import com.galtavo.application.e1dataselectionanalyzer.embeddeddb.DerbyDatabaseReportHistoryHelper;
import com.galtavo.application.e1dataselectionanalyzer.objects.ReportHistory;
import com.quanelio.utilities.string.StringManipulation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.Reader;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import javafx.concurrent.Task;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVRecord;
import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;

public class TaskExportCustomDataSelectionCompareToXls extends Task<Void> {

    // ------------------------------------------------------------------ fields
    private final ConnectionSettingsV2 leftConnection;
    /**
     * Together with leftConnection, supplies the heading details and the data-selection table
     * names that the join and flip queries read.
     */
    private final ConnectionSettingsV2 rightConnection;
    private final File outputFile;
    /**
     * CSV with one header line, then rows of exactly four columns read as two object/version
     * pairs; its absolute path is also shown in heading row 6.
     */
    private final File customPairsFile;
    /**
     * When true, rows whose mismatch value is No are not written, and the red highlighting in
     * printData and printFlipData is turned off.
     */
    private final boolean diffOnly;
    /**
     * Key of the report history entry whose status the lifecycle callbacks set; it is also passed
     * to every listener call.
     */
    private final long reportHistoryId;
    /**
     * May be null; every use is guarded.
     */
    private final DataSelectionTaskListener listener;

    /**
     * Message of the caught exception; when non-null, the finally block writes an ERROR note and
     * failed() shows the message.
     */
    private String failedMessage;
    /**
     * Set to 2 when call() catches an error; once the workbook is written, call() then throws so
     * the task ends as failed.
     */
    private int status = 0;
    /**
     * Number of joined rows read, including rows dropped by diffOnly; it feeds the progress and
     * final messages and decides the No data note.
     */
    private int count = 0;

    /**
     * Created in the constructor so the styles can be built against it; call() writes and closes
     * it, so one instance serves a single run.
     */
    private final Workbook workbook;
    /**
     * Rows 0 to 8 hold the heading, with row 7 left empty for notes; the first data row is index
     * 9, and the freeze pane splits at that same index.
     */
    private final int headingRows = 9;

    /**
     * Column read types that getDataSelections uses to choose the JDBC getter.
     */
    private static final int STRING = 0, INT = 1, DATE = 2;
    private static final String NO         = "No";
    private static final String YES        = "Yes";
    private static final String MISS_LEFT  = "Missing Left";
    private static final String MISS_RIGHT = "Missing Right";

    /**
     * Indices into the row array built by getDataSelections: index 9 holds the computed mismatch
     * value and overwrites what result-set column 10 put there, while 6 and 8 hold the left and
     * right selection text compared to compute it.
     */
    private static final int MISMATCH_ROWCOLUMN = 9;
    private static final int LVALUE_ROWCOLUMN   = 6;
    private static final int RVALUE_ROWCOLUMN   = 8;

    /**
     * One entry per result-set column, in order, so index i is read from column i+1; indices 1 to
     * 4 are the pair keys that call() groups on, and 5 and 7 are integer sequences.
     */
    private static final int[] RS_COLTYPES = { STRING, STRING, STRING, STRING, STRING,
                                               INT, STRING, INT, STRING, STRING };
    /**
     * The four labels are used once for each side; createWorkbookWithHeading prefixes them with
     * the connection name, and the ninth label heads the mismatch column.
     */
    private static final String[] XLS_COLHEADINGS = {
        "Object", "Version", "Sequence", "Selection",
        "Object", "Version", "Sequence", "Selection",
        "Mismatch"
    };
    /**
     * Widths in characters; only the first nine are applied, one per heading, each multiplied by
     * 256 because POI measures width in 1/256 of a character.
     */
    private static final int[] COLSIZES   = { 15, 15, 8, 75, 15, 15, 8, 75, 12, 8 };
    /**
     * Maps sheet column to row-array index for printData: columns 0 to 3 take the left object,
     * version, sequence and selection (indices 1, 2, 5, 6), and columns 4 to 7 take the right ones
     * (3, 4, 7, 8).
     */
    private static final int[] REPORTDATA = { 1, 2, 5, 6,  3, 4, 7, 8 };

    /**
     * Shared cell styles: every one has thin black borders, left and right add blue fills, diff
     * adds a red fill and err a yellow fill. Reusing them for each cell keeps the workbook at five
     * styles.
     */
    private final CellStyle styleLeft;
    private final CellStyle styleRight;
    private final CellStyle styleBorder;
    private final CellStyle styleDiff;
    private final CellStyle styleErr;

    private static final Logger LOGGER =
            Logger.getLogger(TaskExportCustomDataSelectionCompareToXls.class.getName());

    // -----------------------------------------------------------------------
    // Constructor
    // -----------------------------------------------------------------------

    public TaskExportCustomDataSelectionCompareToXls(
            ConnectionSettingsV2 leftConnection,
            ConnectionSettingsV2 rightConnection,
            File outputFile,
            File customPairsFile,
            boolean diffOnly,
            long reportHistoryId,
            DataSelectionTaskListener listener) {

        this.leftConnection    = leftConnection;
        this.rightConnection   = rightConnection;
        this.outputFile        = outputFile;
        this.customPairsFile   = customPairsFile;
        this.diffOnly          = diffOnly;
        this.reportHistoryId   = reportHistoryId;
        this.listener          = listener;

        // Keeps a window of 100 rows in memory; older rows are flushed out and getRow can no
        // longer return them, which the error note in call() has to allow for.
        workbook = new SXSSFWorkbook(100);

        styleLeft = workbook.createCellStyle();
        styleLeft.setBorderBottom(BorderStyle.THIN);
        styleLeft.setBottomBorderColor(IndexedColors.BLACK.getIndex());
        styleLeft.setBorderLeft(BorderStyle.THIN);
        styleLeft.setLeftBorderColor(IndexedColors.BLACK.getIndex());
        styleLeft.setBorderRight(BorderStyle.THIN);
        styleLeft.setRightBorderColor(IndexedColors.BLACK.getIndex());
        styleLeft.setBorderTop(BorderStyle.THIN);
        styleLeft.setTopBorderColor(IndexedColors.BLACK.getIndex());
        styleLeft.setFillForegroundColor(IndexedColors.LIGHT_CORNFLOWER_BLUE.getIndex());
        styleLeft.setFillPattern(FillPatternType.SOLID_FOREGROUND);

        styleRight = workbook.createCellStyle();
        styleRight.setBorderBottom(BorderStyle.THIN);
        styleRight.setBottomBorderColor(IndexedColors.BLACK.getIndex());
        styleRight.setBorderLeft(BorderStyle.THIN);
        styleRight.setLeftBorderColor(IndexedColors.BLACK.getIndex());
        styleRight.setBorderRight(BorderStyle.THIN);
        styleRight.setRightBorderColor(IndexedColors.BLACK.getIndex());
        styleRight.setBorderTop(BorderStyle.THIN);
        styleRight.setTopBorderColor(IndexedColors.BLACK.getIndex());
        styleRight.setFillForegroundColor(IndexedColors.PALE_BLUE.getIndex());
        styleRight.setFillPattern(FillPatternType.SOLID_FOREGROUND);

        styleBorder = workbook.createCellStyle();
        styleBorder.setBorderBottom(BorderStyle.THIN);
        styleBorder.setBottomBorderColor(IndexedColors.BLACK.getIndex());
        styleBorder.setBorderLeft(BorderStyle.THIN);
        styleBorder.setLeftBorderColor(IndexedColors.BLACK.getIndex());
        styleBorder.setBorderRight(BorderStyle.THIN);
        styleBorder.setRightBorderColor(IndexedColors.BLACK.getIndex());
        styleBorder.setBorderTop(BorderStyle.THIN);
        styleBorder.setTopBorderColor(IndexedColors.BLACK.getIndex());

        styleDiff = workbook.createCellStyle();
        styleDiff.setBorderBottom(BorderStyle.THIN);
        styleDiff.setBottomBorderColor(IndexedColors.BLACK.getIndex());
        styleDiff.setBorderLeft(BorderStyle.THIN);
        styleDiff.setLeftBorderColor(IndexedColors.BLACK.getIndex());
        styleDiff.setBorderRight(BorderStyle.THIN);
        styleDiff.setRightBorderColor(IndexedColors.BLACK.getIndex());
        styleDiff.setBorderTop(BorderStyle.THIN);
        styleDiff.setTopBorderColor(IndexedColors.BLACK.getIndex());
        styleDiff.setFillForegroundColor(IndexedColors.RED.getIndex());
        styleDiff.setFillPattern(FillPatternType.SOLID_FOREGROUND);

        styleErr = workbook.createCellStyle();
        styleErr.setBorderBottom(BorderStyle.THIN);
        styleErr.setBottomBorderColor(IndexedColors.BLACK.getIndex());
        styleErr.setBorderLeft(BorderStyle.THIN);
        styleErr.setLeftBorderColor(IndexedColors.BLACK.getIndex());
        styleErr.setBorderRight(BorderStyle.THIN);
        styleErr.setRightBorderColor(IndexedColors.BLACK.getIndex());
        styleErr.setBorderTop(BorderStyle.THIN);
        styleErr.setTopBorderColor(IndexedColors.BLACK.getIndex());
        styleErr.setFillForegroundColor(IndexedColors.YELLOW.getIndex());
        styleErr.setFillPattern(FillPatternType.SOLID_FOREGROUND);
    }

    // -----------------------------------------------------------------------
    // Task body
    // -----------------------------------------------------------------------

    @Override
    protected Void call() throws Exception {

        // The listener hears onStart before any file is read; the matching end call comes from
        // succeeded(), cancelled() or failed().
        if (listener != null) listener.onStart(reportHistoryId);

        // Each element is one trimmed four-field pair from the CSV, kept in file order.
        List<String[]> comparison = new ArrayList<>();
        int objcount = 0;
        Sheet      sheet = null;
        ResultSet  rs    = null;
        Connection derby = null;

        try {
            sheet = createWorkbookWithHeading(workbook, leftConnection, rightConnection);

            // --- read custom pairs CSV ---
            try (Reader importReader = new FileReader(customPairsFile)) {
                // The EXCEL format with the first record as header skips the first line, so a file
                // holding only a header gives an empty list, and the run fails below.
                Iterable<CSVRecord> objects = CSVFormat.EXCEL
                        .withFirstRecordAsHeader()
                        .parse(importReader);
                for (CSVRecord object : objects) {
                    if (isCancelled()) break;
                    // A row of any other width ends the whole run through the catch blocks; for
                    // example, a line of three fields fails even after earlier rows were read.
                    if (object.size() == 4) {
                        objcount++;
                        String[] objectVersion = new String[4];
                        for (int i = 0; i < objectVersion.length; i++) {
                            // Fields are trimmed, so " A " and "A" load as the same key.
                            objectVersion[i] = object.get(i).trim();
                        }
                        updateMessage("Reading custom comparison data record "
                                + objcount + "\nAdding pair "
                                + objectVersion[0] + "/" + objectVersion[1]
                                + " -> " + objectVersion[2] + "/" + objectVersion[3]);
                        LOGGER.fine("Custom compare record " + objcount + ": "
                                + objectVersion[0] + "/" + objectVersion[1]
                                + " -> " + objectVersion[2] + "/" + objectVersion[3]);
                        comparison.add(objectVersion);
                    } else {
                        throw new Exception("Custom object compare list format is invalid — expected 4 columns per row.");
                    }
                }
            }

            if (comparison.isEmpty()) {
                throw new Exception("Custom object compare list is empty.");
            }

            // --- load into temp table and run join ---
            derby = DerbyDatabaseHelperV2.openEmbeddedDatabase();
            // The pairs table is dropped, created and filled, in that order, before the join reads
            // it, so the query works on this run's pairs.
            DerbyDatabaseDataSelection.dropCustomCompareTable(derby);
            DerbyDatabaseDataSelection.createCustomCompareTable(derby);
            DerbyDatabaseDataSelection.insertCustomCompareTable(derby, comparison);

            // Rows come back with the four pair keys at indices 1 to 4. The grouping below treats
            // adjacent rows with equal keys as one pair, so it depends on the rows of a pair
            // arriving together.
            rs = DerbyDatabaseDataSelection.selectDataSelectionForCustomComparison(
                    derby,
                    leftConnection.getDsTableName(),
                    rightConnection.getDsTableName(),
                    false);

            if (rs != null) {
                // Next sheet row index; each helper takes it and returns the advanced value.
                int xlsRowCount = headingRows;

                // Accumulate rows for the current object group; flush on group change
                String previousLeftObject   = "";
                String previousLeftVersion  = "";
                String previousRightObject  = "";
                String previousRightVersion = "";
                // Holds the rows of the pair being read so flushCustomGroup can decide a mismatch
                // for the whole pair before any of its rows is written.
                List<String[]> groupBuffer  = new ArrayList<>();

                // Cancel is checked after rs.next(); a cancel still leaves the buffered group to
                // the final flush, but writeFlipRows then writes no rows.
                while (rs.next() && !isCancelled()) {
                    count++;
                    updateMessage("Processing record " + count);
                    // Reports the key of the row before this one; on the first row that key is the
                    // empty string.
                    if (listener != null) listener.onProgress(previousLeftObject, count, -1,
                            "Processing record " + count);

                    // Every joined row is converted, even one that diffOnly will drop, because its
                    // mismatch value decides the drop.
                    String[] dataRow = getDataSelections(rs);

                    String currentLeftObject   = dataRow[1];
                    String currentLeftVersion  = dataRow[2];
                    String currentRightObject  = dataRow[3];
                    String currentRightVersion = dataRow[4];

                    boolean pairChanged = false;
                    // A field counts as changed only when its previous value is non-empty, so the
                    // first row, with every previous key empty, never flushes. For example, with
                    // rows keyed A/1->B/1, A/1->B/1, C/1->D/1, the third row flushes the two A
                    // rows and then writes the A/B flip rows.
                    if (!previousLeftObject.isEmpty()
                            && !currentLeftObject.equals(previousLeftObject)) {
                        pairChanged = true;
                    } else if (!previousLeftVersion.isEmpty()
                            && !currentLeftVersion.equals(previousLeftVersion)) {
                        pairChanged = true;
                    } else if (!previousRightObject.isEmpty()
                            && !currentRightObject.equals(previousRightObject)) {
                        pairChanged = true;
                    } else if (!previousRightVersion.isEmpty()
                            && !currentRightVersion.equals(previousRightVersion)) {
                        pairChanged = true;
                    }

                    // The flush happens before the previous keys are overwritten, so writeFlipRows
                    // gets the keys of the completed pair and its flip rows land right after that
                    // pair's rows.
                    if (pairChanged) {
                        // Flush the completed group
                        xlsRowCount = flushCustomGroup(groupBuffer, sheet, xlsRowCount);
                        groupBuffer.clear();

                        // Write flip rows for the completed pair
                        xlsRowCount = writeFlipRows(derby, sheet, xlsRowCount,
                                previousLeftObject, previousLeftVersion,
                                previousRightObject, previousRightVersion);
                    }

                    // The keys move on even for rows that the diffOnly filter drops next, so a
                    // pair whose rows are all No still ends at the right place and still gets its
                    // flip rows.
                    previousLeftObject   = currentLeftObject;
                    previousLeftVersion  = currentLeftVersion;
                    previousRightObject  = currentRightObject;
                    previousRightVersion = currentRightVersion;

                    // Apply diffOnly filter
                    if (diffOnly && dataRow[MISMATCH_ROWCOLUMN].equalsIgnoreCase(NO)) continue;
                    groupBuffer.add(dataRow);
                }

                // Final flush — last group
                xlsRowCount = flushCustomGroup(groupBuffer, sheet, xlsRowCount);
                // If no joined row was read, the previous keys are still empty, and writeFlipRows
                // below returns without querying.
                groupBuffer.clear();

                // Flip rows for the last pair
                xlsRowCount = writeFlipRows(derby, sheet, xlsRowCount,
                        previousLeftObject, previousLeftVersion,
                        previousRightObject, previousRightVersion);
            }

            // A cancel lets call() run on to this point; the marker row goes below the last
            // written row.
            if (isCancelled()) {
                if (sheet == null) sheet = createWorkbookWithHeading(workbook, leftConnection, rightConnection);
                // getLastRowNum on the streaming sheet still counts flushed rows, so the marker
                // lands one below the last data or flip row.
                Row xlsRow = sheet.createRow(sheet.getLastRowNum() + 1);
                Cell xlsCell = xlsRow.createCell(0);
                xlsCell.setCellValue("RUN CANCELLED");
                xlsCell.setCellStyle(styleDiff);
            }

        } catch (SQLException ex) {
            // The three handlers act the same way: they log, keep the message and set status 2
            // instead of rethrowing, so the finally block can still write the workbook.
            LOGGER.severe("SQL error in TaskExportCustomDataSelectionCompareToXls: " + ex.getMessage());
            failedMessage = ex.getMessage();
            status = 2;
        } catch (Exception ex) {
            LOGGER.severe("Error in TaskExportCustomDataSelectionCompareToXls: " + ex.getMessage());
            failedMessage = ex.getMessage();
            status = 2;
        } catch (Throwable ex) {
            LOGGER.severe("Unexpected error in TaskExportCustomDataSelectionCompareToXls: " + ex.getMessage());
            failedMessage = ex.getMessage();
            status = 2;
        } finally {
            // Makes sure a sheet exists for the notes below in case the try block failed before
            // assigning one.
            if (sheet == null) sheet = createWorkbookWithHeading(workbook, leftConnection, rightConnection);

            // The error note goes in columns 4 and 5 of heading row 7. A caught exception without
            // a message leaves failedMessage null, so the note then falls to the count check
            // below.
            if (failedMessage != null) {
                Row xlsRow = sheet.getRow(7);
                // Row 7 may already be flushed by the streaming sheet; the note then goes below
                // the last row.
                if (xlsRow == null) xlsRow = sheet.createRow(Math.max(7, sheet.getLastRowNum() + 1));
                Cell xlsCell = xlsRow.createCell(4);
                xlsCell.setCellValue("ERROR:");
                xlsCell.setCellStyle(styleErr);
                xlsCell = xlsRow.createCell(5);
                xlsCell.setCellValue(failedMessage);
                xlsCell.setCellStyle(styleErr);
            } else if (count == 0) {
                // With no joined rows, only the heading rows were written, so row 7 is still
                // inside the streaming window.
                Row xlsRow = sheet.getRow(7);
                if (xlsRow == null) xlsRow = sheet.createRow(7);
                Cell xlsCell = xlsRow.createCell(4);
                xlsCell.setCellValue("No data found for object list.");
                xlsCell.setCellStyle(styleErr);
            }

            // Write the workbook to disk
            try (FileOutputStream outputStream = new FileOutputStream(outputFile)) {
                // This runs inside finally, so a file is produced on success, on cancel and after
                // a caught failure; an exception thrown here escapes call() directly and fails the
                // task.
                workbook.write(outputStream);
                outputStream.flush();
            } finally {
                // Close failures of the workbook and the result set are swallowed so the database
                // close after them still runs.
                try { workbook.close(); } catch (Exception ignored) {}
                try { if (rs != null) rs.close(); } catch (java.sql.SQLException ignored) {}
                if (derby != null) DerbyDatabaseHelperV2.closeEmbeddedDatabase(derby);
            }
        }

        // The caught error ends the task as failed, after the workbook with its note is written.
        if (status == 2) throw new Exception(failedMessage);
        // Reached on success and on cancel; after a caught error, the throw above skips it.
        updateProgress(1, 1);
        return null;
    }

    // -----------------------------------------------------------------------
    // Task lifecycle callbacks — update DB status and notify listener
    // -----------------------------------------------------------------------

    @Override
    protected void succeeded() {
        // JavaFX calls this only after call() returns normally on an uncancelled task; a cancelled
        // run goes to cancelled() instead.
        super.succeeded();
        if (status != 2) {
            updateMessage("Complete. " + count + " records processed.");
        }
        // A failure to update history is only logged, here and in the two callbacks below, so the
        // listener is still told.
        try {
            DerbyDatabaseReportHistoryHelper.updateStatus(reportHistoryId, ReportHistory.COMPLETE);
        } catch (java.sql.SQLException ex) {
            LOGGER.warning("Could not update report history on success: " + ex.getMessage());
        }
        if (listener != null) listener.onComplete(reportHistoryId);
    }

    @Override
    protected void cancelled() {
        // JavaFX calls this as soon as the task is cancelled, possibly while call() is still
        // writing its RUN CANCELLED row and the workbook.
        super.cancelled();
        updateMessage("Cancelled!");
        try {
            DerbyDatabaseReportHistoryHelper.updateStatus(reportHistoryId, ReportHistory.CANCELLED);
        } catch (java.sql.SQLException ex) {
            LOGGER.warning("Could not update report history on cancel: " + ex.getMessage());
        }
        if (listener != null) listener.onCancel(reportHistoryId);
    }

    @Override
    protected void failed() {
        super.failed();
        // The message adds the joined-row count reached; for example, failing after 120 rows with
        // message X shows X, then "on record 120".
        if (failedMessage != null) {
            updateMessage(failedMessage + "\non record " + count);
        } else {
            updateMessage("Failed on record " + count);
        }
        try {
            DerbyDatabaseReportHistoryHelper.updateStatus(reportHistoryId, ReportHistory.ERROR);
        } catch (java.sql.SQLException ex) {
            LOGGER.warning("Could not update report history on failure: " + ex.getMessage());
        }
        // onError always gets non-null text; it gets Unknown error when no message was kept, such
        // as when writing the file throws after an otherwise clean run.
        if (listener != null) listener.onError(reportHistoryId,
                failedMessage != null ? failedMessage : "Unknown error");
    }

    // -----------------------------------------------------------------------
    // Helpers
    // -----------------------------------------------------------------------

    /**
     * Flushes a group of rows for one custom-pair comparison to the sheet.
     * If any row in the group is not marked No, every row in the group is
     * marked Yes.
     *
     * @param rows       rows buffered for this group (may be filtered by diffOnly)
     * @param sheet      target sheet
     * @param xlsRowCount next sheet row index
     * @return updated row counter
     */
    private int flushCustomGroup(List<String[]> rows, Sheet sheet, int xlsRowCount) {
        // The list is empty when diffOnly dropped every row of the pair or when no rows came in;
        // nothing is written and the index is returned unchanged.
        if (rows.isEmpty()) return xlsRowCount;

        // Any row not marked No makes the whole group a mismatch
        boolean anyMismatch = rows.stream()
                .anyMatch(r -> !NO.equals(r[MISMATCH_ROWCOLUMN]));

        // Every row of a mismatched pair is rewritten to Yes, Missing Right rows included; for
        // example, a group of No and Missing Right is written as Yes, Yes. In diffOnly mode every
        // buffered row is already not No, so a non-empty group is always all Yes.
        for (String[] row : rows) {
            if (anyMismatch) row[MISMATCH_ROWCOLUMN] = YES;
            Row xlsRow = sheet.createRow(xlsRowCount++);
            printData(row, xlsRow);
        }
        return xlsRowCount;
    }

    /**
     * Writes the "flip" rows for the given custom comparison pair,
     * each marked as missing on the left.
     */
    private int writeFlipRows(Connection derby, Sheet sheet, int xlsRowCount,
                              String leftObject, String leftVersion,
                              String rightObject, String rightVersion)
            throws SQLException {

        // Empty keys mean no joined row was read, so there is no pair to query.
        if (leftObject == null || leftObject.isEmpty()) return xlsRowCount;

        // Queries the flip rows of one pair, scoped by all four keys; each row returned is written
        // as Missing Left.
        ResultSet flipRs = DerbyDatabaseDataSelection.selectDataSelectionForCustomComparisonFlip(
                derby,
                leftConnection.getDsTableName(),
                rightConnection.getDsTableName(),
                leftObject, leftVersion, rightObject, rightVersion,
                true);

        if (flipRs != null) {
            try {
                while (flipRs.next() && !isCancelled()) {
                    String[] flipRow = getDataSelections(flipRs);
                    Row xlsRow = sheet.createRow(xlsRowCount++);
                    printFlipData(flipRow, xlsRow);
                }
            } finally {
                // The statement is fetched before the result set is closed because JDBC's
                // getStatement throws on a closed result set; closing both releases the per-pair
                // query.
                Statement flipStmt = flipRs.getStatement();
                flipRs.close();
                if (flipStmt != null) flipStmt.close();
            }
        }
        return xlsRowCount;
    }

    /**
     * Creates the XLS workbook, sheet, and heading block.
     */
    private Sheet createWorkbookWithHeading(
            Workbook wb, ConnectionSettingsV2 left, ConnectionSettingsV2 right) {

        // POI rejects a second sheet with the same name in one workbook, so a second call on the
        // same workbook throws.
        Sheet sheet = wb.createSheet("CAT Data Selection Custom Compare");

        for (int i = 0; i < XLS_COLHEADINGS.length; i++) {
            // For example, COLSIZES[3] = 75 gives 19200 units, about 75 characters wide.
            sheet.setColumnWidth(i, 256 * COLSIZES[i]);
        }

        // Every heading row from 0 to 8 is created, including row 7, which gets no cells, so the
        // notes written later can find it with getRow.
        for (int r = 0; r < headingRows; r++) {
            Row xlsRow = sheet.createRow(r);
            switch (r) {
                case 0: {
                    // Rows 0 to 5 pair a label with a value for each side: columns 0 and 1 hold
                    // the left connection, and columns 2 and 3 the right.
                    Cell xlsCell = xlsRow.createCell(0); xlsCell.setCellValue("Connection:"); xlsCell.setCellStyle(styleLeft);
                    xlsCell = xlsRow.createCell(1); xlsCell.setCellValue(left.getName());     xlsCell.setCellStyle(styleLeft);
                    xlsCell = xlsRow.createCell(2); xlsCell.setCellValue("Connection:");      xlsCell.setCellStyle(styleRight);
                    xlsCell = xlsRow.createCell(3); xlsCell.setCellValue(right.getName());    xlsCell.setCellStyle(styleRight);
                    break;
                }
                case 1: {
                    Cell xlsCell = xlsRow.createCell(0); xlsCell.setCellValue("Environment:");    xlsCell.setCellStyle(styleLeft);
                    xlsCell = xlsRow.createCell(1); xlsCell.setCellValue(left.getEnvironment());  xlsCell.setCellStyle(styleLeft);
                    xlsCell = xlsRow.createCell(2); xlsCell.setCellValue("Environment:");         xlsCell.setCellStyle(styleRight);
                    xlsCell = xlsRow.createCell(3); xlsCell.setCellValue(right.getEnvironment()); xlsCell.setCellStyle(styleRight);
                    break;
                }
                case 2: {
                    Cell xlsCell = xlsRow.createCell(0); xlsCell.setCellValue("Server:");    xlsCell.setCellStyle(styleLeft);
                    xlsCell = xlsRow.createCell(1); xlsCell.setCellValue(left.getServer());  xlsCell.setCellStyle(styleLeft);
                    xlsCell = xlsRow.createCell(2); xlsCell.setCellValue("Server:");         xlsCell.setCellStyle(styleRight);
                    xlsCell = xlsRow.createCell(3); xlsCell.setCellValue(right.getServer()); xlsCell.setCellStyle(styleRight);
                    break;
                }
                case 3: {
                    Cell xlsCell = xlsRow.createCell(0); xlsCell.setCellValue("Port:");   xlsCell.setCellStyle(styleLeft);
                    xlsCell = xlsRow.createCell(1); xlsCell.setCellValue(left.getPort());  xlsCell.setCellStyle(styleLeft);
                    xlsCell = xlsRow.createCell(2); xlsCell.setCellValue("Port:");         xlsCell.setCellStyle(styleRight);
                    xlsCell = xlsRow.createCell(3); xlsCell.setCellValue(right.getPort()); xlsCell.setCellStyle(styleRight);
                    break;
                }
                // The last-run date prints as MM/dd/yyyy, or as empty text when the connection has
                // none.
                case 4: {
                    Cell xlsCell = xlsRow.createCell(0);
                    xlsCell.setCellValue("Refresh:"); xlsCell.setCellStyle(styleLeft);
                    xlsCell = xlsRow.createCell(1);
                    xlsCell.setCellValue(left.getLastRun() != null
                            ? left.getLastRun().format(DateTimeFormatter.ofPattern("MM/dd/yyyy")) : "");
                    xlsCell.setCellStyle(styleLeft);
                    xlsCell = xlsRow.createCell(2); xlsCell.setCellValue("Refresh:"); xlsCell.setCellStyle(styleRight);
                    xlsCell = xlsRow.createCell(3);
                    xlsCell.setCellValue(right.getLastRun() != null
                            ? right.getLastRun().format(DateTimeFormatter.ofPattern("MM/dd/yyyy")) : "");
                    xlsCell.setCellStyle(styleRight);
                    break;
                }
                case 5: {
                    Cell xlsCell = xlsRow.createCell(0); xlsCell.setCellValue("System Codes:"); xlsCell.setCellStyle(styleLeft);
                    xlsCell = xlsRow.createCell(1); xlsCell.setCellValue(left.getLastSystem() != null ? left.getLastSystem() : ""); xlsCell.setCellStyle(styleLeft);
                    xlsCell = xlsRow.createCell(2); xlsCell.setCellValue("System Codes:"); xlsCell.setCellStyle(styleRight);
                    xlsCell = xlsRow.createCell(3); xlsCell.setCellValue(right.getLastSystem() != null ? right.getLastSystem() : ""); xlsCell.setCellStyle(styleRight);
                    break;
                }
                // Row 6 cells are unstyled and show the CSV path.
                case 6: {
                    Cell xlsCell = xlsRow.createCell(0); xlsCell.setCellValue("Custom Report:");
                    xlsCell = xlsRow.createCell(1); xlsCell.setCellValue(customPairsFile.getAbsolutePath());
                    break;
                }
                // Column headings: for example, with a left connection named DV, column 0 reads
                // "DV Object", while column 8 reads just "Mismatch".
                case 8: {
                    for (int i = 0; i < XLS_COLHEADINGS.length; i++) {
                        Cell xlsCell = xlsRow.createCell(i);
                        switch (i) {
                            case 0: case 1: case 2: case 3:
                                xlsCell.setCellValue(left.getName() + " " + XLS_COLHEADINGS[i]);
                                break;
                            case 4: case 5: case 6: case 7:
                                xlsCell.setCellValue(right.getName() + " " + XLS_COLHEADINGS[i]);
                                break;
                            default:
                                xlsCell.setCellValue(XLS_COLHEADINGS[i]);
                                break;
                        }
                        xlsCell.setCellStyle(styleBorder);
                    }
                    break;
                }
            }
        }

        // Freezes the nine heading rows so they stay visible while the data scrolls.
        sheet.createFreezePane(0, headingRows, 0, headingRows);
        return sheet;
    }

    /**
     * Reads a row from the joined ResultSet into a String[] array with
     * a computed mismatch summary in column 9.
     */
    private String[] getDataSelections(ResultSet rs) throws SQLException {
        // The array has 11 slots; the loop fills indices 0 to 9 from result-set columns 1 to 10.
        String[] dataRow = new String[RS_COLTYPES.length + 1];

        for (int i = 0; i < RS_COLTYPES.length; i++) {
            switch (RS_COLTYPES[i]) {
                case STRING: dataRow[i] = rs.getString(i + 1); break;
                // JDBC getInt returns 0 for SQL NULL, so an integer column becomes "0" and is
                // never empty.
                case INT:    dataRow[i] = Integer.toString(rs.getInt(i + 1)); break;
                case DATE:
                    if (rs.getDate(i + 1) != null) {
                        dataRow[i] = rs.getDate(i + 1).toLocalDate()
                                .format(DateTimeFormatter.ofPattern("MM/dd/yyyy"));
                    }
                    break;
            }
            // Null strings become empty strings, so the later equals, trim and cell writes on
            // these values never meet null.
            if (dataRow[i] == null) dataRow[i] = "";
        }

        // The values at indices 6 and 8 are compared in the form returned by compressString(...,
        // true), not as read. A blank value at index 8 replaces Yes with Missing Right, so this
        // check has to stay after the comparison.
        String diff = NO;
        if (!StringManipulation.compressString(dataRow[LVALUE_ROWCOLUMN], true)
                .equals(StringManipulation.compressString(dataRow[RVALUE_ROWCOLUMN], true))) {
            diff = YES;
        }
        if (dataRow[RVALUE_ROWCOLUMN].trim().isEmpty()) {
            diff = MISS_RIGHT;
        }

        // For example, left and right text that compress to the same value give No, while right
        // text of only spaces gives Missing Right even when the left text is also blank.
        dataRow[MISMATCH_ROWCOLUMN] = diff;
        return dataRow;
    }

    /**
     * Writes a left+right paired data row to the sheet.
     */
    private void printData(String[] dataRow, Row xlsRow) {
        // Sheet columns 0 to 7 take row values through REPORTDATA; the mismatch value goes in
        // column 8 after the loop.
        for (int i = 0; i < REPORTDATA.length; i++) {
            Cell xlsCell = xlsRow.createCell(i);
            xlsCell.setCellValue(dataRow[REPORTDATA[i]]);
            switch (i) {
                case 0: case 1: case 2:
                    xlsCell.setCellStyle(styleLeft);
                    break;
                case 3:
                    // Red marks the left selection of a Yes row, and further down the right
                    // selection of a Missing Right row, but only when diffOnly is off.
                    if (!diffOnly && dataRow[MISMATCH_ROWCOLUMN].equalsIgnoreCase(YES)) {
                        xlsCell.setCellStyle(styleDiff);
                    } else {
                        xlsCell.setCellStyle(styleLeft);
                    }
                    break;
                case 4: case 5: case 6:
                    xlsCell.setCellStyle(styleRight);
                    break;
                case 7:
                    if (!diffOnly && dataRow[MISMATCH_ROWCOLUMN].equalsIgnoreCase(MISS_RIGHT)) {
                        xlsCell.setCellStyle(styleDiff);
                    } else {
                        xlsCell.setCellStyle(styleRight);
                    }
                    break;
                default:
                    xlsCell.setCellStyle(styleBorder);
                    break;
            }
        }
        Cell xlsCell = xlsRow.createCell(REPORTDATA.length);
        xlsCell.setCellStyle(styleBorder);
        xlsCell.setCellValue(dataRow[MISMATCH_ROWCOLUMN]);
    }

    /**
     * Writes a flip row to the sheet, marked Missing Left.
     */
    private void printFlipData(String[] dataRow, Row xlsRow) {
        // Flip rows use their own layout: columns 0 and 1 take indices 1 and 2, columns 2 and 3
        // stay empty but styled, and columns 4 to 7 take indices 3 to 6.
        for (int i = 0; i < REPORTDATA.length; i++) {
            Cell xlsCell = xlsRow.createCell(i);
            switch (i) {
                case 0: case 1:
                    xlsCell.setCellValue(dataRow[REPORTDATA[i]]);
                    // Object and version turn red unless the mismatch computed for this row is No
                    // or diffOnly is on.
                    if (!diffOnly && !dataRow[MISMATCH_ROWCOLUMN].equalsIgnoreCase(NO)) {
                        xlsCell.setCellStyle(styleDiff);
                    } else {
                        xlsCell.setCellStyle(styleLeft);
                    }
                    break;
                case 2: case 3:
                    xlsCell.setCellStyle(styleLeft);
                    break;
                case 4: case 5: case 6: case 7:
                    // In a flip row t0 is the right side: right object, version, row and text
                    // sit at indices 3 to 6.
                    xlsCell.setCellValue(dataRow[i - 1]);
                    // With diffOnly off, the whole right block is red, since every flip row is
                    // reported as Missing Left.
                    if (!diffOnly) {
                        xlsCell.setCellStyle(styleDiff);
                    } else {
                        xlsCell.setCellStyle(styleRight);
                    }
                    break;
                default:
                    xlsCell.setCellStyle(styleBorder);
                    break;
            }
        }
        // The mismatch cell always reads Missing Left, whatever getDataSelections computed for the
        // row.
        Cell xlsCell = xlsRow.createCell(REPORTDATA.length);
        xlsCell.setCellStyle(styleBorder);
        xlsCell.setCellValue(MISS_LEFT);
    }
}
