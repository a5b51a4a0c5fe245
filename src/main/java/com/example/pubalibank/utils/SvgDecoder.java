package com.example.pubalibank.utils;

import B0.m_2;

import D0.G_2;

import Y0.D0_2;
import Y0.t0_2;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes {@link InputStream}s into SVG objects.
 */
public class SvgDecoder implements m_2<InputStream, t0_2> {

  /**
   * Accepts every stream, so a non-SVG stream only fails later in decode.
   */
  @Override
  public boolean handles(InputStream source, B0.k_2 options) {
    return true;
  }

  @Override
  public G_2<t0_2> decode(InputStream source, int width, int height,
      B0.k_2 options) throws IOException {
    // Width and height are ignored. Parse errors are rethrown as IOException, so they count as an
    // ordinary load failure.
    try {
      t0_2 svg = t0_2.b(source);
      return new J0.c_2(svg);
    } catch (D0_2 e) {
      throw new IOException("Cannot load SVG from stream", e);
    }
  }
}
