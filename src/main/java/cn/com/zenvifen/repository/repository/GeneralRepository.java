/*
 * Holds one shared repository built from a local and a remote general data source. Callers obtain
 * it through the static factory, which creates it on first use.
 */
package cn.com.zenvifen.repository.repository;

import androidx.annotation.NonNull;

import cn.com.zenvifen.repository.datasource.local.GeneralLocalData;
import cn.com.zenvifen.repository.datasource.remote.GeneralRemoteData;

public class GeneralRepository {
    private static GeneralRepository INSTANCE = null;
    private GeneralLocalData mGeneralLocalData;
    private GeneralRemoteData mGeneralRemoteData;

    public static GeneralRepository getInstance(@NonNull GeneralLocalData localData, @NonNull GeneralRemoteData remoteData) {
        // Only the first call's arguments are kept. Later calls return the existing instance and
        // ignore the sources passed in.
        if (INSTANCE == null) {
            INSTANCE = new GeneralRepository(localData, remoteData);
        }
        return INSTANCE;
    }

    // Prevent direct instantiation.
    private GeneralRepository(@NonNull GeneralLocalData generalLocalData, @NonNull GeneralRemoteData generalRemoteData) {
        mGeneralLocalData = generalLocalData;
        mGeneralRemoteData = generalRemoteData;
    }


}
