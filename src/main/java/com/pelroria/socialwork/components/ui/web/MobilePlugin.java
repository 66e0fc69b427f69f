/*
 * Plugin whose exec ignores every call and never invokes the callback.
 */
package com.pelroria.socialwork.components.ui.web;

public class MobilePlugin extends JSBridgePlugin {

  @Override
  public void exec(String method, JSBridge.JSParams params, JSBridge.Callback callback) {
  }
}
