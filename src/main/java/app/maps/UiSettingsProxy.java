/*
 * Pairs a UI settings delegate binder with its fixed interface descriptor string in the shared
 * base proxy.
 */
package app.maps;

import android.os.IBinder;

import com.google.android.gms.internal.maps.BaseProxy;

public final class UiSettingsProxy extends BaseProxy {
  public UiSettingsProxy(IBinder iBinder) {
    super(iBinder, "com.google.android.gms.maps.internal.IUiSettingsDelegate", 4);
  }
}
