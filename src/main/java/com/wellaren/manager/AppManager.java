/*
 * One-time setup of the managers held on ApplicationContext, called from its onCreate.
 */
package com.wellaren.manager;

import com.wellaren.context.ApplicationContext;

public final class AppManager {
    private AppManager() {
    }

    /**
     * Sets up the application's managers. Only the first call does anything.
     */
    public static void init(ApplicationContext applicationContext) {
        // moduleManager doubles as the done flag. MetadataManager reads its asset file on the
        // calling thread during this setup.
        if (applicationContext.moduleManager != null) {
            return;
        }
        applicationContext.moduleManager = new ModuleManager();
        applicationContext.metadataManager = new MetadataManager(applicationContext);
        applicationContext.analyticsManager = new AnalyticsManager();
        applicationContext.authManager = new AuthManager(applicationContext);
    }
}
