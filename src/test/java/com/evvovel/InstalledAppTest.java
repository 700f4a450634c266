/*
 * Checks the manifest as Robolectric installs it. It covers the application's icon and label, a
 * single wallpaper service with its wallpaper XML, description and thumbnail, and the launcher
 * activity with its native library name.
 */
package com.evvovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.WallpaperInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.service.wallpaper.WallpaperService;

import com.evvovel.synctimer.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InstalledAppTest {
    @Test
    public void theLauncherAndTheWallpaperPickerListTheApp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PackageManager pm = context.getPackageManager();
        assertEquals(R.drawable.ic_launcher, context.getApplicationInfo().icon);
        assertEquals(R.string.app_name, context.getApplicationInfo().labelRes);

        // GET_META_DATA is needed for the service's metaData bundle to be filled.
        List<ResolveInfo> wallpapers = pm.queryIntentServices(new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA);
        assertEquals(1, wallpapers.size());
        assertEquals(R.xml.wallpaper, wallpapers.get(0).serviceInfo.metaData.getInt(WallpaperService.SERVICE_META_DATA));
        // WallpaperInfo parses the XML the meta-data points at and throws if it is missing or
        // malformed, so constructing it is itself a check.
        WallpaperInfo wallpaper = new WallpaperInfo(context, wallpapers.get(0));
        assertEquals(F2WallpaperService.class.getName(), wallpaper.getServiceName());
        assertEquals(context.getString(R.string.description), wallpaper.loadDescription(pm));
        assertNotNull(wallpaper.loadThumbnail(pm));

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        ResolveInfo app = pm.resolveActivity(launcher, PackageManager.GET_META_DATA);
        assertEquals(NativeF2Activity.class.getName(), app.activityInfo.name);
        // android.app.lib_name names the library NativeActivity loads, and it must match
        // F2Config.LIBNAME.
        assertEquals(F2Config.LIBNAME, app.activityInfo.metaData.getString("android.app.lib_name"));
    }
}
