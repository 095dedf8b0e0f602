/*
 * Shows the how-to-play screen in the title activity's fragment container. Creating it also
 * creates a banner and stores it in TitleActivity.banner, so it outlives this fragment. The
 * explanation text is built from three string resources, and two buttons lead either to the
 * Tutorial or straight to TitleFragment. Both buttons replace this fragment with a fade.
 */
package one.soko.letszero.Fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import one.soko.letszero.Activity.TitleActivity;
import one.soko.letszero.AdController.Banner;
import one.soko.letszero.R;

public class HowToPlay extends Fragment {
    private Activity activity;
    private View view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = requireActivity();
        // A new Banner is created and stored in TitleActivity.banner each time this fragment is
        // created.
        TitleActivity.banner = new Banner(activity, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return view = inflater.inflate(R.layout.how_to_play, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView textView = activity.findViewById(R.id.explain_text);
        // Joins the three body strings with a newline after each one, so the text also ends with a
        // newline.
        textView.setText(activity.getResources().getString(R.string.how_to_play_body1) + "\n" + activity.getResources().getString(R.string.how_to_play_body2) + "\n" + activity.getResources().getString(R.string.how_to_play_body3) + "\n");

        activity.findViewById(R.id.tutorial_try).setOnClickListener((_v) -> {
            FragmentTransaction transaction = getParentFragmentManager().beginTransaction().setCustomAnimations(
                    android.R.anim.fade_in, android.R.anim.fade_out
            );
            // replace takes this screen out of the container before the tutorial starts.
            transaction.replace(R.id.title_fragment_container,  new Tutorial());
            transaction.commit();
        });

        activity.findViewById(R.id.skip).setOnClickListener((_v) -> {
            FragmentTransaction transaction = getParentFragmentManager().beginTransaction().setCustomAnimations(
                    android.R.anim.fade_in, android.R.anim.fade_out
            );
            // Skipping goes straight to the title screen, again replacing this fragment with a
            // fade.
            transaction.replace(R.id.title_fragment_container,  new TitleFragment());
            transaction.commit();
        });
    }
}
