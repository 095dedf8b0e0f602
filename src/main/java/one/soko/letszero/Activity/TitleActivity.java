/*
 * Sets up the entry screen. onCreate resets Common.savedFlag, points the backup file at the app's
 * private files directory, opens three private preference files into static fields and shows
 * SplashFragment. These handles are static and are only assigned here, so code that reads them
 * before this onCreate runs finds null.
 */
package one.soko.letszero.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import java.io.File;

import one.soko.letszero.AdController.AdCommon;
import one.soko.letszero.AdController.Banner;
import one.soko.letszero.Backup.BackupCommon;
import one.soko.letszero.Common.Common;
import one.soko.letszero.Common.FullScreen;
import one.soko.letszero.Fragment.SplashFragment;
import one.soko.letszero.R;

public class TitleActivity extends FullScreen {

    /**
     * App-wide preference handles, each bound to its own file name constant.
     */
    public static SharedPreferences stageData;
    public static SharedPreferences isFirstLaunchData;
    public static SharedPreferences adControl;
    public static Banner banner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_title);

        Common.savedFlag = false;
        BackupCommon.file = new File(getFilesDir(), BackupCommon.BACKUP_FILE_NAME);
        stageData = this.getSharedPreferences(
                Common.STAGE_DATA, Context.MODE_PRIVATE);
        isFirstLaunchData = this.getSharedPreferences(
                Common.IS_FIRST_LAUNCH_DATA, Context.MODE_PRIVATE);
        // AdCommon reaches this preference file through this field.
        adControl = this.getSharedPreferences(
                AdCommon.AD_CONTROL, Context.MODE_PRIVATE);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.title_fragment_container, new SplashFragment());
        transaction.commit();

    }
}
