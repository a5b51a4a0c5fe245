package com.example.pubalibank.utils;

import B0.o_2;

import D0.p;

import K0.G_2;
import K0.i;
import K0.r_2;
import K0.w_2;

import S0.a_2;
import S0.h;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * A typed subclass, so chained calls keep returning GlideOptions. Most overrides only narrow the
 * return type by casting the superclass result.
 */
public final class GlideOptions extends h implements Cloneable {
  /**
   * Shared instances built lazily by the static factories below. Creation is not synchronized, so
   * two threads may each build one before the field is set.
   */
  private static GlideOptions fitCenterTransform0;
  private static GlideOptions centerInsideTransform1;
  private static GlideOptions centerCropTransform2;
  private static GlideOptions circleCropTransform3;
  private static GlideOptions noTransformation4;
  private static GlideOptions noAnimation5;

  public static GlideOptions sizeMultiplierOf(float value) {
    return new GlideOptions().sizeMultiplier(value);
  }

  public static GlideOptions diskCacheStrategyOf(p strategy) {
    return new GlideOptions().diskCacheStrategy(strategy);
  }

  public static GlideOptions priorityOf(com.bumptech.glide.h priority) {
    return new GlideOptions().priority(priority);
  }

  public static GlideOptions placeholderOf(Drawable drawable) {
    return new GlideOptions().placeholder(drawable);
  }

  public static GlideOptions placeholderOf(int resourceId) {
    return new GlideOptions().placeholder(resourceId);
  }

  public static GlideOptions errorOf(Drawable drawable) {
    return new GlideOptions().error(drawable);
  }

  public static GlideOptions errorOf(int resourceId) {
    return new GlideOptions().error(resourceId);
  }

  public static GlideOptions skipMemoryCacheOf(boolean skipCache) {
    return new GlideOptions().skipMemoryCache(skipCache);
  }

  public static GlideOptions overrideOf(int width, int height) {
    return new GlideOptions().override(width, height);
  }

  public static GlideOptions overrideOf(int size) {
    return new GlideOptions().override(size);
  }

  public static GlideOptions signatureOf(B0.g_2 signature) {
    return new GlideOptions().signature(signature);
  }

  public static GlideOptions timeoutOf(int value) {
    return new GlideOptions().timeout(value);
  }

  public static GlideOptions encodeQualityOf(int value) {
    return new GlideOptions().encodeQuality(value);
  }

  public static GlideOptions encodeFormatOf(Bitmap.CompressFormat format) {
    return new GlideOptions().encodeFormat(format);
  }

  public static GlideOptions frameOf(long value) {
    return new GlideOptions().frame(value);
  }

  public static GlideOptions formatOf(B0.b_2 format) {
    return new GlideOptions().format(format);
  }

  public static GlideOptions decodeTypeOf(Class<?> clazz) {
    return new GlideOptions().decode(clazz);
  }

  public static <T> GlideOptions option(B0.j_2 option, T value) {
    return new GlideOptions().set(option, value);
  }

  public static GlideOptions downsampleOf(K0.p value) {
    return new GlideOptions().downsample(value);
  }

  public static GlideOptions bitmapTransform(o_2 value) {
    return new GlideOptions().transform(value);
  }

  /**
   * Built once and reused. autoClone makes later changes apply to a copy, so callers do not alter
   * the shared instance.
   */
  public static GlideOptions centerCropTransform() {
    if (centerCropTransform2 == null) {
      centerCropTransform2 = new GlideOptions().centerCrop().autoClone();
    }
    return centerCropTransform2;
  }

  public static GlideOptions centerInsideTransform() {
    if (centerInsideTransform1 == null) {
      centerInsideTransform1 = new GlideOptions().centerInside().autoClone();
    }
    return centerInsideTransform1;
  }

  public static GlideOptions circleCropTransform() {
    if (circleCropTransform3 == null) {
      circleCropTransform3 = new GlideOptions().circleCrop().autoClone();
    }
    return circleCropTransform3;
  }

  public static GlideOptions fitCenterTransform() {
    if (fitCenterTransform0 == null) {
      fitCenterTransform0 = new GlideOptions().fitCenter().autoClone();
    }
    return fitCenterTransform0;
  }

  public static GlideOptions noTransformation() {
    if (noTransformation4 == null) {
      noTransformation4 = new GlideOptions().dontTransform().autoClone();
    }
    return noTransformation4;
  }

  public static GlideOptions noAnimation() {
    if (noAnimation5 == null) {
      noAnimation5 = new GlideOptions().dontAnimate().autoClone();
    }
    return noAnimation5;
  }

  @Override
  public GlideOptions sizeMultiplier(float sizeMultiplier) {
    return (GlideOptions) super.sizeMultiplier(sizeMultiplier);
  }

  @Override
  public GlideOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
    return (GlideOptions) super.useUnlimitedSourceGeneratorsPool(flag);
  }

  @Override
  public GlideOptions useAnimationPool(boolean flag) {
    return (GlideOptions) super.useAnimationPool(flag);
  }

  @Override
  public GlideOptions onlyRetrieveFromCache(boolean flag) {
    return (GlideOptions) super.onlyRetrieveFromCache(flag);
  }

  @Override
  public GlideOptions diskCacheStrategy(p strategy) {
    return (GlideOptions) super.diskCacheStrategy(strategy);
  }

  @Override
  public GlideOptions priority(com.bumptech.glide.h priority) {
    return (GlideOptions) super.priority(priority);
  }

  @Override
  public GlideOptions placeholder(Drawable drawable) {
    return (GlideOptions) super.placeholder(drawable);
  }

  @Override
  public GlideOptions placeholder(int id) {
    return (GlideOptions) super.placeholder(id);
  }

  @Override
  public GlideOptions fallback(Drawable drawable) {
    return (GlideOptions) super.fallback(drawable);
  }

  @Override
  public GlideOptions fallback(int id) {
    return (GlideOptions) super.fallback(id);
  }

  @Override
  public GlideOptions error(Drawable drawable) {
    return (GlideOptions) super.error(drawable);
  }

  @Override
  public GlideOptions error(int id) {
    return (GlideOptions) super.error(id);
  }

  @Override
  public GlideOptions theme(Resources.Theme theme) {
    return (GlideOptions) super.theme(theme);
  }

  @Override
  public GlideOptions skipMemoryCache(boolean flag) {
    return (GlideOptions) super.skipMemoryCache(flag);
  }

  @Override
  public GlideOptions override(int width, int height) {
    return (GlideOptions) super.override(width, height);
  }

  /**
   * Uses the same value for both sides, e.g. 100 gives a 100 x 100 target.
   */
  public GlideOptions override(int size) {
    return override(size, size);
  }

  @Override
  public GlideOptions signature(B0.g_2 key) {
    return (GlideOptions) super.signature(key);
  }

  public GlideOptions timeout(int value) {
    return set(I0.a_2.b, value);
  }

  @Override
  public <Y> GlideOptions set(B0.j_2 option, Y value) {
    return (GlideOptions) super.set(option, value);
  }

  @Override
  public GlideOptions decode(Class<?> resourceClass) {
    return (GlideOptions) super.decode(resourceClass);
  }

  public GlideOptions encodeQuality(int quality) {
    return set(K0.b_2.h, quality);
  }

  public GlideOptions encodeFormat(Bitmap.CompressFormat format) {
    B0.j_2 option = K0.b_2.i_2;
    // A null format is rejected here, before anything is stored.
    W0.g_2.c(format, "Argument must not be null");
    return set(option, format);
  }

  public GlideOptions frame(long frameTimeMicros) {
    return set(G_2.d, frameTimeMicros);
  }

  public GlideOptions format(B0.b_2 format) {
    W0.g_2.b(format);
    // The same format is stored under two option keys, so both readers of the options see it.
    return set(r_2.f, format).set(O0.g_2.a, format);
  }

  public GlideOptions disallowHardwareConfig() {
    return set(r_2.i_2, Boolean.FALSE);
  }

  @Override
  public GlideOptions downsample(K0.p strategy) {
    return (GlideOptions) super.downsample(strategy);
  }

  @Deprecated
  @SafeVarargs
  public final GlideOptions transforms(o_2... transformations) {
    // Same as transform with several transformations; they are always combined and required.
    return (GlideOptions) transform(new B0.h(transformations), true);
  }

  /**
   * With no transformations, this options object is returned unchanged.
   */
  @SafeVarargs
  public final GlideOptions transform(o_2... transformations) {
    // Several transformations are combined, a single one is applied directly
    return (GlideOptions) (transformations.length > 1 ? transform(new B0.h(transformations), true)
        : transformations.length == 1 ? transform(transformations[0]) : selfOrThrowIfLocked());
  }

  @Override
  public GlideOptions transform(o_2 transformation) {
    return (GlideOptions) transform(transformation, true);
  }

  public <Y> GlideOptions transform(Class<Y> resourceClass,
      o_2 transformation) {
    return (GlideOptions) transform(resourceClass, transformation, true);
  }

  /**
   * The optional variants pass false and the required variants pass true. That flag is the only
   * difference between them.
   */
  public GlideOptions optionalTransform(o_2 transformation) {
    return (GlideOptions) transform(transformation, false);
  }

  public <Y> GlideOptions optionalTransform(Class<Y> resourceClass,
      o_2 transformation) {
    return (GlideOptions) transform(resourceClass, transformation, false);
  }

  @Override
  public GlideOptions optionalCenterCrop() {
    return (GlideOptions) super.optionalCenterCrop();
  }

  /**
   * Each crop is paired with a downsample strategy, and changing one without the other changes how
   * images are sized before the transform.
   */
  public GlideOptions centerCrop() {
    return (GlideOptions) transform(K0.p.c, new K0.h());
  }

  @Override
  public GlideOptions optionalCenterInside() {
    return (GlideOptions) super.optionalCenterInside();
  }

  public GlideOptions centerInside() {
    return (GlideOptions) b(K0.p.b, new i(), true);
  }

  @Override
  public GlideOptions optionalFitCenter() {
    return (GlideOptions) super.optionalFitCenter();
  }

  public GlideOptions fitCenter() {
    return (GlideOptions) b(K0.p.a, new w_2(), true);
  }

  public GlideOptions optionalCircleCrop() {
    return (GlideOptions) optionalTransform(K0.p.c, new K0.j_2());
  }

  public GlideOptions circleCrop() {
    return (GlideOptions) transform(K0.p.b, new K0.j_2());
  }

  @Override
  public GlideOptions clone() {
    return (GlideOptions) super.clone();
  }

  @Override
  public GlideOptions lock() {
    // lock changes this instance in place, so it is returned directly with no cast.
    super.lock();
    return this;
  }

  @Override
  public GlideOptions autoClone() {
    return (GlideOptions) super.autoClone();
  }

  @Override
  public GlideOptions apply(a_2 options) {
    return (GlideOptions) super.apply(options);
  }

  public GlideOptions dontAnimate() {
    return set(O0.g_2.b, Boolean.TRUE);
  }

  @Override
  public GlideOptions dontTransform() {
    return (GlideOptions) super.dontTransform();
  }
}
