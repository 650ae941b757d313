/*
 * Builds RNDbbLibraryModule on the React context it is given and returns it as the only native
 * module, with an empty view manager list because the library adds no native views.
 */
package com.reactlibrary;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * The app lists this package among its React packages; it hands React Native the RNDbbLibrary
 * module.
 */
public class RNDbbLibraryPackage implements ReactPackage {

  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    // Makes a new module on every call, so each start() in the tests gets a fresh one.
    return Collections.<NativeModule>singletonList(new RNDbbLibraryModule(reactContext));
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    return Collections.emptyList();
  }
}
