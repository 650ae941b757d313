/*
 * Asks the MDID SDK for the device OAID, with this object as the SDK's listener. Init failure
 * codes and the support flag go into RNDbbLibraryModule's static state. The OAID itself goes to
 * the AppIdsUpdater given at construction.
 */
package com.reactlibrary;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.MdidSdk;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;

public class MiitHelper implements IIdentifierListener {


    /**
     * May be null; OnSupport then still records the support flag but forwards nothing.
     */
    private AppIdsUpdater _listener;

    public MiitHelper(AppIdsUpdater callback) {
        this._listener = callback;
    }

    public void getDeviceIds(Context cxt) {
        // 通过反射机制直接调用；
        int nres = CallFromReflect(cxt);
        // 初始化失败的错误码
        if (nres == 1008612) {
            RNDbbLibraryModule.setIsSupportOaid(false, nres);
        } else if (nres == 1008613) {
            RNDbbLibraryModule.setIsSupportOaid(false, nres);
        } else if (nres == 1008611) {
            RNDbbLibraryModule.setIsSupportOaid(false, nres);
        } else if (nres == 1008614) {
            RNDbbLibraryModule.setIsSupportOaid(false, nres);
        } else if (nres == 1008615) {
            RNDbbLibraryModule.setIsSupportOaid(false, nres);
        }
        Log.d(this.getClass().getSimpleName(), "return value: " + String.valueOf(nres));
    }

    private int CallFromReflect(Context cxt) {
        // 通过反射调用的方式
        return MdidSdkHelper.InitSdk(cxt, true, this);
    }

    /**
     * Alternative start that builds an MdidSdk instance and registers this same listener.
     */
    private int DirectCall(Context cxt) {
        // 直接调用方式
        MdidSdk sdk = new MdidSdk();
        return sdk.InitSdk(cxt, this);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        // A null supplier returns before the flag is written, so the earlier flag stays and the
        // listener is not called.
        if (_supplier == null) {
            return;
        }
        RNDbbLibraryModule.setIsSupportOaid(isSupport);
        String oaid = _supplier.getOAID();
        // The OAID is read before shutDown releases the supplier.
        _supplier.shutDown();
        if (this._listener != null) {
            this._listener.OnIdsAvalid(oaid);
        }
    }

    public interface AppIdsUpdater {
        void OnIdsAvalid(@NonNull String oaid);
    }
}
