/*
 * Checks under Robolectric that the generated R ids, styleables, notification layout, Unity
 * themes, manifest permission and launcher entry all resolve against the packaged resources and
 * manifest. Every test reads the same application Context and its Resources, which are held in
 * fields set when each test instance is built, so no test relies on another's state or on call
 * order. Values are reached through the Android APIs an app uses, so a failure points at a
 * mismatch between R and the merged resources or manifest.
 */
package com.quanono.cummins.blackpink.piano.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import com.unity3d.player.UnityPlayerActivity;
import java.lang.reflect.Field;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources res = context.getResources();

    @Test
    public void everyIdInRNamesItsOwnResource() throws Exception {
        int count = 0;
        // Styleable is skipped because its fields are int arrays and index positions, not resource
        // ids, and getInt on an array field throws.
        for (Class<?> type : R.class.getDeclaredClasses()) {
            if (type == R.styleable.class) {
                continue;
            }
            for (Field field : type.getFields()) {
                int id = field.getInt(null);
                String name = res.getResourceTypeName(id) + "/" + res.getResourceEntryName(id);
                // Dotted resource names appear in R with underscores, so
                // style/UnityThemeSelector.Translucent becomes
                // style/UnityThemeSelector_Translucent before it is compared.
                assertEquals(type.getSimpleName() + "/" + field.getName(), name.replace('.', '_'));
                count++;
            }
        }
        // This is a fixed total of checked fields, so adding or removing any non-styleable
        // resource fails here until the number is updated.
        assertEquals(97, count);
    }

    @Test
    public void styleablesReadAnAttributeSetByRsIndexes() {
        // The set holds raw strings, and each obtainStyledAttributes call converts them by the
        // attribute's declared format, so one set can feed two styleables.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.adUnitId, "unit-7")
                .addAttribute(R.attr.imageAspectRatioAdjust, "adjust_height")
                .addAttribute(R.attr.circleCrop, "true")
                .build();
        // Each R.styleable index constant is a position in its styleable array and so indexes the
        // returned TypedArray directly.
        TypedArray ads = context.obtainStyledAttributes(attrs, R.styleable.AdsAttrs);
        assertEquals("unit-7", ads.getString(R.styleable.AdsAttrs_adUnitId));
        TypedArray image = context.obtainStyledAttributes(attrs, R.styleable.LoadingImageView);
        // The -1 default would only show if the attribute were not matched, because adjust_height
        // must map to the integer the attribute declares.
        assertEquals(2, image.getInt(R.styleable.LoadingImageView_imageAspectRatioAdjust, -1));
        assertTrue(image.getBoolean(R.styleable.LoadingImageView_circleCrop, false));
    }

    @Test
    public void notificationLayoutIsFilledThroughRemoteViews() {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.onesignal_bgimage_notif_layout);
        views.setTextViewText(R.id.os_bgimage_notif_body, "New song");
        // apply inflates the layout and replays the queued text action, and the FrameLayout parent
        // only supplies layout params.
        TextView body = views.apply(context, new FrameLayout(context)).findViewById(R.id.os_bgimage_notif_body);
        assertEquals("New song", body.getText().toString());
    }

    @Test
    public void unityThemeIsFullscreenWithNoTitleAndItsVariantTranslucent() {
        assertEquals("[true, true, false]", themeFlags(R.style.UnityThemeSelector));
        assertEquals("[true, true, true]", themeFlags(R.style.UnityThemeSelector_Translucent));
    }

    /**
     * The style goes onto a fresh theme so that no activity theme leaks in, and the three
     * attributes are read in the order no-title, fullscreen, translucent, with false for any that
     * are missing.
     */
    private String themeFlags(int style) {
        Resources.Theme theme = res.newTheme();
        theme.applyStyle(style, true);
        TypedArray a = theme.obtainStyledAttributes(new int[] {android.R.attr.windowNoTitle,
                android.R.attr.windowFullscreen, android.R.attr.windowIsTranslucent});
        return Arrays.toString(new boolean[] {a.getBoolean(0, false), a.getBoolean(1, false), a.getBoolean(2, false)});
    }

    @Test
    public void c2dPermissionIsSignatureProtectedAndRequested() throws Exception {
        PackageManager pm = context.getPackageManager();
        PermissionInfo info = pm.getPermissionInfo(Manifest.permission.C2D_MESSAGE, 0);
        assertEquals(PermissionInfo.PROTECTION_SIGNATURE, info.getProtection());
        String[] requested = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        assertTrue(Arrays.asList(requested).contains(Manifest.permission.C2D_MESSAGE));
    }

    @Test
    public void playServicesTextNamesTheApp() {
        String text = res.getString(R.string.common_google_play_services_install_text, res.getString(R.string.app_name));
        assertTrue(text, text.startsWith("Piano Game needs Google Play services"));
    }

    @Test
    public void launcherStartsThePlayerActivityFullscreenWithNoTitle() {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(UnityPlayerActivity.class.getName(), intent.getComponent().getClassName());
        // setup drives the activity through create, start, resume and visible, so the window flags
        // from the manifest theme are in place before they are read.
        Activity activity = Robolectric.buildActivity(UnityPlayerActivity.class, intent).setup().get();
        assertEquals(res.getString(R.string.app_name), activity.getTitle().toString());
        Window window = activity.getWindow();
        assertTrue(window.hasFeature(Window.FEATURE_NO_TITLE));
        // Masking tests only the fullscreen bit of the flags field.
        assertTrue((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }
}
