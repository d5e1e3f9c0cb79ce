/*
 * Creates home-screen shortcuts to a given activity and checks whether one exists, choosing a
 * mechanism by Android version. From 7.1 (N_MR1) on, addShortcut builds a ShortcutInfoCompatV2 and
 * hands it to ShortcutV2 to pin, and existence is checked by shortcut id through ShortcutHelper.
 * Below 7.1 it broadcasts the legacy install-shortcut intent, and existence is checked by title
 * through the launcher's favorites content provider. Before either path, addShortcut checks the
 * shortcut permission and shows a guide dialog instead when it is neither granted nor askable.
 */
package com.dratador.shortcut;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.pm.ShortcutInfoCompatV2;
import androidx.fragment.app.FragmentActivity;

import com.dratador.shortcut.core.ShortcutHelper;
import com.dratador.shortcut.core.ShortcutV2;
import com.dratador.shortcut.setting.ShortcutPermission;
import com.dratador.shortcut.ui.ShortcutPermissionTipDialog;

import java.util.List;
import java.util.regex.Pattern;

public
class ShortcutUtil{

    /**
     * Boolean extra set to true on the launch intent of both paths, so the target activity can
     * tell a shortcut launch from a normal one.
     */
    public static final String HAS_SHORTCUT_LAUNCH   = "has_shortcut_launch";
    /**
     * @param context       context
     * @param resId         shortcut icon res
     * @param name          shortcut display label:shortcut name
     * @param jumpToClass   launch target activity
     * @param shortcutId    shortcut identifier for pin
     */
    public static
    boolean addShortcut(
            @NonNull FragmentActivity context,
            @DrawableRes int resId,
            @NonNull String name,
            @NonNull Class jumpToClass,
            @NonNull String shortcutId
    ){
        // Checked before any version branch, so no shortcut is requested on either path while the
        // permission is off.
        final int status = ShortcutPermission.check(context);

        // any status other than 0 and 2 means the permission is not granted
        if(status != ShortcutPermission.PERMISSION_GRANTED &&
                status != ShortcutPermission.PERMISSION_ASK){
            // permission disabled -> tip permission guide
            final ShortcutPermissionTipDialog tipDialog = new ShortcutPermissionTipDialog();
            tipDialog.show(context.getSupportFragmentManager(), "shortcut");
            tipDialog.setTitle("快捷方式未开启");
            tipDialog.setTvContentTip("检测到权限未开启，请前往系统设置，为此应用打开\"创建桌面快捷方式\"的权限。");
            // The confirm button opens system settings through ShortcutV2; the method returns
            // false at once and does not wait for the dialog.
            tipDialog.setOnConfirmClickListener(view -> ShortcutV2.get().setting(context));
            return false;
        }


        // The legacy broadcast gives no result back, so true here only means the broadcast was
        // sent.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1){
            addShortCutCompact(context, resId, name, jumpToClass);
            return true;
        }

        // The name and id extras carry the label and shortcut id into the target activity.
        final Intent intent = new Intent(context.getApplicationContext(), jumpToClass);
        intent.putExtra("name", name);
        intent.putExtra("id", shortcutId);
        intent.putExtra(HAS_SHORTCUT_LAUNCH, true);

        // shortcutId is the pin key here, so it is the value isShortCutExist needs on 7.1 and
        // later.
        final ShortcutInfoCompatV2 shortcutInfo =
                new ShortcutInfoCompatV2
                        .Builder(context, shortcutId)
                        .setShortLabel(name)
                        .iconShapeWithLauncher(false)
                        .autoCreateWithSameName(true)
                        .updateIfExist(true)
                        .setIcon(context.getResources()
                                        .getDrawable(resId))
                        .setIntent(intent)
                        .build();
        ShortcutV2.get().requestPinShortcut(context, shortcutInfo);
        // True means the pin request was handed over, not that the shortcut was placed.
        return true;
    }


    private static
    void addShortCutCompact(
            final Context ctx,
            @DrawableRes
            int resId,
            String name,
            Class cls
    ){

        Intent addShortCutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");

        // 快捷方式名称
        addShortCutIntent.putExtra("duplicate",false);
        addShortCutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
        Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(ctx, resId);
        addShortCutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
        //跳转
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setClass(ctx, cls);
        intent.putExtra(HAS_SHORTCUT_LAUNCH, true);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        addShortCutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);

        ctx.sendBroadcast(addShortCutIntent);
    }


    public static
    boolean isShortCutExist(
            final Context context,
            String shortcutName,
            String shortcutId
    ){
        // Below 7.1 the match is by display name, so two shortcuts with the same name cannot be
        // told apart.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1)
        {
            return hasShortcut(context, shortcutName);
        }
        return ShortcutHelper.isShortcutExit(context, shortcutId);
    }

    /**
     * check if shortcut pinned, only applies below android 7.1
     */
    private static
    boolean hasShortcut(
            Context context,
            String shortCutName
    )
    {
            long start = System.currentTimeMillis();
            String spAuthoritiesUrl = null;
            // Null when there is no home activity or its package has no matching provider, and
            // then the result is false.
            String authoritiesUrl = getAuthorityFromPermission(context);
            if (authoritiesUrl == null)
            {
                return false;
            }
            // One launcher's authority is swapped for a fixed settings authority; any other is
            // used as found.
            if (authoritiesUrl.contains("meizu")){
                spAuthoritiesUrl = "com.meizu.flyme.launcher3.settings";
            }else{
                spAuthoritiesUrl = authoritiesUrl;
            }
            Log.e("Finals", System.currentTimeMillis() - start+"  eee");
            String url = "content://" + spAuthoritiesUrl + "/favorites?notify=true";
            try
            {
                Uri CONTENT_URI = Uri.parse(url);
                // Any exception from the query, such as a missing read permission, is swallowed by
                // the empty catch and leads to false.
                Cursor cursor = context.getContentResolver().query(CONTENT_URI, null, " title= ? ", new String[]{(shortCutName)},null);
                if (cursor != null)
                {
                    try
                    {
                        // One matching row is enough; the finally block closes the cursor whether
                        // or not a row was found.
                        if (cursor.moveToNext()) return true;
                    } finally
                    {
                        cursor.close();
                    }
                }
            } catch (Exception e)
            {
            }
        return false;
    }

    private static
    String getAuthorityFromPermission(Context context)
    {
        String authority = null;
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // Resolves the default home activity, whose package is the launcher whose providers are
        // then listed.
        ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent, 0);
        if (null == resolveInfo) return null;
        List<ProviderInfo> list = context.getPackageManager().queryContentProviders(resolveInfo.activityInfo.packageName,
                resolveInfo.activityInfo.applicationInfo.uid, PackageManager.GET_PROVIDERS);
        if (null != list)
        {
            for (int i = 0; i < list.size(); ++i)
            {
                ProviderInfo provider = list.get(i);
                if (null == provider.readPermission) continue;
                // 通过Permission判断
                if (Pattern.matches(".*launcher.*READ_SETTINGS", provider.readPermission))
                {
                    authority = provider.authority;
                    break;
                }
            }
        }
        return authority;
    }

}
