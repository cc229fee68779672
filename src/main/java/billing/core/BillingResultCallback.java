package billing.core;

import com.android.billingclient.api.a_2;

/**
 * Implementations are told about each result and, separately, about a service disconnect.
 */
public interface BillingResultCallback {
   void onBillingResult(a_2 result);

   void onServiceDisconnected();
}
