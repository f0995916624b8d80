/*
 * Resolves a content or file Uri to a filesystem path by reading the MediaStore DATA column. From
 * API 19 it handles document Uris from the media and downloads providers, plain content Uris and
 * file Uris. Below 19 it queries the Uri directly. When a lookup finds nothing, the result is
 * null.
 */
package com.brarorex.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * 获取实际路径
 */
public class UriUtils {

    public static String getPath(Context context, Uri uri) {
        // API 19 及以上
        if (Build.VERSION.SDK_INT >= 19) {
            return getPathFromDocument(context, uri);
        }
        // 19以下
        return getPathBelowKitKat(context, uri);
    }

    private static String getPathBelowKitKat(Context context, Uri uri) {
        return queryDataColumn(context, uri, null, null);
    }

    private static String getPathFromDocument(Context context, Uri uri) {
        String path = null;
        // Document Uris from providers other than media and downloads match neither inner branch
        // and give null.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            // media
            if (isMediaDocument(uri)) {
                // A document id such as "image:42" splits into a type and a row id, and the row id
                // becomes the _id argument. The lookup always goes to the external images table,
                // whatever the type.
                String[] split = docId.split(":");
                String selection = MediaStore.Images.Media._ID + "=?";
                String[] selectionArgs = new String[]{split[1]};
                return queryDataColumn(context,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        selection,
                        selectionArgs);
            } else if (isDownloadsDocument(uri)) {
                try {
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    // downloads
                    path = queryDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    path = null;
                }
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // 普通情况
            path = queryDataColumn(context, uri, null, null);
        } else if ("file".equals(uri.getScheme())) {
            // file
            path = uri.getPath();
        }
        return path;
    }

    private static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    private static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    private static String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        final String column = MediaStore.Images.Media.DATA;
        final String[] projection = {column};
        String path = null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            // Only the first row is read. A null cursor, an empty result or any query error leaves
            // the path null, and the finally block closes the cursor on every path.
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndexOrThrow(projection[0]);
                path = cursor.getString(index);
            }
        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return path;
    }

}
