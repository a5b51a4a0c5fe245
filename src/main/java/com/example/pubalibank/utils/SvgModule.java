/*
 * Teaches Glide to display SVG streams: SvgDecoder parses an InputStream into an SVG, and the
 * registered transcoder renders that SVG to a Picture wrapped in a PictureDrawable. The annotation
 * lets Glide's annotation processor generate the GlideApp entry point from this module.
 */
package com.example.pubalibank.utils;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.module.AppGlideModule;
import com.caverock.androidsvg.SVG;

import java.io.InputStream;

/**
 * The app's Glide module. It adds SvgDecoder after Glide's own decoders, so a stream that no
 * bitmap decoder reads is parsed as an SVG and shown as a PictureDrawable.
 */
@GlideModule
public final class SvgModule extends AppGlideModule {
  @Override
  public void registerComponents(Context context, Glide glide, Registry registry) {
    // The whole SVG is rendered to a Picture once per decoded resource, and SimpleResource holds
    // the drawable without pooling it.
    registry.register(SVG.class, PictureDrawable.class,
            (toTranscode, options) ->
                new SimpleResource<>(new PictureDrawable(toTranscode.get().renderToPicture())))
        .append(InputStream.class, SVG.class, new SvgDecoder());
  }
}
