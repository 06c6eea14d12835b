package br.com.velrerix.module;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request options whose chained calls keep returning this type.
 */
public final class GlideRequestOptions extends RequestOptions implements Cloneable {

    public GlideRequestOptions copy() {
        return (GlideRequestOptions) super.r();
    }

    public GlideRequestOptions sizeMultiplier(float sizeMultiplier) {
        return (GlideRequestOptions) super.b(sizeMultiplier);
    }

    public GlideRequestOptions placeholderResId(int resourceId) {
        return (GlideRequestOptions) super.d(resourceId);
    }

    public GlideRequestOptions overrideSize(int width, int height) {
        return (GlideRequestOptions) super.b(width, height);
    }

    public GlideRequestOptions placeholder(Drawable drawable) {
        return (GlideRequestOptions) super.d(drawable);
    }

    public GlideRequestOptions priority(Priority priority) {
        return (GlideRequestOptions) super.b(priority);
    }

    public GlideRequestOptions formatOption(com.bumptech.glide.load.c format) {
        return (GlideRequestOptions) super.b(format);
    }

    public <Y> GlideRequestOptions setOption(Option<Y> key, Y value) {
        return (GlideRequestOptions) super.b(key, value);
    }

    public GlideRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideRequestOptions) super.b(strategy);
    }

    public GlideRequestOptions transform(Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.b(transformation);
    }

    public GlideRequestOptions downsample(DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.b(strategy);
    }

    public GlideRequestOptions applyOptions(BaseRequestOptions<?> options) {
        return (GlideRequestOptions) super.b(options);
    }

    public GlideRequestOptions decodeType(Class<?> clazz) {
        return (GlideRequestOptions) super.b(clazz);
    }

    public GlideRequestOptions useCache(boolean useUnlimitedSourceGeneratorsPool) {
        return (GlideRequestOptions) super.d(useUnlimitedSourceGeneratorsPool);
    }

    @SafeVarargs
    @Deprecated
    public final GlideRequestOptions transforms(Transformation<Bitmap>... transformations) {
        return (GlideRequestOptions) super.b(transformations);
    }

    public GlideRequestOptions dontAnimate() {
        return (GlideRequestOptions) super.q();
    }

    public GlideRequestOptions errorResId(int resourceId) {
        return (GlideRequestOptions) super.c(resourceId);
    }

    public GlideRequestOptions error(Drawable drawable) {
        return (GlideRequestOptions) super.c(drawable);
    }

    public GlideRequestOptions disableCache(boolean disableCache) {
        return (GlideRequestOptions) super.c(disableCache);
    }

    public GlideRequestOptions centerInside() {
        return (GlideRequestOptions) super.o();
    }

    public GlideRequestOptions fitCenter() {
        return (GlideRequestOptions) super.p();
    }

    public GlideRequestOptions centerCrop() {
        return (GlideRequestOptions) super.j();
    }

    public GlideRequestOptions circleCrop() {
        return (GlideRequestOptions) super.k();
    }

    public GlideRequestOptions noTransformation() {
        return (GlideRequestOptions) super.l();
    }

    public GlideRequestOptions centerInsideTransform() {
        return (GlideRequestOptions) super.m();
    }

    public GlideRequestOptions fitCenterTransform() {
        return (GlideRequestOptions) super.n();
    }

    /**
     * The overrides below send superclass calls to the typed methods above, so calls made through
     * the base type return this class. Each typed method calls super directly, which prevents
     * endless recursion between the pair.
     */
    @Override
    public BaseRequestOptions b(float sizeMultiplier) {
        return sizeMultiplier(sizeMultiplier);
    }

    @Override
    public BaseRequestOptions b(int width, int height) {
        return overrideSize(width, height);
    }

    @Override
    public BaseRequestOptions b(Priority priority) {
        return priority(priority);
    }

    @Override
    public BaseRequestOptions b(com.bumptech.glide.load.c format) {
        return formatOption(format);
    }

    @Override
    public BaseRequestOptions b(Option key, Object value) {
        return setOption(key, value);
    }

    @Override
    public BaseRequestOptions b(DiskCacheStrategy strategy) {
        return diskCacheStrategy(strategy);
    }

    @Override
    public BaseRequestOptions b(Transformation transformation) {
        return transform(transformation);
    }

    @Override
    public BaseRequestOptions b(DownsampleStrategy strategy) {
        return downsample(strategy);
    }

    @Override
    public BaseRequestOptions b(BaseRequestOptions options) {
        return applyOptions(options);
    }

    @Override
    public BaseRequestOptions b(Class clazz) {
        return decodeType(clazz);
    }

    @Override
    @Deprecated
    public BaseRequestOptions b(Transformation[] transformations) {
        return transforms(transformations);
    }

    @Override
    public BaseRequestOptions c(int resourceId) {
        return errorResId(resourceId);
    }

    @Override
    public BaseRequestOptions c(Drawable drawable) {
        return error(drawable);
    }

    @Override
    public BaseRequestOptions c(boolean disableCache) {
        return disableCache(disableCache);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    @Override
    public BaseRequestOptions d(int resourceId) {
        return placeholderResId(resourceId);
    }

    @Override
    public BaseRequestOptions d(Drawable drawable) {
        return placeholder(drawable);
    }

    @Override
    public BaseRequestOptions d(boolean useUnlimitedSourceGeneratorsPool) {
        return useCache(useUnlimitedSourceGeneratorsPool);
    }

    @Override
    public BaseRequestOptions j() {
        return centerCrop();
    }

    @Override
    public BaseRequestOptions k() {
        return circleCrop();
    }

    @Override
    public BaseRequestOptions l() {
        return noTransformation();
    }

    @Override
    public BaseRequestOptions m() {
        return centerInsideTransform();
    }

    @Override
    public BaseRequestOptions n() {
        return fitCenterTransform();
    }

    @Override
    public BaseRequestOptions o() {
        return centerInside();
    }

    @Override
    public BaseRequestOptions p() {
        return fitCenter();
    }

    @Override
    public BaseRequestOptions q() {
        return dontAnimate();
    }

    @Override
    public BaseRequestOptions r() {
        return copy();
    }

}
