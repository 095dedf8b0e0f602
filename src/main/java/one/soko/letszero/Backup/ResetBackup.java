/*
 * Empties the backup file by opening it for overwrite and writing nothing, which discards any
 * saved snapshot; write and close errors are only printed.
 */
package one.soko.letszero.Backup;

import java.io.FileWriter;

public class ResetBackup {
    public static void reset() {
        FileWriter resetBackup = null;

        try {
            resetBackup = new FileWriter(BackupCommon.file);
            resetBackup.write("");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (resetBackup != null) {
                try {
                    resetBackup.close();
                } catch (Exception co) {
                    co.printStackTrace();
                }
            }
        }
    }
}
