/*
 * Plain data holder for a batch of step records: a count, a finished flag and a list of entries.
 * Each entry carries an index, a timestamp, a step count, and date, time, source and unit strings.
 * count, finished and steps have only setters here, so this class writes them but never reads them
 * back.
 */
package com.meizu.net.pedometer.bean.sport;

import java.util.List;

public class SportData {private int count;
    private boolean finished;
    /**
     * Stored and returned by reference. It stays null until setEntries is called.
     */
    private List<SportEntry> entries;

    public void setCount(int count) {
        this.count = count;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public List<SportEntry> getEntries() {
        return entries;
    }

    public void setEntries(List<SportEntry> entries) {
        this.entries = entries;
    }

    /**
     * Each field is set on its own; nothing checks that date and time agree with timestamp.
     */
    public static class SportEntry {private int index;

        private long timestamp;

        private int steps;

        private String date;
        private String time;
        private String source;

        private String unit;

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public void setSteps(int steps) {
            this.steps = steps;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }
}
