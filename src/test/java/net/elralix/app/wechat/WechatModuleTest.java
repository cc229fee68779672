/*
 * Drives WechatModule through a Host under Robolectric, with WeChatApp as the WeChat app it talks
 * to: install puts that app on the device, and answer sends its reply as an error code and text.
 * Each request goes through call, which hands the module a JsPromise. That promise must stay
 * unsettled until the answer comes, and is then checked for its value, or for its code and
 * message. Most tests install and register first, and setUp clears wxApi so that no registration
 * carries from one test into the next.
 */
package net.elralix.app.wechat;

import static net.elralix.app.JsPromise.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.util.Base64;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.mm.WeChatApp;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import net.elralix.app.Host;
import net.elralix.app.JsPromise;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.util.Map;
import java.util.Random;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WechatModuleTest {
    private Host host;
    private WechatModule wechat;

    @Before
    public void setUp() throws Exception {
        // Cleared before each test so that every test starts unregistered;
        // requestsNeedRegistrationAndWeChat relies on this to see NOT_REGISTERED.
        Host.setStatic(WechatModule.class, "wxApi", null);
        host = new Host();
        wechat = host.module(WechatModule.class);
    }

    /**
     * Installs WeChat before registering, and registerApp must resolve true, or every test built
     * on this fails here.
     */
    private void installAndRegister() throws Exception {
        WeChatApp.install(RuntimeEnvironment.getApplication());
        assertEquals(true, call(p -> wechat.registerApp("wx0123456789", "", p)).value);
    }

    /**
     * Checks that the request is held until WeChat replies, then delivers errCode and errStr as
     * WeChat's answer. Callers read the promise right away, so the answer must have settled it by
     * the time this returns.
     */
    private JsPromise answered(Consumer<JsPromise> request, int errCode, String errStr) throws Exception {
        JsPromise promise = call(request);
        assertFalse("held until WeChat answers: " + promise, promise.settled);
        WeChatApp.answer(RuntimeEnvironment.getApplication(), errCode, errStr);
        return promise;
    }

    private static String pngBase64() {
        return pngBase64(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
    }

    private static String pngBase64(Bitmap bitmap) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Base64.DEFAULT breaks its output into lines, so the module must decode line-wrapped
        // text.
        return Base64.encodeToString(png.toByteArray(), Base64.DEFAULT);
    }

    @Test
    public void registerAppSeesTheInstalledWeChat() throws Exception {
        // Without WeChat and without registration, the module still resolves here, with "0",
        // rather than rejecting.
        assertEquals("0", call(wechat::getApiVersion).value);
        installAndRegister();
        assertEquals(true, call(wechat::isWXAppInstalled).value);
        assertEquals(true, call(wechat::isWXAppSupportApi).value);
        assertEquals(String.valueOf(WeChatApp.SDK_VERSION), call(wechat::getApiVersion).value);
        assertEquals(true, call(wechat::openWXApp).value);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void loginResolvesWeChatsCodeAndTheState() throws Exception {
        installAndRegister();
        JsPromise login = answered(p -> wechat.sendAuthRequest("snsapi_userinfo", "state-42", p), BaseResp.ErrCode.ERR_OK, null);
        Map<String, Object> result = (Map<String, Object>) login.value;
        assertFalse(((String) result.get("code")).isEmpty());
        assertEquals("state-42", result.get("state"));
        assertEquals("", result.get("lang"));
        assertEquals("", result.get("country"));
    }

    @Test
    public void loginFailuresReject() throws Exception {
        installAndRegister();
        // Denial and cancel each reject with their own fixed message; only the message is checked,
        // not the code.
        assertEquals("用户拒绝授权", answered(p -> wechat.sendAuthRequest("s", "x", p), BaseResp.ErrCode.ERR_AUTH_DENIED, null).message);
        assertEquals("用户取消", answered(p -> wechat.sendAuthRequest("s", "x", p), BaseResp.ErrCode.ERR_USER_CANCEL, null).message);
        // Any other error rejects with AUTH_FAILED and passes WeChat's errStr through as the
        // message.
        JsPromise other = answered(p -> wechat.sendAuthRequest("s", "x", p), BaseResp.ErrCode.ERR_SENT_FAILED, "send failed");
        assertEquals("AUTH_FAILED", other.code);
        assertEquals("send failed", other.message);
    }

    @Test
    public void requestsNeedRegistrationAndWeChat() {
        // Registration is checked before installation: with neither in place, the code is
        // NOT_REGISTERED, not NOT_INSTALLED.
        assertEquals("NOT_REGISTERED", call(p -> wechat.sendAuthRequest("s", "x", p)).code);
        assertEquals("NOT_REGISTERED", call(p -> wechat.pay("1", "2", "3", "4", "5", "6", p)).code);
        call(p -> wechat.registerApp("wx0123456789", "", p));
        assertEquals(false, call(wechat::isWXAppInstalled).value);
        assertEquals("NOT_INSTALLED", call(p -> wechat.sendAuthRequest("s", "x", p)).code);
        // Even a valid image is refused when WeChat is absent.
        assertEquals("NOT_INSTALLED", call(p -> wechat.shareImage(pngBase64(), 0, p)).code);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void payResolvesAndCancelRejects() throws Exception {
        installAndRegister();
        Consumer<JsPromise> pay = p -> wechat.pay("1900000109", "wx2016", "nonce", "1412000000", "Sign=WXPay", "C380BEC2", p);
        assertEquals("", ((Map<String, Object>) answered(pay, BaseResp.ErrCode.ERR_OK, null).value).get("returnKey"));
        // A cancel rejects with PAY_FAILED and a fixed message, not with WeChat's errStr, which is
        // null here.
        JsPromise cancelled = answered(pay, BaseResp.ErrCode.ERR_USER_CANCEL, null);
        assertEquals("PAY_FAILED", cancelled.code);
        assertEquals("用户取消支付", cancelled.message);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void sharesResolveWhenWeChatAnswers() throws Exception {
        installAndRegister();
        JsPromise image = answered(p -> wechat.shareImage(pngBase64(), 0, p), BaseResp.ErrCode.ERR_OK, null);
        assertEquals(true, ((Map<String, Object>) image.value).get("success"));
        JsPromise page = answered(p -> wechat.shareWebpage("https://example.com/a", "Title", "Text", pngBase64(), 1, p),
                BaseResp.ErrCode.ERR_OK, null);
        assertEquals(true, ((Map<String, Object>) page.value).get("success"));
    }

    @Test
    public void aDetailedPhotoIsSentWithAThumbnailUnder32Kb() throws Exception {
        installAndRegister();
        Bitmap photo = Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888);
        // The fixed seed gives the same noise on every run, so the thumbnail size is reproducible.
        Random random = new Random(1);
        int[] pixels = new int[800 * 800];
        for (int i = 0; i < pixels.length; i++) {
            // Full alpha over a random 24-bit colour gives opaque noise that PNG can hardly
            // compress, so the photo is far above 32 KB and has to be shrunk.
            pixels[i] = 0xff000000 | random.nextInt(0x1000000);
        }
        photo.setPixels(pixels, 0, 800, 0, 0, 800, 800);

        JsPromise share = call(p -> wechat.shareImage(pngBase64(photo), 0, p));
        assertFalse("sent to WeChat: " + share, share.settled);
        // peek reads the intent the module started for WeChat without consuming it. Its thumbnail
        // extra must fit in 32 * 1024 = 32768 bytes.
        Intent request = Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        int thumb = request.getExtras().getByteArray("_wxobject_thumbdata").length;
        assertTrue(thumb + " bytes", thumb <= 32 * 1024);
    }

    @Test
    public void dataThatIsNoImageIsRejected() throws Exception {
        installAndRegister();
        String notAnImage = Base64.encodeToString("plain text".getBytes(), Base64.DEFAULT);
        // Base64 that decodes cleanly but is not an image rejects with INVALID_IMAGE.
        assertEquals("INVALID_IMAGE", call(p -> wechat.shareImage(notAnImage, 0, p)).code);
        // getNextStartedActivity gives null when no activity was started, so the bad data never
        // reached WeChat.
        assertEquals("nothing was sent to WeChat", null, Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aLateAnswerSettlesNothing() throws Exception {
        installAndRegister();
        JsPromise login = answered(p -> wechat.sendAuthRequest("s", "x", p), BaseResp.ErrCode.ERR_OK, null);
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(
                new Intent(WechatModule.ACTION_WECHAT_AUTH_RESP).putExtra("errCode", BaseResp.ErrCode.ERR_USER_CANCEL));
        // LocalBroadcastManager delivers on the main looper, so idling the looper is what makes
        // the late cancel arrive before the check.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The login still holds the map it resolved with: the late cancel neither rejects it nor
        // replaces its value.
        assertTrue(login.value instanceof Map);
    }
}
