package com.facebook.fresco.a;

import com.facebook.drawee.view.SimpleDraweeView;

/** Stand-in for the image helper that GroupGiftAdapter calls (served nowhere): shows the url. */
public class a_2 {
    public static void b(SimpleDraweeView view, String url) {
        view.setImageURI(url);
    }
}
