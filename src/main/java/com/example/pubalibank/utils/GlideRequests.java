/*
 * Subclass of Glide's RequestManager whose only member is a constructor. It passes the Glide
 * instance, lifecycle, tree node and context straight to the superclass, so every load call
 * behaves as RequestManager's does.
 */
package com.example.pubalibank.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/**
 * The request manager GlideApp.with returns. Glide builds one for each lifecycle through the
 * factory of the app's Glide module; it adds nothing to RequestManager.
 */
public class GlideRequests extends RequestManager {
  public GlideRequests(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode,
      Context context) {
    // The lifecycle passed here decides when this manager's requests pause, resume and are
    // cleared.
    super(glide, lifecycle, treeNode, context);
  }
}
