/*
 * Lets Glide turn a raw input stream into an AndroidSVG document. Parse errors are rethrown as
 * IOException, so Glide treats them as a failed load.
 */
package com.example.pubalibank.utils;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes {@link InputStream}s into SVG objects.
 */
public class SvgDecoder implements ResourceDecoder<InputStream, SVG> {

  @Override
  public boolean handles(InputStream source, Options options) {
    // Claims every stream, so this decoder is tried for any InputStream source it is registered
    // for.
    return true;
  }

  @Override
  public Resource<SVG> decode(InputStream source, int width, int height,
      Options options) throws IOException {
    try {
      // The width and height are ignored; the SVG is parsed at its own size.
      SVG svg = SVG.getFromInputStream(source);
      return new SimpleResource<>(svg);
    } catch (SVGParseException e) {
      throw new IOException("Cannot load SVG from stream", e);
    }
  }
}
