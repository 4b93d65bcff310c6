/*
 * Checks the SDK's web payment screens. The pay center asks the server for an order id and opens
 * an MSActivity whose web view loads the pay page. MSSdk.MOLPay needs a login first, then opens
 * its signed page, and a file picked through the page's chooser is handed back to the page's
 * callback. page parses the loaded URL, checks the shared login and app parameters and the
 * signature, and gives back the remaining parameters.
 */
package com.syrelia.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebChromeClient.FileChooserParams;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quabedor.ccg.SdkTest;
import com.syrelia.sdk.utils.Crypto;
import com.syrelia.sdk.view.MSActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

public class WebPayTest extends SdkTest {
    @Test
    public void payCenterLoadsOrderPageAndBackCloses() {
        server.verifyMode = "off";
        server.verifyVersion = "0.9";
        startGame();
        JSONObject login = loggedIn("carol");
        MSSdk.getInstance().OpenPayCenter(game, "gem_1", "4.99", 0, "cp1");
        MSActivity pay = startedActivity(MSActivity.class);
        assertEquals(1, server.requests("/rest/v2/order/id").size());
        assertEquals(103, pay.getIntent().getIntExtra("V", 0));
        Map<String, String> q = page(pay, "/rest/v2/pay", login);
        assertEquals("gem_1", q.get("product_id"));
        assertEquals("cp1", q.get("extInfo"));
        // The page's order_id is the one the server handed out, which starts with order-.
        assertTrue(q.get("order_id").startsWith("order-"));
        view(shown(pay), "back").performClick();
        assertTrue(pay.isFinishing());
    }

    @Test
    public void molPayLoadsSignedPageAndHandsPickedFileToIt() {
        SdkConfig.uuid = ""; // nobody logged in yet, as in a fresh process
        startGame();
        MSSdk.getInstance().MOLPay(game, "c1");
        assertEquals("Please login first!", ShadowToast.getTextOfLatestToast());
        JSONObject login = loggedIn("dave");
        MSSdk.getInstance().MOLPay(game, "c1");
        MSActivity mol = startedActivity(MSActivity.class);
        assertEquals(104, mol.getIntent().getIntExtra("V", 0));
        Map<String, String> q = page(mol, "/rest/v2/pay/mol", login);
        assertEquals("c1", q.get("extInfo"));
        assertEquals("1", q.get("tag"));

        WebView web = web(mol);
        Uri[][] picked = new Uri[1][];
        // The chrome client is called as the web view would call it for a file input, with a
        // callback that records what the page gets.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> picked[0] = uris, new Chooser());
        IntentForResult chooser = shadowOf(mol).getNextStartedActivityForResult();
        // The result comes back to MSActivity under this same request code.
        assertEquals(9001, chooser.requestCode);
        // Intent.createChooser wraps the file input's own intent as EXTRA_INTENT.
        Intent asked = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, asked.getAction());
        Uri file = Uri.parse("content://media/external/images/7");
        // Receiving the result for the chooser's intent makes MSActivity pass the picked Uri to
        // the waiting callback as a one-element array.
        shadowOf(mol).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(file));
        assertArrayEquals(new Uri[] {file}, picked[0]);
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> picked[0] = uris, new Chooser());
        // A cancelled chooser still answers the callback, with null, so the page is not left
        // waiting.
        shadowOf(mol).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        assertNull(picked[0]);
        shadowOf(mol).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null); // no chooser waits now
    }

    private JSONObject loggedIn(String account) {
        String result = signUp(startedActivity(MSActivity.class), account);
        // Here the JSON ends at the last closing brace, whatever follows it.
        return JSON.parseObject(result.substring(result.indexOf('{'), result.lastIndexOf('}') + 1));
    }

    private static WebView web(MSActivity screen) {
        // The web view is the first child of the shown ResultView, which adds it at index 0.
        return (WebView) ((ViewGroup) shown(screen)).getChildAt(0);
    }

    // The page the screen's web view loads: its path, the login's and app's parameters and a
    // signature over all of them; gives its parameters.
    private Map<String, String> page(MSActivity screen, String path, JSONObject login) {
        Uri url = Uri.parse(shadowOf(web(screen)).getLastLoadedUrl());
        // Clearing the query leaves just the server url and path to compare.
        assertEquals(server.url() + path, url.buildUpon().clearQuery().build().toString());
        Map<String, String> q = new HashMap<>();
        for (String name : url.getQueryParameterNames()) {
            q.put(name, url.getQueryParameter(name));
        }
        assertEquals("ccg", q.get("app_id"));
        assertEquals(login.getString("uuid"), q.get("uuid"));
        assertEquals(login.getString("token"), q.get("token"));
        assertEquals("0", q.get("device_type"));
        // The signature is taken out first, because it is computed over every other parameter.
        String signature = q.remove("signature");
        assertEquals(Crypto.sign(q), signature);
        return q;
    }

    // A file input's request, as the web view gives it.
    static class Chooser extends FileChooserParams {
        /**
         * Only createIntent matters to ChooserClient; the other answers just fill out the abstract
         * class.
         */
        public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
        public int getMode() { return MODE_OPEN; }
        public String[] getAcceptTypes() { return new String[] {"image/*"}; }
        public boolean isCaptureEnabled() { return false; }
        public CharSequence getTitle() { return null; }
        public String getFilenameHint() { return null; }
    }
}
