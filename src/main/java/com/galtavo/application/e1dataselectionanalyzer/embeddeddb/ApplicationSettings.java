package com.galtavo.application.e1dataselectionanalyzer.embeddeddb;

/**
 * Класс для хранения общих настроек приложения:
 * - id (всегда 1)
 * - lastFile (последняя открытая папка)
 * - lastExportDselFolder (последняя папка экспорта DSEL)
 * - lastExportErrorsFolder (последняя папка экспорта ошибок)
 * - lastCompareFolder (последняя папка сравнения)
 * - lastCompareCsvFolder (последняя папка экспорта CSV сравнения)
 */
public class ApplicationSettings
{
    /** ID записи (всегда 1) */
    private int id = 1;

    /** Путь к последней открытой папке */
    private String lastFile;

    /** Путь к последней папке экспорта фильтров */
    private String lastExportDselFolder;

    /** Путь к последней папке экспорта ошибок */
    private String lastExportErrorsFolder;

    /** Путь к последней папке сравнения файлов */
    private String lastCompareFolder;

    /** Путь к последней папке экспорта CSV (сравнение) */
    private String lastCompareCsvFolder;

    /**
     * The id starts at 1, but setId accepts any value. Nothing in this class keeps the record to a
     * single row.
     */
    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public String getLastFile()
    {
        return lastFile;
    }

    public void setLastFile(String lastFile)
    {
        this.lastFile = lastFile;
    }

    /**
     * This is an alias for lastFile. getLastUsedFolder/setLastUsedFolder and
     * getLastFile/setLastFile read and write the same field, so setting either pair changes both.
     */
    public String getLastUsedFolder()
    {
        return lastFile;
    }

    public void setLastUsedFolder(String folder)
    {
        this.lastFile = folder;
    }

    public String getLastExportDselFolder()
    {
        return lastExportDselFolder;
    }

    public void setLastExportDselFolder(String folder)
    {
        this.lastExportDselFolder = folder;
    }

    public String getLastExportErrorsFolder()
    {
        return lastExportErrorsFolder;
    }

    public void setLastExportErrorsFolder(String folder)
    {
        this.lastExportErrorsFolder = folder;
    }

    public String getLastCompareFolder()
    {
        return lastCompareFolder;
    }

    public void setLastCompareFolder(String folder)
    {
        this.lastCompareFolder = folder;
    }

    public String getLastCompareCsvFolder()
    {
        return lastCompareCsvFolder;
    }

    public void setLastCompareCsvFolder(String folder)
    {
        this.lastCompareCsvFolder = folder;
    }
}
