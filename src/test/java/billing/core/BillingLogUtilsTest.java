/*
 * Checks three things: the short exception text from BillingLogUtils, and how it builds purchase
 * and setup log events from a response code, a BillingResult and an action; how CountryCodeInfo
 * reads JSON; and the logging constants. The rule shown for events is that an unspecified action
 * becomes a null action inside the event, while a null BillingResult or a null action gives no
 * event at all.
 */
package billing.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingResult;
import com.google.android.gms.internal.play_billing.M2_2;
import com.google.android.gms.internal.play_billing.R2_2;
import com.google.android.gms.internal.play_billing.U2_2;
import com.google.android.gms.internal.play_billing.b3_2;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BillingLogUtilsTest {
    @Test
    public void describeExceptionNamesTheTypeAndCutsAt40() {
        assertEquals("IllegalStateException:closed", BillingLogUtils.describeException(new IllegalStateException("closed")));
        assertEquals("RuntimeException:", BillingLogUtils.describeException(new RuntimeException()));
        String cut = BillingLogUtils.describeException(new IllegalArgumentException("a message far longer than forty characters"));
        // The whole text is cut to 40 characters, not just the message:
        // "IllegalArgumentException:" takes 25, which leaves 15 message characters, "a message far
        // l".
        assertEquals("IllegalArgumentException:a message far l", cut);
        // A null exception yields null rather than a string, so callers must allow for it.
        assertNull(BillingLogUtils.describeException(null));
    }

    @Test
    public void purchaseLogEventCarriesTheResult() {
        U2_2 request = new U2_2();
        BillingResult owned = BillingResult.newBuilder().setResponseCode(7).setDebugMessage("item owned")
                .setOnPurchasesUpdatedSubResponseCode(3).build();
        M2_2 event = BillingLogUtils.createPurchaseLogEvent(request, 7, owned, "token-1", b3_2.PURCHASES_UPDATED_ACTION);
        assertEquals(7, event.responseCode);
        assertEquals(b3_2.PURCHASES_UPDATED_ACTION, event.action);
        assertEquals(7, event.result.responseCode);
        assertEquals("item owned", event.result.debugMessage);
        assertEquals(Integer.valueOf(3), event.result.subResponseCode);
        // The request is kept by reference, not copied, while the code, debug message,
        // sub-response code and token are taken over as given.
        assertSame(request, event.result.request);
        assertEquals("token-1", event.result.purchaseToken);
    }

    @Test
    public void purchaseLogEventLeavesOutWhatIsUnset() {
        BillingResult ok = BillingResult.newBuilder().setResponseCode(0).setDebugMessage("").build();
        // BROADCAST_ACTION_UNSPECIFIED is stored as a null action, and a result built without a
        // sub-response code leaves that field null.
        M2_2 event = BillingLogUtils.createPurchaseLogEvent(null, 0, ok, null, b3_2.BROADCAST_ACTION_UNSPECIFIED);
        assertNull(event.result.subResponseCode);
        assertNull(event.action);
        assertNull(event.result.request);
        assertNull(event.result.purchaseToken);
        // Unlike an unspecified action, a missing BillingResult or a null action produces no event
        // at all.
        assertNull(BillingLogUtils.createPurchaseLogEvent(null, 0, null, null, b3_2.PURCHASES_UPDATED_ACTION));
        assertNull(BillingLogUtils.createPurchaseLogEvent(null, 0, ok, null, null));
    }

    @Test
    public void setupLogEvent() {
        R2_2 event = BillingLogUtils.createSetupLogEvent(3, b3_2.ALTERNATIVE_BILLING_ACTION);
        assertEquals(3, event.responseCode);
        assertEquals(b3_2.ALTERNATIVE_BILLING_ACTION, event.action);
        // Setup events follow the same rule: an unspecified action gives an event with a null
        // action, and a null action gives no event.
        assertNull(BillingLogUtils.createSetupLogEvent(0, b3_2.BROADCAST_ACTION_UNSPECIFIED).action);
        assertNull(BillingLogUtils.createSetupLogEvent(0, null));
    }

    @Test
    public void countryCodeInfoReadsJson() throws Exception {
        assertEquals("CN", new CountryCodeInfo("{\"countryCode\":\"CN\"}").getCountryCode());
        // A missing key reads as an empty string, not null.
        assertEquals("", new CountryCodeInfo("{}").countryCode);
        try {
            new CountryCodeInfo("{countryCode:");
            // This line is reached only if the constructor returned, so accepting malformed JSON
            // fails the test.
            throw new AssertionError("malformed JSON was accepted");
        } catch (JSONException expected) {
            // expected: malformed JSON throws
        }
    }

    @Test
    public void readingTheDefaultCodeRegistersTheActions() {
        assertEquals(0, BillingLogUtils.DEFAULT_CODE);
        assertEquals(0, BillingEventLogger.DEFAULT_VALUE);
        assertTrue(BillingEventLogger.REGISTERED);
    }
}
