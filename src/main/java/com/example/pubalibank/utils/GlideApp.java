package com.example.pubalibank.utils;

import K0.x_2;

import W0.o_2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.E_2;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.manager.n_2;
import com.bumptech.glide.q_2;

import java.io.File;

/**
 * Static entry points over the shared Glide instance. Every GlideRequests cast succeeds only if
 * the request manager returned is actually a GlideRequests.
 */
public final class GlideApp {
  private GlideApp() { }

  @SuppressLint("VisibleForTests")
  public static void enableHardwareBitmaps() {
    x_2 hardwareConfigState = x_2.a();
    o_2.a();
    hardwareConfigState.d.set(true);
  }

  public static com.bumptech.glide.b_2 get(Context context) {
    return com.bumptech.glide.b_2.a(context);
  }

  public static File getPhotoCacheDir(Context context) {
    return com.bumptech.glide.b_2.c(context, "image_manager_disk_cache");
  }

  public static File getPhotoCacheDir(Context context, String cacheName) {
    return com.bumptech.glide.b_2.c(context, cacheName);
  }

  @Deprecated
  @SuppressLint("VisibleForTests")
  public static void init(com.bumptech.glide.b_2 glide) {
    // Replacement happens under the class lock, so tearing down the old instance and assigning the
    // new one happen as one step for any code that locks the same class.
    synchronized (com.bumptech.glide.b_2.class) {
      // Tear down any existing instance before replacing it
      if (com.bumptech.glide.b_2.o != null) {
        com.bumptech.glide.b_2.g();
      }
      com.bumptech.glide.b_2.o = glide;
    }
  }

  @SuppressLint("VisibleForTests")
  public static void init(
      Context context, com.bumptech.glide.e_2 builder) {
    com.bumptech.glide.b_2.e(context, builder);
  }

  @SuppressLint("VisibleForTests")
  public static void isInitialized() {
    synchronized (com.bumptech.glide.b_2.class) {}
  }

  @SuppressLint("VisibleForTests")
  public static void tearDown() {
    com.bumptech.glide.b_2.g();
  }

  public static GlideRequests with(Context context) {
    return (GlideRequests) com.bumptech.glide.b_2.h(context);
  }

  @Deprecated
  public static GlideRequests with(Activity activity) {
    return (GlideRequests) com.bumptech.glide.b_2.h(activity.getApplicationContext());
  }

  public static GlideRequests with(View view) {
    n_2 retriever = com.bumptech.glide.b_2.d(view.getContext());
    q_2 requestManager;
    // Off the main thread the request is bound to the application context, so it does not follow
    // any activity or fragment lifecycle.
    if (Looper.myLooper() != Looper.getMainLooper()) {
      requestManager = retriever.c(view.getContext().getApplicationContext());
    } else {
      W0.g_2.c(view.getContext(), "Unable to obtain a request manager for a view without a Context");
      Activity activity = n_2.a(view.getContext());
      if (activity == null) {
        requestManager = retriever.c(view.getContext().getApplicationContext());
      } else if (activity instanceof E_2) {
        E_2 fragmentActivity = (E_2) activity;
        s.b_2 viewToFragment = retriever.c;
        // The view-to-fragment map is shared, so it is cleared before filling and again after use.
        // This keeps one lookup from seeing another's entries and stops it from holding views or
        // fragments afterwards.
        viewToFragment.clear();
        n_2.b(fragmentActivity.getSupportFragmentManager().c.f(), viewToFragment);
        View content = fragmentActivity.findViewById(android.R.id.content);
        Fragment fragment = null;
        // Walk up the view hierarchy until a view owned by a fragment is found
        for (; !view.equals(content); view = (View) view.getParent()) {
          fragment = (Fragment) viewToFragment.getOrDefault(view, null);
          if (fragment != null || !(view.getParent() instanceof View)) {
            break;
          }
        }
        viewToFragment.clear();
        requestManager = fragment != null ? retriever.d(fragment) : retriever.e(fragmentActivity);
      } else {
        requestManager = retriever.c(view.getContext().getApplicationContext());
      }
    }
    return (GlideRequests) requestManager;
  }

  @Deprecated
  public static GlideRequests with(android.app.Fragment fragment) {
    Context activity = fragment.getActivity();
    W0.g_2.c(activity,
        "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
    return (GlideRequests) com.bumptech.glide.b_2.h(activity.getApplicationContext());
  }

  public static GlideRequests with(Fragment fragment) {
    return (GlideRequests) com.bumptech.glide.b_2.d(fragment.getContext()).d(fragment);
  }

  public static GlideRequests with(E_2 fragment) {
    return (GlideRequests) com.bumptech.glide.b_2.d(fragment).e(fragment);
  }
}
