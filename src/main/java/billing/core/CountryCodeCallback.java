/*
 * Callback delivering a billing result together with parsed country code data.
 */
package billing.core;

import com.android.billingclient.api.BillingResult;

public interface CountryCodeCallback {
   void onCountryCodeResult(BillingResult result, CountryCodeInfo info);
}
