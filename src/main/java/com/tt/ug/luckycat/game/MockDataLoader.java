/*
 * Serves canned API responses from the app's assets by turning a request URL into a file name
 * under luckycat_api_data. isMockAvailable checks that file in the folder listing and getMockData
 * reads it as UTF-8. Both go through the manager's context, so both return false or "" before init
 * has set it.
 */
package com.tt.ug.luckycat.game;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;

public final class MockDataLoader {

    private static final String TAG = "MockUtils";
    private static final String ASSET_DIR = "luckycat_api_data";

    /**
     * True only on an exact name match in the asset folder listing; an empty URL, empty path,
     * missing context or IOException gives false.
     */
    public static boolean isMockAvailable(String url) {
        if (TextUtils.isEmpty(url))
            return false;

        String fileName = toMockFileName(url);
        if (TextUtils.isEmpty(fileName))
            return false;

        PolarisLog.debugWithTag(TAG, "url : " + url);
        PolarisLog.debugWithTag(TAG, "mock file name : " + fileName);
        Context context = LuckyCatToBManager.getInstance().context;
        if (null == context)
            return false;
        AssetManager assManager = context.getAssets();
        if (null == assManager)
            return false;
        try {
            String[] fileNameList = assManager.list(ASSET_DIR);
            if (null == fileNameList || fileNameList.length == 0)
                return false;

            for (int i = 0; i < fileNameList.length; i++) {
                final String nameItem = fileNameList[i];
                if (fileName.equals(nameItem)) {
                    return true;
                }
            }
        } catch (IOException e) {
            PolarisLog.debugWithThrowable("polaris", e.getMessage(), e);
        }
        return false;
    }

    /**
     * Never returns null: an empty URL or unreadable file gives "".
     */
    public static String getMockData(String url) {
        if (TextUtils.isEmpty(url))
            return "";

        String content = loadMockData(url);
        if (!TextUtils.isEmpty(content))
            return content;
        return "";
    }

    private static String loadMockData(String url) {
        if (TextUtils.isEmpty(url))
            return null;

        PolarisLog.debugWithTag(TAG, "mock url : " + url);
        String fileName = toMockFileName(url);
        // toMockFileName returns null when the URL has no path.
        if (null == fileName)
            return null;
        PolarisLog.debugWithTag(TAG, "mock file name : " + fileName);

        Context context = LuckyCatToBManager.getInstance().context;
        if (null == context)
            return null;

        String dataContent = readAssetFile(fileName);
        PolarisLog.debugWithTag(TAG, "mock data : " + dataContent);
        return dataContent;
    }

    private static String toMockFileName(String url) {
        Uri uri = Uri.parse(url);
        final String path = uri.getEncodedPath();
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return path.contains("/") ? (path.startsWith("/") ? path.substring(1) : path).replaceAll("/", "_") + ".json" : path + ".json";
    }

    private static String readAssetFile(String assetName) {
        // The buffer is sized from available() and filled by a single read. Any failure, including
        // a missing file, is logged and yields null.
        try (InputStream is = LuckyCatToBManager.getInstance().context.getAssets().open(ASSET_DIR + "/" + assetName)) {
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            return new String(buffer, "utf8");
        } catch (Throwable throwable) {
            PolarisLog.debugWithThrowable(TAG, throwable.getMessage(), throwable);
        }
        return null;
    }
}
