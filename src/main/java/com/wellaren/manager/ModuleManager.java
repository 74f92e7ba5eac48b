/*
 * Holds the app's shared, mutable module list; callers add and remove entries directly.
 */
package com.wellaren.manager;

import com.wellaren.data.Module;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's list of modules (feeds). The first one is the current one.
 */
public final class ModuleManager {
    public final List<Module> modules = new ArrayList<>();

    public Module getSelectedModule() {
        // Returns null when the list is empty.
        return modules.isEmpty() ? null : modules.get(0);
    }
}
