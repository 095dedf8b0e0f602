package one.soko.letszero.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import java.io.File;

import one.soko.letszero.AdController.Banner;
import one.soko.letszero.Backup.BackupCommon;
import one.soko.letszero.Common.Common;
import one.soko.letszero.Common.FullScreen;
import one.soko.letszero.Fragment.SplashFragment;
import one.soko.letszero.R;

/**
 * Entry screen. It sets up shared static state that the ad and backup classes read later, so it
 * must run first.
 */
public class TitleActivity extends FullScreen {

    public static SharedPreferences stageData;
    public static SharedPreferences isFirstLaunchData;
    public static SharedPreferences adControl;
    public static Banner banner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_title);

        Common.SAVED_FLAG = false;
        // BackupCommon.file and the preference handles below are static. Classes such as AdCommon
        // read them without checking for null.
        BackupCommon.file = new File(getFilesDir(), "backup.json");
        stageData = this.getSharedPreferences(
                "one.soko.letszero.stage_data", Context.MODE_PRIVATE);
        isFirstLaunchData = this.getSharedPreferences(
                "one.soko.letszero.is_first_launch_data", Context.MODE_PRIVATE);
        // This is the same preference file named by AdCommon.AD_CONTROL. AdCommon reaches it
        // through this field.
        adControl = this.getSharedPreferences(
                "one.soko.letszero.ad_control", Context.MODE_PRIVATE);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.title_fragment_container, new SplashFragment());
        transaction.commit();

    }
}
