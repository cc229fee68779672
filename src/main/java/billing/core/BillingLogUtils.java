/*
 * Static helpers that turn billing results and exceptions into log payloads, returning null
 * instead of throwing when a payload cannot be built. Loading the class initializes
 * BillingEventLogger first, so the broadcast actions are registered before any helper here runs.
 * Purchase events nest a result record built from a BillingResult inside an outer event, while
 * setup events carry only a code and an optional action.
 */
package billing.core;

import com.android.billingclient.api.BillingResult;
import com.google.android.gms.internal.play_billing.B_2;
import com.google.android.gms.internal.play_billing.K2_2;
import com.google.android.gms.internal.play_billing.M2_2;
import com.google.android.gms.internal.play_billing.O2_2;
import com.google.android.gms.internal.play_billing.R2_2;
import com.google.android.gms.internal.play_billing.S2_2;
import com.google.android.gms.internal.play_billing.T_2;
import com.google.android.gms.internal.play_billing.U2_2;
import com.google.android.gms.internal.play_billing.W2_2;
import com.google.android.gms.internal.play_billing.b3_2;

public abstract class BillingLogUtils {
   public static final int DEFAULT_CODE;

   static {
      DEFAULT_CODE = 0;
      // Reading this field initializes BillingEventLogger, which registers the broadcast actions.
      int loggerDefault = BillingEventLogger.DEFAULT_VALUE;
   }

   /**
    * Returns null for a null exception or when building the text fails; otherwise it returns the
    * simple class name, a colon and the message as passed through B_2.b, cut to 40 characters.
    */
   public static String describeException(Exception ex) {
      String description = null;
      if (ex == null) {
         return null;
      } else {
         try {
            String text = ex.getClass().getSimpleName() + ":" + B_2.b(ex.getMessage());

            // Keep the description at most 40 characters long.
            if(text.length() > 40) {
               // For an IllegalStateException the prefix takes 22 characters, which leaves 18 for
               // the message.
               text = text.substring(0, 40);
            }

            description = text;
         } catch (Throwable error) {
            T_2.m("BillingLogger", "Unable to get truncated exception info", error);
         }

         return description;
      }
   }

   /**
    * The response code and debug message are always copied, the sub-response code only when
    * non-zero, and the request and token only when non-null. A null result or action throws inside
    * the try and yields null, so callers must check the return value.
    */
   public static M2_2 createPurchaseLogEvent(U2_2 request, int responseCode, BillingResult result, String purchaseToken, b3_2 action) {
      M2_2 built;
      try {
         S2_2 resultBuilder = W2_2.H();
         resultBuilder.q(result.getResponseCode());
         resultBuilder.n(result.getDebugMessage());
         if(result.getOnPurchasesUpdatedSubResponseCode() != 0) {
            resultBuilder.o(result.getOnPurchasesUpdatedSubResponseCode());
         }

         if(request != null) {
            resultBuilder.p(request);
         }

         if(purchaseToken != null) {
            resultBuilder.m(purchaseToken);
         }

         K2_2 eventBuilder = M2_2.J();
         eventBuilder.n(resultBuilder);
         eventBuilder.q(responseCode);
         if(!action.equals(b3_2.BROADCAST_ACTION_UNSPECIFIED)) {
            eventBuilder.m(action);
         }

         built = (M2_2)eventBuilder.h();
      } catch (Throwable error) {
         T_2.m("BillingLogger", "Unable to create logging payload", error);
         return null;
      }

      return built;
   }

   public static R2_2 createSetupLogEvent(int responseCode, b3_2 action) {
      R2_2 built;
      try {
         O2_2 eventBuilder = R2_2.H();
         eventBuilder.p(responseCode);
         if(!action.equals(b3_2.BROADCAST_ACTION_UNSPECIFIED)) {
            eventBuilder.m(action);
         }

         built = (R2_2)eventBuilder.h();
      } catch (Exception error) {
         T_2.m("BillingLogger", "Unable to create logging payload", error);
         return null;
      }

      return built;
   }
}
