/*
 * Appends text records to one file and cleans fields so they cannot split a record. appendRecord
 * adds no separator of its own, so callers supply any line ending themselves.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model.action;

import java.io.FileWriter;
import java.io.IOException;

/**
 * 下载记录文件：每条记录以逗号分隔字段，追加到文件末尾
 */
class DurationRecordWriter {

    private final String recordPath;

    DurationRecordWriter(String recordPath) {
        this.recordPath = recordPath;
    }

    /**
     * 字段中的逗号和换行会破坏记录格式，替换为空格
     */
    String formatField(String field) {
        // For example, a value "a,b" followed by a newline and "c" becomes "a b c", and null
        // becomes an empty field.
        return field == null ? "" : field.replace(',', ' ').replace('\r', ' ').replace('\n', ' ');
    }

    /**
     * Synchronized so two threads sharing this writer never interleave their records. The file is
     * reopened in append mode on every call, and an IOException only prints its trace, so that
     * record is lost.
     */
    synchronized void appendRecord(String record) {
        FileWriter writer = null;
        try {
            writer = new FileWriter(recordPath, true);
            writer.write(record);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
