/*
 * Application subclass that starts Fresco and then creates the app-wide managers. Other code
 * reaches the managers by casting the application context and reading its public fields.
 */
package com.wellaren.context;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.wellaren.manager.AnalyticsManager;
import com.wellaren.manager.AppManager;
import com.wellaren.manager.AuthManager;
import com.wellaren.manager.MetadataManager;
import com.wellaren.manager.ModuleManager;

/**
 * The app's Application. Holds the managers that AppManager.init sets up.
 */
public class ApplicationContext extends Application {
    /**
     * All four fields stay null until AppManager.init runs in onCreate.
     */
    public ModuleManager moduleManager;
    public MetadataManager metadataManager;
    public AnalyticsManager analyticsManager;
    public AuthManager authManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Image rows need Fresco before any of them inflates.
        Fresco.initialize(this);
        AppManager.init(this);
    }
}
