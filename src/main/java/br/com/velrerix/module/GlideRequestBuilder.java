package br.com.velrerix.module;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

/**
 * Request builder whose chained calls keep returning this type.
 */
public class GlideRequestBuilder<TranscodeType> extends RequestBuilder implements Cloneable {

    /**
     * Package-private; instances are meant to come from the typed request manager in this package.
     */
    GlideRequestBuilder(Glide glide, RequestManager requestManager, Class clazz, Context context) {
        super(glide, requestManager, clazz, context);
    }

    public GlideRequestBuilder<TranscodeType> copyBuilder() {
        return (GlideRequestBuilder<TranscodeType>) super.q();
    }

    public GlideRequestBuilder<TranscodeType> thumbnailScale(float sizeMultiplier) {
        return (GlideRequestBuilder<TranscodeType>) super.b(sizeMultiplier);
    }

    public GlideRequestBuilder<TranscodeType> placeholderResIdForBuilder(int resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.d(resourceId);
    }

    public GlideRequestBuilder<TranscodeType> overrideBuilderSize(int width, int height) {
        return (GlideRequestBuilder<TranscodeType>) super.b(width, height);
    }

    public GlideRequestBuilder<TranscodeType> placeholderForBuilder(Drawable drawable) {
        return (GlideRequestBuilder<TranscodeType>) super.d(drawable);
    }

    /**
     * The load methods fix the source model; each returns this builder type for further chaining.
     */
    public GlideRequestBuilder<TranscodeType> loadUri(Uri uri) {
        return (GlideRequestBuilder<TranscodeType>) super.b(uri);
    }

    public GlideRequestBuilder<TranscodeType> priorityForBuilder(Priority priority) {
        return (GlideRequestBuilder<TranscodeType>) super.b(priority);
    }

    public GlideRequestBuilder<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (GlideRequestBuilder<TranscodeType>) super.b(transitionOptions);
    }

    public GlideRequestBuilder<TranscodeType> formatForBuilder(com.bumptech.glide.load.c format) {
        return (GlideRequestBuilder<TranscodeType>) super.b(format);
    }

    public <Y> GlideRequestBuilder<TranscodeType> setBuilderOption(Option<Y> key, Y value) {
        return (GlideRequestBuilder<TranscodeType>) super.b(key, value);
    }

    public GlideRequestBuilder<TranscodeType> cacheStrategyForBuilder(DiskCacheStrategy strategy) {
        return (GlideRequestBuilder<TranscodeType>) super.b(strategy);
    }

    public GlideRequestBuilder<TranscodeType> transformBuilder(Transformation<Bitmap> transformation) {
        return (GlideRequestBuilder<TranscodeType>) super.b(transformation);
    }

    public GlideRequestBuilder<TranscodeType> downsampleBuilder(DownsampleStrategy strategy) {
        return (GlideRequestBuilder<TranscodeType>) super.b(strategy);
    }

    public GlideRequestBuilder<TranscodeType> applyBuilderOptions(BaseRequestOptions<?> options) {
        // Applies options through the superclass's c(...) rather than b(...), matching the
        // override further down.
        return (GlideRequestBuilder<TranscodeType>) super.c(options);
    }

    public GlideRequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> requestListener) {
        return (GlideRequestBuilder<TranscodeType>) super.d(requestListener);
    }

    public GlideRequestBuilder<TranscodeType> decodeTypeBuilder(Class<?> clazz) {
        return (GlideRequestBuilder<TranscodeType>) super.b(clazz);
    }

    public GlideRequestBuilder<TranscodeType> loadObject(Object model) {
        return (GlideRequestBuilder<TranscodeType>) super.b(model);
    }

    public GlideRequestBuilder<TranscodeType> loadString(String string) {
        return (GlideRequestBuilder<TranscodeType>) super.b(string);
    }

    public GlideRequestBuilder<TranscodeType> useCacheBuilder(boolean useUnlimitedSourceGeneratorsPool) {
        return (GlideRequestBuilder<TranscodeType>) super.d(useUnlimitedSourceGeneratorsPool);
    }

    @Deprecated
    public GlideRequestBuilder<TranscodeType> transformsBuilder(Transformation<Bitmap>... transformations) {
        return (GlideRequestBuilder<TranscodeType>) super.b(transformations);
    }

    public GlideRequestBuilder<TranscodeType> dontAnimateBuilder() {
        return (GlideRequestBuilder<TranscodeType>) super.p();
    }

    public GlideRequestBuilder<TranscodeType> errorResIdBuilder(int resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.c(resourceId);
    }

    public GlideRequestBuilder<TranscodeType> errorBuilder(Drawable drawable) {
        return (GlideRequestBuilder<TranscodeType>) super.c(drawable);
    }

    public GlideRequestBuilder<TranscodeType> listenerOnly(RequestListener<TranscodeType> requestListener) {
        return (GlideRequestBuilder<TranscodeType>) super.c(requestListener);
    }

    public GlideRequestBuilder<TranscodeType> disableCacheBuilder(boolean disableCache) {
        return (GlideRequestBuilder<TranscodeType>) super.c(disableCache);
    }

    /**
     * The overrides below route base-class calls to the typed methods so that results stay this
     * type. The typed methods call super directly, which prevents mutual recursion.
     */
    @Override
    public RequestBuilder b(Uri uri) {
        return loadUri(uri);
    }

    @Override
    public RequestBuilder b(TransitionOptions transitionOptions) {
        return transition(transitionOptions);
    }

    @Override
    public RequestBuilder b(Object model) {
        return loadObject(model);
    }

    @Override
    public RequestBuilder b(String string) {
        return loadString(string);
    }

    @Override
    public BaseRequestOptions b(float sizeMultiplier) {
        return thumbnailScale(sizeMultiplier);
    }

    @Override
    public BaseRequestOptions b(int width, int height) {
        return overrideBuilderSize(width, height);
    }

    @Override
    public BaseRequestOptions b(Priority priority) {
        return priorityForBuilder(priority);
    }

    @Override
    public BaseRequestOptions b(com.bumptech.glide.load.c format) {
        return formatForBuilder(format);
    }

    @Override
    public BaseRequestOptions b(Option key, Object value) {
        return setBuilderOption(key, value);
    }

    @Override
    public BaseRequestOptions b(DiskCacheStrategy strategy) {
        return cacheStrategyForBuilder(strategy);
    }

    @Override
    public BaseRequestOptions b(Transformation transformation) {
        return transformBuilder(transformation);
    }

    @Override
    public BaseRequestOptions b(DownsampleStrategy strategy) {
        return downsampleBuilder(strategy);
    }

    /**
     * Both b(options) and c(options) lead to the same typed method, so either entry point applies
     * the options identically.
     */
    @Override
    public BaseRequestOptions b(BaseRequestOptions options) {
        return applyBuilderOptions(options);
    }

    @Override
    public BaseRequestOptions b(Class clazz) {
        return decodeTypeBuilder(clazz);
    }

    @Override
    @Deprecated
    public BaseRequestOptions b(Transformation[] transformations) {
        return transformsBuilder(transformations);
    }

    public GlideRequestBuilder<TranscodeType> centerInsideBuilder() {
        return (GlideRequestBuilder<TranscodeType>) super.o();
    }

    @Override
    public RequestBuilder c(BaseRequestOptions options) {
        return applyBuilderOptions(options);
    }

    @Override
    public RequestBuilder c(RequestListener requestListener) {
        return listenerOnly(requestListener);
    }

    @Override
    public BaseRequestOptions c(int resourceId) {
        return errorResIdBuilder(resourceId);
    }

    @Override
    public BaseRequestOptions c(Drawable drawable) {
        return errorBuilder(drawable);
    }

    @Override
    public BaseRequestOptions c(boolean disableCache) {
        return disableCacheBuilder(disableCache);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return cloneBuilder();
    }

    public GlideRequestBuilder<TranscodeType> fitCenterTransformBuilder() {
        return (GlideRequestBuilder<TranscodeType>) super.n();
    }

    @Override
    public RequestBuilder d(RequestListener requestListener) {
        return listener(requestListener);
    }

    @Override
    public BaseRequestOptions d(int resourceId) {
        return placeholderResIdForBuilder(resourceId);
    }

    @Override
    public BaseRequestOptions d(Drawable drawable) {
        return placeholderForBuilder(drawable);
    }

    @Override
    public BaseRequestOptions d(boolean useUnlimitedSourceGeneratorsPool) {
        return useCacheBuilder(useUnlimitedSourceGeneratorsPool);
    }

    public GlideRequestBuilder<TranscodeType> centerInsideTransformBuilder() {
        return (GlideRequestBuilder<TranscodeType>) super.m();
    }

    public GlideRequestBuilder<TranscodeType> noTransformationBuilder() {
        return (GlideRequestBuilder<TranscodeType>) super.l();
    }

    public GlideRequestBuilder<TranscodeType> cloneBuilder() {
        return (GlideRequestBuilder<TranscodeType>) super.h();
    }

    @Override
    public RequestBuilder h() {
        return cloneBuilder();
    }

    @Override
    public BaseRequestOptions l() {
        return noTransformationBuilder();
    }

    @Override
    public BaseRequestOptions m() {
        return centerInsideTransformBuilder();
    }

    @Override
    public BaseRequestOptions n() {
        return fitCenterTransformBuilder();
    }

    @Override
    public BaseRequestOptions o() {
        return centerInsideBuilder();
    }

    @Override
    public BaseRequestOptions p() {
        return dontAnimateBuilder();
    }

    @Override
    public BaseRequestOptions q() {
        return copyBuilder();
    }

    @Override
    public BaseRequestOptions r() {
        return cloneBuilder();
    }

}
