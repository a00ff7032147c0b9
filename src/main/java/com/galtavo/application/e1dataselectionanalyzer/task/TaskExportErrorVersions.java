/*
 * Runs the error-versions query against the cache table named by the connection settings and
 * writes each returned row to a single "Error Versions" sheet of an in-memory XSSF workbook, which
 * it then saves to the output file. The history id and listener are fixed at construction. The
 * constructor registers state-event handlers that set the report-history status and notify the
 * listener when the task ends, while call() does the querying and writing on the worker thread.
 * Columns are sized to their content only after all rows are written.
 */
package com.galtavo.application.e1dataselectionanalyzer.task;

import com.galtavo.application.e1dataselectionanalyzer.embeddeddb.ConnectionSettingsV2;
import com.galtavo.application.e1dataselectionanalyzer.embeddeddb.DerbyDatabaseDataSelection;
import com.galtavo.application.e1dataselectionanalyzer.embeddeddb.DerbyDatabaseReportHistoryHelper;
import com.galtavo.application.e1dataselectionanalyzer.objects.ReportHistory;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.ResultSet;

import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;

import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Background task that exports the current error versions list
 * to an Excel .xlsx workbook, highlighting all rows in rose.
 */
public class TaskExportErrorVersions extends Task<Void> {

    /**
     * The same embedded Derby database "settings" that the other export task opens.
     */
    private static final String DERBY_URL =
            "jdbc:derby:settings";

    /**
     * The header order matches the cell indices 0 to 7 that the row loop writes.
     */
    private static final String[] HEADER_COLUMNS = {
        "Object", "Version", "Object Name", "Version Description",
        "System Code", "Last Mod User", "Last Mod Date", "Error"
    };

    /**
     * Read by getDsTableName in call(); a null value throws there, and the task ends through the
     * FAILED handler.
     */
    private final ConnectionSettingsV2 connectionSettings;
    private final File outputFile;
    private final long reportHistoryId;
    private final DataSelectionTaskListener listener;

    /**
     * Nothing is validated here; the arguments are stored as given, and the handlers capture
     * reportHistoryId and listener for use when the task ends.
     */
    public TaskExportErrorVersions(ConnectionSettingsV2 connectionSettings,
                                   File outputFile,
                                   long reportHistoryId,
                                   DataSelectionTaskListener listener) {
        this.connectionSettings = connectionSettings;
        this.outputFile = outputFile;
        this.reportHistoryId = reportHistoryId;
        this.listener = listener;

        // Added as event handlers, so a caller's own setOnXxx handlers (the controller's table
        // row) run beside them. JavaFX runs them on the application thread.
        addEventHandler(WorkerStateEvent.WORKER_STATE_SUCCEEDED, e -> {
            // Failures in the status update are swallowed, so the listener is still notified even
            // if the history table cannot be written.
            try { DerbyDatabaseReportHistoryHelper.updateStatus(reportHistoryId, ReportHistory.COMPLETE); } catch (Exception ex) { /* ignore */ }
            if (listener != null) listener.onComplete(reportHistoryId);
        });
        addEventHandler(WorkerStateEvent.WORKER_STATE_FAILED, e -> {
            try { DerbyDatabaseReportHistoryHelper.updateStatus(reportHistoryId, ReportHistory.ERROR); } catch (Exception ex) { /* ignore */ }
            // getException returns what call() threw; its message may be null, and that null is
            // then passed to the listener.
            Throwable t = getException();
            String msg = (t != null) ? t.getMessage() : "Unknown error";
            if (listener != null) listener.onError(reportHistoryId, msg);
        });
        addEventHandler(WorkerStateEvent.WORKER_STATE_CANCELLED, e -> {
            try { DerbyDatabaseReportHistoryHelper.updateStatus(reportHistoryId, ReportHistory.CANCELLED); } catch (Exception ex) { /* ignore */ }
            if (listener != null) listener.onCancel(reportHistoryId);
        });
    }

    @Override
    protected Void call() throws Exception {
        // onStart and all later listener callbacks use the report-history id as the task's
        // identifier.
        if (listener != null) listener.onStart(reportHistoryId);
        updateMessage("Connecting to embedded database...");

        String tableName = connectionSettings.getDsTableName();

        // Both resources are closed on every exit, the workbook first and then the connection.
        try (Connection conn = DriverManager.getConnection(DERBY_URL);
             Workbook workbook = new XSSFWorkbook()) {

            updateMessage("Querying error versions...");
            ResultSet rs = DerbyDatabaseDataSelection.selectDataSelectionVersionsErrors(conn, tableName, true);

            Sheet sheet = workbook.createSheet("Error Versions");

            // Header row style
            CellStyle headerStyle = workbook.createCellStyle();
            Font headerFont = workbook.createFont();
            headerFont.setBold(true);
            headerStyle.setFont(headerFont);
            // The header gets a grey fill and a bold font; of the four borders, only the bottom
            // one is drawn.
            headerStyle.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
            headerStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
            headerStyle.setBorderBottom(BorderStyle.THIN);

            // Rose data row style
            CellStyle errorRowStyle = workbook.createCellStyle();
            // This one style is applied to every data cell, whatever the row's error flag.
            errorRowStyle.setFillForegroundColor(IndexedColors.ROSE.getIndex());
            errorRowStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);

            Row headerRow = sheet.createRow(0);
            for (int i = 0; i < HEADER_COLUMNS.length; i++) {
                Cell cell = headerRow.createCell(i);
                cell.setCellValue(HEADER_COLUMNS[i]);
                cell.setCellStyle(headerStyle);
            }

            // Row 0 holds the headers, so data starts at row 1; rowIndex and rowCount always
            // differ by 1.
            int rowIndex = 1;
            int rowCount = 0;
            // rs.next() is evaluated before the cancel check, and the loop ends as soon as the
            // task reports cancelled.
            while (rs.next() && !isCancelled()) {
                String object = rs.getString(DerbyDatabaseDataSelection._TC_DSELVER_COLUMNS[0]);
                String version = rs.getString(DerbyDatabaseDataSelection._TC_DSELVER_COLUMNS[2]);
                String name = rs.getString(DerbyDatabaseDataSelection._TC_DSELVER_COLUMNS[1]);
                String description = rs.getString(DerbyDatabaseDataSelection._TC_DSELVER_COLUMNS[3]);
                String systemCode = rs.getString(DerbyDatabaseDataSelection._TC_DSELVER_COLUMNS[4]);
                String lastModUser = rs.getString(DerbyDatabaseDataSelection._TC_DSELVER_COLUMNS[5]);
                // java.sql.Date.toString produces yyyy-mm-dd, so the date is written as text
                // rather than as a date cell.
                Date lastModDate = rs.getDate(DerbyDatabaseDataSelection._TC_DSELVER_COLUMNS[6]);
                // JDBC getInt returns 0 for SQL NULL, so a null flag shows as "N".
                int error = rs.getInt(DerbyDatabaseDataSelection._TC_DSELVER_COLUMNS[7]);

                Row row = sheet.createRow(rowIndex++);
                rowCount++;
                // Each null text column is written as an empty string, never as the word "null".
                Cell c0 = row.createCell(0); c0.setCellValue(object != null ? object : ""); c0.setCellStyle(errorRowStyle);
                Cell c1 = row.createCell(1); c1.setCellValue(version != null ? version : ""); c1.setCellStyle(errorRowStyle);
                Cell c2 = row.createCell(2); c2.setCellValue(name != null ? name : ""); c2.setCellStyle(errorRowStyle);
                Cell c3 = row.createCell(3); c3.setCellValue(description != null ? description : ""); c3.setCellStyle(errorRowStyle);
                Cell c4 = row.createCell(4); c4.setCellValue(systemCode != null ? systemCode : ""); c4.setCellStyle(errorRowStyle);
                Cell c5 = row.createCell(5); c5.setCellValue(lastModUser != null ? lastModUser : ""); c5.setCellStyle(errorRowStyle);
                Cell c6 = row.createCell(6); c6.setCellValue(lastModDate != null ? lastModDate.toString() : ""); c6.setCellStyle(errorRowStyle);
                Cell c7 = row.createCell(7); c7.setCellValue(error != 0 ? "Y" : "N"); c7.setCellStyle(errorRowStyle);

                updateMessage("Writing row " + rowCount + "...");
                if (listener != null) {
                    // The total is passed as -1 because rows are counted only as they are read, so
                    // no total exists at this point.
                    listener.onProgress(object, rowCount, -1, "Writing error version: " + object + " / " + version);
                }
            }

            // autoSizeColumn measures the content of every row, which works here because
            // XSSFWorkbook keeps all rows in memory.
            for (int i = 0; i < HEADER_COLUMNS.length; i++) {
                sheet.autoSizeColumn(i);
            }

            updateMessage("Writing Excel file...");
            // Creates or overwrites the output file; a null file throws, and the task then ends
            // through the FAILED handler.
            try (FileOutputStream fos = new FileOutputStream(outputFile)) {
                workbook.write(fos);
            }

            updateMessage("Export complete. " + rowCount + " error version(s) exported.");
        }
        return null;
    }
}
