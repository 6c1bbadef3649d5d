package com.obtebex.idl.java;

/**
 * Obtebex.Sense log information
 *
 * Contains
 * @param name - name of the log file
 * @param absolutePath - absolute path of the log file
 * @param size - log file size
 * @param duration - time lenght of the session
 * @param date - date of the session
 * @param numberOfCheckpoints - number of added checkpoint entries.
 */
public final class LogInfo {
    final String name;
    final String absolutePath;
    final int size;
    final int duration;
    final String date;
    final int numberOfCheckpoints;
    /**
     * Fields are final and stored as passed, with no null checks. Size and duration are ints, so
     * they cannot hold values beyond the int range.
     */
    public LogInfo(String name, String absolutePath, int size, int duration, String date, int numberOfCheckpoints) {
        this.name = name;
        this.absolutePath = absolutePath;
        this.size = size;
        this.duration = duration;
        this.date = date;
        this.numberOfCheckpoints = numberOfCheckpoints;
    }
    public String getName() {
        return name;
    }
    public String getAbsolutePath() {
        return absolutePath;
    }
    public int getSize() {
        return size;
    }
    public int getDuration() {
        return duration;
    }
    public String getDate() {
        return date;
    }
    public int getNumberOfCheckpoints() {
        return numberOfCheckpoints;
    }

    /**
     * The output includes the absolute path along with every other field.
     */
    @Override
    public String toString() {
        return "LogInfo{name=" + name + ",absolutePath=" + absolutePath + ",size=" + size + ",duration=" + duration + ",date=" + date + ",numberOfCheckpoints=" + numberOfCheckpoints + "}";
    }
}
