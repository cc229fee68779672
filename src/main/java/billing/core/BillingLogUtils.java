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

/**
 * Holds only static helpers and, being abstract, is not instantiated directly.
 */
public abstract class BillingLogUtils {
   /**
    * Assigned in the static block rather than inline, so it is not a compile-time constant and
    * reading it runs that block.
    */
   public static final int DEFAULT_CODE;

   static {
      DEFAULT_CODE = 0;
      // Reading this field initializes BillingEventLogger, which registers the broadcast actions.
      int loggerDefault = BillingEventLogger.DEFAULT_VALUE;
   }

   /**
    * Returns null for a null exception, or if building the text throws. For example, an
    * IllegalStateException yields "IllegalStateException:" followed by the processed message, cut
    * to 40 characters.
    */
   public static String describeException(Exception ex) {
      Object description = null;
      if (ex == null) {
         return null;
      } else {
         try {
            Class exceptionClass = ex.getClass();
            String simpleName = exceptionClass.getSimpleName();
            String message = ex.getMessage();
            StringBuilder messageBuilder = new StringBuilder();
            String safeMessage = B_2.b(message);
            String messagePart = messageBuilder.append(safeMessage).toString();
            StringBuilder builder = new StringBuilder();
            String text = builder.append(simpleName).append(":").append(messagePart).toString();

            int length = text.length();
            int loggerValue = T_2.a;
            // Keep the description at most 40 characters long.
            if(length > 40) {
               text = text.substring(0, 40);
            }

            description = text;
         } catch (Throwable error) {
            T_2.m("BillingLogger", "Unable to get truncated exception info", error);
         }

         return (String)description;
      }
   }

   /**
    * Returns null instead of throwing when building fails, including when result or action is
    * null.
    */
   public static M2_2 createPurchaseLogEvent(U2_2 request, int responseCode, BillingResult result, String purchaseToken, b3_2 action) {
      M2_2 built;
      M2_2 payload;
      try {
         S2_2 resultBuilder = W2_2.H();
         int resultCode = result.getResponseCode();
         resultBuilder.q(resultCode);
         String debugMessage = result.getDebugMessage();
         resultBuilder.n(debugMessage);
         int subCode = result.getOnPurchasesUpdatedSubResponseCode();
         // A zero sub-code is never set on the builder.
         if(subCode != 0) {
            subCode = result.getOnPurchasesUpdatedSubResponseCode();
            resultBuilder.o(subCode);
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
         // The unspecified action is never set on the event.
         b3_2 unspecified = b3_2.BROADCAST_ACTION_UNSPECIFIED;
         if(!action.equals(unspecified)) {
            eventBuilder.m(action);
         }

         built = (M2_2)eventBuilder.h();
      } catch (Throwable error) {
         T_2.m("BillingLogger", "Unable to create logging payload", error);
         built = null;
         return built;
      }

      payload = built;
      return payload;
   }

   /**
    * Catches Exception only, so an Error still propagates. A null action throws an exception here,
    * which is caught and yields null.
    */
   public static R2_2 createSetupLogEvent(int responseCode, b3_2 action) {
      R2_2 built;
      R2_2 payload;
      try {
         O2_2 eventBuilder = R2_2.H();
         eventBuilder.p(responseCode);
         b3_2 unspecified = b3_2.BROADCAST_ACTION_UNSPECIFIED;
         if(!action.equals(unspecified)) {
            eventBuilder.m(action);
         }

         built = (R2_2)eventBuilder.h();
      } catch (Exception error) {
         T_2.m("BillingLogger", "Unable to create logging payload", error);
         built = null;
         return built;
      }

      payload = built;
      return payload;
   }
}
