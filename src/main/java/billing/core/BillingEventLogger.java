/*
 * Declares the hooks billing code calls to log purchase and setup events, with overloads that also
 * carry an integer code, a time in milliseconds and a boolean flag. Both constant fields are
 * computed by static methods, so the first read of either initializes the interface and runs both
 * initializers in declaration order, which is what triggers the broadcast action registration.
 */
package billing.core;

import com.google.android.gms.internal.play_billing.F3_2;
import com.google.android.gms.internal.play_billing.J3_2;
import com.google.android.gms.internal.play_billing.M2_2;
import com.google.android.gms.internal.play_billing.O_2;
import com.google.android.gms.internal.play_billing.R2_2;
import com.google.android.gms.internal.play_billing.Z2_2;
import com.google.android.gms.internal.play_billing.b3_2;

public interface BillingEventLogger {
   /**
    * Not a compile-time constant, so reading it forces interface initialization, which also
    * evaluates REGISTERED below.
    */
   int DEFAULT_VALUE = computeDefaultValue();
   boolean REGISTERED = registerBroadcastActions();

   static int computeDefaultValue() {
      return 0;
   }

   void logCustomEvent(Z2_2 event);

   void logMisc(J3_2 event);

   void logPayload(F3_2 event);

   void logPurchase(M2_2 event);

   void logPurchaseError(M2_2 event, int code, long timeMillis);

   void logPurchaseResult(M2_2 event, int code, long timeMillis, boolean flag);

   void logPurchaseStatus(M2_2 event, int code);

   void logPurchaseTiming(M2_2 event, long timeMillis, boolean flag);

   void logSetup(R2_2 event);

   void logSetupResult(R2_2 event, int code);

   void logSetupTiming(R2_2 event, long timeMillis, boolean flag);

   static boolean registerBroadcastActions() {
      String purchasesUpdated = "com.android.vending.billing.PURCHASES_UPDATED";
      b3_2 purchasesUpdatedAction = b3_2.PURCHASES_UPDATED_ACTION;
      String localPurchasesUpdated = "com.android.vending.billing.LOCAL_BROADCAST_PURCHASES_UPDATED";
      b3_2 localPurchasesUpdatedAction = b3_2.LOCAL_PURCHASES_UPDATED_ACTION;
      String alternativeBilling = "com.android.vending.billing.ALTERNATIVE_BILLING";
      b3_2 alternativeBillingAction = b3_2.ALTERNATIVE_BILLING_ACTION;
      // The three intent action strings are passed in order, each followed by its matching b3_2
      // constant; an exception here surfaces as an ExceptionInInitializerError on whichever access
      // started initialization.
      O_2.c(purchasesUpdated, purchasesUpdatedAction, localPurchasesUpdated, localPurchasesUpdatedAction, alternativeBilling, alternativeBillingAction);
      return true;
   }
}
