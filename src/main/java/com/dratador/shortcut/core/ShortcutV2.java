/*
 * Pins launcher shortcuts through a single process-wide instance that keeps a shared callback
 * list. requestPinShortcut first looks up pinned shortcuts by id, then by label. It then registers
 * one broadcast receiver on the application context and hands the launcher a PendingIntent that
 * carries the id, the label and the auto flag. When the launcher fires that intent after pinning,
 * the receiver turns it into the asynchronous callbacks.
 */
package com.dratador.shortcut.core;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutInfoCompatV2;
import androidx.core.content.pm.ShortcutManagerCompat;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Pins shortcuts through the system's ShortcutManager and tells the registered callbacks how it
 * went: at once whether the request was taken (Sync), and later, when the launcher has pinned it,
 * the pin itself (Async). A request for a shortcut whose name is already pinned under another id
 * reports through the AutoCreate methods.
 */
public class ShortcutV2 {
    /**
     * setPackage on the broadcast together with RECEIVER_NOT_EXPORTED keeps this action within the
     * app's own package.
     */
    private static final String ACTION_PINNED = "com.dratador.shortcut.action.PINNED";
    private static final String EXTRA_ID = "id";
    private static final String EXTRA_LABEL = "label";
    private static final String EXTRA_AUTO = "auto";
    private static final ShortcutV2 INSTANCE = new ShortcutV2();

    /**
     * Copy-on-write, so each notify loop walks a snapshot. A callback that removes itself during a
     * loop causes no ConcurrentModificationException.
     */
    private final List<Callback> callbacks = new CopyOnWriteArrayList<>();
    /**
     * The context the receiver is registered on, so later requests do not register it again.
     */
    private Context receiverContext;

    public static ShortcutV2 get() {
        return INSTANCE;
    }

    /**
     * Adding a callback twice is ignored, so it is never notified twice for one event.
     */
    public void addPinShortcutListener(Callback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removePinShortcutListener(Callback callback) {
        callbacks.remove(callback);
    }

    public void requestPinShortcut(Context context, ShortcutInfoCompatV2 infoV2) {
        ShortcutInfoCompat info = infoV2.getInfo();
        // The id is checked first, so a request whose id is already pinned never reaches the label
        // check or the launcher.
        if (ShortcutHelper.isShortcutExit(context, info.getId())) {
            if (infoV2.isUpdateIfExist()) {
                // The result is reported only through onSyncUpdate; this branch sends no
                // asynchronous callback.
                boolean updated = ShortcutManagerCompat.updateShortcuts(context, Collections.singletonList(info));
                for (Callback c : callbacks) c.onSyncUpdate(updated);
            } else {
                for (Callback c : callbacks) c.onSyncCreate(false);
            }
            return;
        }
        // True when a pinned shortcut with a different id already has this label.
        boolean auto = ShortcutHelper.isShortcutNameExit(context, info.getShortLabel());
        // Example: "Notes" is pinned under id "a", and id "b" asks with the same label without
        // autoCreateWithSameName. Callbacks get onSyncCreate(false), and nothing is sent to the
        // launcher.
        if (auto && !infoV2.isAutoCreateWithSameName()) {
            for (Callback c : callbacks) c.onSyncCreate(false);
            return;
        }
        // The application context lets the receiver outlive the activity that made the request.
        registerReceiver(context.getApplicationContext());
        Intent pinned = new Intent(ACTION_PINNED).setPackage(context.getPackageName())
                .putExtra(EXTRA_ID, info.getId())
                .putExtra(EXTRA_LABEL, info.getShortLabel().toString())
                .putExtra(EXTRA_AUTO, auto);
        // FLAG_IMMUTABLE is added only from API 23, where it exists. FLAG_UPDATE_CURRENT puts the
        // new extras into an existing PendingIntent with the same request code.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT
                | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        // The request code comes from the id's hash, so different ids get separate PendingIntents.
        // Ids with equal hashes share one, and the later extras replace the earlier ones.
        PendingIntent callback = PendingIntent.getBroadcast(context, info.getId().hashCode(), pinned, flags);
        // True means only that the request was accepted; the pin itself is reported later by the
        // receiver.
        boolean requested = ShortcutManagerCompat.requestPinShortcut(context, info, callback.getIntentSender());
        for (Callback c : callbacks) {
            if (auto) {
                c.onSyncAutoCreate(requested);
            } else {
                c.onSyncCreate(requested);
            }
        }
    }

    /** Opens the app's page in the system settings, where the shortcut permission is granted. */
    public void setting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void registerReceiver(Context appContext) {
        // Compares by reference. The application context is the same object for every call, so
        // registration happens on the first request only.
        if (receiverContext == appContext) {
            return;
        }
        receiverContext = appContext;
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String id = intent.getStringExtra(EXTRA_ID);
                String label = intent.getStringExtra(EXTRA_LABEL);
                for (Callback c : callbacks) {
                    // The auto flag defaults to false, so a broadcast without it is reported
                    // through onAsyncCreate.
                    if (intent.getBooleanExtra(EXTRA_AUTO, false)) {
                        c.onAsyncAutoCreate(true, id, label, "pinned");
                    } else {
                        c.onAsyncCreate(id, label, "pinned");
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter(ACTION_PINNED);
        // From API 33 the receiver must state its export flag; earlier versions take none.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            appContext.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            appContext.registerReceiver(receiver, filter);
        }
    }

    /** How a pin request went; see the class comment. */
    public interface Callback {
        void onSyncCreate(boolean isCreateSuccess);

        /**
         * Called from the receiver once the launcher has pinned the shortcut, with the id and
         * label taken from the broadcast extras.
         */
        void onAsyncCreate(@NonNull String id, @NonNull String label, @NonNull String message);

        /** An already pinned shortcut was updated (updateIfExist). */
        default void onSyncUpdate(boolean isUpdateSuccess) {
        }

        /**
         * The synchronous answer for a request whose label was already pinned under another id.
         */
        void onSyncAutoCreate(boolean isCreateSuccess);

        void onAsyncAutoCreate(boolean isCreateSuccess, @NonNull String id, @NonNull String label,
                               @Nullable String message);
    }
}
