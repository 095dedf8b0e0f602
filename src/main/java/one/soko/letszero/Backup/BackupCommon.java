/*
 * Holds the shared backup file handle, the flag that decides whether SetBackup saves a snapshot or
 * empties the file, and the JSON key names that SetBackup writes and GetBackup reads back.
 */
package one.soko.letszero.Backup;

import java.io.File;

public class BackupCommon {
    public static File file;
    /**
     * When false, SetBackup.setBackup empties the file instead of saving.
     */
    public static boolean needBackup = false;

    public static final String BACKUP_FILE_NAME = "backup.json";
    public static final String BACKUP_STAGE = "stage";
    public static final String BACKUP_MOVE = "move";
    public static final String BACKUP_IS_CHALLENGE = "is_challenge";
    public static final String BACKUP_IS_PLAY = "is_play";
    public static final String BACKUP_LEVEL = "level";
    public static final String BACKUP_REV_H = "rev_h";
    public static final String BACKUP_REV_V = "rev_v";
    public static final String BACKUP_REV_D = "rev_d";
    public static final String BACKUP_STATE = "state";
    public static final String BACKUP_DEFAULT_STATE = "default_state";
}
