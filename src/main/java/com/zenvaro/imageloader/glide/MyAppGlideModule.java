/*
 * Sets up the app's Glide instance so that image URLs are fetched through a shared OkHttp client
 * and image data is cached on disk in the app's image directory, up to a fixed byte size.
 */
package com.zenvaro.imageloader.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;

import network.HttpClientProvider;
import app.util.FileUtils;

@GlideModule
public final class MyAppGlideModule extends AppGlideModule {

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        super.registerComponents(context, glide, registry);

        // Replacing rather than appending means every GlideUrl-to-stream load goes through the
        // client from HttpClientProvider instead of Glide's default fetcher.
        registry.replace(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.Factory(HttpClientProvider.getClient()));
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 创建 缓存
        String path = FileUtils.getImageDirPath(context);
        // 104857600 bytes is 100 × 1024 × 1024, so the cache holds 100 MiB before older entries
        // are evicted.
        long diskCacheSizeBytes = 104857600L;
        builder.setDiskCache(new DiskLruCacheFactory(path, diskCacheSizeBytes));
    }
}
