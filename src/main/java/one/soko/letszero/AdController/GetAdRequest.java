/*
 * Supplies a fresh default AdRequest to each ad class that loads.
 */
package one.soko.letszero.AdController;

import com.google.android.gms.ads.AdRequest;

public class GetAdRequest {
    public static AdRequest get() {
        return new AdRequest.Builder().build();
    }
}
