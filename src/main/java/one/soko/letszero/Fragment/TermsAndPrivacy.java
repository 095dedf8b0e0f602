/*
 * Shows the terms page from URL in a WebView with JavaScript off. The fragment removes itself from
 * the parent fragment manager when the finish button or the system back button is pressed.
 */
package one.soko.letszero.Fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import one.soko.letszero.R;

@SuppressWarnings("FieldCanBeLocal")
public class TermsAndPrivacy extends Fragment {

    private WebView webView;
    private View view;
    private Activity activity;

    private OnBackPressedCallback backPressedCallback;

    public final static String URL = "https://app.example/terms";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = requireActivity();

        // 戻るボタンの準備
        backPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                removeMe();
            }
        };
        // Bound to this fragment's lifecycle, so back closes the page only while it is shown.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, backPressedCallback);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.terms_and_privacy, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        webView = activity.findViewById(R.id.webView);
        // A plain WebViewClient keeps page navigation inside this WebView instead of handing links
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(false);
        webView.loadUrl(URL);

        activity.findViewById(R.id.finish_button).setOnClickListener(v -> removeMe());

    }

    /**
     * Removes only this fragment; the activity stays open.
     */
    private void removeMe(){
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.remove(this);
        transaction.commit();
    }

    @Override
    public void onDestroy() {
        backPressedCallback.remove();
        super.onDestroy();
    }
}
