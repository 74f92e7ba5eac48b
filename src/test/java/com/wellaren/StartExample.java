/*
 * Starts the launcher activity against the StubServer and prints every visible text view, giving a
 * text dump of the sign-in screen.
 */
package com.wellaren;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellaren.activity.auth.AuthActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The README's start: the stand-in servers, then the launcher activity, printing what it shows.
 */
public class StartExample extends AppTest {
    @Test
    public void start() {
        System.out.println("Stand-in servers at " + server.address());
        print(Robolectric.setupActivity(AuthActivity.class).getWindow().getDecorView());
    }

    private static void print(View view) {
        // Invisible and gone views are skipped together with all of their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Buttons and edit fields are TextViews too; an empty one prints its hint in brackets.
            System.out.println(view.getClass().getSimpleName() + ": " + (text.length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
