/*
 * Applies the result of the remote config fetch started in PhotoFrameMenu.fetchRemoteConfig. On
 * success it activates the fetched values and copies nine of them, plus a parsed version code,
 * into the RemoteSettings singleton; on failure it shows a short toast.
 */
package com.velrenix.womensaree;

import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import common.helper.util.RemoteSettings;

class ConfigCompleteListener implements OnCompleteListener<Void> {


    ConfigCompleteListener(PhotoFrameMenu photoFrameMenu) {
        menu = photoFrameMenu;
    }
    final PhotoFrameMenu menu;

    @Override
    public void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            // Activation must come first, because getBoolean and getString return the active
            // values rather than the ones just fetched.
            menu.remoteConfig.activateFetched();
            RemoteSettings remoteSettings = RemoteSettings.getInstance();
            remoteSettings.setMenuInAppVisible(menu.remoteConfig.getBoolean("mpolice_inapp_visibility_menu"));
            remoteSettings.setShareInAppVisible(menu.remoteConfig.getBoolean("mpolice_inapp_visibility_share"));
            remoteSettings.setAppPromotionUrl(menu.remoteConfig.getString("apppromotionurl"));
            remoteSettings.setStickersRemotePath(menu.remoteConfig.getString("stickers_remote_path"));
            remoteSettings.setStickersFilePath(menu.remoteConfig.getString("stickers_file_path"));
            remoteSettings.setSuitRemoteBasePath(menu.remoteConfig.getString("suit_remote_base_path"));
            remoteSettings.setSuitFileName(menu.remoteConfig.getString("suit_file_name"));
            remoteSettings.setBgRemoteBasePath(menu.remoteConfig.getString("bg_remote_base_path"));
            remoteSettings.setBgFilePath(menu.remoteConfig.getString("bg_filepath"));

            // The value arrives as a string: "12" stores 12, while text such as "1.2" throws, so
            // the setter is skipped and the error is only logged.
            String versionCode = menu.remoteConfig.getString("restrictedversioncode");
            try {
                remoteSettings.setRestrictedVersionCode(Integer.parseInt(versionCode));
            } catch (NumberFormatException ex) {
                Log.e(menu.getClass().getName(), "RemoteConfig.NumberFormatException:" + ex.getMessage());
            }
        } else {
            Toast.makeText(menu, "Task Unsuccessful", Toast.LENGTH_SHORT).show();
        }
        // Runs after both branches, so the update prompt is checked whether or not the fetch
        // succeeded.
        menu.showUpdateDialog();
    }
}
