/*
 * Checks the SVG path through Glide and the generated options class. An SVG file loaded with
 * GlideApp must end in an ImageView as a PictureDrawable sized from the document. SvgDecoder must
 * claim every stream and wrap parse failures in IOException. The shared static GlideOptions must
 * stay unchanged when later calls alter them. The first test needs a real activity and runs the
 * main looper while Glide decodes on other threads.
 */
package com.example.pubalibank.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.PictureDrawable;
import android.os.Looper;
import android.widget.ImageView;
import androidx.appcompat.app.AppCompatActivity;
import com.bumptech.glide.load.Options;
import com.caverock.androidsvg.SVGParseException;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class GlideSvgTest {
    /**
     * A 30 by 20 document; the assertions read this width and height back.
     */
    static final String SVG = "<svg xmlns='http://www.w3.org/2000/svg' width='30' height='20'><rect width='30' height='20'/></svg>";

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // LEGACY fakes a bitmap from any stream
    public void svgFileLoadsIntoImageViewThroughGlideApp() throws Exception {
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        File f = new File(a.getCacheDir(), "flag.svg");
        Files.write(f.toPath(), SVG.getBytes("UTF-8"));
        ImageView iv = new ImageView(a);
        GlideApp.with(a).load(f).apply(GlideOptions.overrideOf(30, 20)).into(iv);
        // Glide decodes off the main thread and posts the result to the main looper, so this loop
        // idles it every 10 ms, for up to about 5 s, until a PictureDrawable appears.
        for (int i = 0; i < 500 && !(iv.getDrawable() instanceof PictureDrawable); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(String.valueOf(iv.getDrawable()), iv.getDrawable() instanceof PictureDrawable);
        assertEquals(30, iv.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void decoderTakesEveryStreamAndFailsOnNonSvgWithIOException() throws Exception {
        SvgDecoder d = new SvgDecoder();
        // handles returns true even for an empty stream, so every stream reaches decode.
        assertTrue(d.handles(new ByteArrayInputStream(new byte[0]), new Options()));
        // The requested 1 by 1 size does not change the parsed document height of 20.
        assertEquals(20, (int) d.decode(new ByteArrayInputStream(SVG.getBytes()), 1, 1, new Options())
                .get().getDocumentHeight());
        // A cut-off tag and plain text both fail, and the cause must be the SVGParseException.
        for (String bad : new String[] {"<svg", "not svg"}) {
            try {
                d.decode(new ByteArrayInputStream(bad.getBytes()), 1, 1, new Options());
                fail(bad);
            } catch (IOException e) {
                assertTrue(e.getCause() instanceof SVGParseException);
            }
        }
    }

    @Test
    public void sharedOptionsAreReusedAndChangesGoToACopy() {
        GlideOptions shared = GlideOptions.centerCropTransform();
        GlideOptions changed = shared.override(100);
        // centerCropTransform hands back one shared instance, so override has to return a new copy
        // and leave the shared one still reporting -1.
        assertSame(shared, GlideOptions.centerCropTransform());
        assertNotSame(shared, changed);
        assertEquals(-1, shared.getOverrideWidth());
        assertEquals(100, changed.getOverrideHeight());
        // override(100) sets both sides and keeps the transformation required; transform() with no
        // arguments on a fresh instance returns that same object.
        assertTrue(changed.isTransformationRequired());
        GlideOptions plain = new GlideOptions();
        assertSame(plain, plain.transform());
    }
}
