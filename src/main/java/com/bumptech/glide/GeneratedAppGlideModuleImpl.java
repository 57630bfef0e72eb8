/*
 * Passes Glide's option setup and component registration to one MyAppGlideModule instance, reports
 * manifest parsing as that module decides, and excludes no modules.
 */
package com.bumptech.glide;

import android.content.Context;

import com.zenvaro.imageloader.glide.MyAppGlideModule;

import java.util.Collections;
import java.util.Set;

/** What Glide's annotation processor generates for the app's @GlideModule: hands Glide MyAppGlideModule. */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  /**
   * One instance, created with this object and used by all three delegating calls.
   */
  private final MyAppGlideModule appGlideModule = new MyAppGlideModule();

  /**
   * The context is not used; the module is built without it.
   */
  public GeneratedAppGlideModuleImpl(Context context) {
  }

  @Override
  public void applyOptions(Context context, GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(Context context, Glide glide, Registry registry) {
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    return appGlideModule.isManifestParsingEnabled();
  }

  @Override
  Set<Class<?>> getExcludedModuleClasses() {
    // An empty set, so Glide excludes no library modules.
    return Collections.emptySet();
  }
}
