/*
 * Puts SoLoader in test mode before super.onCreate, because that call initializes Fresco, which
 * needs it.
 */
package com.wellaren.context;

import com.facebook.soloader.SoLoader;

/**
 * The app under Robolectric: the host has no native library folder for Fresco's SoLoader.
 */
public class TestApplicationContext extends ApplicationContext {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
