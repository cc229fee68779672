package billing.core;

import com.android.billingclient.api.a_2;

/**
 * Delivers a result and the parsed country code info in one call.
 */
public interface CountryCodeCallback {
   void onCountryCodeResult(a_2 result, CountryCodeInfo info);
}
