/*
 * Builds the user repository from a local and a remote data source, giving each the application
 * context of whatever context the caller passes in.
 */
package cn.com.zenvifen.repository;

import android.content.Context;

import androidx.annotation.NonNull;

import cn.com.zenvifen.repository.datasource.local.UserLocalData;
import cn.com.zenvifen.repository.datasource.remote.UserRemoteData;
import cn.com.zenvifen.repository.repository.UserRepository;

/**
 * 提供数据仓库，数据源都持有 application context
 */
public class Injection {

    public static UserRepository provideUserRepository(@NonNull Context context) {
        // Only the application context is passed on, so an activity handed in here is never given
        // to the data sources.
        Context appContext = context.getApplicationContext();
        return UserRepository.getInstance(UserLocalData.getInstance(appContext), UserRemoteData.getInstance(appContext));
    }
}
