/*
 * Checks that RequestOpenFaceBook opens the page through a view intent on the plain URL while the
 * Facebook app's package is absent. Once that package is installed, it opens a fb facewebmodal
 * link instead.
 */
package com.syrelia.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.quabedor.ccg.SdkTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FacebookPageTest extends SdkTest {
    @Test
    public void opensPageInFacebookAppElseBrowser() {
        // A plain activity is enough here: the call needs no initialized SDK and no login.
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        String url = "https://www.facebook.com/quabedor";

        MSSdk.getInstance().RequestOpenFaceBook(game, url);
        Intent browser = awaitStarted();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(url, browser.getDataString());

        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        // Installing the package in the shadow package manager is what makes the second call
        // choose the app link.
        shadowOf(game.getPackageManager()).installPackage(facebook);
        MSSdk.getInstance().RequestOpenFaceBook(game, url);
        Intent app = awaitStarted();
        assertEquals(Intent.ACTION_VIEW, app.getAction());
        assertEquals("fb://facewebmodal/f?href=" + url, app.getDataString());
    }
}
