// Stand-in for the aggregator SDK's meta-data reader (com.dorratia.cdk.ManifestMetaDataUtil): reads
// the application's meta-data.
package com.dorratia.cdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class ManifestMetaDataUtil {
    /** The value as text, whatever type aapt gave it, or null when absent. */
    public static String getMetaDataInApplicaiton(Context context, String key) {
        Object value = metaData(context).get(key);
        return value == null ? null : value.toString();
    }

    public static int getMetaIntegerInApplication(Context context, String key) {
        return metaData(context).getInt(key);
    }

    private static Bundle metaData(Context context) {
        try {
            return context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
    }
}
