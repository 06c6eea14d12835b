package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.RequestManagerRetriever;

import java.util.Collections;
import java.util.Set;

import br.com.velrerix.module.GlideRequests;
import br.com.velrerix.module.VelreRixGlideModule;

/**
 * What Glide's annotation processor would generate: Glide finds this class by name, applies the
 * app's module and builds {@link GlideRequests}, which GlideApp casts Glide.with(..) to.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {

    /**
     * One module instance serves both the options and the components, so any state it holds is
     * shared between them.
     */
    private final VelreRixGlideModule appGlideModule = new VelreRixGlideModule();

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        // No manifest-declared module is excluded.
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // GlideRequests must keep a constructor that fits RequestManagerFactory.build, or this
        // reference stops compiling.
        return GlideRequests::new;
    }
}
