/*
 * A runnable start of the app rather than an assertion test. It builds LoginActivity through its
 * full lifecycle, prints each shown TextView's text (or its hint in brackets when the text is
 * empty), and renders the decor view into a 720x1280 PNG. NATIVE graphics mode is what lets Canvas
 * drawing produce real pixels under Robolectric.
 */
package com.imooc.tab02;

import static org.robolectric.annotation.GraphicsMode.Mode.NATIVE;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.imooc.tab02.login.LoginActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start under Robolectric (README): opens the launcher screen against the shop-server
 * stand-in, prints the texts it shows and saves a screenshot to target/login.png.
 */
@GraphicsMode(NATIVE)
public class AppStart extends ShopTestBase {

    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        System.out.println("shop server stand-in at " + server.baseUrl());
        printTexts(root);
        layout(root);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and the target directory must
        // already exist or FileOutputStream throws.
        File file = new File("target/login.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }

    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown()) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // Empty text falls back to the hint, which prints as "[null]" when no hint is set.
            System.out.println("  " + (text.length() > 0 ? text : "[" + hint + "]"));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
