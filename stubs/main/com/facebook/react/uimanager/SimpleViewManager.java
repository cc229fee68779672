// Stand-in for React Native's SimpleViewManager (host framework): a ViewManager of views without children from JS.
package com.facebook.react.uimanager;

import android.view.View;

/**
 * Empty here, while React Native's SimpleViewManager extends BaseViewManager and brings shadow
 * nodes and the common view props.
 */
public abstract class SimpleViewManager<T extends View> extends ViewManager<T> {
}
