/*
 * Provides a static entry point that forwards each call to Glide's matching static method. Callers
 * use this one class for setup, teardown, cache folders and request managers. Each with overload
 * casts Glide's RequestManager to GlideRequests, so it throws ClassCastException unless the
 * installed request manager is that subclass.
 */
package com.example.pubalibank.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import java.io.File;

public final class GlideApp {
  /**
   * The private constructor blocks instantiation; only the static methods are meant to be used.
   */
  private GlideApp() { }

  @SuppressLint("VisibleForTests")
  public static void enableHardwareBitmaps() {
    Glide.enableHardwareBitmaps();
  }

  public static Glide get(Context context) {
    return Glide.get(context);
  }

  public static File getPhotoCacheDir(Context context) {
    return Glide.getPhotoCacheDir(context);
  }

  public static File getPhotoCacheDir(Context context, String cacheName) {
    return Glide.getPhotoCacheDir(context, cacheName);
  }

  @Deprecated
  @SuppressLint("VisibleForTests")
  public static void init(Glide glide) {
    Glide.init(glide);
  }

  @SuppressLint("VisibleForTests")
  public static void init(
      Context context, GlideBuilder builder) {
    Glide.init(context, builder);
  }

  @SuppressLint("VisibleForTests")
  public static boolean isInitialized() {
    return Glide.isInitialized();
  }

  @SuppressLint("VisibleForTests")
  public static void tearDown() {
    // After tearDown, isInitialized reports false until Glide is set up again.
    Glide.tearDown();
  }

  /**
   * The returned requests follow the lifecycle of the given context, view, fragment or activity,
   * so their loads stop along with it.
   */
  public static GlideRequests with(Context context) {
    return (GlideRequests) Glide.with(context);
  }

  @Deprecated
  public static GlideRequests with(Activity activity) {
    return (GlideRequests) Glide.with(activity);
  }

  public static GlideRequests with(View view) {
    return (GlideRequests) Glide.with(view);
  }

  @Deprecated
  public static GlideRequests with(android.app.Fragment fragment) {
    return (GlideRequests) Glide.with(fragment);
  }

  public static GlideRequests with(Fragment fragment) {
    return (GlideRequests) Glide.with(fragment);
  }

  public static GlideRequests with(FragmentActivity fragment) {
    return (GlideRequests) Glide.with(fragment);
  }
}
