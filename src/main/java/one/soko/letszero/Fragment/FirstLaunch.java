/*
 * Shows the first-launch consent screen in the title activity's fragment container. The agree
 * button starts dimmed and flat. It only gets a click handler, full opacity and elevation once the
 * terms-and-privacy text is tapped, and that tap also overlays a TermsAndPrivacy fragment.
 * Agreeing starts mobile ads, turns on crash reporting, records that the first launch is done and
 * replaces this screen with HowToPlay.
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

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import one.soko.letszero.Activity.TitleActivity;
import one.soko.letszero.Common.Common;
import one.soko.letszero.R;

public class FirstLaunch extends Fragment {
    private Activity activity;
    private TextView termsAndPrivacy, agreeButton;
    private View view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached so the listener lambdas below can use the activity without calling
        // requireActivity again.
        activity = requireActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return view = inflater.inflate(R.layout.first_launch, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These views are looked up in the activity's whole view hierarchy, not only in this
        // fragment's view.
        termsAndPrivacy = activity.findViewById(R.id.terms_and_privacy);
        agreeButton = activity.findViewById(R.id.agree);

        // The button has no listener yet, so tapping it does nothing until the terms text has been
        // tapped.
        agreeButton.setAlpha(0.2f);
        agreeButton.setElevation(0);
        // Each tap sets a new agree listener, replacing the old one. It also adds another
        // TermsAndPrivacy fragment with add, so repeated taps stack copies.
        termsAndPrivacy.setOnClickListener((clickedTerms) -> {
            agreeButton.setOnClickListener((clickedAgree) -> {
                // The completion callback is empty, so the flow goes on without waiting for ads to
                // finish starting.
                MobileAds.initialize(activity, new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) { }
                });

                FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);

                // commit() writes synchronously, so the first-launch flag is stored before the
                // screen changes.
                TitleActivity.isFirstLaunchData.edit().putBoolean(Common.IS_FIRST_LAUNCH, false).commit();

                // replace removes this screen from the container, with a fade between screens.
                FragmentTransaction transaction = getParentFragmentManager().beginTransaction().setCustomAnimations(
                        android.R.anim.fade_in, android.R.anim.fade_out
                );
                transaction.replace(R.id.title_fragment_container, new HowToPlay());
                transaction.commit();
            });

            FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
            transaction.add(R.id.title_fragment_container, new TermsAndPrivacy());
            transaction.commit();

            agreeButton.setAlpha(1.0f);
            agreeButton.setElevation(10);
        });

    }
}
