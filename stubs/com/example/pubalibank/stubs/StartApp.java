// Start command (the host's part, not a test; surefire's default patterns don't pick it up):
//   mvn -B test -Dtest=StartApp -Duser=01712345678 -Dpassword=Demo@1234 -Dout=screens
// It starts the bank API server stand-in, launches the app's launcher (LoginActivity) under
// Robolectric, types the user and password, taps sign in and saves a PNG of each screen it shows
// (Robolectric's native graphics) to the folder -Dout. A refused sign-in ends with the server's message.
package com.example.pubalibank.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.pubalibank.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w392dp-h800dp-xhdpi")
public class StartApp {

    @Test
    public void run() throws Exception {
        File out = new File(System.getProperty("out", "screens"));
        out.mkdirs();
        Context ctx = RuntimeEnvironment.getApplication();
        BankApiServer server = BankApiServer.start(ctx);
        try {
            Intent launch = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
            Activity login = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                    .asSubclass(Activity.class), launch).setup().get();
            ((EditText) login.findViewById(R.id.userNameEt)).setText(System.getProperty("user", ""));
            ((EditText) login.findViewById(R.id.passEt)).setText(System.getProperty("password", ""));
            save(login, new File(out, "1-login.png"));
            login.findViewById(R.id.loginBtn).performClick();

            // A started activity means the sign-in was accepted and a toast means it was refused;
            // peeking leaves the intent in place for the next line to take.
            until(() -> shadowOf(login).peekNextStartedActivity() != null || ShadowToast.getTextOfLatestToast() != null);
            Intent next = shadowOf(login).getNextStartedActivity();
            if (next == null) {
                save(login, new File(out, "2-login-refused.png"));
                throw new AssertionError("Sign-in refused: " + ShadowToast.getTextOfLatestToast());
            }
            Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            TextView name = main.findViewById(R.id.nameTv);
            // The home screen fills in the name only after its own request returns, so this waits
            // for that answer too.
            until(() -> name.getText().length() > 0);
            save(main, new File(out, "2-home.png"));
            System.out.println("Signed in as " + name.getText() + "; screens saved to " + out.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    /** Runs the main looper (where Volley answers) until the condition holds, for up to 15 s. */
    private static void until(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no answer within 15 s");
            // Robolectric runs posted work only when the looper is idled, so without this the
            // answers would never arrive and the loop would always time out.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void save(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream os = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("saved " + file.getPath());
    }
}
