package com.ixvodor.live.utils;

import androidx.core.content.FileProvider;

/**
 * Hands the app's files to other apps (authority com.ixvodor.live.provider): the downloaded update
 * to the installer, pictures to the sharing apps. Its own class, as the library's FileProvider is
 * declared for its downloads already.
 */
public class AppFileProvider extends FileProvider {
}
