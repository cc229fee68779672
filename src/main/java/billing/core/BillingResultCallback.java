/*
 * Callback for a billing result, plus notice of a lost service connection.
 */
package billing.core;

import com.android.billingclient.api.BillingResult;

public interface BillingResultCallback {
   void onBillingResult(BillingResult result);

   void onServiceDisconnected();
}
